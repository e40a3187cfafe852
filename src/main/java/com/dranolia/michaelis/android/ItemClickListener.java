package com.dranolia.michaelis.android;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click listener on the list items. These can open subfolders, or link through to the help.
 *
 */
final class ItemClickListener implements AdapterView.OnItemClickListener
{
	/**
	 * View that made the call.
	 */
	final HelpView helpView;

	/**
	 * Construct the click handler.
	 *
	 * @param helpView
	 *            HelpView that we update with the click.
	 */
	ItemClickListener(HelpView helpView) {
		this.helpView = helpView;
	}

	/**
	 * Click handler for an item on the list. May lead to subfolders as well as
	 * topics.
	 *
	 * @param adapter
	 *            The ListView parent of the click. Not used within the
	 *            function.
	 * @param view
	 *            Inner view inside the ListView that was clicked.
	 * @param index
	 *            Index clicked. Used within the function to look up the
	 *            corresponding index entry.
	 * @param id
	 *            Not used within the function.
	 */
	@Override
	public final void onItemClick(AdapterView adapter, View view, int index, long id) {
		Entry selectedItem = helpView.currentTopic.entries[index];

		helpView.backStack.push(helpView.currentTopic);
		helpView.indexStack.push(Integer.valueOf(index));
		helpView.saveState();

		if (selectedItem.path != null) {
			// A topic (leaf node). Let's show it!
			if (helpView.helpShown) {
				helpView.adapter.setSelectedPosition(index);
				Startup.prepareContent();

				// hide the panel when the help is opened
				((Startup) helpView.activity).dismissPanel();
			}

			helpView.loadTopic(view, selectedItem);
		} else {

			// A subfolder. Open it so we can navigate deeper.
			helpView.currentTopic = selectedItem.category;
			helpView.showNextPage(true);
			helpView.refreshPage();
		}
	}
}

/*
 * Adapts the entries of the host's current topic to list rows built by ViewHelper.createRow, and
 * finds each row's label, chevron and spinner by fixed child ids. Each row's own id is set to its
 * position, so updateArrow can read that id back to find the row's entry. The row whose asset URL
 * equals the host's current URL gets a spinner in place of its chevron. The selected position gets
 * a shared selector background, and setSelectedPosition sets that position and redraws the list.
 * setEnabled switches every row on or off at once.
 */
package com.dranolia.michaelis.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranolia.android.ViewUtils;

final class HelpListAdapter extends BaseAdapter {

    final HelpView host;

    private Context context;

    /**
     * Child ids set by ViewHelper.createRow; getView and updateArrow look up the label, chevron
     * and spinner by them.
     */
    static final int labelId = 1000, arrowId = 1001, progressId = 1002;

    private boolean enabled = true;
    private boolean arrowsVisible = false;
    /**
     * -1 means no row is selected, so no row gets the selector background.
     */
    private int selectedPosition = -1;
    private Drawable selectedBackground;

    public HelpListAdapter(HelpView host, Context context) {
        this.host = host;
        this.context = context;
        // Fixed at construction, so a later change of orientation or help state takes effect only
        // in a new adapter.
        this.arrowsVisible = host.helpShown && ViewUtils.isPortrait(context);
        this.selectedBackground = ViewHelper.getSelector(context);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return enabled;
    }

    @Override
    public final boolean isEnabled(int position) {
        return enabled;
    }

    @Override
    public final View getView(int position, View recycleView, ViewGroup parent) {
        View rowLayout = null;

        // rows that carry the selection background are not reused
        if (recycleView != null && recycleView.getBackground() != null) {
            rowLayout = null;
        }
        else {
            rowLayout = recycleView;
        }

        if (rowLayout == null) {
            rowLayout = ViewHelper.createRow(context);

            // Without help shown, new rows are shrunk to 90% of the standard height, e.g. 48 px
            // becomes (int)43.2 = 43.
            if (!host.helpShown) {
                int height = (int)(0.9 * ViewHelper.getRowHeight(context));
                rowLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
            }
        }

        Entry entry = host.currentTopic.entries[position];
        String label = entry.label;

        TextView labelView = (TextView)rowLayout.findViewById(labelId);
        // Stores the position as the row id before updateArrow, which reads it back to find the
        // entry.
        rowLayout.setId(position);

        // The current row is the one whose asset URL equals the host's current URL, and it is
        // checked only while the host has a selected item; that row is then treated as loading.
        boolean current = (host.selectedItem != null && host.currentUrl != null) && host.currentUrl.equals(HelpView.buildAssetUrl(host.currentTopic.entries[position]));

        updateArrow(rowLayout, current);

        labelView.setTextSize(19);
        labelView.setText(label);

        // Every row gets its background set here, which clears it on rows that are no longer
        // selected.
        rowLayout.setBackgroundDrawable(selectedPosition == position ? selectedBackground : null);

        return rowLayout;
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    public final void setEnabled(boolean value){
        enabled = value;
    }


    public final void updateArrow(View rowLayout, boolean loading) {
        View arrowView = rowLayout.findViewById(arrowId);
        int arrowVisibility, progressVisibility;

        // A loading row hides the chevron and shows the spinner in its place.
        if (loading) {
            arrowVisibility = View.GONE;
        }
        else {
            int position = rowLayout.getId();
            // When arrowsVisible is set, entries with a non-null path get no chevron; all other
            // rows show it.
            arrowVisibility = (arrowsVisible && host.currentTopic.entries[position].path != null) ? View.GONE : View.VISIBLE;
        }

        progressVisibility = loading ? View.VISIBLE : View.GONE;

        arrowView.setVisibility(arrowVisibility);
        rowLayout.findViewById(progressId).setVisibility(progressVisibility);
    }

    @Override
    public final int getCount() {
        return host.currentTopic.entries.length;
    }

    @Override
    public final Object getItem(int position) {
        return host.currentTopic.entries[position];
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }
}

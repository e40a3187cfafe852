/*
 * Builds the help screen: a flipper holding two alternating topic-list pages and, unless helpShown
 * is set, a third page with a WebView that shows the chosen topic from the app's assets.
 * Navigation keeps two parallel stacks, the parent categories in backStack and the chosen entry
 * indices in indexStack; a list click pushes onto both, goBack pops both, and saveState writes
 * indexStack to preferences so initialize can replay the path on the next start. Topic loading
 * posts a LoadUrlTask to the WebView, and PageLoadListener re-enables the controls once the page
 * finishes. initialize must run first, since it creates the adapter, flipper, lists and WebView
 * that the other methods use.
 */
package com.dranolia.michaelis.android;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dranolia.android.LabeledDrawable;
import com.dranolia.android.ViewFlipper;
import com.dranolia.android.ViewUtils;
import com.dranolia.android.WebView;

import java.util.Locale;
import java.util.Stack;

/**
 * Help view that lists the help topics and shows the selected topic from the
 * app's assets in a WebView.
 *
 */
public class HelpView extends NamedItem {

	public HelpView(Startup startup) {
		super(startup);
	}

	HelpListAdapter adapter;
	WebView webView;

	protected Category currentTopic;

	View helpLayout;
	ViewFlipper flipper;

	/**
	 * One list and one back button for each of flipper pages 0 and 1; the pages alternate so each
	 * step slides the new list in over the old one.
	 */
	private ListView lists[] = new ListView[2];
	private ImageButton backButtons[] = new ImageButton[2];

	/**
	 * backStack holds the category shown before each step and indexStack the entry index chosen in
	 * it, so the two must always be pushed and popped together.
	 */
	Stack<Category> backStack = new Stack<Category>();
	Stack<Integer> indexStack = new Stack<Integer>();

	/**
	 * URL of the topic last loaded into the WebView; loadTopic compares against it to tell a new
	 * topic from a repeated one.
	 */
	String currentUrl = null;
	/**
	 * Row whose arrow was marked during a user-started load; PageLoadListener clears the mark and
	 * this field when the page is done.
	 */
	View selectedItem = null;

	/**
	 * Part of the page parameters that does not depend on the WebView's size, built once by
	 * buildParams.
	 */
	private String paramsCache = null;

	ImageButton searchButton = null;

	/**
	 * Set when initialize restores a saved path that ends on a topic; refreshPage and
	 * PageLoadListener treat that first page specially, and PageLoadListener clears the flag after
	 * the first load.
	 */
	boolean startedOnPage = false;

	@Override
	public final String key() { return "Ajuda"; }

	/**
	 * Builds a back button with 6 dp side padding whose clicks reach goBack through
	 * BackClickListener.
	 */
	private ImageButton createBackButton() {
		ImageButton rval = new ImageButton(activity);
		rval.setLayoutParams(ViewUtils.wrapContentParams);

		final int buttonPadding = ViewUtils.dpToPx(activity, 6);
		rval.setPadding(buttonPadding, rval.getPaddingTop(), buttonPadding, rval.getPaddingBottom());
		rval.setImageDrawable(new LabeledDrawable(activity, ViewUtils.getDrawableByName(activity, "back"), "Voltar"));
		rval.setOnClickListener(new BackClickListener(this));

		return rval;
	}

	/**
	 * Builds list page 0 or 1: a header with its own back button above the list, plus, when
	 * helpShown is false, a logo pinned to the bottom with the list laid out above it.
	 */
	private View createPage(int which) {
		backButtons[which] = createBackButton();
		// The fixed id lets refreshPage find this page's back button with findViewById(1001) to
		// show or hide it.
		backButtons[which].setId(1001);

		ImageView logo = null;
		// logo stays null when helpShown is true, so the later uses of logo must sit behind the
		// same test.
		if (!helpShown) {
			logo = new ImageView(activity);
			logo.setImageDrawable(ViewUtils.getDrawableByName(activity,
					ViewUtils.isPortrait(activity) ? "logo" : "logo_land"));

			logo.setLayoutParams(ViewUtils.wrapContentParams);
			logo.setAdjustViewBounds(true);

			final int logoPadding = ViewUtils.dpToPx(activity, 6);
			logo.setPadding(logoPadding, logoPadding, logoPadding, logoPadding);
			logo.setId(1002);

			ViewUtils.alignParentBottom(logo, ViewUtils.matchWidthWrapHeight);
		}

		lists[which] = new ListView(activity);
		lists[which].setAdapter(adapter);
		lists[which].setCacheColorHint(Color.TRANSPARENT);

		RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewUtils.matchParams);
		if (!helpShown) {
			listParams.addRule(RelativeLayout.ABOVE, logo.getId());
		}
		lists[which].setLayoutParams(listParams);

		lists[which].setOnItemClickListener(new ItemClickListener(this));

		RelativeLayout bottom = new RelativeLayout(activity);
		bottom.setLayoutParams(ViewUtils.wrapContentParams);
		bottom.addView(lists[which]);
		if (!helpShown) {
			bottom.addView(logo);
		}

		LinearLayout top = new LinearLayout(activity);
		top.setOrientation(LinearLayout.VERTICAL);
		top.setLayoutParams(ViewUtils.matchParams);
		top.addView(ViewHelper.createHeader(activity, key(), backButtons[which]));
		top.addView(bottom);

		return top;
	}

	/**
	 * Set enabled status of the help controls. Enables both keyboard/touch and
	 * page button presses.
	 *
	 * @param flag
	 *            True to enable; false to disable.
	 */
	final void setControlsEnabled(boolean flag) {
		// Only the two list pages have entries in lists and backButtons; child 2 is the help text
		// page, so the index is checked before use.
		int whichList = flipper.getDisplayedChild();

		if (whichList == 0 || whichList == 1) {
			lists[whichList].setEnabled(flag);
			backButtons[whichList].setClickable(flag);
			adapter.setEnabled(flag);
		}

		webView.setEnabled(flag);
	}

	/**
	 * Slide the flipper to one of its pages.
	 *
	 * @param index
	 *            Index of the flipper child to show.
	 * @param moveRight
	 *            If true, the new page slides in from the right; otherwise
	 *            from the left.
	 */
	private void slideTo(int index, boolean moveRight) {
		// Both animations last 300 ms and cover a full parent width: moving right, the new page
		// enters from +1.0 while the old leaves to -1.0; moving left, the signs are mirrored.
		if (moveRight) {
			TranslateAnimation inAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			inAnimation.setDuration(300);
			inAnimation.setInterpolator(new AccelerateInterpolator());

			TranslateAnimation outAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);

			outAnimation.setDuration(300);
			outAnimation.setInterpolator(new AccelerateInterpolator());

			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			flipper.setDisplayedChild(index);
		} else {
			TranslateAnimation inAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);

			inAnimation.setDuration(300);
			inAnimation.setInterpolator(new AccelerateInterpolator());

			TranslateAnimation outAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 1.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);

			outAnimation.setDuration(300);
			outAnimation.setInterpolator(new AccelerateInterpolator());

			flipper.setInAnimation(inAnimation);
			flipper.setOutAnimation(outAnimation);
			flipper.setDisplayedChild(index);
		}
	}

	/**
	 * Display the other list page.
	 *
	 * @param moveRight
	 *            True if the move should go to the right, otherwise false.
	 */
	final void showNextPage(boolean moveRight) {
		int which = flipper.getDisplayedChild();

		// Page 0 goes to 1 and any other page, including the help text page 2, goes to 0.
		slideTo((which == 0) ? 1 : 0, moveRight);
	}

	@Override
	public final boolean handleKey(int keyCode, KeyEvent event) {
		boolean rval;

		// Back is consumed here only to climb the topic tree while there is history and ViewHelper
		// does not report help shown; otherwise the key goes to the superclass.
		if (!ViewHelper.isHelpShown() && keyCode == KeyEvent.KEYCODE_BACK && !backStack.isEmpty()) {
			goBack();
			rval = true;
		} else {
			rval = super.handleKey(keyCode, event);
		}

		return rval;
	}

	/**
	 * Go back to the previous topic list.
	 */
	final void goBack() {
		// Pops both stacks together and saves the shorter path, then slides to the other list page
		// before refreshPage fills it, since refreshPage works on the page shown at that moment.
		if (!backStack.isEmpty()) {
			currentTopic = backStack.pop();
			indexStack.pop();
			saveState();
			showNextPage(false);
			refreshPage();

			// Clears the marked row, as the list now shows a parent category.
			if (helpShown) adapter.setSelectedPosition(-1);
		}
	}

	/**
	 * Show the help text page.
	 */
	final void showHome(boolean animate) {
		// Without helpShown the help text is flipper child 2; with it the help text sits outside
		// the flipper, so the request goes to Startup.
		if (!helpShown) {
			if (animate) {
				slideTo(2, true);
			} else {
				flipper.setDisplayedChild(2);
			}
		} else {
			Startup.showRootPage();
		}
	}

	/**
	 * Picks the header title from the topic file's name stem: the about page gets its own title,
	 * non-tablet layouts a plain title, and tablet layouts a prefix chosen by how the stem starts,
	 * followed by the label.
	 */
	protected String titleFor(String label, String shortTag, boolean tablet) {

		if (shortTag.equals("MichaelisAppAbout")) {
			return "Sobre o aplicativo";
		} else if (!tablet) {
			return "Ajuda";
		} else if (label == null || "".equals(label)) {
			return "Texto de Ajuda";
		} else if (shortTag.startsWith("MichaelisDict")) {
			return "Manual de uso: " + label;
		} else if (shortTag.startsWith("gram_")) {
			return "Texto complementar: " + label;
		} else if (shortTag.startsWith("")) {
			return "Nova ortografia: " + label;
		} else {
			return "Texto de ajuda: " + label;
		}
	}

	static String buildAssetUrl(Entry entry) {
		return ((entry == null) || (entry.path == null)) ? "null" :
				"file:///android_asset/" + entry.path;
	}


	/**
	 * Load a topic into the WebView.
	 *
	 * @param view
	 *            View that was selected by the user. Null for forced loads.
	 * @param entry
	 *            Entry representing the item for loading.
	 */
	protected final void loadTopic(View view, Entry entry) {
		String url = buildAssetUrl(entry);


		// Cleared first so a repeated load leaves no row recorded as busy.
		selectedItem = null;


		if (!url.equals(currentUrl)) {


			// A null view marks a load forced from restored state; only user clicks disable the
			// controls and mark the row until PageLoadListener undoes it.
			if (view != null) {
				setControlsEnabled(false);
				adapter.updateArrow(view, true);
				selectedItem = view;
			}

			currentUrl = url;


			webView.clearView();

			// Before Eclair, fit-page topics start at 100 percent scale and others at 0, the
			// WebView default; from Ice Cream Sandwich only fit-page topics are reset to 0.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
				webView.getSettings().setSupportZoom(true);
				webView.setInitialScale(entry.fitPage ? 100 : 0);
			}


			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (entry.fitPage) {
					webView.setInitialScale(0);
				}
			}

			final StringBuilder urlOfTheHelp = new StringBuilder(url);
			// On Gingerbread, except on the Kindle Fire model, the parameters are added to the URL
			// as a query string; otherwise the page can fetch them through JsParams.
			boolean isGingerbread = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) &&
					(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1);
			boolean amazonFire = "Kindle Fire".equals(Build.MODEL);

			if (isGingerbread && !amazonFire) {
				urlOfTheHelp.append("?").append(buildParams());
			}


			// Reduces the asset path to its bare file name for titleFor, e.g.
			// "help/gram_verbs.html" gives "gram_verbs"; the dot is searched only after the
			// folders are stripped, so a dot in a folder name is not used.
			String cleanPath = entry.path;

			int separatorPos = cleanPath.lastIndexOf('/');
			if (separatorPos >= 0) {
				cleanPath = cleanPath.substring(separatorPos+1);
			}

			separatorPos = cleanPath.lastIndexOf('.');
			if (separatorPos >= 0) {
				cleanPath = cleanPath.substring(0, separatorPos);
			}

			ViewHelper.setTitle(helpLayout, titleFor(entry.label, cleanPath,
					helpShown));
			buildParams();


			// Posting defers the navigation to a later turn of the UI thread, after this method's
			// view changes are done.
			webView.post(new LoadUrlTask(this,urlOfTheHelp));
		} else {
			// With helpShown, the entry just pushed by the click is popped again here, because
			// PageLoadListener, which pops it after a real load, does not run when nothing is
			// reloaded.
			if (helpShown) {
				backStack.pop();
				indexStack.pop();
			}

			showHome(true);
		}
	}

	/**
	 * Check if the help text page is showing.
	 * @return True if the help text page is showing; on tablet layouts, whatever Startup reports.
	 */
	final boolean isAtHome() {
		boolean rval;

		if (!helpShown) {
			rval = (flipper.getDisplayedChild() == 2);
		} else {
			rval = Startup.isAtHelpRoot();
		}

		return rval;
	}

	/**
	 * Refreshes the list page currently shown: sets its title from currentTopic, shows or hides
	 * its back button, and scrolls the list back to the top.
	 */
	final void refreshPage() {
		int which = flipper.getDisplayedChild();



		View container = flipper.getChildAt(which);

		ViewHelper.updateTitle(container, currentTopic.title);
		int vis = View.VISIBLE;
		// Hidden with no history, and with helpShown when the only history is the step restored
		// into a starting page, e.g. a saved state "3" leaves backStack at size 1.
		if (backStack.isEmpty() || (helpShown && ((backStack.size() == 1) && startedOnPage))) {
			vis = View.INVISIBLE;
		}
		container.findViewById(1001).setVisibility(vis);

		adapter.notifyDataSetChanged();
		ListView list = lists[which];
		list.clearFocus();
		// Posted so the scroll runs after the list has rebuilt from notifyDataSetChanged.
		list.post(new ScrollToTopTask(this,list));
	}

	/**
	 * Builds the query string for the help pages: the fixed part is cached in paramsCache on the
	 * first call, while width, height and orientation are read from the WebView on each call; the
	 * measured size is 0 until the WebView has been measured.
	 */
	final String buildParams() {
		if (paramsCache == null) {
			String unicode = "";
			// If ViewHelper.allGlyphsSame reports these five phonetic characters as alike, the
			// flag unicode=0 is appended to the parameters.
			char glyphs[] = {'\u0250', '\u025B', '\u0254', '\u0283', '\u0292'};
			if (ViewHelper.allGlyphsSame(glyphs)) {
				unicode = "unicode=0";
			}

			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			// For example, with helpShown on SDK 16 the string starts
			// "os=android_tablet&osver=16&logo=logo.png".
			paramsCache = String.format("os=android%s&osver=%d&logo=logo.png&copyrightYear=%s&appName=%s&appVer=%s" +
					"&langs=%d&rawdata=%d&lang=%s&disp=%d%s",
					helpShown ? "_tablet" : "",
					Build.VERSION.SDK_INT,
					DictionaryConfig.getCopyrightYear(activity),
					ViewUtils.getAppName(activity),
					ViewUtils.getVersionName(activity),
					ViewHelper.getDictionaries().length,
					DictionaryConfig.getInfo(activity).hidden ? 1 : 0,
					DictionaryConfig.getInfo(activity).name,
					metrics.densityDpi,
					(unicode.length() > 0) ? ("&" + unicode) : "");
		}

		// Also handed to the page through the JavaScript interface.
		String rval = String.format(
				Locale.ENGLISH,
				"%s&width=%d&height=%d&portrait=%d",
				paramsCache,
				webView.getMeasuredWidth(),
				webView.getMeasuredHeight(),
				helpShown ? 1 : (ViewUtils.isPortrait(activity) ? 1 : 0));


		return rval;
	}

	/**
	 * Order matters: the adapter exists before createPage hands it to the lists, and the WebView
	 * exists before the saved path is replayed, since loadTopic and runOnLayout use it.
	 */
	public void initialize(Object retainedState) {
		currentTopic = DictionaryConfig.getHelpIndex(activity);

		adapter = new HelpListAdapter(this, activity);
		currentUrl = null;

		flipper = new ViewFlipper(activity);
		flipper.setLayoutParams(ViewUtils.matchParams);

		flipper.addView(createPage(0));
		flipper.addView(createPage(1));

		// upperRight is a back button without helpShown, the index button in portrait with
		// helpShown, and null otherwise; Startup gives searchButton its click listener.
		ImageButton upperRight = null;
		if (!helpShown) {
			upperRight = createBackButton();
		} else if (ViewUtils.isPortrait(activity)) {
			searchButton = new ImageButton(activity);
			searchButton.setImageDrawable(new LabeledDrawable(activity, ViewUtils.getDrawableByName(activity, "search_button"), "Índice"));
			searchButton.setLayoutParams(ViewUtils.wrapWidthMatchHeight);

			upperRight = searchButton;
		}

		webView = new WebView(activity);
		webView.setLayoutParams(ViewUtils.matchParams);

		LinearLayout helpPage = new LinearLayout(activity);
		helpPage.setOrientation(LinearLayout.VERTICAL);
		helpPage.setLayoutParams(ViewUtils.matchParams);

		helpPage.addView(ViewHelper.createHeader(activity, key(), upperRight));
		helpPage.addView(webView);

		helpLayout = helpPage;
		// Added as flipper child 2 only when helpShown is false; otherwise Startup places
		// helpLayout itself.
		if (!helpShown) {
			flipper.addView(helpLayout);
		}

		// Replays the saved path: each token is an entry index in the current category, folders
		// descend into their category, and the first topic reached is loaded and shown, ending the
		// replay; e.g. "2,5" opens folder 2 and then entry 5 inside it, and a token that does not
		// parse reads as 0.
		SharedPreferences pref = ViewHelper.getPreferences(activity);
		String stackCoded = pref.getString("help_state", "");
		if (!"".equals(stackCoded)) {
			String tokens[] = stackCoded.split(",");

			for (int i = 0; i < tokens.length; ++i) {
				int index = ViewUtils.parseIntOrZero(tokens[i]);
				Entry entry = currentTopic.entries[index];

				backStack.push(currentTopic);
				indexStack.push(index);

				if (entry.path != null) {
					startedOnPage = true;
					// Fit-page topics are loaded only once the WebView has been laid out; the
					// placeholder differs from every URL buildAssetUrl makes, so the deferred
					// loadTopic does not treat the topic as a repeat.
					if (entry.fitPage) {
						currentUrl = "placeholder_fitpage";

						Runnable run = new ShowTopicTask(this, entry);
						ViewUtils.runOnLayout(webView, run);
					} else {
						loadTopic(null, entry);
					}

					showHome(false);
					break;
				} else {
					currentTopic = entry.category;
				}
			}
		}

		// The listener and the script interface are attached after the replay; a replayed load
		// only starts from a posted task, after initialize returns.
		webView.setStatusListener(new PageLoadListener(this));

		// Exposes JsParams to page scripts as the object named "params".
		webView.addJavascriptInterface(new JsParams(this), "params");


		// The list page is refreshed only when the replay did not end on the help text page.
		if (!isAtHome()) {
			refreshPage();
		}
	}

	/**
	 * Writes indexStack bottom to top as comma-separated numbers, e.g. indices 2 then 5 give
	 * "2,5"; an empty stack writes "", which initialize treats as no saved state.
	 */
	final void saveState() {
		SharedPreferences.Editor edit = ViewHelper.getPreferences(activity).edit();
		StringBuffer composite = new StringBuffer("");

		for (int i = 0; i < indexStack.size(); ++i) {
			int val = indexStack.elementAt(i);

			if (composite.length() > 0) {
				composite.append(',');
			}

			composite.append(val);
		}

		edit.putString("help_state", composite.toString());
		edit.commit();
	}

}

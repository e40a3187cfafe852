/*
 * Activity that builds its screen around a StartupHelp instance: on phones the help flipper fills
 * the screen, while on tablets a side panel with a framed logo and the flipper sits beside the
 * help text in landscape, and the help text alone fills the screen in portrait. setupViews fills
 * ViewHelper's shared state (help flag, empty dictionary list, root layout) before building any
 * view. Back presses first close a popped-up side panel, then go to the help view, then to the
 * platform.
 */
package com.dranolia.michaelis.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dranolia.android.ViewUtils;
import com.dranolia.michaelis.Dictionary;

import java.util.Arrays;

/**
 * Startup activity for the application. Shows the help, with a logo side panel
 * on tablets.
 *
 */
public class Startup extends Activity {

	private StartupHelp ui = null;
	private boolean hasLogo = false;

    @Override
    protected final void setupViews() {
		// Tablet detection alone decides both the logo panel and the help flag handed to
		// ViewHelper.
		hasLogo = ViewUtils.isTablet(this);

		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(ViewUtils.matchParams);

		ViewHelper.setHelpShown(hasLogo);
		// With an empty dictionary list, the langs parameter sent to the help pages is 0.
		ViewHelper.setDictionaries(new Dictionary[0]);
		ViewHelper.setRootLayout(layout);

		View content;
		if (hasLogo) {
			content = buildLogoView();
		} else {
			initUi();
			content = ui.flipper;
		}

		layout.addView(content);
		setContentView(layout);
	}

	private void initUi() {
		ui = new StartupHelp(this, this);
		ui.initialize(retainedState);

		// searchButton exists only in the portrait layout with helpShown set.
		if (ui.searchButton != null) {
			ui.searchButton.setOnClickListener(new HelpClickListener(this));
		}
	}

	private View buildLogoView() {
		initUi();

		BitmapDrawable logoDraw = (BitmapDrawable) ViewUtils.getDrawableByName(this, "logo");
		// A mutable copy is needed because setPixels throws on an immutable bitmap; the drawable's
		// own bitmap is left unchanged.
		Bitmap logo = logoDraw.getBitmap().copy(logoDraw.getBitmap().getConfig(), true);
		int width = logoDraw.getIntrinsicWidth();
		int height = logoDraw.getIntrinsicHeight();

		// One row of 0xffF8F8F8, long enough for either side, paints a 3-pixel frame over the
		// logo's edges in the same color as the image view's background.
		int line[] = new int[Math.max(width, height)];
		Arrays.fill(line, 0xffF8F8F8);
		for (int i = 0; i < 3; ++i) {

			// horizontal
			logo.setPixels(line, 0, width, 0, i, width, 1);
			logo.setPixels(line, 0, width, 0, height - i - 1, width, 1);

			// vertical
			logo.setPixels(line, 0, 1, i, 0, 1, height);
			logo.setPixels(line, 0, 1, width - i - 1, 0, 1, height);
		}

		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(0xffF8F8F8);
		imageView.setImageDrawable(new BitmapDrawable(logo));
		imageView.setLayoutParams(ViewUtils.matchWidthWrapHeight);
		imageView.setAdjustViewBounds(true);

		// Panel width is the logo width times 1.25 in portrait or 1.1 in landscape, capped at 80
		// or 40 percent of the screen; e.g. a 400 px logo on a 1280 px landscape screen gives
		// min(440, 512) = 440.
		int idealWidth = (int) ((ViewUtils.isPortrait(this) ? 1.25f : 1.1f) * width);
		int screenWidth = ViewUtils.getScreenWidth(this);
		int actualWidth = Math.min(idealWidth,
				ViewUtils.isPortrait(this) ? ((int) (screenWidth * .8)) : ((int) (screenWidth * .4)));

		sidePanel = new LinearLayout(this);
		sidePanel.setLayoutParams(new ViewGroup.LayoutParams(actualWidth, ViewGroup.LayoutParams.FILL_PARENT));
		sidePanel.setOrientation(LinearLayout.VERTICAL);
		sidePanel.setPadding(0, 0, 0, 0);
		sidePanel.addView(imageView);
		sidePanel.addView(ui.flipper);

		View layout;
		// In portrait the side panel is left out of the returned layout and only the help text
		// page is shown.
		if (!ViewUtils.isPortrait(this)) {
			layout = new LinearLayout(this);
			layout.setLayoutParams(ViewUtils.matchParams);
			((LinearLayout) layout).setOrientation(LinearLayout.HORIZONTAL);
			((LinearLayout) layout).addView(sidePanel);
			((LinearLayout) layout).addView(ViewUtils.createDivider(this, false));
			((LinearLayout) layout).addView(ui.helpLayout);
		} else {
			layout = ui.helpLayout;
		}
		return layout;
	}

	LinearLayout sidePanel;

	/**
	 * Prepares the help content. Does nothing here.
	 */
	public static void prepareContent() {
    }

    /**
     * Is the page history stack for the help at its root?
     *
     * @return Always false here.
     */
    public static boolean isAtHelpRoot() {
        return false;
    }

    /**
     * Displays the root of the page history stack for the help. Does nothing here.
     */
    public static void showRootPage() {
    }

	/**
	 * Closes the panels only when ViewHelper reports help shown and the side panel is its current
	 * popup.
	 */
	public final void dismissPanel() {
		if (ViewHelper.isHelpShown() && ViewHelper.isPopupFor(sidePanel)) {
			ViewHelper.resetPanels();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rval = true;

		boolean isPopped = ViewHelper.isPopupFor(sidePanel);
		// Returns true without calling the superclass when back closes the panel or the help view
		// handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && isPopped) {
			dismissPanel();
		} else if (!ui.handleKey(keyCode, event)) {
			rval = super.onKeyDown(keyCode, event);
		}

		return rval;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Returning null means onCreate finds no retained state after a configuration change.
		return null;
	}
}

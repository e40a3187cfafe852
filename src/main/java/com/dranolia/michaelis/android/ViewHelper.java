/*
 * Static UI helpers with state shared by the whole process: the dictionary list, a cached row
 * height, the help flag, and the side panel, dimming overlay and popup now shown. showLeftPanel
 * adds the panel and overlay to the root layout, so setRootLayout must be called first. dismissAll
 * animates them out, and isPopupFor tells whether a view is the content now shown. createRow
 * builds the rows that HelpListAdapter fills by id. createHeader builds the title bar whose text
 * setTitle and updateTitle later change through id 2000.
 */
package com.dranolia.michaelis.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranolia.android.ViewUtils;
import com.dranolia.michaelis.Dictionary;

import java.util.Arrays;

public final class ViewHelper {

    private static Dictionary[] dictionaries;

    /**
     * -1 means not yet measured; getRowHeight measures once and reuses the value.
     */
    private static int rowHeight = -1;

    /**
     * Container for the overlay and panel that showLeftPanel adds; it must be set before any panel
     * is shown.
     */
    static RelativeLayout rootLayout = null;
    static LinearLayout leftPanel = null; // popup panel
    /**
     * Id given to the content view inside leftPanel; reset to -1 when showLeftPanel removes an old
     * panel.
     */
    static int leftPanelId = -1;
    static View popupView = null;
    private static int popupViewId = -1;
    static com.dranolia.android.View overlayView = null; // click-outside overlay

    private static boolean helpShown = false;
    private static float panelWidthRatio = 0.75F;
    private static float panelHeightRatio = 0.9F;
    private static Drawable selectorDrawable = null;

    public static void setHelpShown(boolean value) {
        helpShown = value;
    }

    public static boolean isHelpShown() {
        return helpShown;
    }

    public static Dictionary[] getDictionaries() {
        return dictionaries;
    }

    public static void setDictionaries(Dictionary[] value) {
        dictionaries = value;
    }

    public static int getRowHeight(Context context) {
        if (rowHeight == -1) {
            rowHeight = ViewUtils.getListItemHeight(context);
        }

        return rowHeight;
    }

    /**
     * Builds a row of fixed list-item height. It holds a weighted, single-line label that
     * ellipsizes at the end, then a grey chevron, then a centred small spinner that starts hidden.
     * The children carry the HelpListAdapter ids, so updateArrow can switch between the chevron
     * and the spinner.
     */
    public static LinearLayout createRow(final Context context) {
        TextView view = new TextView(context);
        view.setLayoutParams(ViewUtils.weight10WrapWidthMatchHeight);
        view.setTextAppearance(context, android.R.style.TextAppearance_Large);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setId(HelpListAdapter.labelId);
        view.setPadding(ViewUtils.dpToPx(context, 10), 0, 0, 0);

        TextView chevron = new TextView(context);
        chevron.setTextColor(0xFFA0A0A0);
        chevron.setLayoutParams(ViewUtils.wrapContentParams);
        chevron.setTextSize(38.0F);
        chevron.setGravity(Gravity.CENTER_VERTICAL);
        chevron.setSingleLine();
        chevron.setPadding(ViewUtils.dpToPx(context, 6), 0, ViewUtils.dpToPx(context, 13), 0);
        chevron.setText("\u203A"); // 8250
        chevron.setId(HelpListAdapter.arrowId);

        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setIndeterminate(true);
        progress.setLayoutParams(ViewUtils.wrapContentParams);

        LinearLayout progressLayout = new LinearLayout(context);
        progressLayout.setOrientation(LinearLayout.HORIZONTAL);
        progressLayout.setLayoutParams(ViewUtils.wrapWidthMatchHeight);
        progressLayout.setGravity(Gravity.CENTER);
        progressLayout.setId(HelpListAdapter.progressId);
        progressLayout.addView(progress);
        progressLayout.setVisibility(View.GONE);
        progressLayout.setPadding(ViewUtils.dpToPx(context, 6), 0, ViewUtils.dpToPx(context, 13), 0);

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getRowHeight(context)));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(view);
        layout.addView(chevron);
        layout.addView(progressLayout);

        return layout;
    }

    /**
     * Every call opens the same private file named michaelis, so keys such as help_state are
     * shared across the app.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("michaelis", Context.MODE_PRIVATE);
    }

    /**
     * Builds a title bar holding the left view, a bold, centred, single-line title with id 2000,
     * and an invisible copy of the left view on the right. The copy matches the left view's width
     * so the title stays centred. With no left view, an invisible button labelled A is used so
     * both sides still take up space.
     */
    public static LinearLayout createHeader(Context context, CharSequence title, View leftView) {
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextColor(0xFFFAFAFA);
        titleText.setShadowLayer(1, 1, 1, 0xFF404040);
        titleText.setLayoutParams(ViewUtils.weight10WrapWidthMatchHeight);
        titleText.setTextSize(23.0F);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setId(2000);
        
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(ViewUtils.matchWidthWrapHeight);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setBackgroundResource(android.R.drawable.title_bar);

        int padding = ViewUtils.dpToPx(context, 2);
        headerLayout.setPadding(padding, padding, padding, padding);

        if (leftView == null) {
            leftView = new Button(context);
            ((Button)leftView).setText("A");
            leftView.setVisibility(View.INVISIBLE);
        }

        View rightNavView = ViewUtils.cloneView(leftView);
        rightNavView.setVisibility(View.INVISIBLE);

        headerLayout.addView(leftView);
        headerLayout.addView(titleText);
        headerLayout.addView(rightNavView);

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(ViewUtils.matchWidthWrapHeight);
        layout.setOrientation(LinearLayout.VERTICAL);

// this adds a divider line under the header
        layout.addView(headerLayout);
        layout.addView(ViewUtils.createDivider(context, true));

        return layout;
    }

    /**
     * Changes only the text; unlike updateTitle it leaves the right spacer and the gravity as they
     * are.
     */
    public static void setTitle(View root, CharSequence text) {
        TextView titleText = (TextView)root.findViewById(2000);
        titleText.setText(text);
    }

    /**
     * Before the first layout the measured width is 0, so the same update is run again once layout
     * has happened.
     */
    public static void updateTitle(View root, CharSequence text) {
        TextView titleText = (TextView)root.findViewById(2000);
        titleText.setText(text);

        int width = titleText.getMeasuredWidth();

        if (width == 0) {
            ViewUtils.runOnLayout(root, new TitleUpdater(root, text));
        }
        else {
            // The first measured width is kept in the tag and reused, so later checks compare
            // against it rather than a width that may have grown after the spacer was hidden.
            Integer savedWidth = (Integer)titleText.getTag();
            if (savedWidth == null) {
                savedWidth = width;
                titleText.setTag(savedWidth);
            }

            LinearLayout parent = (LinearLayout)titleText.getParent();

            float textSize = 23.0F;
            textSize = ViewUtils.spToPx(titleText.getContext(), textSize);

            int measuredTextWidth = (int)ViewUtils.measureText(text, Typeface.DEFAULT_BOLD, textSize) + 1;
            // The title fits when the saved width is at least 105% of the text width: 200 px of
            // text becomes 201, and (int)(1.05 * 201) = 211, so a saved width of 211 or more keeps
            // it centred.
            boolean fitInWidth = savedWidth >= (int)(1.05 * measuredTextWidth);

            // Child 2 is the right spacer. When the title fits, the spacer stays invisible but
            // keeps its space; otherwise it is removed from layout and the title is left-aligned
            // to use that width.
            parent.getChildAt(2).setVisibility(fitInWidth ? View.INVISIBLE : View.GONE);
            titleText.setGravity(fitInWidth ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Takes the platform list selector and, when it is a state list, uses the drawable of its
     * state at index 3. The result is mutated so that changes to it do not reach other users of
     * the shared resource.
     */
    public static Drawable getSelector(Context context) {
        if (selectorDrawable != null) {
            return selectorDrawable;
        }

        Drawable drawable = context.getResources().getDrawable(android.R.drawable.list_selector_background);

        if (drawable instanceof StateListDrawable) {
            StateListDrawable stateDrawable = (StateListDrawable) drawable;
            stateDrawable.selectDrawable(3);
            drawable = stateDrawable.getCurrent();
        }

        return drawable.mutate();
    }

    public static void setRootLayout(RelativeLayout layout) {
        rootLayout = layout;
    }
    
    /**
     * Starts exit animations for whatever is shown: the popup slides down by one parent height
     * over 300 ms, while the panel and overlay fade out. Nothing is removed or cleared here; that
     * is left to the dismisser objects handed to each animation, so the static references stay set
     * until they act.
     */
    public static void dismissAll() {
        int duration;

        if (popupView != null) {
            View removeView = popupView;
            PopupDismisser dismisser = new PopupDismisser();

            duration = 300;
        	Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
        	animation.setDuration(duration);
        	animation.setInterpolator(new AccelerateInterpolator());
        	animation.setAnimationListener(new EndActionListener(dismisser));
        	removeView.startAnimation(animation);
        }
        
        if (leftPanel != null) {
            leftPanel.startAnimation(ViewUtils.fadeOut(new LeftPanelDismisser()));
        }
        
        if (overlayView != null) {
            overlayView.startAnimation(ViewUtils.fadeOut(new OverlayDismisser()));
        }
    }

    /**
     * A null view gives false. While a left panel exists, only its id is compared; the popup id is
     * checked only when there is no panel.
     */
    public static boolean isPopupFor(View view) {
        if (view != null) {
            if (leftPanel != null) {
                if (leftPanelId == view.getId()) {
                    return true;
                }
            }
            else if (popupView != null && popupViewId == view.getId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows contentView in a panel below the anchor view, with a dimming overlay behind it, and
     * replaces any panel and overlay already shown.
     */
    public static void showLeftPanel(View view, final View contentView) {
        Context context = view.getContext();
        View parent;

        int t = 0, l = 2;

        // Sums the left and top offsets of the anchor and its ancestors up to rootLayout, giving
        // its position in root coordinates; l starts at 2. A parent that is not a View throws a
        // ClassCastException, which ends the walk and keeps the sums so far.
        parent = view;
        try {
            while (parent != rootLayout && parent != null) {
               l += parent.getLeft();
               t += parent.getTop();
               parent = (View)parent.getParent();
            }
        }
        catch (Exception ignored) {}

        // y is the anchor's bottom edge less its bottom padding, and the panel takes 90% of the
        // screen below that point, e.g. screen 800 and y 100 give (800 - 100) * 0.9 = 630.
        int y = t + (view.getHeight() - view.getPaddingBottom());
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int availableScreenHeight = ViewUtils.getScreenHeight(context);
        int panelHeight = (int)((availableScreenHeight - y) * 0.9);

        Drawable shadow = ViewUtils.getDrawableByName(context, "shadow_leftpanel");

        // The panel and overlay are built with the content view's context rather than the
        // anchor's.
        Context contentContext = contentView.getContext();

        // remove any panel already shown
        if (leftPanel != null) {
            leftPanel.removeAllViews();
            rootLayout.removeView(leftPanel);
            leftPanel = null;
            leftPanelId = -1;
        }

        // The old overlay is dropped as well, so only one dimming layer exists.
        if (overlayView != null) {
    		rootLayout.removeView(overlayView);
    		overlayView = null;
        }

        leftPanel = new LinearLayout(contentContext);
        leftPanel.setLayoutParams(ViewUtils.wrapContentParams);

        if (shadow == null) {
            leftPanel.setBackgroundColor(Color.BLACK);
        }
        else {
            leftPanel.setBackgroundDrawable(shadow);
        }

        // Fixed 26 px padding, not converted from dp.
        leftPanel.setPadding(26, 26, 26, 26);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, panelHeight);

        if (l == -1 && y == -1) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(l, y, 0, 0);
        }

        leftPanel.setLayoutParams(layoutParams);

        leftPanel.addView(contentView);
        // A fresh id lets isPopupFor recognise this content later, as HelpClickListener does to
        // close the same panel on a second click.
        leftPanelId = ViewUtils.nextId();
        contentView.setId(leftPanelId);

        overlayView = new com.dranolia.android.View(contentContext);
        overlayView.setLayoutParams(ViewUtils.matchParams);
        overlayView.setBackgroundColor(0x80000000);
        overlayView.setIgnoreTouches(false);
        // A touch on the dimmed area dismisses everything through OverlayTouchListener.
        overlayView.setOnTouchListener(new OverlayTouchListener());

        // The overlay is added before the panel and each is brought to front in turn, so the panel
        // lies above the overlay.
        rootLayout.addView(overlayView);
        rootLayout.bringChildToFront(overlayView);

        rootLayout.addView(leftPanel);
        rootLayout.bringChildToFront(leftPanel);

        leftPanel.startAnimation(ViewUtils.fadeIn());
        overlayView.startAnimation(ViewUtils.fadeIn());
    }

    /**
     * Hides the keyboard for the root layout, then starts the dismissal of everything shown.
     */
    public static void resetPanels() {
        ViewUtils.hideKeyboard(rootLayout);
        dismissAll();
    }

    // renders each character and reports whether all of them produce the same pixels
    public static boolean allGlyphsSame(char[] characters) {
        // Each character is drawn white at size 22 on its own 64x64 black bitmap, with its
        // baseline on the bottom edge. Every bitmap's pixels are then compared with the first's,
        // and the first mismatch ends the scan. A single character gives true, and an empty array
        // throws at bitmaps[0].
        Bitmap[] bitmaps = new Bitmap[characters.length];

        for (int i = 0; i < bitmaps.length; ++i) {
            bitmaps[i] = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);

            bitmaps[i].eraseColor(Color.BLUE);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(22);

            Canvas canvas = new Canvas(bitmaps[i]);
            canvas.drawColor(Color.BLACK);
            canvas.drawText(characters, i, 1, 0, 64, paint);
        }

        boolean allSame = true;
        int[] o = new int[4096]; // 64 * 64
        int[] t = new int[4096];

        bitmaps[0].getPixels(o, 0, 64, 0, 0, 64, 64);

        for (int i = 1; i < characters.length; ++i) {
            bitmaps[i].getPixels(t, 0, 64, 0, 0, 64, 64);

            if (!Arrays.equals(o, t)) {
                allSame = false;
                break;
            }
        }

        return allSame;
    }
}

/*
 * Static helpers for building Android views in code: shared layout-param constants, unit
 * conversion, screen and package queries, view cloning, fade animations, keyboard hiding, and
 * reflective field and method access. Display density and screen diagonal are computed on first
 * use and cached in static fields, and nextId hands out increasing numbers under a lock. Many
 * helpers swallow exceptions and return null or 0, while getDrawableByName and cloneView can
 * throw.
 */
package com.dranolia.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ViewUtils {

    /**
     * One instance is shared by every view it is given to, so editing its fields changes all of
     * them; the constants below follow the same rule.
     */
    public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
            .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public static final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
            .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public static final LinearLayout.LayoutParams weightedMatchParams = new LinearLayout.LayoutParams
            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

    // Layout params that wrap the width and fill the parent's height
    public static final ViewGroup.LayoutParams wrapWidthMatchHeight = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    // Layout params that wrap the width and fill the parent's height, with weight 10
    public static final LinearLayout.LayoutParams weight10WrapWidthMatchHeight = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 10);

    // Layout params that wrap the width and fill the parent's height, with weight 1
    public static final LinearLayout.LayoutParams weight1WrapWidthMatchHeight = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 1);

    // Layout params that fill the parent's width and wrap the height
    public static final ViewGroup.LayoutParams matchWidthWrapHeight = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
            .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // Layout params that fill the parent's width and wrap the height, with weight 1
    public static final LinearLayout.LayoutParams weightedMatchWidthWrapHeight = new LinearLayout.LayoutParams
            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

    /**
     * -1 until the first dpToPx call; the density of that first context's display is then reused
     * for all later calls.
     */
    private static float density = -1;
    /**
     * 0 means not yet computed; a failed computation also returns 0, so isTablet retries on its
     * next call.
     */
    private static double screenDiagonal = 0;
    private static int nextIdValue = 1000;

    /**
     * Synchronized so concurrent callers get distinct values: 1000, 1001, and so on.
     */
    synchronized public static int nextId() {
        return nextIdValue++;
    }

    public static Drawable getDrawableByName(Context context, String drawableName) {
        String drawableId = "drawable/" + drawableName;
        // getIdentifier returns 0 for an unknown name, and getDrawable then throws
        // Resources.NotFoundException.
        int resId = context.getResources().getIdentifier(drawableId, null, context.getPackageName());
        Drawable drawable = context.getResources().getDrawable(resId);
        return drawable;
    }

    public static ImageView createDivider(Context context, boolean horizontal) {
        ImageView divider = new ImageView(context);
        divider.setBackgroundColor(Color.BLACK);
        divider.setPadding(0, 0, 0, 0);
        // The divider is 1 dp thick; horizontal ones span the parent's width, vertical ones its
        // height.
        int width = dpToPx(context, 1);
        if (horizontal) {
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
        } else {
            divider.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return divider;
    }

    public static float measureText(CharSequence text, Typeface typeface, float fontSizePx) {
        Paint p = new Paint();
        // A null typeface or a size of 0 or less keeps the Paint default.
        if (typeface != null) {
            p.setTypeface(typeface);
        }
        if (fontSizePx > 0) {
            p.setTextSize(fontSizePx);
        }
        return p.measureText(text.toString());
    }

    public static int spToPx(Context context, float sp) {
        // Truncates toward zero: scaledDensity 2.0 and 14.7 sp give 29 px.
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * sp);
    }

    /**
     * Reads metrics from the window manager's default display, not from the context's resources as
     * spToPx and computeDiagonal do.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static int getListItemHeight(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true);
        DisplayMetrics metrics = getDisplayMetrics(context);
        // Converts the theme's list item height attribute to pixels using the default display's
        // metrics.
        return (int) value.getDimension(metrics);
    }

    public static int getScreenWidth(Context context) {
        // Width and height come from the default display in its current rotation, which is what
        // isPortrait compares.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay(); int width = display.getWidth();
        return width;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int height = display.getHeight();
        return height;
    }

    public static String getAppName(Context context) {
        // Stays null when the package manager cannot find this app's package.
        String name = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            name = packageManager.getApplicationLabel(packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    /**
     * Null, blank, non-numeric or out-of-range text yields 0; " 42 " yields 42 after trimming.
     */
    public static int parseIntOrZero(String str) {
        int num = 0;
        if (str != null) {
            str = str.trim();
            if (!"".equals(str)) {
                try {
                    num = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                }
            }
        }
        return num;
    }

    public static int dpToPx(Context context, int dp) {
        if (density == -1) {
            // Get the screen's density scale
            density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getDisplayMetrics(context));
        }
        // With density 1.5, 8 dp gives 12 and 16 dp gives 24; this rounds rather than truncates,
        // so 1 dp at 1.5 gives 2.
        return Math.round(density * dp);
    }

    /**
     * Hides the soft keyboard for the view's window, now and again after short delays.
     *
     * @param view A view in the window whose keyboard is hidden.
     */
    public static void hideKeyboard(android.view.View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        final Runnable runnable = new HideKeyboardRunnable(imm, view);
        // One runnable serves the immediate run and both delayed posts at 100 and 400 ms.
        runnable.run();
        view.postDelayed(runnable, 100);
        view.postDelayed(runnable, 400);
    }

    public static boolean isPortrait(Context context) {
        // A square screen counts as portrait.
        return getScreenHeight(context) >= getScreenWidth(context);
    }
    public static void openUrl(Context context, String url) {
        try {
            Intent implicitIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Any failure, such as no activity able to view the URL, is caught and ignored.
            context.startActivity(implicitIntent);
        } catch (Exception e) {

        }
    }
    private static double computeDiagonal(Context context) {
        try {
            // Compute screen diagonal size
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Pixels over dots per inch gives inches: 1080 by 1920 at 420 dpi is about 2.57 by
            // 4.57, a diagonal near 5.25.
            float width = dm.widthPixels / dm.xdpi;
            float height = dm.heightPixels / dm.ydpi;
            return Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
        } catch (Exception e) {

        }
        return 0;
    }

    public static boolean isTablet(Context context) {
        if (screenDiagonal == 0) {
            screenDiagonal = computeDiagonal(context);
        }
        // Six inches is the cutoff, so the 5.25-inch screen above is not a tablet.
        boolean isTablet = screenDiagonal >= 6;
        return isTablet;
    }

    private static Object getField(Class clazz, Object obj, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field field = clazz.getDeclaredField(fieldName);
        // setAccessible lets private fields be read; obj is the instance whose field is read.
        field.setAccessible(true);
        return field.get(obj);
    }

    public static Object invokeMethod(String className, String methodName, Class[] signature, Object classObj, Object... params) {
        Object retVal = null;
        try {
            Class clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, signature);
            // invoke returns null for a void method, so null here can mean success, a null result,
            // or any failure such as a missing class or method.
            retVal = method.invoke(classObj, params);
        } catch (Exception e) {
            retVal = null;
        }
        return retVal;
    }

    public static Object getFieldValue(Class cls, Object obj, String fieldName) {
        Object fieldValue = null;
        try {
            // Any reflection failure, including a null obj for an instance field, gives null.
            fieldValue = getField(cls, obj, fieldName);

        } catch (Exception e) {
        }
        return fieldValue;
    }

    public static Object getFieldValueByClassName(String className, Object obj, String fieldName) {
        Object fieldValue = null;
        try {
            // Same as getFieldValue, but the class is looked up by name, and an absent class also
            // gives null.
            Class cls = Class.forName(className);
            fieldValue = getField(cls, obj, fieldName);

        } catch (Exception e) {
        }
        return fieldValue;
    }

    /**
     * Copies only Button text, ImageButton drawable, and LinearLayout orientation, params and
     * children, recursing into the children; any other type throws, even when nested inside a
     * LinearLayout.
     */
    public static android.view.View cloneView(android.view.View view) {
        android.view.View retVal;
        if (view instanceof Button) {
            Button clone = new Button(view.getContext());
            clone.setText(((Button)view).getText());
            retVal = clone;
        }
        else if (view instanceof ImageButton) {
            ImageButton clone = new ImageButton(view.getContext());
            clone.setImageDrawable(((ImageButton)view).getDrawable());
            retVal = clone;
        }
        else if (view instanceof LinearLayout) {
            LinearLayout src = (LinearLayout)view;
            LinearLayout clone =  new LinearLayout(view.getContext());
            clone.setOrientation(src.getOrientation());
            clone.setLayoutParams(src.getLayoutParams());
            for (int i = 0; i < src.getChildCount(); i++) {
                clone.addView(cloneView(src.getChildAt(i)));
            }
            retVal = clone;
        }
        else {
            throw new UnsupportedOperationException("Unsupported View " + view + " for cloning");
        }
        return retVal;
    }

    public static Animation fadeIn() {
        // Fades from transparent to opaque over 300 ms; fadeOut runs the reverse.
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F );
        alpha.setDuration(300);
        return alpha;
    }

    public static Animation fadeOut(Runnable runnable) {
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F );
        alpha.setDuration(300);
        alpha.setAnimationListener(new RunnableAnimationListener(runnable));
        return alpha;
    }

    public static void runOnLayout(final android.view.View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new RunOnLayoutListener(view, runnable));
    }

    /**
     * Sets relative layout params built from the given params that align the view to the parent's bottom.
     */
    public static void alignParentBottom(android.view.View view, ViewGroup.LayoutParams src) {

        // Rules come in (verb, anchor) pairs; an anchor of 0 adds a parent rule with no subject,
        // otherwise the rule is tied to that view id, so the array length must stay even.
        int[] directions = new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM, 0};
        // Starts from src's width and height.
        RelativeLayout.LayoutParams spec = new RelativeLayout.LayoutParams(src);
        for (int i = 0; i < directions.length; ) {
            if (directions[i + 1] == 0) {
                spec.addRule(directions[i]);
            } else {
                spec.addRule(directions[i], directions[i + 1]);
            }
            i += 2;
        }
        view.setLayoutParams(spec);
    }
}

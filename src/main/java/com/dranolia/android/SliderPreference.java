/*
 * Integer preference shown as a seek bar between two optional icons, with range, step and icons
 * read from framework attributes. The constructor builds one SeekBar that lives as long as the
 * preference. onCreateView builds a row with an empty placeholder, and onBindView moves the seek
 * bar into it and positions the thumb. Drag changes are clamped, snapped to the step, offered to
 * the change listener and persisted.
 */
package com.dranolia.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class SliderPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    /**
     * Fixed id lets onBindView find the seek bar's placeholder inside whatever row view it is
     * handed.
     */
    private final static int SEEKBAR_ID = 43214322;
    private Drawable startIcon;
    private Drawable endIcon;

    private int defaultValue;
    private int minValue;
    private int maxValue;
    private int currentValue;
    private int stepSize;

    /**
     * Created once in the constructor and reused; each newly created row receives this same
     * instance.
     */
    private SeekBar seekBar;
    private int sidePadding;
    private int iconPadding;

    @Override
    protected android.view.View onCreateView(ViewGroup parent) {
        Context c = getContext();

        ImageView start = new ImageView(c);
        start.setImageDrawable(startIcon);
        start.setLayoutParams(ViewUtils.wrapWidthMatchHeight);
        start.setPadding(0, 0, iconPadding, 0);

        ImageView end = new ImageView(c);
        end.setImageDrawable(endIcon);
        end.setLayoutParams(ViewUtils.wrapWidthMatchHeight);
        end.setPadding(iconPadding*2, 0, 0, 0);

        LinearLayout seekBarContainer = new LinearLayout(c);
        seekBarContainer.setLayoutParams(ViewUtils.weightedMatchWidthWrapHeight);
        seekBarContainer.setOrientation(LinearLayout.HORIZONTAL);
        seekBarContainer.setId(SEEKBAR_ID);

        LinearLayout contentContainer = new LinearLayout(c);
        contentContainer.setLayoutParams(ViewUtils.matchParams);
        contentContainer.setOrientation(LinearLayout.HORIZONTAL);
        contentContainer.addView(start);
        contentContainer.addView(seekBarContainer);
        contentContainer.addView(end);

        LinearLayout root = new LinearLayout(c);
        // AbsListView params, since the row is placed in the preference list.
        root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentContainer);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(sidePadding, 0, sidePadding, 0);
        root.setMinimumHeight(ViewUtils.dpToPx(c,60));

        return root;
    }

    @Override
    public void onBindView(android.view.View view) {
        super.onBindView(view);

        ViewParent parent = seekBar.getParent();
        ViewGroup viewContainer = (ViewGroup)view.findViewById(SEEKBAR_ID);
        // A view can have only one parent, so the bar is detached from an older row before being
        // added here.
        if(parent != viewContainer) {
            if(parent != null) {
                ((ViewGroup)parent).removeView(seekBar);
            }
            viewContainer.removeAllViews();
            viewContainer.addView(seekBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // Progress is an offset from minValue, so value 25 with min 10 puts the thumb at 15.
        seekBar.setProgress(currentValue - minValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: min 0, max 100, step 5, progress 7 gives 7, not a multiple of 5, so round(1.4)
        // times 5 yields 5; the multiples are of the value itself, not of its distance from
        // minValue.
        int newValue = Math.max(Math.min(minValue + progress, maxValue), minValue);
        if(stepSize != 1 && newValue % stepSize != 0) {
            newValue = Math.round((float)newValue / stepSize) * stepSize;
        }
        if(!callChangeListener(newValue)) {
            // The listener rejected the value: move the thumb back to the last accepted value and
            // persist nothing.
            seekBar.setProgress(currentValue - minValue);
        }
        else {
            currentValue = newValue;
            persistInt(newValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Rebinding the row calls onBindView, which puts the thumb on the snapped currentValue.
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, defaultValue);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            // With nothing stored, currentValue keeps the value it already has.
            currentValue = getPersistedInt(currentValue);
        } else {
            int retVal = this.defaultValue;
            try {
                // A default that is not an Integer leaves retVal at the field default, which the
                // attribute constructor sets to minValue.
                retVal = (Integer)defaultValue;
            }
            catch(Exception e) {
                String msg = "Invalid SliderPreference default value: " + defaultValue.toString();
            }
            persistInt(retVal);
            currentValue = retVal;
        }
    }

    protected SliderPreference() {
        super(null);
    }

    public SliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // framework attributes, in the ascending id order that obtainStyledAttributes needs
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.max,
                android.R.attr.stepSize, android.R.attr.drawableStart, android.R.attr.drawableEnd, android.R.attr.min});
        maxValue = a.getInt(0, 100);
        // Read as a float and truncated, so 2.5 becomes 2.
        stepSize = (int) a.getFloat(1, 1);
        startIcon = a.getDrawable(2);
        endIcon = a.getDrawable(3);
        minValue = a.getInt(4, 0);
        a.recycle();

        defaultValue = minValue;
        sidePadding = ViewUtils.dpToPx(context, 16);
        iconPadding = ViewUtils.dpToPx(context, 8);

        seekBar = new SeekBar(context);
        // The bar runs from 0 to max minus min; min 10 and max 50 give a range of 0 to 40.
        seekBar.setMax(maxValue - minValue);
        seekBar.setOnSeekBarChangeListener(this);
    }
}

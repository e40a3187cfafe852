/*
 * Wraps another drawable and paints a bold white word centred over it, so the pair sizes, fades
 * and filters as one drawable. The wrapped image gets the wrapper's bounds, alpha and color
 * filter. The word is drawn after the image, so it always sits on top.
 */
package com.dranolia.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Writes a word over an image, so that a button shown by its image alone says what it does.
 */
public final class LabeledDrawable extends Drawable {
    private final Drawable image;
    private final String word;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;

    public LabeledDrawable(Context context, Drawable image, String word) {
        this.image = image;
        this.word = word;
        // Margin and text size come from dp and sp, so the label keeps its physical size on any
        // screen density.
        margin = ViewUtils.dpToPx(context, 6);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(ViewUtils.spToPx(context, 14));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public int getIntrinsicWidth() {
        // Widens past the image when the word needs more room. For example, an image 48 px wide, a
        // word 60 px wide and a margin of 9 px (6 dp at density 1.5) give max(48, 60 + 18) = 78.
        return Math.max(image.getIntrinsicWidth(), (int) paint.measureText(word) + 2 * margin);
    }

    @Override
    public int getIntrinsicHeight() {
        // The height is the image's alone, because the text is drawn inside it rather than beside
        // it.
        return image.getIntrinsicHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The inner image only draws within its own bounds, so they must follow the wrapper's;
        // otherwise it keeps its old, by default empty, bounds and draws nothing.
        image.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        image.draw(canvas);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the text's middle sits on the centre. For example, ascent -13 and
        // descent 3 put the baseline 5 px below centre.
        canvas.drawText(word, bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        image.setAlpha(alpha);
        // Alpha goes to both the image and the text paint, so the label fades with the image.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        image.setColorFilter(colorFilter);
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports translucent because the word and the image can leave pixels partly or wholly
        // uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}

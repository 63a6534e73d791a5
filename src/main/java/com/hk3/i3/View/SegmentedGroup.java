/*
 * Styles the RadioButton children once, after inflation. Each button gets a two-state background
 * (filled when checked, outlined otherwise), no radio circle, centred text and state-dependent
 * text colour. Buttons added in code after inflation keep their own look, since the styling runs
 * only from onFinishInflate.
 */
package com.hk3.i3.View;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup drawn as a segmented control: its RadioButtons become joined segments with rounded
 * outer corners, the checked one filled and the others outlined.
 */
public class SegmentedGroup extends RadioGroup {
    private static final int TINT_COLOR = 0xFF444444;
    private static final int CHECKED_TEXT_COLOR = Color.WHITE;

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    /**
     * Gives each RadioButton child its segment look; the first and last get the rounded ends.
     */
    private void updateBackground() {
        float density = getResources().getDisplayMetrics().density;
        // 5 dp corner radius in pixels.
        float r = 5 * density;
        // At least 1 px, so the outline never vanishes on low-density screens; a density of 2.75
        // gives 2 px.
        int stroke = Math.max(1, (int) density);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) continue;
            // Each array holds an x,y pair per corner. A horizontal group rounds the left corners
            // of the first segment and the right corners of the last; a vertical group rounds top
            // and bottom instead. A single child gets both.
            float start = i == 0 ? r : 0;
            float end = i == count - 1 ? r : 0;
            // Corner radii run top-left, top-right, bottom-right, bottom-left.
            float[] radii = getOrientation() == HORIZONTAL
                    ? new float[]{start, start, end, end, end, end, start, start}
                    : new float[]{start, start, start, start, end, end, end, end};

            StateListDrawable background = new StateListDrawable();
            // StateListDrawable uses the first matching state, so the empty catch-all state must
            // be added last.
            background.addState(new int[]{android.R.attr.state_checked}, segment(radii, stroke, TINT_COLOR));
            background.addState(new int[]{}, segment(radii, stroke, Color.TRANSPARENT));

            RadioButton button = (RadioButton) child;
            button.setBackground(background);
            // Removes the radio circle, so only the segment background shows the choice.
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            // White text on the tinted fill when checked, tint-coloured text on the clear fill
            // otherwise.
            button.setTextColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{CHECKED_TEXT_COLOR, TINT_COLOR}));
        }
    }

    private static GradientDrawable segment(float[] radii, int stroke, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        // Both states share the tint outline, so unchecked segments show only their border.
        drawable.setStroke(stroke, TINT_COLOR);
        drawable.setColor(fillColor);
        return drawable;
    }
}

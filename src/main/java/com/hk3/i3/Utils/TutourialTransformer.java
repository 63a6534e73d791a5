/*
 * Fades and slides two child views of each `ViewPager` page by the page's scroll position, so
 * every page layout must contain both `rl_1` and `iv_mid`.
 */
package com.hk3.i3.Utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hk3.i3.R;

public class TutourialTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        float offset = pageWidth * position;
        float absoluteValue = Math.abs(position);

        if (position <= -1.0f && position >= 1.0f) {

        } else {
            View rl1 = view.findViewById(R.id.rl_1);
            View ivFG = view.findViewById(R.id.iv_mid);

            // Alpha is 1 at the centre and falls to 0 at ±1; for example, position 0.25 gives
            // 0.75.
            float alpha = (1.0f - absoluteValue);

            ivFG.setAlpha(alpha);
            rl1.setAlpha(alpha);

            // With width 1000 and position -0.5, `offset` is -500 and `rl1` moves to +416.7.
            // Position 0.5 gives the same, so both sides shift downward, and `rl1` moves farther
            // than `ivFG`.
            if (position < 0.0f) {
                rl1.setTranslationY(-offset / 1.2f);
                ivFG.setTranslationY(-offset / 1.3f);
            } else {
                rl1.setTranslationY(offset / 1.2f);
                ivFG.setTranslationY(offset / 1.3f);
            }
        }
    }
}

/*
 * Hides pages more than one page width from the centre; nearer pages scale and fade with distance.
 */
package com.cydaro.ui.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

// Pages fade and shrink slightly as they slide out.
public class PhotoPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else {
            // Example: at position 0.5 the scale is 0.925 and alpha 0.75; at ±1 they are 0.85 and
            // 0.5.
            float scale = 1 - Math.abs(position) * 0.15f;
            page.setAlpha(1 - Math.abs(position) * 0.5f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}

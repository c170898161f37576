/*
 * ViewPager transition for pages from -1 to 0, which move normally at full size. Pages from 0 to 1
 * have the pager's scroll cancelled, so they stay in place while fading and shrinking. Pages
 * beyond either side are made fully transparent.
 */
package com.lanvatra.forwin10;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    
	@Override
	public void transformPage(View view, float position) {
		int width = view.getWidth();
		if (position < -1) {
			view.setAlpha(0);
		} else if (position <= 0) {
			view.setAlpha(1);
			view.setTranslationX(0);
			view.setScaleX(1);
			view.setScaleY(1);
		} else if (position <= 1) {
			view.setAlpha(1 - position);
			// Offsetting by -position times the width undoes the pager's own shift, so the page
			// stays put.
			view.setTranslationX(-(position * width));
			// The scale runs from 1 at position 0 down to 0.5 at position 1. For example, position
			// 0.5 gives 0.5 + 0.5 * 0.5 = 0.75.
			float factor = 0.5f + (1 - 0.5f) * (1 - Math.abs(position));
			view.setScaleX(factor);
			view.setScaleY(factor);
		} else {
			view.setAlpha(0);
		}
	}
}

/*
 * Fades ViewPager pages by their distance from the center: fully opaque when centered, transparent
 * one page away.
 */
package com.jalrevia.huazhong.Utils;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

	@SuppressLint("NewApi")
	public void transformPage(View view, float position) {
		if (position < -1) {
			view.setAlpha(0);
		} else if (position < 0) {     // -1 < position < 0
			// At position -0.25 alpha is 0.75, and the fade mirrors on the right.
			view.setAlpha(1 + position);
		} else if (position < 1) {     // 0 < position < 1
			view.setAlpha(1 - position);
		} else {
			view.setAlpha(0);
		}
	}
}

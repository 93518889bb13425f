/*
 * Converts density-independent pixels to screen pixels from the display density.
 */
package com.galdevex.etc;

import android.content.Context;

public class LibHelper {

	/**
	 * Density-independent pixels to screen pixels, rounded: 70 dp on a 1.5 density screen gives
	 * 105.
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest instead of truncating, for non-negative
		// values.
		return (int) (dp * density + 0.5f);
	}
}

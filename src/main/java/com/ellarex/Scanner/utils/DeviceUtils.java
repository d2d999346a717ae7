package com.ellarex.Scanner.utils;

import android.content.Context;
import android.content.res.Resources;

/** Screen measures, in pixels unless named otherwise. */
public class DeviceUtils {

	private DeviceUtils() {
	}

	/** Pixels to density-independent pixels, rounded. */
	public static int px2dp(Context context, int px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Height of the status bar, 0 when the system names none. */
	public static int getStausHeight(Context context) {
		Resources resources = context.getResources();
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id == 0 ? 0 : resources.getDimensionPixelSize(id);
	}
}

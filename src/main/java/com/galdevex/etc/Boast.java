/*
 * Wraps an Android Toast so that a new message can cancel the one shown before it instead of
 * waiting behind it. The makeText overloads take text or a string resource and use LENGTH_SHORT
 * when no duration is given. The showText overloads build and show in one step, always through
 * show(true).
 */
package com.galdevex.etc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

public class Boast {

	private Toast internalToast;
	/**
	 * Last shown instance, shared by all callers; show(true) cancels it before taking its place,
	 * and volatile makes the latest write visible to other threads.
	 */
	private static volatile Boast globalBoast = null;

	@SuppressLint("ShowToast")
	public static Boast makeText(Context context, CharSequence data, int duration) {
		return new Boast(Toast.makeText(context, data, duration));
	}

	@SuppressLint("ShowToast")
	public static Boast makeText(Context context, int resourceId, int duration) {
		return new Boast(Toast.makeText(context, resourceId, duration));
	}
	
	@SuppressLint("ShowToast")
	public static Boast makeText(Context context, CharSequence data) {
		return new Boast(Toast.makeText(context, data, Toast.LENGTH_SHORT));
	}
	
	@SuppressLint("ShowToast")
	public static Boast makeText(Context context, int resourceId) {
		return new Boast(Toast.makeText(context, resourceId, Toast.LENGTH_SHORT));
	}

	public static void showText(Context context, CharSequence data, int duration) {
		makeText(context, data, duration).show();
	}

	public static void showText(Context context, int resourceId, int duration) {
		makeText(context, resourceId, duration).show();
	}
	
	public static void showText(Context context, CharSequence data) {
		makeText(context, data, Toast.LENGTH_SHORT).show();
	}

	public static void showText(Context context, int resourceId) {
		makeText(context, resourceId, Toast.LENGTH_SHORT).show();
	}
	
	private Boast(Toast baseToast) {
		// Failing here lets cancel, show and setGravity use internalToast without null checks.
		if (baseToast == null) {
			throw new NullPointerException("Boast.Boast(Toast) requires a non-null parameter.");
		}
		this.internalToast = baseToast;
	}

	public void cancel() {
		internalToast.cancel();
	}
	
	public void show() {
		show(true);
	}
	
	/**
	 * With false the earlier toast is left to finish, but this one still becomes globalBoast, so a
	 * later show(true) cancels this one rather than the earlier.
	 */
	public void show(boolean cancelpreviousBoast) {
		if(cancelpreviousBoast && globalBoast != null){
			globalBoast.cancel();
		}
		globalBoast = this;
		internalToast.show();
	}
	
	public void setGravity(int gravity, int xOffset, int yOffset) {
		internalToast.setGravity(gravity, xOffset, yOffset);
	}
	
	
}

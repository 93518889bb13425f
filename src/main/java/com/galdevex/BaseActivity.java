/*
 * Common base for the app's screens. onCreate stores the application context and a self reference
 * for subclasses, starts a Mint session, hides the title and action bar, and creates wait dialogs
 * that onDestroy releases. It also provides helpers for launching activities without animation,
 * showing top-anchored toasts and showing alert dialogs. finish and onBackPressed work together
 * through inBackPress: finish closes directly only when the flag is set, and otherwise calls
 * onBackPressed, which sets the flag and calls finish again. As a result, subclass overrides of
 * onBackPressed run on any unflagged finish.
 */
package com.galdevex;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

import com.galdevex.dialog.TimerWaitDialog;
import com.galdevex.dialog.WaitDialog;
import com.galdevex.etc.Boast;
import com.galdevex.etc.LibHelper;
import com.galdevex.etc.Setting;
import com.splunk.mint.Mint;

public class BaseActivity extends FragmentActivity {

	public static final int TOAST_MARGIN = 70;
	
	protected BaseActivity activity;
	/**
	 * Holds the application context rather than the activity. Setting, toasts and the
	 * bundle-taking runActivity overloads use it.
	 */
	protected Context context;
	private WaitDialog waitDialog;
	private TimerWaitDialog timerWaitDialog;

	/**
	 * Package-private so subclasses in this package can set it before calling finish.
	 */
	boolean inBackPress = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		activity = this;

		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		Setting.getExternalDirPath(context);
		
		// This must run before content is set. Subclasses call setContentView after
		// super.onCreate, which keeps that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// getActionBar exists only from Honeycomb on, and it can return null when there is no bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar bar = getActionBar();
			
			if (bar != null) {
				bar.hide();
			}
		}
		
		waitDialog = new WaitDialog(this);
		timerWaitDialog = new TimerWaitDialog(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void showWhaitDialog() {
		waitDialog.showDialog();
	}

	@SuppressWarnings("unused")
	public void showTimerWhaitDialog() {
		timerWaitDialog.showDialog();
	}

	/**
	 * Hides both dialogs, whichever one was shown.
	 */
	public void hideWhaitDialog() {
		waitDialog.hideDialog();
		timerWaitDialog.hideDialog();
	}
	
	public void runActivity(Class activity) {
		Intent intent = new Intent(this, activity);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}
	
	public void runActivityForResult(Class activity, int requestCode) {
		Intent intent = new Intent(this, activity);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(intent, requestCode);
	}

	public void runActivity(Class activity, Bundle bundle) {
		Intent intent = new Intent(context, activity);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public void runActivity(Class activity, Bundle bundle, int requestCode) {
		Intent intent = new Intent(context, activity);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}
	

	public void showMessage(String str) {
		Boast toast = Boast.makeText(context, str, Toast.LENGTH_SHORT);
		// Anchors the toast at the top, offset by TOAST_MARGIN dp converted to pixels for the
		// device.
		toast.setGravity(Gravity.TOP, 0,
		LibHelper.dpToPx(context, TOAST_MARGIN));
		toast.show();
	}

	public void showMessage(int str) {
		showMessage(getString(str));
	}

	public void delay(long time) {
		try {
			// Blocks the calling thread, and an interruption is silently ignored.
			Thread.sleep(time);
		} catch (Exception e) {
		}
	}

	public void showMessageEx(int title, int message) {
		showMessageEx(getString(title), getString(message));
	}

	public void showMessageEx(String title, String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);

		// A null title leaves the dialog untitled, and the OK button only dismisses it.
		if (title != null) {
			dialog.setTitle(title);
		}

		dialog.setMessage(message).setPositiveButton("OK", null).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void finish() {
		// Unflagged calls go through onBackPressed, which sets the flag and calls back here, so
		// the second pass closes the screen.
		if (inBackPress) {
			super.finish();			
		} else {
			onBackPressed();
		}
	}
	
	
	@Override
	public void onBackPressed() {
		inBackPress = true;
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (waitDialog != null) {
			waitDialog.release();
		}

		if (timerWaitDialog != null) {
			timerWaitDialog.release();
		}
	}
}

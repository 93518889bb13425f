/*
 * Shows a horizontal progress dialog whose bar grows once a second by a random step and restarts
 * with new random bounds when full, while a wake lock is held. showDialog starts the tick chain on
 * the inner handler. hideDialog and release stop it by clearing isRun, which makes the next tick
 * return without scheduling another.
 */
package com.galdevex.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galdevex.MyApplication;
import com.galdevex.R;
import com.galdevex.etc.WakeLock;

import java.util.Random;

public class TimerWaitDialog extends ProgressDialog {
	private int MAX = 200;
	private int max;
	int increment;
	boolean isRun = false;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isRun) {
				setIndeterminate(false);
				int pr = getProgress();
				if (pr < getMax()) {
					incrementProgressBy(increment);
				} else {
					setInitDate();
				}
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	};

	public TimerWaitDialog(Context context) {
		super(context);

		setTitle(R.string.timer_wait_title);
		setMessage(context.getString(R.string.timer_wait_message));
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	}

	public void showDialog() {
		setIndeterminate(true);
		setInitDate();
		isRun = true;

		show();
		// The first tick comes after 3.5 s; the bar stays indeterminate until then. A tick still
		// pending from an earlier show is dropped, so only one chain runs.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 3500);
		setCancelable(false);
		WakeLock.anable(getContext());
	}

	final void setInitDate() {
		// max falls in 10..209 and increment in 1..20. With max 110 and increment 7, sixteen ticks
		// bring progress to the top, and the next tick draws new values.
		max = (new Random().nextInt(MAX)) + 10;
		increment = (1 + new Random().nextInt(MAX / 10));
		setMax(max);
		setProgress(0);
	}

	public void hideDialog() {
		isRun = false;
		dismiss();
		// The wake lock is released 5 s after the dialog closes, whereas release drops it at once.
		MyApplication.handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				WakeLock.disable();
			}
		}, 5000);
		
	}
	
	
	public void release() {
		isRun = false;
		dismiss();
		WakeLock.disable();
	}
}

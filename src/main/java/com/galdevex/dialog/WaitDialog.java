/*
 * A non-cancelable dialog with a fixed title and layout; showDialog shows it, and hideDialog and
 * release both dismiss it, so either call ends it.
 */
package com.galdevex.dialog;

import android.app.Dialog;
import android.content.Context;

import com.galdevex.R;

/**
 * Plain "please wait" dialog with a spinner, shown while a request runs.
 */
public class WaitDialog extends Dialog {

	public WaitDialog(Context context) {
		super(context);

		setTitle(R.string.waitDialogTitle);
		setContentView(R.layout.wait_dialog);
		setCancelable(false);
	}

	public void showDialog() {
		show();
	}

	public void hideDialog() {
		dismiss();
	}

	public void release() {
		dismiss();
	}
}

/*
 * Asks whether to rate the app in a dialog with yes, no and later buttons, and reports the choice
 * as a Message to the Handler given at construction. Each button first hides the dialog, then
 * sends what = MES_YES, MES_NO or MES_LATER. release drops the activity and handler references and
 * dismisses the dialog.
 */
package com.galdevex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.galdevex.R;

public class RateDialog {
	private static String TAG = RateDialog.class.getSimpleName();

	/**
	 * Values placed in Message.what; the receiving Handler uses them to tell the three choices
	 * apart.
	 */
	public static int MES_YES       = 1;
	public static int MES_NO        = 2;
	public static int MES_LATER     = 3;

	private Activity activity;
	private Dialog dialog;


	Handler handler;

	

	public RateDialog(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		dialog = new Dialog(this.activity);
		dialog.setContentView(R.layout.fragment_dialog_rate);
		// Not cancelable, so the back key does not close it and one of the three buttons has to be
		// pressed.
		dialog.setCancelable(false);
		dialog.setTitle(this.activity.getApplication().getString(
				R.string.rate_app_title));
		Button btnYes = (Button) dialog.findViewById(R.id.btnRateYes);
		Button btnNO = (Button) dialog.findViewById(R.id.btnRateNO);
		Button btnLAter = (Button) dialog.findViewById(R.id.btnRateLater);

		

		btnYes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDialog();
				if(RateDialog.this.handler != null) {
					// Message.obtain(handler) takes a pooled message already targeted at this
					// handler; after release the handler is null, so no message is sent.
					Message message = Message.obtain(RateDialog.this.handler);
					message.what = MES_YES;
					RateDialog.this.handler.sendMessage(message);
				}
				
			}
		});

		btnNO.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDialog();
				if(RateDialog.this.handler != null) {
					Message message = Message.obtain(RateDialog.this.handler);
					message.what = MES_NO;
					RateDialog.this.handler.sendMessage(message);
				}
				
			}
		});

		btnLAter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDialog();
				if(RateDialog.this.handler != null) {
					Message message = Message.obtain(RateDialog.this.handler);
					message.what = MES_LATER;
					RateDialog.this.handler.sendMessage(message);
				}
				
			}
		});

	}

	public void showDialog() {
		if (dialog != null) {
			dialog.show();
		}
	}

	public void hideDialog() {
		if (dialog != null) {
			dialog.hide();
		}
	}
	
	public void release() {
		this.activity = null;
		this.handler = null;
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}

/*
 * Runs on the thread the Handler is bound to and turns result messages from Async tasks into
 * screen feedback for one BaseActivity; the default work does nothing, so the REZ_OK payload is
 * used only where a subclass overrides it. Every call into the activity first checks that
 * baseActivity is not null, so after release the handler quietly ignores later messages.
 */
package com.galdevex.http;

import android.os.Handler;
import android.os.Message;

import com.galdevex.BaseActivity;
import com.galdevex.R;

/**
 * Hides the wait dialog, then routes REZ_OK to work and anything else to exception.
 */
public class AsyncHandler extends Handler {

	private static String TAG = AsyncHandler.class.getSimpleName();
	protected BaseActivity baseActivity;
	
	public AsyncHandler(BaseActivity baseActivity) {
		this.baseActivity = baseActivity;
	}
	
	public void work(Message msg) {
	}

	public void exception(Message msg) {	
		if (baseActivity != null) {
			// msg.obj must be a non-null Exception here, since it is cast and then isNetworkErr
			// calls toString on it.
			if (Async.isNetworkErr((Exception)msg.obj)) {
				showMessage(baseActivity.getString(R.string.noInet));
			} else {
				showMessage(baseActivity.getString(R.string.errWork));
			}
		}
	}
	
	@Override
	public void handleMessage(Message msg) {		
		hideWaitDialog();
			
		//если все ок
		if (msg.what == Async.REZ_OK) {
			work(msg);
		} else {
			exception(msg);
		}
	}
	
	public void showMessage(String text) {
		
		if (baseActivity != null) {
			baseActivity.showMessage(text);
		}
	}
	
	public void hideWaitDialog() {
		
		if (baseActivity != null) {
			baseActivity.hideWhaitDialog();
		}
	}
	
	/**
	 * Dropping the reference makes later messages skip the dialog and messages.
	 */
	public void release() {
		
		baseActivity = null;
	}
}

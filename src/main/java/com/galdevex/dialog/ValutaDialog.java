/*
 * Shows a full-screen list backed by ValutaListAdapter and closes itself once the adapter reports
 * a pick through OnValutaSet. That callback hides the dialog and then, if a listener was given,
 * calls onValutaDialogDone so the caller can react to the new setting.
 */
package com.galdevex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevex.R;
import com.galdevex.adapter.ValutaListAdapter;
import com.galdevex.adapter.ValutaListAdapter.OnValutaSet;

public class ValutaDialog {
	public interface OnValutaDialogDone {
		void onValutaDialogDone();
	}
	private static String TAG = ValutaDialog.class.getSimpleName();
	private Activity activity;
	private Dialog dialog;
	private TextView textSelectValuta;
	private ListView listView;
	private ValutaListAdapter adapter;
	OnValutaDialogDone onValutaDialogDone;
	
	public ValutaDialog(Activity activity, OnValutaDialogDone onValutaDialogDone) {
		this.activity = activity;
		this.onValutaDialogDone = onValutaDialogDone;
		dialog = new Dialog(this.activity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.fragment_dialog_valuta);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		dialog.setCancelable(true);
		
		
		textSelectValuta  = (TextView) dialog.findViewById(R.id.textSelectValuta);
		listView          = (ListView) dialog.findViewById(R.id.listView);
		loadFonts();
		
		// The adapter receives the application context rather than the activity. Its callback is
		// the only path by which onValutaDialogDone is called.
		adapter = new ValutaListAdapter(this.activity.getApplicationContext(),
				new OnValutaSet() {

					@Override
					public void onValutaSet() {
						hideDialog();
						if(ValutaDialog.this.onValutaDialogDone != null) {
							ValutaDialog.this.onValutaDialogDone.onValutaDialogDone();
						}

					}
				});
		
		listView.setAdapter(adapter);
		
	}
	
	public void loadFonts()  {
		Typeface tfReg = Typeface.createFromAsset(activity.getAssets(), "fonts/Calibri.ttf");
		textSelectValuta.setTypeface(tfReg, Typeface.NORMAL);
		
	}
	
	public void showDialog() {
		if (dialog != null) {
			
			try {
				// Refreshing the adapter before each show makes the list redraw with current data,
				// since the same dialog and adapter are reused across shows.
				adapter.notifyDataSetChanged();
				dialog.show();
			} catch (Exception e) {
			}
		}
	}

	public void hideDialog() {
		if (dialog != null) {
			dialog.hide();
		}
	}
}

/*
 * Typeahead place search: each non-empty edit of the text field starts a GetPlaces lookup, and a
 * matching response fills the suggestion list. Callers set static fields before launch:
 * startString seeds the field, and isAvia picks both the layout and the adapter mode. A tapped
 * item comes back in the static result with RESULT_OK, and back returns RESULT_CANCELED.
 */
package com.galdevex;

import android.app.Service;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.galdevex.adapter.AviaAutoTextListAdapter;
import com.galdevex.http.AsyncHandler;
import com.galdevex.http.GetPlaces;
import com.galdevex.model.AutoTextItem;
import com.galdevex.model.avia.AutoTextResponse;

public class AvtoTextActivity extends BaseActivity {

	public static final String TAG = AvtoTextActivity.class.getSimpleName();

	public static String startString;
	public static boolean isAvia = true;
	public static AutoTextItem result;
	
	private ListView listView;
	EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (isAvia) {
			setContentView(R.layout.activity_avto_text_avia);
		} else {
			setContentView(R.layout.activity_avto_text_hotel);
		}

		editText = (EditText) findViewById(R.id.editTextAvto);
		listView = (ListView) findViewById(R.id.listViewAutoText);

		// The watcher is attached before the start text is set, so setting it fires a lookup and
		// suggestions appear straight away.
		initListView();
		initEditText();

		// Keeps only the text before the first comma, so "Paris, France" becomes "Paris". Any
		// exception, such as one from a null startString, is swallowed and the value is left as
		// is.
		try {
			startString = startString.split(",")[0];
		} catch (Exception e) {
		}

		editText.setText(startString);
		// Puts the cursor at the end of the seeded text.
		editText.setSelection(editText.getText().length());

		showKeyboard();
	}

	public void loadFonts() {
		final Typeface typefaceCalibri = Typeface.createFromAsset(getAssets(),
				"fonts/Calibri.ttf");

		editText.setTypeface(typefaceCalibri, Typeface.NORMAL);
	}

	private void showKeyboard() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);

		if (imm != null) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	final void hideKeyboard() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);

		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	// /////////////////////////////////////////////////////////
	AviaAutoTextListAdapter adapter;

	private void initListView() {
		adapter = new AviaAutoTextListAdapter(context, adapterHandler, isAvia);
		listView.setAdapter(adapter);
	}

	// /////////////////////////////////////////////////////////
	private void initEditText() {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String term = s.toString();

				// An empty field clears the list instead of sending a lookup.
				if (s.length() > 0) {
					GetPlaces getPlaces = new GetPlaces(context,
							aviaAutoTextAsyncHandler);
					getPlaces.term = term;
					getPlaces.execute();

				} else {
					adapter.clearList();
				}
			}
		});
	}

	// /////////////////////////////////////////////////////////
	private Handler adapterHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			String action = (String) msg.obj;
			int position = msg.arg1;
			AutoTextItem item = adapter.getItem(position);

			// Only the "click" action is handled. The chosen name is trimmed to its part before
			// the first comma, and a failed trim is ignored.
			if (action.equals("click")) {
				hideKeyboard();
				result = item;

				try {
					result.setName(result.getName().split(",")[0]);
				} catch (Exception e) {
				}
				
				// The flag must be set before finish. Without it, BaseActivity.finish would go
				// through onBackPressed here, which replaces RESULT_OK with RESULT_CANCELED.
				inBackPress = true;
				setResult(RESULT_OK);
				finish();
			}
		};
	};

	// //////////////////////////////////////////////////////////////////////
	AsyncHandler aviaAutoTextAsyncHandler = new AsyncHandler(this) {
		@Override
		public void work(Message msg) {
			AutoTextResponse autoTextResponse = (AutoTextResponse) msg.obj;

			// Replies can arrive out of order, so one is applied only while its id equals the
			// current text. After typing "Ro" then "Rom", a late reply for "Ro" is dropped.
			String textNow = editText.getText().toString();
			String textMessage = autoTextResponse.getId();

			if (textNow.equals(textMessage)) {
				adapter.setList(autoTextResponse.getList());
			}
		}
	};
	
	
	@Override
	public void onBackPressed() {
		// Marks the result as cancelled before the base handler sets the flag and finishes.
		setResult( RESULT_CANCELED );
		super.onBackPressed();
	}
}

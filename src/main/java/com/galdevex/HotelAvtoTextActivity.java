/*
 * Hotel place search with typeahead: every non-empty edit starts a GetHotelAvtotext request, and a
 * response fills the list only if its query still matches the field. The caller seeds the field
 * through the static startString before launch. A tapped suggestion is stored unchanged in the
 * static result and returned with RESULT_OK, while back returns RESULT_CANCELED.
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

import com.galdevex.adapter.HotelAutoTextListAdapter;
import com.galdevex.http.AsyncHandler;
import com.galdevex.http.GetHotelAvtotext;
import com.galdevex.model.hotel.HotelAutoTextItem;
import com.galdevex.model.hotel.HotelAutoTextResponse;

public class HotelAvtoTextActivity extends BaseActivity {

    public static final String TAG = HotelAvtoTextActivity.class.getSimpleName();

    /**
     * Static input from the caller; only the text before its first comma is shown.
     */
    public static String startString;
    /**
     * Static output read by the caller after RESULT_OK. It is never cleared here, so a cancel
     * leaves the previous selection in place.
     */
    public static HotelAutoTextItem result;

    private ListView listView;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_avto_text_hotel);

        editText = (EditText) findViewById(R.id.editTextAvto);
        listView = (ListView) findViewById(R.id.listViewAutoText);

        // The listeners go in before the seeded text, so setting that text immediately triggers a
        // query.
        initListView();
        initEditText();

        try {
            // "Berlin, Germany" becomes "Berlin". If it fails, for example on null, the exception
            // is swallowed and startString is left unchanged.
            startString = startString.split(",")[0];
        } catch (Exception e) {
        }

        editText.setText(startString);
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
    HotelAutoTextListAdapter adapter;

    private void initListView() {
        adapter = new HotelAutoTextListAdapter(context, adapterHandler);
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

                // Clearing the field empties the list rather than querying with an empty string.
                if (s.length() > 0) {
                    GetHotelAvtotext get = new GetHotelAvtotext(context, getHotelAvtotextAsyncHandler);
                    get.query = term;
                    get.execute();

                } else {
                    adapter.clearList();
                }
            }
        });
    }

	// /////////////////////////////////////////////////////////
    private Handler adapterHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            String action = (String) msg.obj;
            int position = msg.arg1;
            HotelAutoTextItem item = adapter.getItem(position);

            // Only "click" is handled, and unlike the flight search screen the item's name is kept
            // whole.
            if (action.equals("click")) {
                hideKeyboard();
                result = item;

                // The flag is set first so finish closes directly. Without it, finish would route
                // through this class's onBackPressed and turn RESULT_OK into RESULT_CANCELED.
                inBackPress = true;
                setResult(RESULT_OK);
                finish();
            }
        };
    };

    // //////////////////////////////////////////////////////////////////////
    AsyncHandler getHotelAvtotextAsyncHandler = new AsyncHandler(this) {
        @Override
        public void work(Message msg) {
            HotelAutoTextResponse response = (HotelAutoTextResponse) msg.obj;

            // Results for an outdated query are discarded. If the field now reads "Rome", a late
            // reply whose query is "Ro" is ignored.
            String textNow = editText.getText().toString();
            String textMessage = response.getQuery();

            if (textNow.equals(textMessage)) {
                adapter.setList(response.getList());
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Cancels before the base class sets the flag and finishes.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}

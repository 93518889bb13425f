/*
 * Shows the results of a flight search, read from the static ticketsResponse, which is only
 * restored here from saved state and so must already be set on a fresh start. onCreate binds the
 * views, fills the summary header from Setting, builds the list adapter and then applies the
 * chosen currency rate. reloadValuta uses the adapter, so initList must run before it. The
 * currency dialog and the filter screen pass their choices back through Setting and through static
 * fields on AviaFilterActivity. A buy tap on a row reaches adapterHandler, which fetches a ticket
 * URL in the background and opens it in a browser.
 */
package com.galdevex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevex.adapter.AviaResultsAdapter;
import com.galdevex.dialog.ValutaDialog;
import com.galdevex.dialog.ValutaDialog.OnValutaDialogDone;
import com.galdevex.etc.Setting;
import com.galdevex.http.AsyncHandler;
import com.galdevex.http.GetAviaTicketUrl;
import com.galdevex.model.avia.CurrencyRateItem;
import com.galdevex.model.avia.Proposal;
import com.galdevex.model.avia.TicketsResponse;

public class AviaResultActivity extends BaseActivity {

	public static final String TAG = AviaResultActivity.class.getSimpleName();
	/**
	 * Request code that onActivityResult matches to recognise a result coming back from the filter
	 * screen.
	 */
	private static final int FILTER_ACTIVITY_CODE = 7777;
	
	/**
	 * Bundle key used both to save ticketsResponse in onSaveInstanceState and to read it back in
	 * onCreate.
	 */
	private String TicketsResponseKey = "TicketsResponseKey";

	private ListView listView;

	/**
	 * Shared static so another screen can hand the results in before launch; after recreation it
	 * is overwritten from the bundle.
	 */
	public static TicketsResponse ticketsResponse;

	private TextView textInfo1;
	private TextView textInfo2;
	private TextView textInfo3;
	private TextView textFlight;
	private TextView textDate;
	private TextView textClass;
	private TextView textNoResults;
	private TextView valuta;
	private TextView selectedValuta;
	private Button btnFind;

	private ValutaDialog valutaDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_avia);

		textInfo1 = (TextView) findViewById(R.id.textInfo1);
		textInfo2 = (TextView) findViewById(R.id.textInfo2);
		textInfo3 = (TextView) findViewById(R.id.textInfo3);
		textFlight = (TextView) findViewById(R.id.textFlight);
		textDate = (TextView) findViewById(R.id.textDate);
		textClass = (TextView) findViewById(R.id.textClass);
		textNoResults = (TextView) findViewById(R.id.textNoResults);

		valuta = (TextView) findViewById(R.id.valuta);
		selectedValuta = (TextView) findViewById(R.id.selectedValuta);
		btnFind = (Button) findViewById(R.id.btnFind);

		listView = (ListView) findViewById(R.id.listView);

		// savedInstanceState != null
		if (savedInstanceState != null) {
			ticketsResponse = (TicketsResponse) savedInstanceState
					.getSerializable(TicketsResponseKey);
		}

		// Order matters: initList creates the adapter that reloadValuta then updates.
		loadInfo();
		initList();
		reloadValuta();
	}

	

	/**
	 * Setting inBackPress makes BaseActivity.finish close at once instead of detouring through
	 * onBackPressed.
	 */
	public void btnBack(View v) {
		inBackPress = true;
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable(TicketsResponseKey, ticketsResponse);
	}

	public void loadFonts() {
		final Typeface typefaceCalibri = Typeface.createFromAsset(
				getAssets(), "fonts/Calibri.ttf");

		textInfo1.setTypeface(typefaceCalibri, Typeface.NORMAL);
		textInfo2.setTypeface(typefaceCalibri, Typeface.NORMAL);
		textInfo3.setTypeface(typefaceCalibri, Typeface.NORMAL);
		textFlight.setTypeface(typefaceCalibri, Typeface.NORMAL);
		textDate.setTypeface(typefaceCalibri, Typeface.NORMAL);
		textClass.setTypeface(typefaceCalibri, Typeface.NORMAL);
		textNoResults.setTypeface(typefaceCalibri, Typeface.NORMAL);
		valuta.setTypeface(typefaceCalibri, Typeface.NORMAL);
		selectedValuta.setTypeface(typefaceCalibri, Typeface.NORMAL);
		btnFind.setTypeface(typefaceCalibri, Typeface.NORMAL);
	}

	/**
	 * Fills the header from Setting: the route as "from-to" IATA codes and the outbound date, with
	 * the return date on a second line when the return checkbox is set. Every hyphen in a date
	 * becomes a slash. The total passenger count is adults plus teens plus children, so 2+1+0
	 * shows "3". The class label is economy or business.
	 */
	private void loadInfo() {
		// IDs
		textInfo1.setText(Setting.getIataFrom(context) + "-"
				+ Setting.getIataTo(context));

		// DATA
		if (Setting.getCheckBoxBack(context)) {
			textInfo2.setText(Setting.getData(context).replace("-", "/") + "\n"
					+ Setting.getDataBack(context).replace("-", "/"));
		} else {
			textInfo2.setText(Setting.getData(context).replace("-", "/"));
		}

		// PASAGERS
		textInfo3.setText(""
				+ (Setting.getAdult(context) + Setting.getTeen(context) + Setting
						.getChildren(context)));

		// CLASS
		if (Setting.getIsEconom(context)) {
			textClass.setText(R.string.economy);
		} else {
			textClass.setText(R.string.business);
		}
	}

	/**
	 * Shows the selected currency code and looks up its rate in the response. The rate is
	 * published to AviaFilterActivity so the filter screen uses the same rate, and it is passed to
	 * the adapter to re-price the rows.
	 */
	final void reloadValuta() {
		selectedValuta.setText(Setting.getValuta(context));

		CurrencyRateItem currencyRateItem = ticketsResponse
				.getCurrencyRateItem(Setting.getValuta(context));
		AviaFilterActivity.currencyRateItem = currencyRateItem;
		adapter.setCurrencyRateItem(currencyRateItem);
	}

	public void btnValuta(View v) {
		// The dialog is created once and reused, and its callback reapplies the currency after the
		// user picks one.
		if (valutaDialog == null) {
			valutaDialog = new ValutaDialog(activity,
					new OnValutaDialogDone() {

						@Override
						public void onValutaDialogDone() {
							reloadValuta();
							adapter.setCurrencyRateItem(ticketsResponse
									.getCurrencyRateItem(Setting
											.getValuta(context)));
						}
					});
		}

		valutaDialog.showDialog();
	}

	/**
	 * The current filter is handed over through a static field. The filter screen edits it, and
	 * onActivityResult reads it back only on RESULT_OK.
	 */
	public void btnFilter(View v) {
		AviaFilterActivity.filter = ticketsResponse.getAviaFilter();
		runActivityForResult(AviaFilterActivity.class, FILTER_ACTIVITY_CODE);

	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FILTER_ACTIVITY_CODE) {
			if (resultCode == RESULT_OK) {
				// A cancelled or other result leaves the response's filter and the adapter
				// unchanged.
				ticketsResponse.setAviaFilter(AviaFilterActivity.filter);
				adapter.setAviaFilter(ticketsResponse.getAviaFilter());
			}
		}
	}


	public void btbLeftMenuAvia(View v) {
		inBackPress = true;
		finish();
	}

	/**
	 * Closes this screen directly, because inBackPress is set, and then opens the hotel screen.
	 */
	public void btnLeftMenuHotel(View v) {
		inBackPress = true;
		finish();
		runActivity(HotelMainActivity.class);
	}

	// //////////////////////////////////////////////////////////////////////
	AviaResultsAdapter adapter;

	/**
	 * Builds the adapter from the result items, the rate for the currently selected currency and
	 * the no-results text view. The rate is also shared with AviaFilterActivity.
	 */
	private void initList() {
		CurrencyRateItem currencyRateItem = ticketsResponse
				.getCurrencyRateItem(Setting.getValuta(context));
		AviaFilterActivity.currencyRateItem = currencyRateItem;
		adapter = new AviaResultsAdapter(context, adapterHandler,
				ticketsResponse.getResultItems(), currencyRateItem,
				textNoResults);

		listView.setAdapter(adapter);
	}

	// //////////////////////////////////////////////////////////////////////
	private Handler adapterHandler = new Handler() {
		// msg.obj carries the action name and arg1 carries the row position, and only "btnBuy"
		// acts. It shows the wait dialog, then requests a ticket URL built from the search id and
		// the proposal's terms URL.
		public void dispatchMessage(android.os.Message msg) {
			String action = (String) msg.obj;
			int position = msg.arg1;
			Proposal proposal = adapter.getItem(position);

			if (action.equals("btnBuy")) {
				showWhaitDialog();

				GetAviaTicketUrl getAviaTicketUrl = new GetAviaTicketUrl(
						context, getAviaTicketUrlsAsyncHandler);
				getAviaTicketUrl.search_id = ticketsResponse.getSearch_id();
				getAviaTicketUrl.url = proposal.getTerms().getUrl();
				getAviaTicketUrl.execute();
			}
		};
	};

	// //////////////////////////////////////////////////////////////////////
	AsyncHandler getAviaTicketUrlsAsyncHandler = new AsyncHandler(this) {
		@Override
		public void work(Message msg) {
			// msg.obj is taken as the URL string and opened with ACTION_VIEW in a new task. If no
			// installed app handles it, ActivityNotFoundException is caught and an error dialog is
			// shown.
			String obj = (String) msg.obj;

			try {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(obj));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);

			} catch (ActivityNotFoundException e) {
				showMessageEx("Error", "Not founded browser to view!");
			}
		}
	};
}

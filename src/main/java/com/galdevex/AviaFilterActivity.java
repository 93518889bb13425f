/*
 * Lets the user narrow flight results by editing the static AviaFilter in place. The controls are
 * transfer check boxes, range bars for price, durations and times of day, and selectable lists of
 * alliances, airlines, airports and agencies. onCreate wires them in a fixed order and needs
 * filter and currencyRateItem assigned beforehand, since every init step reads them. Each control
 * writes straight into the filter as it changes, so nothing is copied back when the screen closes.
 * Apply sets RESULT_OK and the back paths set RESULT_CANCELED, but edits already made stay in the
 * filter either way. reset walks the collected Range objects and the filter's lists to select
 * everything again.
 */
package com.galdevex;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevex.adapter.AgenciesAdapter;
import com.galdevex.adapter.AirportsAdapter;
import com.galdevex.adapter.AlliancesAdapter;
import com.galdevex.adapter.AviaCompanyAdapter;
import com.galdevex.adapter.AviaResultsAdapter;
import com.galdevex.etc.Setting;
import com.galdevex.model.avia.Agency;
import com.galdevex.model.avia.Airport;
import com.galdevex.model.avia.Alliance;
import com.galdevex.model.avia.AviaComparators;
import com.galdevex.model.avia.AviaCompany;
import com.galdevex.model.avia.AviaFilter;
import com.galdevex.model.avia.CurrencyRateItem;
import com.galdevex.view.RangeSeekBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Flight filter. Like HotelFilterActivity it edits the shared static filter in place, and the
 * result code only tells AviaResultActivity whether Apply was pressed.
 */
public class AviaFilterActivity extends BaseActivity {

	public static final String TAG = AviaFilterActivity.class.getSimpleName();

	/**
	 * Both must be assigned before this activity starts: the filter to edit, and the currency its
	 * prices are shown in.
	 */
	public static AviaFilter filter;
	public static CurrencyRateItem currencyRateItem;

	/**
	 * How a range's labels show its values.
	 */
	private static final int PRICE = 0;
	private static final int DURATION = 1;
	private static final int TIME = 2;

	/**
	 * Prices show at most two decimals and drop trailing zeros: 12.5 stays 12.5, and 12.3456
	 * becomes 12.35.
	 */
	private DecimalFormat df = new DecimalFormat("#.##");

	private CheckBox checkBoxNoTransfer;
	private CheckBox checkBoxOneTransfer;
	private CheckBox checkBoxTwoTransfer;

	private ListView listViewAlliances;
	private ListView listViewAirlines;
	private ListView listViewAirports;
	private ListView listViewAgencies;

	/**
	 * Filled by Range.init as each bar is built, so reset restores only bars that exist; on a
	 * one-way search the two return-flight bars are never added.
	 */
	private ArrayList<Range> ranges = new ArrayList<Range>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avia_filter);

		checkBoxNoTransfer = (CheckBox) findViewById(R.id.checkBoxNoTransfer);
		checkBoxOneTransfer = (CheckBox) findViewById(R.id.checkBoxOneTransfer);
		checkBoxTwoTransfer = (CheckBox) findViewById(R.id.checkBoxTwoTransfer);

		listViewAlliances = (ListView) findViewById(R.id.listViewAlliances);
		listViewAirlines = (ListView) findViewById(R.id.listViewAirlines);
		listViewAirports = (ListView) findViewById(R.id.listViewAirports);
		listViewAgencies = (ListView) findViewById(R.id.listViewAgencies);

		// Order matters here: each step reads the static filter, and reset later relies on the
		// ranges collected and the adapters set in these steps.
		loadFonts();
		initTransfers();
		initRanges();
		initLists();

		((Button) findViewById(R.id.btnApply)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResult(Activity.RESULT_OK);
				inBackPress = true;
				finish();
			}
		});

		((Button) findViewById(R.id.btnReset)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reset();
			}
		});
	}

	public void btnBack(View view) {
		// Takes a View so it can serve as a click handler; it leaves with RESULT_CANCELED, but
		// changes already written to the filter are not undone.
		setResult(Activity.RESULT_CANCELED);
		inBackPress = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		// The result code is set before the parent's back handling runs, so it is in place when
		// the screen closes.
		setResult(Activity.RESULT_CANCELED);

		super.onBackPressed();
	}

	public void loadFonts() {
		Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		// Every id listed must be a TextView or a subclass of it, as CheckBox is, or the cast
		// fails.
		int[] ids = { R.id.checkBoxNoTransfer, R.id.checkBoxOneTransfer, R.id.checkBoxTwoTransfer, R.id.textPrice,
				R.id.textAllDuration, R.id.textTransfers, R.id.textDepartures, R.id.textComeback, R.id.textDeparturesBack,
				R.id.textComebackBack, R.id.textAlliances, R.id.textAirlines, R.id.textAirports, R.id.textAgencies };
		for (int id : ids) {
			((TextView) findViewById(id)).setTypeface(myFont, Typeface.NORMAL);
		}
		((Button) findViewById(R.id.btnApply)).setTypeface(myFont, Typeface.BOLD);
		((Button) findViewById(R.id.btnReset)).setTypeface(myFont, Typeface.BOLD);
	}

	// Transfers ****************************************************

	final void relaodTransfers() {
		// setChecked does not fire the click listener, so reset can push the filter's flags into
		// the boxes without the listener writing them back.
		checkBoxNoTransfer.setChecked(filter.isNoTransfer());
		checkBoxOneTransfer.setChecked(filter.isOneTransfer());
		checkBoxTwoTransfer.setChecked(filter.isTwoTransfer());
	}

	private void initTransfers() {
		relaodTransfers();

		// One listener serves all three boxes and rewrites all three flags from the boxes, so
		// whichever box is clicked, filter and boxes end up in step.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				filter.setNoTransfer(checkBoxNoTransfer.isChecked());
				filter.setOneTransfer(checkBoxOneTransfer.isChecked());
				filter.setTwoTransfer(checkBoxTwoTransfer.isChecked());
			}
		};
		checkBoxNoTransfer.setOnClickListener(listener);
		checkBoxOneTransfer.setOnClickListener(listener);
		checkBoxTwoTransfer.setOnClickListener(listener);
	}

	// Ranges *******************************************************

	/**
	 * One range bar of the filter: it writes the chosen range into the filter through set and shows
	 * it in its two labels.
	 */
	private abstract class Range {
		/**
		 * Bounds of the whole bar, taken from the filter's fixed min and max; reset returns the
		 * selection to these.
		 */
		final Number min;
		final Number max;
		/**
		 * One of PRICE, DURATION or TIME; it picks the label text in format.
		 */
		final int format;
		TextView low;
		TextView hi;
		RangeSeekBar bar;

		Range(Number min, Number max, int format) {
			this.min = min;
			this.max = max;
			this.format = format;
		}

		abstract void set(Number minValue, Number maxValue);

		void init(int layoutId, int lowId, int hiId, Number selectedMin, Number selectedMax) {
			low = (TextView) findViewById(lowId);
			hi = (TextView) findViewById(hiId);
			bar = new RangeSeekBar(min, max, activity.getApplicationContext());
			// The starting selection is shown before the listener is attached, so showing it
			// cannot call set or rewrite the filter.
			show(selectedMin, selectedMax);
			// With this on, the filter and labels follow the thumb while it moves, not only on
			// release.
			bar.setNotifyWhileDragging(true);
			bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {
				@Override
				public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
					set(minValue, maxValue);
					showLabels(minValue, maxValue);
				}
			});
			((LinearLayout) findViewById(layoutId)).addView(bar);
			// Registers the bar for reset; a Range whose init is never called is never reset.
			ranges.add(this);
		}

		void show(Number minValue, Number maxValue) {
			bar.setSelectedMinValue(minValue);
			bar.setSelectedMaxValue(maxValue);
			showLabels(minValue, maxValue);
		}

		void showLabels(Number minValue, Number maxValue) {
			low.setText(getString(R.string.hotel_filter_text_low) + " " + format(minValue));
			hi.setText(getString(R.string.hotel_filter_text_hi) + " " + format(maxValue));
		}

		/**
		 * Prices in the chosen currency, durations as AviaResultsAdapter shows them, times of day
		 * as HH:mm.
		 */
		String format(Number value) {
			// The stored price is divided by the chosen rate: a price of 3000 with a rate value of
			// 60 shows as 50 followed by the upper-case currency name.
			if (format == PRICE) {
				return df.format(value.doubleValue() / currencyRateItem.getValue()) + currencyRateItem.getName().toUpperCase();
			} else if (format == DURATION) {
				return AviaResultsAdapter.formatDuration(activity, value.intValue());
			}
			// Minutes since midnight as HH:mm: 615 gives 615 / 60 = 10 and 615 % 60 = 15, so
			// 10:15.
			return String.format("%02d:%02d", value.intValue() / 60, value.intValue() % 60);
		}

		void reset() {
			set(min, max);
			show(min, max);
		}
	}

	private void initRanges() {
		// Each anonymous Range maps its bar onto one pair of filter fields; price is kept as a
		// double, and the other values are truncated to int minutes by intValue.
		new Range(filter.getPRICE_MIN(), filter.getPRICE_MAX(), PRICE) {
			void set(Number minValue, Number maxValue) {
				filter.priceMin = minValue.doubleValue();
				filter.priceMax = maxValue.doubleValue();
			}
		}.init(R.id.rangeLl1, R.id.textPriceLow, R.id.textPriceHi, filter.priceMin, filter.priceMax);

		new Range(filter.getDURATION_MIN(), filter.getDURATION_MAX(), DURATION) {
			void set(Number minValue, Number maxValue) {
				filter.durationMin = minValue.intValue();
				filter.durationMax = maxValue.intValue();
			}
		}.init(R.id.rangeLl2, R.id.textAllDurationLow, R.id.textAllDurationHi, filter.durationMin, filter.durationMax);

		new Range(filter.getTRANSEFER_DELAY_MIN(), filter.getTRANSEFER_DELAY_MAX(), DURATION) {
			void set(Number minValue, Number maxValue) {
				filter.transferDelayMin = minValue.intValue();
				filter.transferDelayMax = maxValue.intValue();
			}
		}.init(R.id.rangeTransfers, R.id.textTransfersLow, R.id.textTransfersHi, filter.transferDelayMin, filter.transferDelayMax);

		new Range(filter.getDEPARTURE_TIME_MIN(), filter.getDEPARTURE_TIME_MAX(), TIME) {
			void set(Number minValue, Number maxValue) {
				filter.departureTimeMin = minValue.intValue();
				filter.departureTimeMax = maxValue.intValue();
			}
		}.init(R.id.rangeDepartures, R.id.textDeparturesLow, R.id.textDeparturesHi, filter.departureTimeMin, filter.departureTimeMax);

		new Range(filter.getBACK_TIME_MIN(), filter.getBACK_TIME_MAX(), TIME) {
			void set(Number minValue, Number maxValue) {
				filter.backTimeMin = minValue.intValue();
				filter.backTimeMax = maxValue.intValue();
			}
		}.init(R.id.rangeComeback, R.id.textComebackLow, R.id.textComebackHi, filter.backTimeMin, filter.backTimeMax);

		// The return flight's times are filtered only on a round trip, as AviaResultsAdapter does.
		if (!Setting.getCheckBoxBack(context)) {
			findViewById(R.id.textDeparturesBackLL).setVisibility(View.GONE);
			findViewById(R.id.textComebackBackLL).setVisibility(View.GONE);
			// Returning here leaves the two return bars out of ranges, so reset never touches
			// their filter fields.
			return;
		}

		new Range(filter.getDEPARTURE_BACK_TIME_MIN(), filter.getDEPARTURE_BACK_TIME_MAX(), TIME) {
			void set(Number minValue, Number maxValue) {
				filter.departureBackTimeMin = minValue.intValue();
				filter.departureBackTimeMax = maxValue.intValue();
			}
		}.init(R.id.rangeDeparturesBack, R.id.textDeparturesLowBack, R.id.textDeparturesHiBack, filter.departureBackTimeMin,
				filter.departureBackTimeMax);

		new Range(filter.getBACK_BACK_TIME_MIN(), filter.getBACK_BACK_TIME_MAX(), TIME) {
			void set(Number minValue, Number maxValue) {
				filter.backBackTimeMin = minValue.intValue();
				filter.backBackTimeMax = maxValue.intValue();
			}
		}.init(R.id.rangeComebackBack, R.id.textComebackLowBack, R.id.textComebackHiBack, filter.backBackTimeMin,
				filter.backBackTimeMax);
	}

	// Lists ********************************************************

	private void initLists() {
		// Sorting is in place, so the filter's own lists change order and the adapters show them
		// sorted; the casts throw ClassCastException if a getter returns a list that is not an
		// ArrayList.
		Collections.sort((ArrayList<Alliance>) filter.getAlliances(), AviaComparators.ALLIANCE_ASC);
		Collections.sort((ArrayList<AviaCompany>) filter.getAviaCompanies(), AviaComparators.AVIA_COMPANIES_ASC);
		Collections.sort((ArrayList<Airport>) filter.getAirports(), AviaComparators.AIRPORT_ASC);
		Collections.sort((ArrayList<Agency>) filter.getAgencies(), AviaComparators.AGENSY_ASC);

		// The adapters tell their handler of every change; nothing here needs to hear it.
		Handler handler = new Handler();
		// The adapters get the filter's own lists, which is why reset can change the items
		// directly and then only notify the adapters.
		listViewAlliances.setAdapter(new AlliancesAdapter(context, handler, filter.getAlliances()));
		listViewAirlines.setAdapter(new AviaCompanyAdapter(context, handler, filter.getAviaCompanies()));
		listViewAirports.setAdapter(new AirportsAdapter(context, filter.getAirports()));
		listViewAgencies.setAdapter(new AgenciesAdapter(context, filter.getAgencies()));

		for (ListView listView : new ListView[] { listViewAlliances, listViewAirlines, listViewAirports, listViewAgencies }) {
			fitHeight(listView);
		}
	}

	/**
	 * The lists sit in the screen's ScrollView, so each is made as tall as all its rows.
	 */
	private void fitHeight(ListView listView) {
		// Measures each row without constraints and adds one divider per row: three 40 px rows
		// with 1 px dividers give 123 px, and an empty list gives 0.
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			height += row.getMeasuredHeight() + listView.getDividerHeight();
		}
		// The height is set during onCreate, before the first layout, so the new value is picked
		// up without a separate layout request.
		listView.getLayoutParams().height = height;
	}

	// Reset ********************************************************

	/**
	 * Restores every bound and selects every transfer count, alliance, airline, airport and agency.
	 */
	final void reset() {
		// All three transfer counts are turned on in the filter first; relaodTransfers then copies
		// them to the boxes.
		filter.setNoTransfer(true);
		filter.setOneTransfer(true);
		filter.setTwoTransfer(true);
		relaodTransfers();

		for (Range range : ranges) {
			range.reset();
		}

		for (Object alliance : filter.getAlliances()) {
			((Alliance) alliance).setSelected(true);
		}
		for (Object company : filter.getAviaCompanies()) {
			((AviaCompany) company).setSelected(true);
		}
		for (Object airport : filter.getAirports()) {
			((Airport) airport).setSelected(true);
		}
		for (Object agency : filter.getAgencies()) {
			((Agency) agency).setSelected(true);
		}
		// Redraws the lists after their items were reselected; heights are not refit, because the
		// row count does not change.
		for (ListView listView : new ListView[] { listViewAlliances, listViewAirlines, listViewAirports, listViewAgencies }) {
			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}
}

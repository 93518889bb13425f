/*
 * Runs the hotel search form: destination, check-in and check-out dates, adult count and currency.
 * The form reads and writes every value through Setting, and after each change it re-renders the
 * affected fields from there. Destination picking goes to HotelAvtoTextActivity, and the result is
 * read back from that class's static fields. Dates are stored as "dd-MM-yyyy" strings and kept so
 * check-out is after check-in. btnFind validates the form, starts GetHotelRooms, and hands a
 * non-empty response to HotelResultActivity through its static field. On create and finish, a pair
 * of date patches shift the stored check-out date by one day in opposite directions.
 */
package com.galdevex;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdevex.dialog.ValutaDialog;
import com.galdevex.etc.Setting;
import com.galdevex.http.AsyncHandler;
import com.galdevex.http.GetHotelRooms;
import com.galdevex.model.hotel.HotelsResponse;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Главное активити отелей.
 */
public class HotelMainActivity extends BaseActivity {
	public static final String TAG = HotelMainActivity.class.getSimpleName();
	/**
	 * Storage format for every date written to or parsed from Setting. Locale.US keeps the digits
	 * fixed whatever the device locale is.
	 */
	static SimpleDateFormat sdfInernal = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

	private TextView editDirections;
	private TextView editTextData; // "01/01/2015"
	private TextView editTextDataBack;
	private TextView textAdultCount; // Колличество взрослых
	private TextView valuta;
	private TextView selectedValuta;
	private Button btnFind;

	private ValutaDialog valutaDialog;

	/**
	 * Код активити авто текста.
	 */
	private int HOTEL_AVTO_TEXT_FROM = 8888;

	/**
	 * Display format only. For example, a stored "05-03-2015" is shown as "05/03/2015".
	 */
	private SimpleDateFormat sdfDisplay = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Upper limit enforced by incAdult. decAdult keeps the lower limit at 1.
	 */
	private int MAX_ADULT = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hotel_avia_main);
		editDirections = (TextView) findViewById(R.id.editDirections);
		editTextData = (TextView) findViewById(R.id.editTextData);
		editTextDataBack = (TextView) findViewById(R.id.editTextDataBack);
		textAdultCount = (TextView) findViewById(R.id.textAdultCount);
		valuta = (TextView) findViewById(R.id.textValuta);
		selectedValuta = (TextView) findViewById(R.id.textSelectedValuta);
		btnFind = (Button) findViewById(R.id.btnFind);

		loadFonts();

		// Must run before reloadData so the fields show the check-out date after it has been moved
		// forward.
		patchDataBackIn();

		reloadDirections();
		reloadData();
		reloadEtcData();
		reloadValuta();
	}

	/**
	 * Загрузка шрифтов.
	 * */
	public void loadFonts() {
		Typeface cf = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");

		editDirections.setTypeface(cf, Typeface.NORMAL);
		editTextData.setTypeface(cf, Typeface.NORMAL);
		editTextData.setTypeface(cf, Typeface.NORMAL);
		editTextDataBack.setTypeface(cf, Typeface.NORMAL);
		textAdultCount.setTypeface(cf, Typeface.NORMAL);
		valuta.setTypeface(cf, Typeface.NORMAL);
		selectedValuta.setTypeface(cf, Typeface.NORMAL);
		btnFind.setTypeface(cf, Typeface.BOLD);
	}

	/**
	 * Перезагрузка и установка направления.
	 * */
	private void reloadDirections() {
		// Precedence is city, then hotel, then airport. When only the airport is set, the test
		// uses its code but the field shows its name.
		String nameTo = Setting.getNameTo(context);
		String iataTo = Setting.getIataTo(context);
		String cityFullName = Setting.getHotelCityFullName(context);
		String hotelFullName = Setting.getHotelFullName(context);

		if (!cityFullName.isEmpty()) {
			// Установлен город.
			editDirections.setText(cityFullName);
		} else if (!hotelFullName.isEmpty()) {
			// Установлен отель.
			editDirections.setText(hotelFullName);
		} else if (!iataTo.isEmpty()) {
			// Установлен аэропорт.
			editDirections.setText(nameTo);
		} else {
			editDirections.setText("");
		}
	}

	/**
	 * Перезагрузка и установка данных даты.
	 * */
	final void reloadData() {
		// An empty stored value clears the field instead of being decoded, because decodeData
		// would turn "" into today's date.
		String dates = Setting.getData(context);
		if (dates.isEmpty()) {
			editTextData.setText("");
		} else {
			editTextData.setText(sdfDisplay.format(HotelMainActivity.decodeData(dates)));
		}

		String datesBack = Setting.getDataBack(context);
		if (datesBack.isEmpty()) {
			editTextDataBack.setText("");
		} else {
			editTextDataBack.setText(sdfDisplay.format(HotelMainActivity.decodeData(datesBack)));
		}
	}

	/**
	 * Перезагрузка и установка данных пассажиров.
	 * */
	private void reloadEtcData() {
		// Concatenating with "" turns the int into text. Passing the int directly would be read as
		// a resource id.
		textAdultCount.setText("" + Setting.getHotelAdult(context));
	}

	/**
	 * Обновление выбранной вылюты.
	 * */
	final void reloadValuta() {
		selectedValuta.setText(Setting.getValuta(context));
	}

	/**
	 * Нажали на валюту.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btnValuta(@SuppressWarnings("unused") View view) {
		// The dialog is built once and reused. Its callback refreshes the currency label after
		// every later showing.
		if (valutaDialog == null) {
			valutaDialog = new ValutaDialog(activity, new ValutaDialog.OnValutaDialogDone() {
				@Override
				public void onValutaDialogDone() {
					reloadValuta();
				}
			});
		}

		valutaDialog.showDialog();
	}

	/**
	 * Нажали в левом меню кнопку авиа.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btbLeftMenuAvia(@SuppressWarnings("unused") View view) {
		// Set before finish. The overridden finish also runs patchDataBackOut before the avia
		// screen opens.
		inBackPress = true;
		finish();
		runActivity(AviaMainActivity.class);
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
	}

	/**
	 * Нажали в левом меню кнопку отеля.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btnLeftMenuHotel(@SuppressWarnings("unused") View view) {
		// Уже на этом активити.
	}

	/**
	 * Нажал на направление.
	 * */
	public void btnDirectionsAutoText(@SuppressWarnings("unused") View view) {
		String nameTo = Setting.getNameTo(context);
		String cityFullName = Setting.getHotelCityFullName(context);
		String hotelFullName = Setting.getHotelFullName(context);
		// Seeds the picker with the current destination, using the same city, hotel, airport
		// precedence as reloadDirections. The value is passed through a static field, not the
		// intent.
		if (!cityFullName.isEmpty()) {
			// Установлен город.
			HotelAvtoTextActivity.startString = cityFullName;
		} else if (!hotelFullName.isEmpty()) {
			// Установлен отель.
			HotelAvtoTextActivity.startString = hotelFullName;
		} else if (!nameTo.isEmpty()) {
			// Установлен аэропорт.
			HotelAvtoTextActivity.startString = nameTo;
		} else {
			HotelAvtoTextActivity.startString = "";
		}
		runActivityForResult(HotelAvtoTextActivity.class, HOTEL_AVTO_TEXT_FROM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results and other request codes leave the stored destination unchanged.
		if (requestCode == HOTEL_AVTO_TEXT_FROM && resultCode == RESULT_OK) {
			// Получили данные от выбора города или отеля
			if (HotelAvtoTextActivity.result.isCity()) {
				// Choosing a city clears the stored hotel, and choosing a hotel clears the stored
				// city, so btnFind never sees both. If both flags were true, the hotel block runs
				// second and wins.
				Setting.setHotelCityFullName(context, HotelAvtoTextActivity.result.getCityFullName());
				Setting.setHotelCityId(context, HotelAvtoTextActivity.result.getCityId());
				Setting.setHotelFullName(context, "");
				Setting.setHotelId(context, "");
			}
			if (HotelAvtoTextActivity.result.isHotel()) {
				Setting.setHotelCityFullName(context, "");
				Setting.setHotelCityId(context, "");
				Setting.setHotelFullName(context, HotelAvtoTextActivity.result.getHotelFullName());
				Setting.setHotelId(context, HotelAvtoTextActivity.result.getHotelId());
			}
			reloadDirections();
		}
	}

	/**
	 * Нажали на дату туда.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btnData(@SuppressWarnings("unused") View view) {
		final CaldroidFragment fragment = new CaldroidFragment();
		CaldroidListener listener = new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				// Saves the picked check-in date first. Any needed check-out correction is made
				// against that value.
				Setting.setData(context, sdfInernal.format(date));

				Date dateBack = null;
				if (!Setting.getDataBack(context).isEmpty())
					dateBack = HotelMainActivity.decodeData(Setting.getDataBack(context));

				if (dateBack == null) {
				} else if (date.equals(dateBack) || date.after(dateBack)) {
					Calendar calc = Calendar.getInstance();
					calc.setTime(date);
					calc.add(Calendar.DATE, 1);
					Setting.setDataBack(context, sdfInernal.format(calc.getTime()));
				}
				fragment.dismiss();
				reloadData();
			}
		};
		fragment.setCaldroidListener(listener);

		Bundle bundle = new Bundle();
		bundle.putString("dialogTitle", getString(R.string.window_title_select_date_there));
		// Days before now cannot be picked.
		fragment.setMinDate(new Date());
		String dataTo = Setting.getData(context);
		if (!dataTo.isEmpty()) {
			Date date = HotelMainActivity.decodeData(dataTo);
			fragment.setSelectedDates(date, date);
			// Opens the calendar on the month of the stored date and highlights it.
			bundle.putSerializable("moveToDate", date);
		}

		fragment.setArguments(bundle);
		fragment.show(getSupportFragmentManager(), "CALDROID_DIALOG_FRAGMENT_btnData");
	}

	/**
	 * Нажали на дату обратно.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btnDataBack(@SuppressWarnings("unused") View view) {
		final CaldroidFragment fragment = new CaldroidFragment();
		CaldroidListener listener = new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				Date dateTo = null;
				if (!Setting.getData(context).isEmpty())
					dateTo = HotelMainActivity.decodeData(Setting.getData(context));

				if (dateTo == null) {
				} else if (date.before(dateTo) || date.equals(dateTo)) {
					showMessage(R.string.buy_no_correct_data_back);
					return;
				}

				// Only reached when no check-in is stored or the pick is after it.
				Setting.setDataBack(context, sdfInernal.format(date));
				fragment.dismiss();
				reloadData();
			}
		};
		fragment.setCaldroidListener(listener);

		Bundle bundle = new Bundle();
		bundle.putString("dialogTitle", getString(R.string.window_title_select_date_back));
		fragment.setMinDate(new Date());
		String dataBack = Setting.getDataBack(context);
		if (!dataBack.isEmpty()) {
			Date date = HotelMainActivity.decodeData(dataBack);
			fragment.setSelectedDates(date, date);
			bundle.putSerializable("moveToDate", date);
		}

		fragment.setArguments(bundle);
		fragment.show(getSupportFragmentManager(), "CALDROID_DIALOG_FRAGMENT_btnData");
	}

	/**
	 * Перевод даты.
	 * 
	 * @param data.
	 *            Дата.
	 * @return Дата.
	 * */
	static Date decodeData(String dataAsString) {
		// Starts as the current time. When parsing fails, including for an empty string, the
		// caller gets "now" rather than null.
		Date data = new Date();
		try {
			data = sdfInernal.parse(dataAsString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Увеличение кол. взрослых.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void incAdult(@SuppressWarnings("unused") View view) {
		int countAdult = Setting.getHotelAdult(context);
		// Clamps at MAX_ADULT. At 4 a press stores 4 again and re-renders.
		if (countAdult < MAX_ADULT)
			countAdult = countAdult + 1;
		Setting.setHotelAdult(context, countAdult);

		reloadEtcData();
	}

	/**
	 * Уменьшение кол. взрослых.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void decAdult(@SuppressWarnings("unused") View view) {
		int countAdult = Setting.getHotelAdult(context);
		if (countAdult > 1)
			countAdult = countAdult - 1;
		Setting.setHotelAdult(context, countAdult);

		reloadEtcData();
	}

	/**
	 * Нажатие на кнопку поиск отелей.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btnFind(@SuppressWarnings("unused") View view) {
		String iataTo = Setting.getIataTo(context);
		String cityId = Setting.getHotelCityId(context);
		String hoteId = Setting.getHotelId(context);

		// Any one of airport, city or hotel is enough to search.
		if (iataTo.isEmpty() && cityId.isEmpty() && hoteId.isEmpty()) {
			// Не выбран аэропорт, город или отель.
			showMessage(R.string.error_no_fly_to_not_selected);
			return;
		}

		String data = Setting.getData(context);
		if (data.isEmpty()) {
			showMessage(R.string.error_no_data_to_not_selected);
			return;
		}

		String dataBack = Setting.getDataBack(context);
		if (dataBack.isEmpty()) {
			showMessage(R.string.error_no_data_back_not_selected);
			return;
		}

		Date dataTo = HotelMainActivity.decodeData(data);
		Date dataObratno = HotelMainActivity.decodeData(dataBack);

		// Today at 00:00 local time. A check-in of today passes, and only earlier days are
		// rejected.
		Calendar calc = Calendar.getInstance();
		calc.set(Calendar.HOUR_OF_DAY, 0); // anything 0 - 23
		calc.set(Calendar.MINUTE, 0);
		calc.set(Calendar.SECOND, 0);
		calc.set(Calendar.MILLISECOND, 0);
		Date startDay = calc.getTime();
		// Время 0 часов.

		if (dataTo.before(startDay)) {
			showMessage(R.string.error_no_data_to_correct);
			return;
		}

		if (dataObratno.before(startDay)) {
			showMessage(R.string.error_no_data_back_correct);
			return;
		}

		int countPassenger = Setting.getHotelAdult(context);

		// Shown before execute. Closing it is left to the async handler path.
		showTimerWhaitDialog();

		GetHotelRooms rooms = new GetHotelRooms(context, getHotelRoomsAsyncHandler);
		// Only one of cityId, hotelId or iata is sent, with the others null. City wins over hotel,
		// and hotel wins over airport.
		if (!cityId.isEmpty()) {
			rooms.iata = null;
			rooms.cityId = cityId;
			rooms.hotelId = null;
		} else if (!hoteId.isEmpty()) {
			rooms.iata = null;
			rooms.cityId = null;
			rooms.hotelId = hoteId;
		} else {
			rooms.iata = iataTo;
			rooms.cityId = null;
			rooms.hotelId = null;
		}

		rooms.checkIn = dataTo;
		rooms.checkOut = dataObratno;
		rooms.adultsCount = countPassenger;
		// Children are never included in this search.
		rooms.childrenCount = 0;
		rooms.currency = Setting.getValuta(context);
		rooms.execute();
	}

	@Override
	public void finish() {
		// Runs before super.finish so the stored dates are adjusted on every exit path that goes
		// through finish.
		patchDataBackOut();
		super.finish();
	}

	/**
	 * Патч в даты обратно.
	 * */
	private void patchDataBackIn() {
		// Nothing is shifted unless both dates are stored.
		if (Setting.getDataBack(context).isEmpty() || Setting.getData(context).isEmpty()) {
			return;
		}

		// Only a check-out equal to check-in is moved. For example, 10-05-2015 for both becomes
		// check-out 11-05-2015, a one-night stay.
		if (!Setting.getDataBack(context).equals(Setting.getData(context))) {
			return;
		}

		Date dataBack = HotelMainActivity.decodeData(Setting.getDataBack(context));
		Calendar calc = Calendar.getInstance();
		calc.setTime(dataBack);
		calc.add(Calendar.DATE, 1);

		Setting.setDataBack(context, sdfInernal.format(calc.getTime()));
	}

	/**
	 * Патч исключения двух дат.
	 * */
	private void patchDataBackOut() {
		if (Setting.getDataBack(context).isEmpty() || Setting.getData(context).isEmpty()) {
			return;
		}
		Date dataTo = HotelMainActivity.decodeData(Setting.getData(context));
		Date dataBackOld = HotelMainActivity.decodeData(Setting.getDataBack(context));

		Calendar calc = Calendar.getInstance();
		calc.setTime(dataBackOld);
		calc.add(Calendar.DATE, -1);
		Date tempDataBack = calc.getTime();

		// Longer stays are left as they are.
		if (dataTo.equals(tempDataBack)) {
			Setting.setDataBack(context, sdfInernal.format(tempDataBack));
		}
	}

	/**
	 * Проверка на нужно ли показать диалог с оценкой программы.
	 * */
	public void runRateApp() {
		if (RateActivity.isRateApp(context)) {
			runActivity(RateActivity.class);
		}
	}

	@Override
	public void onBackPressed() {
		// The rating check runs after the normal back handling.
		super.onBackPressed();

		runRateApp();
	}

	private AsyncHandler getHotelRoomsAsyncHandler = new AsyncHandler(this) {
		@Override
		public void work(Message msg) {
			// msg.obj is expected to hold a HotelsResponse.
			HotelsResponse hotelsResponse = (HotelsResponse) msg.obj;
			if (hotelsResponse.getHotels().isEmpty()) {
				showMessageEx(R.string.error, R.string.not_found_hotel);
			} else {
				// The static field must be set before runActivity, because HotelResultActivity
				// reads it in onCreate.
				HotelResultActivity.hotelsResponse = hotelsResponse;
				runActivity(HotelResultActivity.class);
			}
		};
	};
}

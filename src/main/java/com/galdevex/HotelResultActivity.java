/*
 * Displays the hotel search results that HotelMainActivity leaves in the static hotelsResponse
 * field, and saves that response in the instance state so it is restored on recreation. The list
 * is drawn by HotelResultsAdapter using the response's hotels and HotelFilter. The sort dialog and
 * HotelFilterActivity both write a new filter onto the response and then pass it to the adapter. A
 * currency change reruns GetHotelRooms with the values stored in Setting and reloads the adapter
 * with the new response. Row buttons send messages to adapterHandler, which opens a booking link
 * or a map location.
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

import com.galdevex.adapter.HotelResultsAdapter;
import com.galdevex.dialog.HotelSortDialog;
import com.galdevex.dialog.ValutaDialog;
import com.galdevex.etc.Setting;
import com.galdevex.http.AsyncHandler;
import com.galdevex.http.GetHotelRooms;
import com.galdevex.model.hotel.HotelFilter;
import com.galdevex.model.hotel.HotelsResponse;
import com.galdevex.model.hotel.Room;

import java.util.Date;

/**
 * Результаты поиска отелей.
 */
public class HotelResultActivity extends BaseActivity {
	public static final String TAG = HotelResultActivity.class.getSimpleName();

	/**
	 * Request code matched in onActivityResult to recognize the filter screen's answer.
	 */
	private static final int FILTER_ACTIVITY_CODE = 7777;

	private TextView textInfo1; // Информация о поиске.
	private TextView textInfo2;
	private TextView textInfo3;
	private TextView textNoResults;
	private TextView valuta;
	private TextView selectedValuta;
	private ValutaDialog valutaDialog;

	private Button btnFind;

	private ListView listView;

	/**
	 * Сортировка результатов.
	 */
	private HotelSortDialog sortDialog;

	HotelResultsAdapter adapter;

	/**
	 * Результат предыдущего окна поиска.
	 */
	public static HotelsResponse hotelsResponse;

	/**
	 * Bundle key under which the response is saved and restored.
	 */
	private String HotelsResponseKey = "HotelsResponseKey";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hotel_result);
		textInfo1 = (TextView) findViewById(R.id.textInfo1);
		textInfo2 = (TextView) findViewById(R.id.textInfo2);
		textInfo3 = (TextView) findViewById(R.id.textInfo3);
		textNoResults = (TextView) findViewById(R.id.textNoResults);
		valuta = (TextView) findViewById(R.id.textValuta);
		selectedValuta = (TextView) findViewById(R.id.textSelectedValuta);
		btnFind = (Button) findViewById(R.id.btnFind);
		listView = (ListView) findViewById(R.id.listView);

		// Must come before loadInfo, initList and the sort dialog, since each one dereferences
		// hotelsResponse.
		if (savedInstanceState != null) {
			hotelsResponse = (HotelsResponse) savedInstanceState.getSerializable(HotelsResponseKey);
		}

		loadInfo();
		initList();

		sortDialog = new HotelSortDialog(activity, new HotelSortDialog.OnApply() {
			@Override
			public void onApply(HotelFilter hotelFilter) {
				// Stores the filter on the response first, so saved state and the list use the
				// same filter.
				hotelsResponse.setHotelFilter(hotelFilter);
				adapter.setHotelFilter(hotelsResponse.getHotelFilter());
			}
		}, hotelsResponse.getHotelFilter());

		reloadValuta();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// putSerializable requires HotelsResponse to be Serializable.
		outState.putSerializable(HotelsResponseKey, hotelsResponse);
	}

	/**
	 * Загрузка шрифтов.
	 * */
	public void loadFonts() {
		Typeface cf = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");

		textInfo1.setTypeface(cf, Typeface.NORMAL);
		textInfo2.setTypeface(cf, Typeface.NORMAL);
		textInfo3.setTypeface(cf, Typeface.NORMAL);
		textNoResults.setTypeface(cf, Typeface.NORMAL);
		valuta.setTypeface(cf, Typeface.NORMAL);
		selectedValuta.setTypeface(cf, Typeface.NORMAL);
		btnFind.setTypeface(cf, Typeface.NORMAL);
	}

	/**
	 * Загрузка информации.
	 * */
	private void loadInfo() {
		// Shows the stored airport code even when a city or hotel was the search target.
		textInfo1.setText(Setting.getIataTo(context));

		String oldDate = Setting.getData(context); // Например есть 01-01-2014
		oldDate = oldDate.replaceAll("-", "/"); // 01/01/2014
		textInfo2.setText(oldDate);

		oldDate = Setting.getDataBack(context);
		oldDate = oldDate.replaceAll("-", "/");
		textInfo3.setText(oldDate);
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
		if (valutaDialog == null) {
			valutaDialog = new ValutaDialog(activity, new ValutaDialog.OnValutaDialogDone() {
				@Override
				public void onValutaDialogDone() {
					reloadValuta();
					// After the label is updated, the search reruns in the new currency.
					reloadResaults();
				}
			});
		}

		valutaDialog.showDialog();
	}

	/**
	 * Нажатие на кнопку сортировки.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btnSort(@SuppressWarnings("unused") View view) {
		sortDialog.showDialog();
	}

	/**
	 * Нажатие на кнопку фильтра.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btnFilter(@SuppressWarnings("unused") View view) {
		// The filter travels to and from HotelFilterActivity through that class's static field.
		HotelFilterActivity.filter = hotelsResponse.getHotelFilter();

		runActivityForResult(HotelFilterActivity.class, FILTER_ACTIVITY_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled filter screen keeps the current filter and list.
		if (requestCode == FILTER_ACTIVITY_CODE && resultCode == RESULT_OK) {
			// Получен новый фильтр.
			hotelsResponse.setHotelFilter(HotelFilterActivity.filter);

			adapter.setHotelFilter(hotelsResponse.getHotelFilter());
		}
	}

	/**
	 * Нажатие на кнопку назад.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btnBack(@SuppressWarnings("unused") View view) {
		inBackPress = true;
		finish();
	}

	/**
	 * Нажали в левом меню кнопку авиа.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btbLeftMenuAvia(@SuppressWarnings("unused") View view) {
		inBackPress = true;
		finish();
		runActivity(AviaMainActivity.class);
	}

	/**
	 * Нажали в левом меню кнопку отеля.
	 * 
	 * @param view.
	 *            Вью.
	 * */
	public void btnLeftMenuHotel(@SuppressWarnings("unused") View view) {
		inBackPress = true;
		finish();
	}

	/**
	 * Инициализация результатов.
	 * */
	private void initList() {
		// The adapter also gets the handler for row button messages and the no-results view.
		adapter = new HotelResultsAdapter(context, adapterHandler, hotelsResponse.getHotels(), hotelsResponse.getHotelFilter(),
				textNoResults);

		listView.setAdapter(adapter);
	}

	/**
	 * Действия из строк списка: в obj имя кнопки, в arg1 позиция строки.
	 */
	private Handler adapterHandler = new Handler() {
		// Overriding dispatchMessage handles each message directly instead of through
		// handleMessage.
		@Override
		public void dispatchMessage(Message msg) {
			String action = (String) msg.obj;
			int rowShowedPosition = msg.arg1;
			// The row is looked up through the adapter at the position the row reported.
			Room searchedRow = adapter.getItem(rowShowedPosition);

			// "btnBuy" is acted on only for rows without a hotel, and "btnMap" only for rows with
			// one. Other combinations are ignored.
			if (searchedRow.hotel == null && action.equals("btnBuy")) {
				// Купить билет.
				try {
					// The flag lets the viewer start in its own task. A device with no handler
					// gets an error message instead of a crash.
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(searchedRow.getFullBookingURL()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					showMessageEx("Error", "Not founded browser to view!");
				}
			}

			if (searchedRow.hotel != null && action.equals("btnMap")) {
				// Показать на карте.
				try {
					// For example, lat 55.75, lon 37.61 and name "A B" give
					// "geo:55.75,37.61?q=55.75,37.61(A%20B)".
					String geoUri = "geo:" + searchedRow.hotel.getLat() + "," + searchedRow.hotel.getLon() + "?q="
							+ searchedRow.hotel.getLat() + "," + searchedRow.hotel.getLon() + "(" + Uri.encode(searchedRow.hotel.getName())
							+ ")";

					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					showMessageEx("Error", "Not founded browser to view!");
				}
			}
		}
	};

	public void reloadResaults() {
		String iataTo = Setting.getIataTo(context);
		String cityId = Setting.getHotelCityId(context);
		String hoteId = Setting.getHotelId(context);
		// An empty stored date decodes to the current time through decodeData's fallback.
		Date dataTo = HotelMainActivity.decodeData(Setting.getData(context));
		Date dataBack = HotelMainActivity.decodeData(Setting.getDataBack(context));
		int countAdult = Setting.getHotelAdult(context);

		// Called from the currency dialog, this shows the plain wait dialog, not the timer one
		// btnFind uses.
		showWhaitDialog();

		GetHotelRooms rooms = new GetHotelRooms(context, getHotelRoomsAsyncHandler);
		// Same place as HotelMainActivity.btnFind: the city, then the hotel, then the airport.
		rooms.cityId = cityId.isEmpty() ? null : cityId;
		// For example, an empty cityId with hotelId "42" gives cityId null, hotelId "42" and iata
		// null.
		rooms.hotelId = rooms.cityId == null && !hoteId.isEmpty() ? hoteId : null;
		rooms.iata = rooms.cityId == null && rooms.hotelId == null ? iataTo : null;
		rooms.checkIn = dataTo;
		rooms.checkOut = dataBack;
		rooms.adultsCount = countAdult;
		rooms.childrenCount = 0;
		rooms.currency = Setting.getValuta(context);
		rooms.execute();
	}

	private AsyncHandler getHotelRoomsAsyncHandler = new AsyncHandler(this) {
		@Override
		public void exception(Message msg) {
			// A failed reload closes this screen after the base handling.
			super.exception(msg);
			// Ошибка getHotelRoomsAsyncHandler
			inBackPress = true;
			finish();
		}

		@Override
		public void work(Message msg) {
			// Replaces the shared response so saved state and the filter screens use the new
			// result.
			hotelsResponse = (HotelsResponse) msg.obj;
			if (hotelsResponse.getHotels().isEmpty()) {
				HotelResultActivity.this.showMessage(R.string.not_found_hotel);
			}

			// Runs even for an empty result, so the list clears and the adapter uses the new
			// response's filter.
			adapter.reload(hotelsResponse.getHotels(), hotelsResponse.getHotelFilter());
		};
	};
}

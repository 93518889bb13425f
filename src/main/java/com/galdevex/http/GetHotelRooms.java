/*
 * Runs a hotel search on a background task. It builds the start request from one place key plus
 * dates, guests and currency, then polls with the returned search id until the status reads ok or
 * the tries run out. parseRez turns the ready result into Hotels with Rooms and widens the
 * HotelFilter bounds for distance, price and tax as it goes. Every outcome ends with one message
 * to the handler: REZ_OK with the response, or REZ_EX with the failure, including a search that
 * never became ready.
 */
package com.galdevex.http;

import android.content.Context;
import android.os.Handler;

import com.galdevex.model.hotel.Hotel;
import com.galdevex.model.hotel.HotelFilter;
import com.galdevex.model.hotel.HotelsResponse;
import com.galdevex.model.hotel.Room;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Hotel search by airport IATA code, city id or hotel id (the first one set). Starts a search,
 * then reads its result until it is ready. Sends REZ_OK with a HotelsResponse whose filter bounds
 * cover every hotel and room.
 */
public class GetHotelRooms extends Async {

	private static final String TAG = GetHotelRooms.class.getSimpleName();
	private static final String API = "https://engine.hotellook.com/api/v2/search/";
	/**
	 * The result is asked for at most this many times, RESULT_PAUSE ms apart.
	 */
	private static final int RESULT_TRIES = 30;
	private static final int RESULT_PAUSE = 1000;

	public String iata;
	public String cityId;
	public String hotelId;
	public Date checkIn;//обязательно
	public Date checkOut;//обязательно
	public int adultsCount;
	public int childrenCount;
	public String currency;

	public GetHotelRooms(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Void doInBackground(Void... params) {
		Thread.currentThread().setName(TAG);

		// At least one place key is needed; when several are set, iata wins over cityId, and
		// cityId over hotelId.
		if (!preInit() || checkIn == null || checkOut == null
				|| (iata == null && cityId == null && hotelId == null)) {
			sendMess(REZ_EX, new Exception("bad start params"));
			return null;
		}

		// Dates are sent as year-month-day numbers, with Locale.US so the digits stay ASCII.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		if (iata != null) {
			httpParam.add(new String[] { "iata", iata });
		} else if (cityId != null) {
			httpParam.add(new String[] { "cityId", cityId });
		} else {
			httpParam.add(new String[] { "hotelId", hotelId });
		}
		httpParam.add(new String[] { "checkIn", sdf.format(checkIn) });
		httpParam.add(new String[] { "checkOut", sdf.format(checkOut) });
		// Counts go out as text and are 0 when left unset.
		httpParam.add(new String[] { "adultsCount", "" + adultsCount });
		httpParam.add(new String[] { "childrenCount", "" + childrenCount });
		httpParam.add(new String[] { "currency", currency });
		httpParam.add(new String[] { "lang", "en" });

		try {
			httpRez = Http.get(context, API + "start.json", httpParam);
			preParseRez();
			HotelsResponse response = new HotelsResponse();
			response.setSearchId(jRoot.getString("searchId"));

			// The first poll comes at once; up to 29 one-second pauses follow.
			for (int i = 0; i < RESULT_TRIES; i++) {
				if (i > 0) {
					Thread.sleep(RESULT_PAUSE);
				}
				httpRez = Http.get(context, API + "getResult.json?searchId=" + response.getSearchId(), null);
				// Each reply is parsed again into jRoot; a status other than ok, or none at all,
				// means polling continues.
				preParseRez();
				if ("ok".equals(tryGetStr(jRoot, "status"))) {
					parseRez(response);
					sendMess(REZ_OK, response);
					return null;
				}
			}
			// After RESULT_TRIES replies without ok, the search counts as failed and no hotels are
			// sent.
			sendMess(REZ_EX, new Exception("search is not ready"));
		} catch (Exception e) {
			sendMess(REZ_EX, e);
		}

		return null;
	}

	private void parseRez(HotelsResponse response) throws JSONException {
		HotelFilter filter = response.getHotelFilter();
		JSONArray jHotels = jRoot.getJSONArray("result");

		for (int i = 0; i < jHotels.length(); i++) {
			JSONObject jHotel = jHotels.getJSONObject(i);
			Hotel hotel = new Hotel();
			hotel.setName(jHotel.getString("name"));
			hotel.setStars(jHotel.optInt("stars"));
			hotel.setRating(jHotel.optDouble("rating", 0));
			hotel.setDistance(jHotel.optDouble("distance", 0));
			JSONObject jLocation = jHotel.optJSONObject("location");
			if (jLocation != null) {
				hotel.setLat(jLocation.optDouble("lat"));
				hotel.setLon(jLocation.optDouble("lon"));
			}
			hotel.setWiFi(jHotel.optBoolean("hasWifi"));

			// A hotel without a distance counts as 0, which can pull DISTANCE_MIN down to 0.
			filter.setDISTANCE_MIN(Math.min(filter.getDISTANCE_MIN(), hotel.getDistance()));
			filter.setDISTANCE_MAX(Math.max(filter.getDISTANCE_MAX(), hotel.getDistance()));

			// rooms, each room's total and fullBookingURL are required: a single hotel lacking
			// them throws and fails the whole search.
			JSONArray jRooms = jHotel.getJSONArray("rooms");
			for (int r = 0; r < jRooms.length(); r++) {
				JSONObject jRoom = jRooms.getJSONObject(r);
				Room room = new Room();
				room.setDesc(jRoom.optString("desc"));
				room.setTotal(jRoom.getDouble("total"));
				// A missing tax counts as 0 and so can pull TAX_MIN down to 0.
				room.setTax(jRoom.optDouble("tax", 0));
				JSONObject jOptions = jRoom.optJSONObject("options");
				// breakfast is true only when an options object exists and sets it.
				room.setBreakfast(jOptions != null && jOptions.optBoolean("breakfast"));
				room.setFullBookingURL(jRoom.getString("fullBookingURL"));
				hotel.getRooms().add(room);

				filter.setPRICE_MIN(Math.min(filter.getPRICE_MIN(), room.getTotal()));
				filter.setPRICE_MAX(Math.max(filter.getPRICE_MAX(), room.getTotal()));
				filter.setTAX_MIN(Math.min(filter.getTAX_MIN(), room.getTax()));
				filter.setTAX_MAX(Math.max(filter.getTAX_MAX(), room.getTax()));
			}
			// Hotels keep the order of the reply; nothing here sorts them.
			response.getHotels().add(hotel);
		}
	}
}

/*
 * Looks up cities and hotels matching a typed query on a background task and turns the reply into
 * one flat list. The fixed parameters ask for both kinds, in English, at most 10 results. parseRez
 * builds items from the reply's locations and hotels arrays, sorts each group, and sends them
 * together with the query they answer.
 */
package com.galdevex.http;

import android.content.Context;
import android.os.Handler;

import com.galdevex.model.hotel.HotelAutoTextItem;
import com.galdevex.model.hotel.HotelAutoTextResponse;
import com.galdevex.model.hotel.HotelComparators;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Place lookup for the hotel form. Sends REZ_OK with a HotelAutoTextResponse: a cities title row
 * and the cities, then a hotels title row and the hotels, each part sorted by name and left out
 * when empty.
 */
public class GetHotelAvtotext extends Async {

	private static final String TAG = GetHotelAvtotext.class.getSimpleName();
	public String query;//обязательно

	public GetHotelAvtotext(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Void doInBackground(Void... params) {
		Thread.currentThread().setName(TAG);

		// preInit must succeed before httpParam is filled, and query must be set.
		if (!preInit() || query == null) {
			sendMess(REZ_EX, new Exception("bad start params"));
			return null;
		}

		httpParam.add(new String[] { "query", query });
		httpParam.add(new String[] { "lang", "en" });
		httpParam.add(new String[] { "lookFor", "both" });
		httpParam.add(new String[] { "limit", "10" });

		try {
			httpRez = Http.get(context, "https://engine.hotellook.com/api/v2/lookup.json", httpParam);

			// preParseRez sets jRoot, which parseRez reads.
			preParseRez();

			parseRez();
		} catch (Exception e) {
			// Exceptions thrown in parseRez land here too, since it sends REZ_OK only at its very
			// end, so a caller gets exactly one of the two messages.
			sendMess(REZ_EX, e);
			return null;
		}

		return null;
	}

	private void parseRez() throws JSONException {
		JSONObject jResults = jRoot.getJSONObject("results");
		ArrayList cities = new ArrayList();
		ArrayList hotels = new ArrayList();

		// Either array may be missing; the loop condition then skips it without error.
		JSONArray jLocations = jResults.optJSONArray("locations");
		for (int i = 0; jLocations != null && i < jLocations.length(); i++) {
			JSONObject jLocation = jLocations.getJSONObject(i);
			HotelAutoTextItem item = new HotelAutoTextItem();
			item.setCity(true);
			item.setCityId(jLocation.getString("id"));
			item.setCityFullName(jLocation.getString("fullName"));
			// hotelsCount is kept as text and is empty when absent.
			item.setCityHotelCount(jLocation.optString("hotelsCount"));
			cities.add(item);
		}

		JSONArray jHotels = jResults.optJSONArray("hotels");
		for (int i = 0; jHotels != null && i < jHotels.length(); i++) {
			JSONObject jHotel = jHotels.getJSONObject(i);
			HotelAutoTextItem item = new HotelAutoTextItem();
			item.setHotel(true);
			item.setHotelId(jHotel.getString("id"));
			item.setHotelFullName(jHotel.getString("fullName"));
			hotels.add(item);
		}

		Collections.sort(cities, HotelComparators.HOTEL_AUTOTEXT_CITY);
		Collections.sort(hotels, HotelComparators.HOTEL_AUTOTEXT_HOTEL);

		HotelAutoTextResponse response = new HotelAutoTextResponse();
		response.setQuery(query);
		// A title row comes before each non-empty group; with no matches the list stays empty and
		// is still sent as REZ_OK.
		if (!cities.isEmpty()) {
			HotelAutoTextItem title = new HotelAutoTextItem();
			title.setCityTitle(true);
			response.getList().add(title);
			response.getList().addAll(cities);
		}
		if (!hotels.isEmpty()) {
			HotelAutoTextItem title = new HotelAutoTextItem();
			title.setHotelTitle(true);
			response.getList().add(title);
			response.getList().addAll(hotels);
		}

		sendMess(REZ_OK, response);
	}
}

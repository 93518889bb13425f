package com.galdevex.http;

import android.content.Context;
import android.os.Handler;

import com.galdevex.model.AutoTextItem;
import com.galdevex.model.avia.AutoTextResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Place lookup for the flight form. Sends REZ_OK with an AutoTextResponse whose id is the term.
 */
public class GetPlaces extends Async {

	private static final String TAG = GetPlaces.class.getSimpleName();
	public String term;//обязательно

	public GetPlaces(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Void doInBackground(Void... params) {
		Thread.currentThread().setName(TAG);

		if (!preInit() || term == null) {
			sendMess(REZ_EX, new Exception("bad start params"));
			return null;
		}

		httpParam.add(new String[] { "locale", "en" });
		httpParam.add(new String[] { "q", term });

		try {
			httpRez = Http.get(context, "https://www.jetradar.com/autocomplete/places", httpParam);

			parseRez();
		} catch (Exception e) {
			sendMess(REZ_EX, e);
			return null;
		}

		return null;
	}

	/**
	 * The reply is an array of places. A city's airport_name is JSON null, kept as the text "null"
	 * that the adapter and the flight form look for.
	 */
	private void parseRez() throws JSONException {
		JSONArray jPlaces = new JSONArray(httpRez);
		AutoTextResponse response = new AutoTextResponse();
		response.setId(term);

		for (int i = 0; i < jPlaces.length(); i++) {
			JSONObject jPlace = jPlaces.getJSONObject(i);
			AutoTextItem item = new AutoTextItem();
			item.setName(jPlace.optString("name"));
			item.setAirport_name(jPlace.optString("airport_name"));
			item.setIata(jPlace.optString("iata"));
			response.getList().add(item);
		}

		sendMess(REZ_OK, response);
	}
}

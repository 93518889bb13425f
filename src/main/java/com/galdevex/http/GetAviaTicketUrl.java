/*
 * Fetches, in the background, the click-through link for one result of a flight search and reports
 * it to the handler. The caller sets search_id and url before execute. A missing context, handler
 * or field sends REZ_EX with an Exception; otherwise a successful request and parse sends REZ_OK
 * with the response's "url" string as msg.obj, and any exception goes out as REZ_EX.
 */
package com.galdevex.http;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;

public class GetAviaTicketUrl extends Async {
			
	private static final String TAG = GetAviaTicketUrl.class.getSimpleName();	
	public String search_id;//обязательно
	public String url;//обязательно
		
	public GetAviaTicketUrl(Context context, Handler handler) {
		super(context, handler);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		Thread.currentThread().setName(TAG);
		String url = null;
		
		if (!preInit()) {
			//ошибка старта метода и выходим - строим исключение
			sendMess(REZ_EX, new Exception("bad start params"));
			return null;
		}
		
		if (this.search_id == null ||
			this.url    == null) {

			sendMess(REZ_EX, new Exception("bad start params"));
			return null;
		}
		
		// The local url shadows the field, so this.url names the field; for example search_id
		// "abc" and url "7" give ".../flight_searches/abc/clicks/7.json".
		url = "https://api.travelpayouts.com/v1/flight_searches/" + search_id + "/clicks/" + this.url + ".json";

		try {
			//выполняем запрос
			httpRez = Http.get(context, url, null);
			
			//смотрим есть ошиб. или нет. если все корректно создаем jRoot
			preParseRez();
			
			parseRez();
		} catch (Exception e) {
			sendMess(REZ_EX, e);
			return null;
		}
		
		return null;
	}	

	private void parseRez() throws JSONException {
		
		// A body without a "url" key throws JSONException here, so the caller's catch sends REZ_EX
		// instead.
		sendMess(REZ_OK, jRoot.getString("url"));
	}
}

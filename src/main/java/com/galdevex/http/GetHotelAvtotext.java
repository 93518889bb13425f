package com.galdevex.http;

import android.content.Context;
import android.os.Handler;

import java.util.Date;

public class GetHotelAvtotext extends Async {

	public String query;

	public GetHotelAvtotext(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Void doInBackground(Void... params) {
		sendMess(REZ_EX, new Exception("not written yet"));
		return null;
	}
}

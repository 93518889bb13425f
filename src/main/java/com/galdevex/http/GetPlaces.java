package com.galdevex.http;

import android.content.Context;
import android.os.Handler;

import java.util.Date;

public class GetPlaces extends Async {

	public String term;

	public GetPlaces(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Void doInBackground(Void... params) {
		sendMess(REZ_EX, new Exception("not written yet"));
		return null;
	}
}

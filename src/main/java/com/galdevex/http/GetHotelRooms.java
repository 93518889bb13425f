package com.galdevex.http;

import android.content.Context;
import android.os.Handler;

import java.util.Date;

public class GetHotelRooms extends Async {

	public String iata;
	public String cityId;
	public String hotelId;
	public Date checkIn;
	public Date checkOut;
	public int adultsCount;
	public int childrenCount;
	public String currency;

	public GetHotelRooms(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Void doInBackground(Void... params) {
		sendMess(REZ_EX, new Exception("not written yet"));
		return null;
	}
}

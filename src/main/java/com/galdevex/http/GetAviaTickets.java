package com.galdevex.http;

import android.content.Context;
import android.os.Handler;

import java.util.Date;

public class GetAviaTickets extends Async {

	public String origin;
	public String destination;
	public Date date;
	public boolean isBackWay;
	public Date dateBack;
	public int adults;
	public int children;
	public int infants;
	public String trip_class;

	public GetAviaTickets(Context context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Void doInBackground(Void... params) {
		sendMess(REZ_EX, new Exception("not written yet"));
		return null;
	}
}

package com.galdevex.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for a background request; results reach the handler as Message.what REZ_OK or REZ_EX, with
 * the payload or exception in obj.
 */
public abstract class Async extends AsyncTask<Void, Void, Void> {
	
	public Context context = null;
	public Handler handler = null;
	
	public List httpParam = new LinkedList();
	public String httpRez;//результат в http запросе
	public JSONObject jRoot;//js парсится после успешного запроса 
	
	public static final int REZ_OK = 0;
	public static final int REZ_EX = 1;

	public Async(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	/**
	 * до начала вызовы в doInBackground. check params.
	 * @return
	 */
	public boolean preInit() {
		// Run first in doInBackground: every sendMess variant dereferences handler, so a null
		// handler would throw instead of reporting.
		if ( handler == null ||
			 context == null
		) {
			
			return false;
		}
		return true;
	}
	
	/**
	 * отослать сообщение в activity/service
	 * @param code
	 */
	public void sendMess(int code) {
		// Needs a non-null handler, so call only before onPostExecute clears it.
		Message msg = Message.obtain(handler, code);
		handler.sendMessage(msg);
	};

	public void sendMess(int code, Object param1, int int1, int int2) {
		Message msg = Message.obtain(handler, code);
		msg.obj = param1;
		msg.arg1 = int1;
		msg.arg2 = int2;
		handler.sendMessage(msg);
	};
		
	public void sendMess(int code, Object param1) {
		Message msg = Message.obtain(handler, code);
		msg.obj = param1;
		handler.sendMessage(msg);
	};
	
	/**
	 * смотрим есть ошиб. или нет. если все корректно создаем jRoot
	 * @throws JSONException
	 */
	public void preParseRez() throws JSONException {
		// A body that is not a JSON object throws JSONException, which reaches the caller's catch.
		jRoot = new JSONObject(httpRez);
	}
	
	public int tryGetInt(JSONObject jSrc, String name) {
		
		// Missing or non-numeric value gives -1, which cannot be told apart from a stored -1.
		int ret = -1;
		try {
			ret = jSrc.getInt(name);
		} catch (JSONException e) {}
		
		return ret;		
	}
	
	public double tryGetDouble(JSONObject jSrc, String name) {
		
		double ret = -1;
		try {
			ret = jSrc.getDouble(name);
		} catch (JSONException e) {}
		
		return ret;		
	}
	
	public Boolean tryGetBoolean(JSONObject jSrc, String name) {
		
		// Boxed so absence or a non-boolean value shows up as null, not false.
		Boolean ret = null;
		try {
			ret = jSrc.getBoolean(name);
		} catch (JSONException e) {}
		
		return ret;		
	}
	
	public String tryGetStr(JSONObject jSrc, String key) {
		
		String res = null;
		try {
			res = jSrc.getString(key);
			// org.json reads a JSON null back as the text "null", so that and "" both become null.
			res = res.equals("null") || res.equals("") ? null : res;
		} catch (JSONException e) {
			
		}		
		return res;		
	}
	
	public JSONObject tryGetObj(JSONObject jSrc, String name) {
		
		JSONObject ret = null;
		try {
			ret = jSrc.getJSONObject(name);
		} catch (JSONException e) {}
		
		return ret;		
	}
	
	public JSONArray tryGetArray(JSONObject jSrc, String name) {
		
		JSONArray ret = null;
		try {
			ret = jSrc.getJSONArray(name);
		} catch (JSONException e) {}		
		return ret;		
	}
	
	public int tryGetArrayInt(JSONArray jSrc, int pos) {
		
		int ret = -1;
		try {
			ret = jSrc.getInt(pos);
		} catch (JSONException e) {
		}		
		return ret;		
	}

	public static boolean isNetworkErr(Exception e) {
		
		boolean ret = false;		
		// Matches on the exception's text, so SocketTimeoutException also counts via "Timeout" and a
		// refused connection via "ConnectException". e must not be null.
		if (e.toString().contains("UnknownHost") ||
			e.toString().contains("ConnectException") ||
			e.toString().contains("Timeout")) {
			ret = true;
		}		
		return ret;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);		
		// Drops references so a finished task does not keep the screen or handler reachable.
		context = null;
		handler = null;
	}
}

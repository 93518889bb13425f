package com.galdevex.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * The HTTP call of the requests: a GET, or a POST of JSON, that returns the body. Any failure
 * throws.
 */
public class Http {

	/**
	 * Java system property that, when set (for example "http://127.0.0.1:8090"), replaces the
	 * scheme and host of every request URL, so the requests reach a server on this machine.
	 */
	public static final String API_PROPERTY = "galdevex.api";

	private static final int TIMEOUT = 30000;

	/**
	 * params, when not null, holds String[] {name, value} pairs that are URL-encoded and added to
	 * the query. A reply other than 2xx throws an IOException with its code.
	 */
	public static String get(Context context, String url, List params) throws IOException {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			for (Object obj : params) {
				String[] pair = (String[]) obj;
				sb.append(sb.indexOf("?") < 0 ? '?' : '&');
				sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=').append(URLEncoder.encode(pair[1], "UTF-8"));
			}
		}

		return call(sb.toString(), null);
	}

	/**
	 * POSTs body as JSON and returns the reply's body.
	 */
	public static String post(Context context, String url, String body) throws IOException {
		return call(url, body);
	}

	private static String call(String url, String body) throws IOException {
		String api = System.getProperty(API_PROPERTY);
		if (api != null && !api.isEmpty()) {
			url = api + url.replaceFirst("^[A-Za-z]+://[^/]+", "");
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}

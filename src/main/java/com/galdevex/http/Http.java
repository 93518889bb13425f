package com.galdevex.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * The HTTP call of the requests: a GET that returns the body. Any failure throws.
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

		String api = System.getProperty(API_PROPERTY);
		String target = sb.toString();
		if (api != null && !api.isEmpty()) {
			target = api + target.replaceFirst("^[A-Za-z]+://[^/]+", "");
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			int code = connection.getResponseCode();
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code + " for " + target);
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

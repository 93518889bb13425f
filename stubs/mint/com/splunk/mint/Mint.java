/*
 * Stand-in for the crash-report service's client library, which no registry serves. It only lets
 * the app's code run: no session is started and nothing is sent.
 */
package com.splunk.mint;

import android.content.Context;

public class Mint {

	public static void initAndStartSession(Context context, String apiKey) {
	}
}

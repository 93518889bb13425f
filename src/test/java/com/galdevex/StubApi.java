/*
 * Shares one local HTTP server, serving files from stubs/travelapi/data, across all test classes,
 * along with a polling helper for results that arrive asynchronously on the main looper.
 */
package com.galdevex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galdevex.http.Http;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;

import travelstub.TravelApi;

/** Starts the travel API stand-in on this machine and points the requests at it. */
class StubApi {

	/**
	 * Static, so the server the first test starts stays up for the rest of the run.
	 */
	static HttpServer server;

	static void start() throws Exception {
		if (server == null) {
			// Port 0 lets the system choose a free port; the actual one is read back below.
			server = TravelApi.start(0, "stubs/travelapi/data");
		}
		// Set on every call, since a test may have pointed the property elsewhere.
		System.setProperty(Http.API_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idling first lets queued callbacks post their results before the condition is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// One last check after the deadline, which fails with "timed out" if the condition still
		// does not hold.
		assertTrue("timed out", condition.call());
	}
}

/*
 * Drives the flight search screens under Robolectric against a local HTTP server that StubApi
 * starts and points the app at before each test. The search helper stores a one-way form in
 * Setting, clicks Find, checks that a TimerWaitDialog shows and waits until it closes. The results
 * helper then takes the intent that search started and builds AviaResultActivity from it. Tests
 * read the results both through the activity's adapter and through rows the list's own adapter
 * renders, so the shown text is checked against the data behind it.
 */
package com.galdevex;

import static com.galdevex.AviaMainActivityTest.SDF;
import static com.galdevex.AviaMainActivityTest.day;
import static com.galdevex.AviaMainActivityTest.text;
import static com.galdevex.StubApi.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevex.dialog.TimerWaitDialog;
import com.galdevex.etc.Setting;
import com.galdevex.http.Http;
import com.galdevex.model.avia.Proposal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

@RunWith(RobolectricTestRunner.class)
public class AviaSearchTest {

	/**
	 * The application context that Setting reads and writes; every activity built here reads its
	 * form from these same stored values.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Runs before every test so the API property points at the shared server again, even after
		// a test has aimed it at a closed port.
		StubApi.start();
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	/** Fills a valid one-way form and searches; returns the results screen, or null. */
	AviaMainActivity search(String to) throws Exception {
		// Origin MOW and a departure five days ahead are fixed and only the destination varies:
		// "PAR" yields results from the stub data and "MAD" yields none.
		Setting.setNameFrom(context, "Moscow");
		Setting.setIataFrom(context, "MOW");
		Setting.setNameTo(context, to);
		Setting.setIataTo(context, to);
		Setting.setData(context, SDF.format(day(5)));
		final AviaMainActivity a = Robolectric.buildActivity(AviaMainActivity.class).setup().get();
		a.findViewById(R.id.avia_main_btnFind).performClick();
		// The latest dialog must be the timer dialog, which shows the click started a request
		// instead of stopping at form validation.
		final Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof TimerWaitDialog && wait.isShowing());
		// waitFor keeps idling the main looper so the request's callback can run and dismiss the
		// dialog; returning earlier would leave no started activity to inspect.
		waitFor(() -> !wait.isShowing());
		return a;
	}

	AviaResultActivity results() throws Exception {
		AviaMainActivity a = search("PAR");
		// getNextStartedActivity takes the intent off Robolectric's queue, so a second call on the
		// same activity returns null.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(AviaResultActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(AviaResultActivity.class, next).setup().get();
	}

	static String price(ListView list, int position) {
		// Builds a fresh row with no recycled view, so the text is exactly what the adapter
		// renders for that position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.itemPrice)).getText().toString();
	}

	@Test
	public void typingListsMatchingPlacesAndATapFillsTheOrigin() throws Exception {
		AviaMainActivity main = Robolectric.buildActivity(AviaMainActivity.class).setup().get();
		main.btnTextFromAuto(null);
		Intent request = shadowOf(main).getNextStartedActivity();
		final AvtoTextActivity pick = Robolectric.buildActivity(AvtoTextActivity.class, request).setup().get();
		((EditText) pick.findViewById(R.id.editTextAvto)).setText("Mos");
		final ListView list = (ListView) pick.findViewById(R.id.listViewAutoText);
		// The suggestions arrive asynchronously; "Mos" gives three entries that share the name
		// "Moscow, Russia" and differ only by IATA code.
		waitFor(() -> list.getAdapter().getCount() == 3);
		for (int i = 0; i < 3; i++) {
			assertEquals("Moscow, Russia", pick.adapter.getItem(i).getName());
		}
		assertEquals("SVO", pick.adapter.getItem(1).getIata());

		// Clicking the second row, SVO, must finish the picker with RESULT_OK; the result is then
		// handed to the form by hand, since the test drives both activities itself.
		list.getAdapter().getView(1, null, list).performClick();
		waitFor(() -> pick.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("Moscow, Sheremetyevo, SVO", text(main, R.id.avia_main_editTextFrom));
		assertEquals("SVO", Setting.getIataFrom(context));
	}

	@Test
	public void searchOpensResultsSortedByPriceInTheChosenCurrency() throws Exception {
		Setting.setValuta(context, "EUR");
		AviaResultActivity r = results();
		ListView list = list(r);
		assertTrue(list.getAdapter().getCount() > 3);
		// Starting from zero, each unified price must be at least the one before it, so the list
		// is ascending.
		double last = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			double p = r.adapter.getItem(i).getTerms().getUnified_price();
			assertTrue(p >= last);
			last = p;
		}
		Proposal cheapest = r.adapter.getItem(0);
		// The row shows the cheapest unified price divided by 98, with at most two decimals, and
		// the currency code appended with no space.
		assertEquals(new DecimalFormat("#.##").format(cheapest.getTerms().getUnified_price() / 98) + "EUR", price(list, 0));
		assertEquals("MOW-PAR", text(r, R.id.textInfo1));
	}

	@Test
	public void aRouteWithoutFlightsStaysOnTheForm() throws Exception {
		AviaMainActivity a = search("MAD");
		// No results activity is started; an alert with the loador text is shown instead.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(a.getString(R.string.loador), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void anotherCurrencyRepricesTheList() throws Exception {
		AviaResultActivity r = results();
		ListView list = list(r);
		double rub = r.adapter.getItem(0).getTerms().getUnified_price();
		// With no currency chosen the row is in USD at the unified price divided by 90.
		assertEquals(new DecimalFormat("#.##").format(rub / 90) + "USD", price(list, 0));

		r.findViewById(R.id.selectedValuta).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView currencies = (ListView) dialog.findViewById(R.id.listView);
		// Position 2 of the currency dialog is RUB; choosing it relabels the selector and reprices
		// the row to the unified price itself, without a new search.
		currencies.getAdapter().getView(2, null, currencies).performClick();
		assertEquals("RUB", text(r, R.id.selectedValuta));
		assertEquals(new DecimalFormat("#.##").format(rub) + "RUB", price(list, 0));
	}

	@Test
	public void buyFetchesTheProposalsLinkAndOpensIt() throws Exception {
		final AviaResultActivity r = results();
		ListView list = list(r);
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnBuy).performClick();
		final Intent[] opened = new Intent[1];
		// The buy click fetches the link asynchronously, so the loop polls for the started intent
		// and keeps it in a one-element array the lambda can assign.
		waitFor(() -> (opened[0] = shadowOf(r).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
		assertTrue(opened[0].getDataString().startsWith("https://"));
		// The opened address must end with offer= followed by that proposal's terms URL.
		assertTrue(opened[0].getDataString().endsWith("offer=" + r.adapter.getItem(1).getTerms().getUrl()));
	}

	@Test
	public void withTheServerDownASearchShowsTheNetworkError() throws Exception {
		// Binding port 0 and closing the socket again gives a port where nothing listens, so the
		// search request fails to connect.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		System.setProperty(Http.API_PROPERTY, "http://127.0.0.1:" + port);
		AviaMainActivity a = search("PAR");
		// A failed connection shows the noInet toast and opens no results, while the timer dialog
		// still closes, as search checks.
		assertEquals(a.getString(R.string.noInet), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}

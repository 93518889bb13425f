/*
 * Runs hotel searches from HotelMainActivity against the StubApi server and checks the results
 * screen. Its adapter holds a single list of Room items: a row with a non-null hotel is that
 * hotel's header, and the rows after it are its rooms. The results helper stores a city and a
 * two-night stay in Setting, clicks Find, polls for the started intent and builds
 * HotelResultActivity from it; FilterTest reuses it. The tests then drive the autocomplete,
 * sorting, currency switching, and the booking and map buttons.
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
import android.widget.ListView;

import com.galdevex.etc.Setting;
import com.galdevex.model.hotel.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest {

	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubApi.start();
	}

	/**
	 * Searches the city's hotels (Moscow is 12153) for two nights from the hotel form and opens
	 * the results.
	 */
	static HotelResultActivity results(String cityId) throws Exception {
		// A static helper cannot reach the instance field, so it fetches the application context
		// itself.
		Context context = RuntimeEnvironment.getApplication();
		Setting.setHotelCityId(context, cityId);
		// Day 4 to day 6 is two nights, which the room totals depend on.
		Setting.setData(context, SDF.format(day(4)));
		Setting.setDataBack(context, SDF.format(day(6)));
		final HotelMainActivity a = Robolectric.buildActivity(HotelMainActivity.class).setup().get();
		a.findViewById(R.id.btnFind).performClick();
		final Intent[] next = new Intent[1];
		// The search is asynchronous; the started intent is polled and kept in a one-element array
		// so the lambda can set it.
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(HotelResultActivity.class.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(HotelResultActivity.class, next[0]).setup().get();
	}

	/** The names of the hotels' header rows, in list order. */
	static List<String> hotels(HotelResultActivity r) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < r.adapter.getCount(); i++) {
			// Room rows have a null hotel and are skipped.
			if (r.adapter.getItem(i).hotel != null) names.add(r.adapter.getItem(i).hotel.getName());
		}
		return names;
	}

	@Test
	public void typingListsCitiesAndHotelsAndATapSetsTheDirection() throws Exception {
		HotelMainActivity main = Robolectric.buildActivity(HotelMainActivity.class).setup().get();
		main.btnDirectionsAutoText(null);
		Intent request = shadowOf(main).getNextStartedActivity();
		final HotelAvtoTextActivity pick = Robolectric.buildActivity(HotelAvtoTextActivity.class, request).setup().get();
		((EditText) pick.findViewById(R.id.editTextAvto)).setText("Mo");
		final ListView list = (ListView) pick.findViewById(R.id.listViewAutoText);
		// "Mo" gives five rows: a cities title, one city, a hotels title and two hotels.
		waitFor(() -> list.getAdapter().getCount() == 5);
		assertTrue(pick.adapter.getItem(0).isCityTitle());
		assertEquals("Moscow, Russia", pick.adapter.getItem(1).getCityFullName());
		assertTrue(pick.adapter.getItem(2).isHotelTitle());
		assertEquals("Montparnasse Budget, Paris, France", pick.adapter.getItem(3).getHotelFullName());
		assertEquals("Moskva Park, Moscow, Russia", pick.adapter.getItem(4).getHotelFullName());

		list.getAdapter().getView(4, null, list).performClick();
		waitFor(() -> pick.isFinishing());
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		assertEquals("Moskva Park, Moscow, Russia", text(main, R.id.editDirections));
		// Picking a hotel stores its id and clears the city id.
		assertEquals("302", Setting.getHotelId(context));
		assertEquals("", Setting.getHotelCityId(context));
	}

	@Test
	public void searchShowsEachHotelFollowedByItsRooms() throws Exception {
		HotelResultActivity r = results("12153");
		// Three hotels plus five rooms, each hotel followed by its own rooms.
		assertEquals(3 + 5, r.adapter.getCount());
		// Cheapest first: the hotels' lowest room totals grow down the list.
		assertEquals(java.util.Arrays.asList("Izmailovo Gamma", "Moskva Park", "Metropol"), hotels(r));
		assertNotNull(r.adapter.getItem(0).hotel);
		assertNull(r.adapter.getItem(1).hotel);
		assertEquals("Economy twin", r.adapter.getItem(1).getDesc());
		// 60 USD a night, two nights, one adult
		assertEquals(120.0, r.adapter.getItem(1).getTotal(), 0.001);
	}

	@Test
	public void sortDialogReordersTheHotels() throws Exception {
		HotelResultActivity r = results("12153");
		r.btnSort(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The same dialog stays open and each button is clicked in turn, so each order is applied
		// to the list the previous one left.
		int[][] orders = { { R.id.priceDesc, 0 }, { R.id.ratingDesc, 1 }, { R.id.ratingAsc, 2 }, { R.id.distaneAsc, 1 }, { R.id.distaneDesc, 2 } };
		String[][] expected = { { "Metropol", "Moskva Park", "Izmailovo Gamma" }, { "Metropol", "Moskva Park", "Izmailovo Gamma" },
			{ "Izmailovo Gamma", "Moskva Park", "Metropol" }, { "Metropol", "Moskva Park", "Izmailovo Gamma" },
			{ "Izmailovo Gamma", "Moskva Park", "Metropol" } };
		for (int i = 0; i < orders.length; i++) {
			dialog.findViewById(orders[i][0]).performClick();
			// Each click must reorder the hotels at once, with no new search.
			assertEquals(java.util.Arrays.asList(expected[i]), hotels(r));
		}
	}

	@Test
	public void anotherCurrencySearchesTheSamePlaceAgain() throws Exception {
		// The flight form's destination must not replace the chosen city.
		Setting.setIataTo(context, "PAR");
		final HotelResultActivity r = results("12153");
		// Position 1 of the currency dialog is EUR; choosing it starts a new search for the same
		// city.
		r.findViewById(R.id.textSelectedValuta).performClick();
		ListView currencies = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		currencies.getAdapter().getView(1, null, currencies).performClick();
		assertEquals("EUR", text(r, R.id.textSelectedValuta));
		// The first room's total leaves 120 only once the EUR prices have arrived.
		waitFor(() -> r.adapter.getItem(1).getTotal() != 120.0);
		assertEquals(java.util.Arrays.asList("Izmailovo Gamma", "Moskva Park", "Metropol"), hotels(r));
		// The expected total is 120 × 90 / 98 rounded to two decimals: 11020.4 hundredths rounds
		// to 11020, so 110.20.
		assertEquals(Math.round(120 * 90 / 98.0 * 100) / 100.0, r.adapter.getItem(1).getTotal(), 0.001);
	}

	@Test
	public void bookOpensTheRoomsUrlAndMapOpensAGeoIntent() throws Exception {
		HotelResultActivity r = results("12153");
		ListView list = (ListView) r.findViewById(R.id.listView);
		Room room = r.adapter.getItem(1);
		list.getAdapter().getView(1, null, list).findViewById(R.id.btnBuy).performClick();
		// The booking click is handled through the main looper, so the looper is idled before the
		// started intent is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent book = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, book.getAction());
		assertEquals(room.getFullBookingURL(), book.getDataString());

		// The room row, recycled as the hotel's header, no longer sends a room click.
		android.view.View header = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
		// The room row is passed as the recycled view for the header position, and the reused row
		// must no longer take the click.
		assertFalse(header.performClick());
		header.findViewById(R.id.imageMap).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent map = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The geo URI carries the hotel's coordinates twice, with the URL-encoded name as the
		// label.
		assertEquals("geo:55.7893,37.7481?q=55.7893,37.7481(Izmailovo%20Gamma)", map.getDataString());
	}
}

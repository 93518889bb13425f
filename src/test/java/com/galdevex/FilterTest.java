/*
 * Exercises the flight and hotel filter screens and the RangeSeekBar they share. Results come from
 * real searches against the StubApi server. The filter helper opens AviaFilterActivity from the
 * results, lets a lambda act on it, requires it to finish and passes its result code back, after
 * which the results screen's adapter holds the filtered list. Price ranges are changed by feeding
 * synthetic touch events to a seek bar, with positions given as shares of its track. The filter
 * activities' static filter objects keep their state between openings, and the tax test checks
 * that.
 */
package com.galdevex;

import static com.galdevex.AviaMainActivityTest.SDF;
import static com.galdevex.AviaMainActivityTest.day;
import static com.galdevex.AviaMainActivityTest.text;
import static com.galdevex.StubApi.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galdevex.etc.Setting;
import com.galdevex.model.avia.Proposal;
import com.galdevex.model.avia.ProposalSegment;
import com.galdevex.model.hotel.Room;
import com.galdevex.view.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubApi.start();
	}

	/** Drags the bar's thumb from one share of its width to another. */
	static void drag(RangeSeekBar bar, float from, float to) {
		// The track is assumed to start 12 pixels in from each edge, so share 0 is its left end
		// and 1 its right; on a 224-pixel bar, share 0.3 lands at 12 + 0.3 × 200 = 72.
		float pad = 12, width = bar.getWidth() - 2 * pad;
		// A bar that has not been laid out has no width and every drag would land on one point.
		assertTrue(width > 0);
		long t = SystemClock.uptimeMillis();
		bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pad + from * width, 5, 0));
		// One move halfway between keeps the gesture down, move, up, so both the dragging and the
		// release paths run.
		bar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, pad + (from + to) / 2 * width, 5, 0));
		bar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, pad + to * width, 5, 0));
	}

	static RangeSeekBar bar(Activity a, int layoutId) {
		// Each range layout holds its seek bar as its first child.
		return (RangeSeekBar) ((LinearLayout) a.findViewById(layoutId)).getChildAt(0);
	}

	AviaResultActivity flightResults() throws Exception {
		Setting.setIataFrom(context, "MOW");
		Setting.setIataTo(context, "PAR");
		Setting.setData(context, SDF.format(day(5)));
		// A return date with the round-trip box ticked gives proposals two directions and makes
		// the filter show its return-departure section.
		Setting.setDataBack(context, SDF.format(day(9)));
		Setting.setCheckBoxBack(context, true);
		final AviaMainActivity a = Robolectric.buildActivity(AviaMainActivity.class).setup().get();
		a.btnFind(null);
		final Intent[] next = new Intent[1];
		// The started intent arrives after the asynchronous search, so it is polled and kept in a
		// one-element array.
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(AviaResultActivity.class, next[0]).setup().get();
	}

	/** Opens the filter from the results, lets act work on it, and hands its result back. */
	AviaFilterActivity filter(AviaResultActivity r, java.util.function.Consumer<AviaFilterActivity> act) {
		r.btnFilter(null);
		Intent request = shadowOf(r).getNextStartedActivity();
		assertEquals(AviaFilterActivity.class.getName(), request.getComponent().getClassName());
		AviaFilterActivity f = Robolectric.buildActivity(AviaFilterActivity.class, request).setup().get();
		act.accept(f);
		// Every action passed in must end the filter activity, through Apply or Back.
		assertTrue(f.isFinishing());
		// The result goes back with whatever code the filter set, so Back's RESULT_CANCELED
		// reaches the results screen too.
		shadowOf(r).receiveResult(request, shadowOf(f).getResultCode(), null);
		return f;
	}

	static List<String> carriers(AviaResultActivity r) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < r.adapter.getCount(); i++) {
			// Segments hold one list per direction, each a list of ProposalSegment flights; every
			// flight's operating carrier is collected, duplicates included.
			for (Object direction : r.adapter.getItem(i).getSegments()) {
				for (Object flight : (ArrayList) direction) {
					out.add(((ProposalSegment) flight).getOperating_carrier());
				}
			}
		}
		return out;
	}

	@Test
	public void flightFilterNarrowsTheResultsAndResetBringsThemBack() throws Exception {
		final AviaResultActivity r = flightResults();
		final int all = r.adapter.getCount();
		// The test expects U6 flights to be present now and gone once Ural Airlines is unticked.
		assertTrue(carriers(r).contains("U6"));
		double cheapest = r.adapter.getItem(0).getTerms().getUnified_price();
		double dearest = r.adapter.getItem(all - 1).getTerms().getUnified_price();

		// Opens with the bounds of these results; unticking an airline leaves the others.
		filter(r, f -> {
			// The low price label shows the cheapest unified price divided by 90 in USD, so the
			// filter opened with the bounds of the current results.
			assertEquals(f.getString(R.string.hotel_filter_text_low) + " " + new java.text.DecimalFormat("#.##").format(cheapest / 90) + "USD",
					text(f, R.id.textPriceLow));
			assertEquals(View.VISIBLE, f.findViewById(R.id.textDeparturesBackLL).getVisibility());
			ListView airlines = (ListView) f.findViewById(R.id.listViewAirlines);
			// The loop starts at index 1 and clicks only the row whose airline name matches.
			for (int i = 1; i < airlines.getAdapter().getCount(); i++) {
				if (((com.galdevex.model.avia.AviaCompany) airlines.getAdapter().getItem(i)).getName().equals("Ural Airlines")) {
					airlines.getAdapter().getView(i, null, airlines).performClick();
				}
			}
			f.findViewById(R.id.btnApply).performClick();
		});
		assertTrue(r.adapter.getCount() > 0 && r.adapter.getCount() < all);
		assertFalse(carriers(r).contains("U6"));

		// Only direct flights, and the dearest part of the price range cut off.
		filter(r, f -> {
			f.findViewById(R.id.checkBoxOneTransfer).performClick();
			// Dragging the max thumb from the right end to 0.9 of the track cuts off the top tenth
			// of the price range, so the dearest proposal must drop out.
			drag(bar(f, R.id.rangeLl1), 1f, 0.9f);
			f.findViewById(R.id.btnApply).performClick();
		});
		for (int i = 0; i < r.adapter.getCount(); i++) {
			Proposal p = r.adapter.getItem(i);
			assertTrue(p.getTerms().getUnified_price() < dearest);
			// Clicking checkBoxOneTransfer must leave only proposals whose outbound direction is a
			// single flight.
			assertEquals(1, ((ArrayList) p.getSegments().get(0)).size());
		}

		// Back keeps the list as shown; Reset and Apply bring every proposal back.
		final int shown = r.adapter.getCount();
		filter(r, f -> {
			// Reset followed by Back returns RESULT_CANCELED, so the results keep the filtered
			// count.
			f.findViewById(R.id.btnReset).performClick();
			f.btnBack(null);
			assertEquals(Activity.RESULT_CANCELED, shadowOf(f).getResultCode());
		});
		assertEquals(shown, r.adapter.getCount());
		filter(r, f -> {
			f.findViewById(R.id.btnReset).performClick();
			// Reset followed by Apply must restore every proposal counted at the start.
			f.findViewById(R.id.btnApply).performClick();
		});
		assertEquals(all, r.adapter.getCount());

		// A carrier that the filter's airline list lacks rejects the proposal.
		ProposalSegment unknown = new ProposalSegment();
		unknown.setOperating_carrier("ZZ");
		ArrayList proposal = new ArrayList(java.util.Arrays.asList(new ArrayList(java.util.Arrays.asList(unknown))));
		// checkAlliance is called directly with one direction holding one flight by carrier ZZ,
		// which no airline in the filter's list has, and must return false.
		assertFalse(AviaFilterActivity.filter.checkAlliance(proposal, false));
	}

	@Test
	public void hotelFilterLeavesOnlyTheRoomsAndHotelsThatPass() throws Exception {
		// The Moscow search gives three hotel header rows and five room rows, eight in all.
		HotelResultActivity r = HotelSearchTest.results("12153");
		assertEquals(8, r.adapter.getCount());

		r.btnFilter(null);
		Intent request = shadowOf(r).getNextStartedActivity();
		HotelFilterActivity f = Robolectric.buildActivity(HotelFilterActivity.class, request).setup().get();
		// The star box, the breakfast box and the halved price range combine: a room stays only if
		// it passes all three.
		f.findViewById(R.id.star3_check).performClick();
		f.findViewById(R.id.hotel_filter_checkBox_breackfest_true).performClick();
		drag(bar(f, R.id.hotel_filter_range_layout1), 1f, 0.5f);
		f.findViewById(R.id.hotel_filter_btn_apply).performClick();
		shadowOf(r).receiveResult(request, shadowOf(f).getResultCode(), null);

		// Only Metropol has more than three stars; of its rooms only the one with breakfast, and
		// that one is dearer than the price cut: nothing is left, then the price is reset.
		assertEquals(0, r.adapter.getCount());
		r.btnFilter(null);
		request = shadowOf(r).getNextStartedActivity();
		f = Robolectric.buildActivity(HotelFilterActivity.class, request).setup().get();
		drag(bar(f, R.id.hotel_filter_range_layout1), 0.5f, 1f);
		f.findViewById(R.id.hotel_filter_btn_apply).performClick();
		// Here RESULT_OK is passed directly rather than the filter's own result code.
		shadowOf(r).receiveResult(request, Activity.RESULT_OK, null);
		// With the price range back at its top, Metropol's header and its breakfast room remain,
		// two rows in all.
		assertEquals(2, r.adapter.getCount());
		assertEquals("Metropol", r.adapter.getItem(0).hotel.getName());
		Room room = r.adapter.getItem(1);
		assertTrue(room.isBreakfast());
	}

	@Test
	public void hotelFilterReopensWithTheSavedTaxRangeInItsLabels() throws Exception {
		HotelResultActivity r = HotelSearchTest.results("15542");

		r.btnFilter(null);
		Intent request = shadowOf(r).getNextStartedActivity();
		HotelFilterActivity f = Robolectric.buildActivity(HotelFilterActivity.class, request).setup().get();
		// Dragging the tax bar's max thumb to the middle changes the high tax label; Back then
		// closes without Apply.
		drag(bar(f, R.id.hotel_filter_range_layout3), 1f, 0.5f);
		String hi = text(f, R.id.hotel_filter_text_tax_hi);
		f.btnBack(null);

		r.btnFilter(null);
		f = Robolectric.buildActivity(HotelFilterActivity.class, shadowOf(r).getNextStartedActivity()).setup().get();
		// The reopened screen shows the same label, rebuilt from the static filter's saved taxMax,
		// even though Back was used.
		assertEquals(hi, text(f, R.id.hotel_filter_text_tax_hi));
		// The saved maximum stays below the bound the filter reports.
		assertTrue(HotelFilterActivity.filter.taxMax < HotelFilterActivity.filter.getTAX_MAX());
	}

	@Test
	public void rangeSeekBarKeepsItsThumbsInOrderAndWithinTheBounds() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// A bar from 0 to 100 laid out 224 pixels wide leaves a 200-pixel track under drag's
		// 12-pixel pads, so each pixel is half a unit.
		final RangeSeekBar<Integer> bar = new RangeSeekBar<Integer>(0, 100, a);
		final List<int[]> heard = new ArrayList<int[]>();
		bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			public void onRangeSeekBarValuesChanged(RangeSeekBar b, Integer min, Integer max) {
				heard.add(new int[] { min, max });
			}
		});
		bar.measure(View.MeasureSpec.makeMeasureSpec(224, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		bar.layout(0, 0, 224, bar.getMeasuredHeight());

		// Without notifyWhileDragging the listener hears the drag once, at its end.
		drag(bar, 0f, 0.3f);
		assertEquals(1, heard.size());
		// The drag from share 0 to 0.3 moves the min thumb to 30 while max stays at 100.
		assertArrayEquals(new int[] { 30, 100 }, heard.get(0));

		// A thumb stops at the other one and at the bound.
		drag(bar, 1f, 0.1f);
		// Dragging the max thumb down to 0.1 stops it at the min thumb's 30.
		assertArrayEquals(new int[] { 30, 30 }, heard.get(1));
		drag(bar, 0.3f, -0.5f);
		// Dragging past the left edge clamps the min to 0.
		assertArrayEquals(new int[] { 0, 30 }, heard.get(2));

		bar.setNotifyWhileDragging(true);
		drag(bar, 0.3f, 0.6f);
		// While notifying during drags, the down, move and up events each report, taking the count
		// from three to six.
		assertEquals(6, heard.size());
		assertArrayEquals(new int[] { 0, 60 }, heard.get(5));

		// Values set from code are clamped the same way.
		bar.setSelectedMinValue(80);
		// Order matters: 80 for the min is clamped to the current max of 60 before the max is
		// raised to 200, which is then clamped to 100.
		bar.setSelectedMaxValue(200);
		drag(bar, 1f, 1f);
		assertArrayEquals(new int[] { 60, 100 }, heard.get(heard.size() - 1));
	}
}

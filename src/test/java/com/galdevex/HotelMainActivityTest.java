/*
 * Tests the hotel search form: check-in and check-out chosen through the Caldroid dialog, the
 * adult counter, and the Find button's validation. The pick helper from AviaMainActivityTest opens
 * the calendar for a field and selects a day. Results are checked both in Setting and in the
 * form's text fields.
 */
package com.galdevex;

import static com.galdevex.AviaMainActivityTest.SDF;
import static com.galdevex.AviaMainActivityTest.day;
import static com.galdevex.AviaMainActivityTest.pick;
import static com.galdevex.AviaMainActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.galdevex.etc.Setting;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotelMainActivityTest {

	Context context = RuntimeEnvironment.getApplication();

	HotelMainActivity start() {
		return Robolectric.buildActivity(HotelMainActivity.class).setup().get();
	}

	@Test
	public void checkInAndCheckOutFromTheCalendar() {
		HotelMainActivity a = start();
		pick(a, R.id.editTextData, "CALDROID_DIALOG_FRAGMENT_btnData", day(3));
		assertEquals(SDF.format(day(3)), Setting.getData(context));

		// Check-out on or before check-in is refused and the calendar stays open.
		pick(a, R.id.editTextDataBack, "CALDROID_DIALOG_FRAGMENT_btnData", day(3));
		// A check-out equal to check-in is refused: a toast, no stored check-out, and the dialog
		// with that tag still present.
		assertEquals(a.getString(R.string.buy_no_correct_data_back), ShadowToast.getTextOfLatestToast());
		assertEquals("", Setting.getDataBack(context));
		CaldroidFragment open = (CaldroidFragment) a.getSupportFragmentManager().findFragmentByTag("CALDROID_DIALOG_FRAGMENT_btnData");
		// Selecting through the still-open dialog's listener stores the later day as check-out.
		open.getCaldroidListener().onSelectDate(day(6), null);
		assertEquals(SDF.format(day(6)), Setting.getDataBack(context));

		// A check-in on or after the check-out pushes the check-out to the next day.
		pick(a, R.id.editTextData, "CALDROID_DIALOG_FRAGMENT_btnData", day(6));
		// A check-in on day 6, equal to the check-out, moves check-out to day 7, both in Setting
		// and in the field, which shows dd/MM/yyyy.
		assertEquals(SDF.format(day(7)), Setting.getDataBack(context));
		assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(day(7)), text(a, R.id.editTextDataBack));
	}

	@Test
	public void adultsStayBetweenOneAndFour() {
		HotelMainActivity a = start();
		// Six presses each way show the counter clamps at 4 and 1, and that the lower bound is
		// also saved in Setting.
		for (int i = 0; i < 6; i++) a.incAdult(null);
		assertEquals("4", text(a, R.id.textAdultCount));
		for (int i = 0; i < 6; i++) a.decAdult(null);
		assertEquals("1", text(a, R.id.textAdultCount));
		assertEquals(1, Setting.getHotelAdult(context));
	}

	@Test
	public void searchButtonNamesTheFirstMissingField() {
		HotelMainActivity a = start();
		int[] messages = { R.string.error_no_fly_to_not_selected, R.string.error_no_data_to_not_selected,
			R.string.error_no_data_back_not_selected, R.string.error_no_data_to_correct, R.string.error_no_data_back_correct };
		// Each pass fills one more value: city 12, a check-in two days ago, a check-out yesterday,
		// then a check-in today. The messages show the checks run city, check-in set, check-out
		// set, check-in valid, check-out valid, in that order.
		for (int i = 0; i < messages.length; i++) {
			if (i == 1) Setting.setHotelCityId(context, "12");
			if (i == 2) Setting.setData(context, SDF.format(day(-2)));
			if (i == 3) Setting.setDataBack(context, SDF.format(day(-1)));
			if (i == 4) Setting.setData(context, SDF.format(day(0)));
			a.findViewById(R.id.btnFind).performClick();
			assertEquals(a.getString(messages[i]), ShadowToast.getTextOfLatestToast());
		}
		// No search is started while any field fails.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}

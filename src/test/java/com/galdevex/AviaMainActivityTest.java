package com.galdevex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevex.etc.Setting;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AviaMainActivityTest {

	static final SimpleDateFormat SDF = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
	}

	/** Midnight today plus the given number of days. */
	static Date day(int plus) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, plus);
		return c.getTime();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Shows the calendar of the given view and picks a date through its listener. */
	static void pick(BaseActivity a, int viewId, String tag, Date date) {
		a.findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CaldroidFragment calendar = (CaldroidFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
		assertNotNull(calendar.getView());
		calendar.getCaldroidListener().onSelectDate(date, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	AviaMainActivity start() {
		return Robolectric.buildActivity(AviaMainActivity.class).setup().get();
	}

	@Test
	public void launcherOpensFlightFormWithSavedValuesAndSchedulesRatePrompt() {
		Setting.setNameFrom(context, "Moscow");
		Setting.setIataFrom(context, "MOW");
		Setting.setData(context, SDF.format(day(5)));
		Setting.setAdult(context, 3);
		Setting.setValuta(context, "EUR");

		Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.galdevex");
		assertEquals(AviaMainActivity.class.getName(), launch.getComponent().getClassName());
		long before = System.currentTimeMillis();
		AviaMainActivity a = Robolectric.buildActivity(AviaMainActivity.class, launch).setup().get();

		assertEquals("Moscow, MOW", text(a, R.id.avia_main_editTextFrom));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(day(5)), text(a, R.id.avia_main_editTextData));
		assertEquals("3", text(a, R.id.avia_main_adultCount));
		assertEquals("EUR", text(a, R.id.avia_main_selectedValuta));
		assertFalse(Setting.getFirstStart(context));
		assertTrue(Setting.getRateAppTime(context) >= before + RateActivity.FIRST_SHOW);
		assertFalse(RateActivity.isRateApp(context));
	}

	@Test
	public void roundTripBoxAndCalendarDates() {
		AviaMainActivity a = start();
		TextView back = (TextView) a.findViewById(R.id.avia_main_editTextDataReturn);

		a.findViewById(R.id.avia_main_checkBoxTwoWey).performClick();
		assertTrue(Setting.getCheckBoxBack(context));
		assertEquals(Color.WHITE, back.getCurrentTextColor());

		pick(a, R.id.avia_main_editTextData, "CALDROID_DIALOG_FRAGMENT_btnData", day(10));
		assertEquals(SDF.format(day(10)), Setting.getData(context));

		// A return before the departure is refused; the same day is taken.
		pick(a, R.id.avia_main_editTextDataReturn, "CALDROID_DIALOG_FRAGMENT_btnDataBack", day(8));
		assertEquals(a.getString(R.string.aviaResultDataerror), ShadowToast.getTextOfLatestToast());
		assertEquals("", Setting.getDataBack(context));
		CaldroidFragment open = (CaldroidFragment) a.getSupportFragmentManager().findFragmentByTag("CALDROID_DIALOG_FRAGMENT_btnDataBack");
		open.getCaldroidListener().onSelectDate(day(10), null);
		assertEquals(SDF.format(day(10)), Setting.getDataBack(context));

		// A later departure moves the return along with it.
		pick(a, R.id.avia_main_editTextData, "CALDROID_DIALOG_FRAGMENT_btnData", day(12));
		assertEquals(SDF.format(day(12)), Setting.getDataBack(context));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(day(12)), back.getText().toString());

		// Unticked, the return field greys out and its calendar does not open.
		a.findViewById(R.id.avia_main_checkBoxTwoWey).performClick();
		assertFalse(Setting.getCheckBoxBack(context));
		assertEquals(Color.parseColor("#777777"), back.getCurrentTextColor());
		back.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(a.getSupportFragmentManager().findFragmentByTag("CALDROID_DIALOG_FRAGMENT_btnDataBack"));
	}

	@Test
	public void passengerLimitsAndClass() {
		AviaMainActivity a = start();
		for (int i = 0; i < 12; i++) a.incAdult(null);
		assertEquals("9", text(a, R.id.avia_main_adultCount));
		a.incTeen(null);
		assertEquals("0", text(a, R.id.avia_main_teenCount));
		for (int i = 0; i < 8; i++) a.incChildren(null);
		assertEquals("6", text(a, R.id.avia_main_cildrenCount));

		for (int i = 0; i < 5; i++) a.decAdult(null);
		a.incTeen(null);
		assertEquals("4", text(a, R.id.avia_main_adultCount));
		assertEquals("1", text(a, R.id.avia_main_teenCount));
		assertEquals("4", text(a, R.id.avia_main_cildrenCount));

		for (int i = 0; i < 6; i++) a.decAdult(null);
		assertEquals("1", text(a, R.id.avia_main_adultCount));
		assertEquals(1, Setting.getChildren(context));
		a.decTeen(null);
		a.decTeen(null);
		a.decChildren(null);
		a.decChildren(null);
		assertEquals(0, Setting.getTeen(context));
		assertEquals(0, Setting.getChildren(context));

		a.findViewById(R.id.avia_main_btnBusinessClass).performClick();
		assertFalse(Setting.getIsEconom(context));
		assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.avia_main_btnBusinessClass)).getCurrentTextColor());
		a.findViewById(R.id.avia_main_btnEconomClass).performClick();
		assertTrue(Setting.getIsEconom(context));
	}

	@Test
	public void swapOriginAndDestination() {
		Setting.setNameFrom(context, "Moscow");
		Setting.setIataFrom(context, "MOW");
		Setting.setNameTo(context, "Paris");
		Setting.setIataTo(context, "PAR");
		AviaMainActivity a = start();
		a.btnRevers(null);
		assertEquals("Paris, PAR", text(a, R.id.avia_main_editTextFrom));
		assertEquals("Moscow, MOW", text(a, R.id.avia_main_editTextTo));
		assertEquals("MOW", Setting.getIataTo(context));
	}

	@Test
	public void searchButtonNamesTheFirstMissingOrWrongField() {
		AviaMainActivity a = start();
		int[][] steps = {
			{ R.string.aviaWhatFrom }, { R.string.aviaWhatTo }, { R.string.aviaFromEqualsTo },
			{ R.string.aviaWhatData }, { R.string.aviaResultDatapast }, { R.string.aviaWhatDataBack } };
		for (int i = 0; i < steps.length; i++) {
			if (i == 1) Setting.setIataFrom(context, "MOW");
			if (i == 2) Setting.setIataTo(context, "MOW");
			if (i == 3) Setting.setIataTo(context, "PAR");
			if (i == 4) Setting.setData(context, SDF.format(day(-1)));
			if (i == 5) {
				Setting.setData(context, SDF.format(day(0)));
				Setting.setCheckBoxBack(context, true);
			}
			a.findViewById(R.id.avia_main_btnFind).performClick();
			assertEquals(a.getString(steps[i][0]), ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void currencyDialogStoresAndShowsTheTappedCode() {
		AviaMainActivity a = start();
		a.findViewById(R.id.avia_main_selectedValuta).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(R.id.listView);
		String[] ids = a.getResources().getStringArray(R.array.ValutaIDs_array);
		assertEquals(ids.length, list.getAdapter().getCount());
		assertTrue(ids.length >= 3);

		list.getAdapter().getView(2, null, list).performClick();
		assertEquals(ids[2], Setting.getValuta(context));
		assertEquals(ids[2], text(a, R.id.avia_main_selectedValuta));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sideMenuSwitchesBetweenFlightsAndHotels() {
		AviaMainActivity a = start();
		a.btnLeftMenuHotel(null);
		assertTrue(a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(HotelMainActivity.class.getName(), next.getComponent().getClassName());

		HotelMainActivity h = Robolectric.buildActivity(HotelMainActivity.class, next).setup().get();
		h.btbLeftMenuAvia(null);
		assertTrue(h.isFinishing());
		assertEquals(AviaMainActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Tests when the rate prompt appears and what each answer stores. The due time lives in Setting as
 * epoch milliseconds: leaving a search form with Back opens RateActivity only once that time has
 * passed. Each of the prompt's buttons writes a new time, or -1 for yes.
 */
package com.galdevex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galdevex.etc.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void leavingAFormOpensTheRatePromptOnlyWhenDue() {
		// A due time one minute ahead means Back only finishes the form.
		Setting.setRateAppTime(context, System.currentTimeMillis() + 60000);
		Activity a = Robolectric.buildActivity(AviaMainActivity.class).setup().get();
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());

		// One millisecond in the past makes the prompt due on both forms.
		Setting.setRateAppTime(context, System.currentTimeMillis() - 1);
		for (Class form : new Class[] { AviaMainActivity.class, HotelMainActivity.class }) {
			a = (Activity) Robolectric.buildActivity(form).setup().get();
			a.onBackPressed();
			assertEquals(RateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Opens the prompt, taps the button and returns the stored next time. */
	long answer(int buttonId) {
		RateActivity a = Robolectric.buildActivity(RateActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(buttonId).performClick();
		// Idling lets the click's handling run before the finish and the stored time are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		return Setting.getRateAppTime(context);
	}

	@Test
	public void yesNoAndLaterStoreTheirNextTime() {
		long now = System.currentTimeMillis();
		long later = answer(R.id.btnRateLater);
		// Each answer stores now plus its repeat interval; the one-minute slack covers the time
		// the test itself takes.
		assertTrue(later >= now + RateActivity.LATER_REPAT && later < now + RateActivity.LATER_REPAT + 60000);
		long no = answer(R.id.btnRateNO);
		assertTrue(no >= now + RateActivity.NO_REPEAT && no < now + RateActivity.NO_REPEAT + 60000);
		// Yes stores -1, after which isRateApp reports false.
		assertEquals(-1, answer(R.id.btnRateYes));
		assertFalse(RateActivity.isRateApp(context));
	}
}

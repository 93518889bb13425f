/*
 * Checks two utilities through their visible effects: Sdcard's cover cache size and clearing over
 * the external directory that Setting names, and the timer dialog's WakeLock being released when
 * the screen that showed it is destroyed.
 */
package com.galdevex;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.PowerManager;

import com.galdevex.etc.Sdcard;
import com.galdevex.etc.Setting;
import com.galdevex.etc.WakeLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CacheAndWakeLockTest {

	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Writes that many zero bytes, so the file's length equals bytes.
	 */
	static void write(File file, int bytes) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
	}

	@Test
	public void coverCacheSizeCountsItsFilesAndClearingEmptiesIt() throws Exception {
		File cache = new File(Setting.getExternalDirPath(context));
		File folder = new File(cache, "img.example/pano");
		assertTrue(folder.mkdirs());
		write(new File(folder, "1.jpg-pan"), 300);
		write(new File(cache, "logfile_2026-12-16.txt"), 200);

		// 300 bytes in a nested folder plus 200 at the top make 500, so the size counts files in
		// subfolders too.
		assertEquals(500, Sdcard.sdcardCoverCashSize(context));
		new Sdcard().clearCoverCash(context);
		// Clearing removes the directory itself, not only what it holds.
		assertFalse(cache.exists());
	}

	@Test
	public void closingAScreenReleasesTheTimerDialogsWakeLock() throws Exception {
		// The lock is static and the searches of other tests leave it taken: start from a new one.
		Field cpuLock = WakeLock.class.getDeclaredField("cpuLock");
		cpuLock.setAccessible(true);
		cpuLock.set(null, null);
		ActivityController<AviaMainActivity> screen = Robolectric.buildActivity(AviaMainActivity.class).setup();
		screen.get().showTimerWhaitDialog();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// Taking the activity through pause, stop and destroy, in that order, must leave the lock
		// released.
		screen.pause().stop().destroy();
		assertFalse(lock.isHeld());
	}
}

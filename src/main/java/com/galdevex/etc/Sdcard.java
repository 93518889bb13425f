/*
 * Checks external storage before the app writes to it, and measures or clears the app folder
 * there. checkSdcard runs the mount check and then the free-space check, and each check shows a
 * short toast when it fails. The size helpers turn StatFs block counts into bytes.
 */
package com.galdevex.etc;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.galdevex.R;

import java.io.File;

public class Sdcard {

	public static boolean checkMountSdcard(Context context) {
		// определяем возможность записи на карту памяти
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		// получаем статус карты памяти
		String state = Environment.getExternalStorageState();
		// Mounted means readable and writable, mounted read-only means readable only, and any
		// other state means neither.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// если все отлично - есть рабочая sd карта
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// если только для чтения
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			// а может она вообще unmount?
			mExternalStorageAvailable = false;
			mExternalStorageWriteable = false;
		}
		if(!mExternalStorageAvailable){
			showMessage(context, context.getString(R.string.MountSdcardErr));
			return false;
		} else if(!mExternalStorageWriteable) {
			showMessage(context, context.getString(R.string.ReadonlySdcardErr));
			return false;
		}
		return true;
	}

	public static long getTotalSize(File path) {
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();

		// Bytes are block size times block count, e.g. 4096-byte blocks times 1000 blocks gives
		// 4096000.
		long ts = blockSize * totalBlocks;

		return ts;
	}

	public static long getFreeSize(File path) {
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		long fs = blockSize * availableBlocks;

		return fs;
	}

	public static long sdcardTotalSpace(Context context) {
		File sdcardPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		return getTotalSize(sdcardPath);
	}

	public static long sdcardFreeSpace(Context context) {
		File sdcardPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
		return getFreeSize(sdcardPath);
	}

	public static long sdcardCoverCashSize(Context context) {
		// Setting.getExternalDirPath also sets the path Log writes its daily files into, so their
		// size is counted here too.
		File sdcardCoverPath = new File(Setting.getExternalDirPath(context));
		return getDirSize(sdcardCoverPath);
	}

	/**
	 * Cached files lie in folders named after their URLs, so inner folders are counted too.
	 */
	private static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			size += files[i].isDirectory() ? getDirSize(files[i]) : files[i].length();
		}
		return size;
	}

	public static boolean checkSpaceSdcard(Context context) {
		long freeSizeSdcard = sdcardFreeSpace(context);
		// Needs strictly more than 25000000 free bytes; exactly that amount fails and shows the
		// message.
		if ( freeSizeSdcard > 25000000 ) {
			return true;
		} else {
			showMessage(context, context.getString(R.string.NeedMoreSdcardSpaceErr));
			return false;
		}
	}
	
	public static boolean checkSdcard(Context context){
		boolean res = false;
		// The && stops after a failed mount check, so the space check and its toast run only on
		// writable storage.
		if ( checkMountSdcard(context) && checkSpaceSdcard(context)){
			res = true;
		}
		return res;
	}
	
	public void clearCoverCash(Context context){
		// deleteDir removes the folder itself as well as its contents, including any log files
		// written there.
		File coverCashDir = new File(Setting.getExternalDirPath(context));
		deleteDir(coverCashDir);
	}

	/**
	 * A folder is deleted only once it is empty, so its files and inner folders go first.
	 */
	private static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			deleteDir(files[i]);
		}
		// Plain files end here too: for a file listFiles returns null, the loop does nothing, and
		// delete removes it.
		dir.delete();
	}
	
	public static void showMessage(Context context, String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}

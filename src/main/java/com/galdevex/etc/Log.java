/*
 * Offers the calls d, w, i and e like android.util.Log, but only w reaches the system log. Every
 * call goes to appendLog, which appends one line to a daily text file while isWriteToFile is true.
 * The file lives in Setting.findedExternalDirPath, so nothing is written until
 * Setting.getExternalDirPath has filled that field.
 */
package com.galdevex.etc;

import android.text.format.DateFormat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

//при сохранении логов в файл ухудшается производительность ( работа с файлами требует ресурсов процессора)
public class Log {

	/**
	 * Off by default, so a caller must set it to true before any file output happens.
	 */
	public static boolean isWriteToFile = false;

	public static void d(String TAG, String message) {
		appendLog("d", TAG, message);
	}

	public static void w(String TAG, String message) {
		android.util.Log.w(TAG, message);
		appendLog("w", TAG, message);
	}

	public static void i(String TAG, String message) {
		appendLog("i", TAG, message);
	}

	public static void e(String TAG, String message) {
		appendLog("e", TAG, message);
	}

	public static void appendLog(String type, String TAG, String message) {
		if (isWriteToFile) {
			// HH is a 24-hour field, so 13:05 is written as 13:05.
			String text = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString() 
					+ "|" + type
					+ "|" + TAG + "->" + message;
			String FILE_NAME = "logfile" + "_" + DateFormat.format("yyyy-MM-dd", new Date()).toString() + ".txt";
			// A null path skips the write silently, so lines logged before the folder path is
			// known are lost.
			String externalDirPath = Setting.findedExternalDirPath;
			if (externalDirPath != null) {
				File externalDir = new File(externalDirPath);
				if (!externalDir.exists()) {
					try {
						externalDir.mkdir();
					} catch (Exception er) {
						er.printStackTrace();
					}
				}

				// Plain concatenation relies on the path ending in a slash, as
				// Setting.getExternalDirPath builds it.
				File logFile = new File(externalDirPath + FILE_NAME);
				if (!logFile.exists()) {
					try {
						logFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// true to set append to file flag
				try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true))) {
					buf.append(text);
					buf.newLine();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}

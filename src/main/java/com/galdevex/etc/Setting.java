/*
 * Keeps the app's saved choices, one key per setter and getter pair. Most pairs use the default
 * SharedPreferences and write with commit(), which saves synchronously; its success flag is
 * ignored. Each getter supplies its own default for a key that was never written. The rate-app
 * time lives in a separate preferences file. getExternalDirPath builds the app folder path on
 * external storage and stores it in a public static field that Log reads.
 */
package com.galdevex.etc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.util.Locale;

public class Setting {

	/**
	 * Null until getExternalDirPath runs; Log.appendLog skips file output while it is null, so
	 * getExternalDirPath must be called before file logging takes effect.
	 */
	public static String findedExternalDirPath;
	/**
	 * Besides tagging log lines, this is the file name for the rate-app preferences, so renaming
	 * the class moves that value to a new, empty file.
	 */
	private static String TAG = Setting.class.getSimpleName();

	public static String getExternalDirPath(Context context) {
		// E.g. with storage at /storage/emulated/0 and a package named com.galdevex, the path is
		// /storage/emulated/0/com.galdevex/; the trailing slash lets callers append a file name
		// directly.
		findedExternalDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/" + context.getPackageName() +  "/";
		// The field is assigned before this call, so this line itself can reach the log file when
		// file logging is on.
		Log.d(TAG, "findedExternalDirPath:" + findedExternalDirPath);
		
		return findedExternalDirPath;
	}

	public static void setFirstStart(Context context, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The key string is repeated in the getter; both must change together, or the stored value
		// is no longer read.
		prefs.edit().putBoolean("FirstStart", value).commit();
	}

	public static boolean getFirstStart(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Defaults to true, so a fresh install counts as a first start until setFirstStart(false)
		// is stored.
		return prefs.getBoolean("FirstStart", true);
	}

	public static String getLanguage() {
		// Language code only, e.g. "en".
		return Locale.getDefault().getLanguage();
	}

	public static String getLangReg() {
		// Language with region, e.g. "en_US" for English in the United States.
		return Locale.getDefault().toString();
	}

	public static void setNameFrom(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putString("NameFrom", value).commit();
	}

	public static String getNameFrom(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// An empty string is returned when nothing was stored; every other String getter here does
		// the same except getValuta.
		return prefs.getString("NameFrom", "");
	}

	public static void setIataFrom(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putString("IataFrom", value).commit();
	}

	public static String getIataFrom(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("IataFrom", "");
	}

	public static void setNameTo(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putString("NameTo", value).commit();
	}

	public static String getNameTo(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("NameTo", "");
	}

	public static void setIataTo(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putString("IataTo", value).commit();
	}

	public static String getIataTo(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("IataTo", "");
	}

	public static void setData(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putString("Data", value).commit();
	}

	public static String getData(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("Data", "");
	}

	public static void setDataBack(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putString("DataBack", value).commit();
	}

	public static String getDataBack(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("DataBack", "");
	}

	public static void setCheckBoxBack(Context context, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putBoolean("CheckBoxBack", value).commit();
	}

	public static boolean getCheckBoxBack(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Unlike FirstStart and IsEconom, this flag defaults to false.
		return prefs.getBoolean("CheckBoxBack", false);
	}

	public static void setAdult(Context context, int value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// No range check is made, so negative or very large counts are stored as given.
		prefs.edit().putInt("Adult", value).commit();
	}

	public static int getAdult(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Adult starts at 1 while Teen and Children start at 0, so untouched settings give counts
		// of 1, 0 and 0.
		return prefs.getInt("Adult", 1);
	}

	public static void setTeen(Context context, int value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putInt("Teen", value).commit();
	}

	public static int getTeen(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getInt("Teen", 0);
	}

	public static void setChildren(Context context, int value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putInt("Children", value).commit();
	}

	public static int getChildren(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getInt("Children", 0);
	}

	public static void setIsEconom(Context context, boolean value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putBoolean("IsEconom", value).commit();
	}

	public static boolean getIsEconom(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getBoolean("IsEconom", true);
	}

	public static void setHotelAdult(Context context, int value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putInt("HotelAdult", value).commit();
	}

	public static int getHotelAdult(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Also defaults to 1, independent of the Adult key.
		return prefs.getInt("HotelAdult", 1);
	}

	public static void setValuta(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putString("Valuta", value).commit();
	}

	public static String getValuta(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The only String key with a non-empty default: "USD" until another code is saved.
		return prefs.getString("Valuta", "USD");
	}

	public static void setHotelCityFullName(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The full-name and id keys for the city and the hotel are stored independently, and
		// nothing here keeps them in step.
		prefs.edit().putString("HotelCityFullName", value).commit();
	}

	public static String getHotelCityFullName(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("HotelCityFullName", "");
	}
	
	public static void setHotelCityId(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putString("HotelCityId", value).commit();
	}

	public static String getHotelCityId(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("HotelCityId", "");
	}
	
	
	public static void setHotelFullName(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putString("HotelFullName", value).commit();
	}

	public static String getHotelFullName(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("HotelFullName", "");
	}
	
	public static void setHotelId(Context context, String value) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefs.edit().putString("HotelId", value).commit();
	}

	public static String getHotelId(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("HotelId", "");
	}
	
	//время последнего запроса на оценку приложения
	public static void setRateAppTime(Context context, long value) {
		// Uses the private file named by TAG rather than the default preferences, so clearing the
		// default ones leaves this value in place.
		SharedPreferences prefs = context.getSharedPreferences(
		        TAG, Context.MODE_PRIVATE);
		prefs.edit().putLong("RateAppTime", value).commit();
	}

	public static long getRateAppTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
		        TAG, Context.MODE_PRIVATE);
		// -1 marks a time that was never stored; any saved value replaces it.
		return prefs.getLong("RateAppTime", -1);
	}


}

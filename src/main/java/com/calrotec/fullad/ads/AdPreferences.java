package com.calrotec.fullad.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads' stored state: the ad type, the showings, the countdown's picture index and counts.
 */
public final class AdPreferences {
	private static AdPreferences instance = null;

	private final Context context;
	private final SharedPreferences prefs;

	public static AdPreferences getInstance(Context context) {
		// Keyed on the application context, so every activity shares one instance; a new
		// application context replaces it.
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new AdPreferences(app);
		}
		return instance;
	}

	private AdPreferences(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("fullad", Context.MODE_PRIVATE);
	}

	public SharedPreferences getSharedPreferences() {
		return prefs;
	}

	public int getAdType() {
		return prefs.getInt("adType", 0);
	}

	public void setAdType(int type) {
		// commit() writes synchronously, so the value is on disk when this returns.
		prefs.edit().putInt("adType", type).commit();
	}

	/**
	 * @return how many times an ad was shown
	 */
	public int getNumber() {
		return prefs.getInt("number", 0);
	}

	public void addNumber() {
		prefs.edit().putInt("number", getNumber() + 1).commit();
	}

	/**
	 * Keeps the package of the game last sent to the store.
	 */
	public void saveGamePackage(String packageName) {
		prefs.edit().putString("gamePackage", packageName).commit();
	}

	/**
	 * @return the countdown's next picture
	 */
	public int getIndex() {
		return prefs.getInt("index", 0);
	}

	public void setIndex(int index) {
		prefs.edit().putInt("index", index).commit();
	}

	/**
	 * @return how often each countdown picture was shown in a row, from "picNums" ("a,b,c,d,")
	 */
	public int[] getNums() {
		// "3,0,1,0," gives [3,0,1,0] because split drops the trailing empty entry; an empty or
		// non-numeric entry throws NumberFormatException.
		String[] text = prefs.getString("picNums", "0,0,0,0,").split(",");
		int[] nums = new int[text.length];
		for (int i = 0; i < text.length; i++) {
			nums[i] = Integer.parseInt(text[i]);
		}
		return nums;
	}

	public void setNums(int[] nums) {
		// [3,0,1,0] is stored as "3,0,1,0,", with a trailing comma, which is the format getNums
		// reads.
		String text = "";
		for (int n : nums) {
			text = text + n + ",";
		}
		prefs.edit().putString("picNums", text).commit();
	}
}

/*
 * Process-wide singleton that reads the ad settings from the asset properties file
 * "ltconfig/ltpromt.txt" once and exposes them through getters. Building it resolves the game
 * picture through AssetLoader, creates four regular AdInfo entries and up to four full-screen
 * ones, stores the ad type in AdPreferences, and builds the ad-config and click-stats URLs from
 * the "url" property. resolveUrl swaps each icon name for its AssetLoader value and keeps the
 * reverse pair, so that getOriginalUrl can map back.
 */
package com.calrotec.fullad.ads;

import android.content.Context;
import android.text.TextUtils;

import com.calrotec.fullad.AdController;
import com.calrotec.fullad.util.Logger;
import com.calrotec.fullad.config.AssetLoader;
import com.calrotec.fullad.config.DebugConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class PromptConfig {
	private static PromptConfig instance = null;

	/**
	 * Only the first call's context and controller are used; every later call returns the same
	 * instance and ignores its arguments.
	 */
	public static PromptConfig getInstance(Context context,
			AdController adController) {
		if (instance == null) {
			instance = new PromptConfig(context, adController);
		}
		return instance;
	}

	private Properties properties = null;
	private String adUrl = "";
	private String clickUrl = "";
	private String rootDir = "download";
	private Map urlMapping = new HashMap();

	private String gamePic = "";
	private String mainActivity = "";

	private PromptConfig(Context context, AdController adController) {
		properties = properties != null ? properties : AssetLoader
				.loadProperties(context, "ltconfig/ltpromt.txt");
		// The controller must be set before initAds, because each AdInfo it builds keeps this
		// reference.
		controller = adController;

		gamePic = properties.getProperty("game_pic", "");
		gamePic = AssetLoader.getConfigValue(context, gamePic).getValue();

		mainActivity = properties.getProperty("main_activity", "");

		adList = new ArrayList<AdInfo>();
		fullAdList = new ArrayList<AdInfo>();
		initAds(context);

		// Integer.valueOf throws NumberFormatException when the property is not a whole number.
		adType = Integer.valueOf(properties.getProperty("ad_type", "0"));
		AdPreferences.getInstance(context).setAdType(adType);

		firstAdType = Integer.valueOf(properties.getProperty(
				"first_ad_type", "1"));
		adUrl = "http://adconfig." + properties.getProperty("url", "")
				+ "/promo/ad?json&group=8";
		clickUrl = "http://adconfig." + properties.getProperty("url", "")
				+ "/promoad/click2_stats";
		rootDir = properties.getProperty("rootdir", "download");

		Logger.info("PromptConfig create : " + this.toString());
		
	}

	/**
	 * 读取配置项，将其中的图标地址替换为资源映射后的值，并记录映射关系；配置项不存在时返回空串
	 */
	private String resolveUrl(Context context, String key) {
		String value = properties.getProperty(key);

		if (value == null) {
			return "";
		}

		String[] fields = value.split(",");
		// The icon name is the text after the first '=' in the first comma field, so
		// "icon=a.png,googleUrl=..." gives "a.png".
		String iconName = fields[0].substring(fields[0].indexOf("=") + 1);
		String shippedName = AssetLoader.getConfigValue(context, iconName).getValue();

		if (!shippedName.equals(iconName)) {
			// The map is keyed by the shipped name and holds the configured name, and a pair is
			// stored only when the two differ.
			urlMapping.put(shippedName, iconName);
		}

		// String.replace swaps every occurrence of the icon name in the whole value, including any
		// inside the googleUrl part.
		return value.replace(iconName, shippedName);
	}

	private void initAds(Context context) {
		adList.add(new AdInfo(resolveUrl(context, "show_ad1"), controller));
		adList.add(new AdInfo(resolveUrl(context, "show_ad2"), controller));
		adList.add(new AdInfo(resolveUrl(context, "show_ad3"), controller));
		adList.add(new AdInfo(resolveUrl(context, "show_ad4"), controller));
		String[] fullAdKeys = { "show_adfull1", "show_adfull2", "show_adfull3",
				"show_adfull4" };// 全屏配置

		for (int i = 0; i < 4; i++) {
			String v = resolveUrl(context, fullAdKeys[i]);
			// A missing full-screen key resolves to "", and that slot is skipped, so the list
			// holds between zero and four ads.
			if (v != null && !"".equals(v)) {
				fullAdList.add(new AdInfo(v, controller));
			}
		}
	}

	public final String getGamePic() {
		return gamePic;
	}

	public final String getOriginalUrl(String url) {
		String ret = (String) urlMapping.get(url);
		// An unknown URL, or one that maps to an empty string, is returned as it was given.
		return TextUtils.isEmpty(ret) ? url : ret;
	}

	private List fullAdList = null;
	private List adList = null;
	private AdController controller = null;
	private int adType = 0;
	private int firstAdType = 1;
	
	
	public final void setAdType(int t) {
		adType = t;
	}
	
	/**
	 * @return String 入口名
	 */
	public final String getMainActivity() {
		return mainActivity;
	}

	public final List getFullAdList() {
		return fullAdList;
	}

	public final List getAdList() {
		return adList;
	}

	public final int getAdType() {
		return adType;
	}
	
	public final int getFirstAdType() {
		return firstAdType;
	}

	public final String getAdUrl() {
		return adUrl;
	}

	public final String getClickUrl() {
		return clickUrl;
	}

	public final String getRootDir() {
		return rootDir;
	}

	@Override
	public final String toString() {
		if (DebugConfig.isDebug())
			return properties.toString();
		else
			return this.getClass().getName() + gamePic + mainActivity + adType
					+ adList;
	}
}

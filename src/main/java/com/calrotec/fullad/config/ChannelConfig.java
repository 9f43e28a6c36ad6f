package com.calrotec.fullad.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calrotec.fullad.util.Logger;

/**
 * The host app's ids from its manifest meta-data: "channelId" and the numeric "gameId".
 */
public final class ChannelConfig {
	private static ChannelConfig instance = null;

	private String channelId = "";
	private String gameId = "";

	public static ChannelConfig getInstance(Context context) {
		// The first context given builds the instance; contexts passed on later calls are not
		// used.
		if (instance == null) {
			instance = new ChannelConfig(context);
		}
		return instance;
	}

	private ChannelConfig(Context context) {
		// With no meta-data bundle, data is null and the catch leaves both ids at "".
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// aapt stores a numeric value such as the game id as an Integer
			channelId = String.valueOf(data.get("channelId"));
			// A key that is absent from a present bundle reads as the text "null", not "".
			gameId = String.valueOf(data.get("gameId"));
		} catch (Exception e) {
			Logger.error("no channelId or gameId meta-data: " + e);
		}
	}

	public String getChannelId() {
		return channelId;
	}

	public String getGameId() {
		return gameId;
	}
}

/*
 * Holds one ad's icon URL, store URL, package name and display type, bound to a controller that
 * supplies the download directory and image cache. download() hands the object to
 * IconDownloadTask, which saves the icon in the controller's download directory under
 * getFileName(). isReady and getDrawable then read that file, or the image cache when the type is
 * the default. Equality and hashing both go through toString, whose form changes with debug mode.
 */
package com.calrotec.fullad.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.calrotec.fullad.AdConstants;
import com.calrotec.fullad.AdController;
import com.calrotec.fullad.util.Logger;
import com.calrotec.fullad.config.DebugConfig;

import java.io.File;

public final class AdInfo {
	public final int getDisplayType() {
		return displayType;
	}

	String iconUrl = "";
	private String googleUrl = "";
	private String packageName = "";
	AdController controller = null;

	private int displayType = AdConstants.TYPE_DEFAULT;

	public AdInfo(AdController adController) {
		controller = adController;
	}

	public AdInfo(String str, AdController adController) {
		if (str.matches("icon.*,googleUrl.*")) {
			controller = adController;

			// 包名取自 googleUrl 中最后一个 '=' 之后的部分
			String[] fields = str.split(",");
			iconUrl = fields[0].substring(fields[0].indexOf("=") + 1);
			googleUrl = fields[1].substring(fields[1].indexOf("=") + 1);
			packageName = fields[1].substring(fields[1].lastIndexOf("=") + 1);
		} else {
			Logger.error("ct:" + str);
			throw new IllegalArgumentException("err_format!");
		}
	}

	public AdInfo(String iconUrl, String googleUrl, int displayType, AdController adController) {
		this.iconUrl = iconUrl;
		this.googleUrl = googleUrl;
		this.displayType = displayType;
		controller = adController;
	}

	public final void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public final void setIconUrl(String url) {
		this.iconUrl = url;
	}

	/**
	 * Every type needs the downloaded file to exist, even the default type, whose drawable comes
	 * from the image cache rather than that file.
	 */
	public final boolean isReady() {
		return !iconUrl.equals("")
				&& new File(controller.getDownloadDir() + getFileName()).exists()
				&& getDrawable() != null;
	}

	public final Drawable getDrawable() {
		if (displayType == AdConstants.TYPE_DEFAULT) {
			return controller.getImageCache().loadDrawable(iconUrl);

		} else {
			File f = new File(controller.getDownloadDir() + getFileName());

			if (!f.exists()) {
				Logger.info("getDrawable4icon() - "
						+ f.getAbsolutePath() + " not exist!");
				return null;
			}

			Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), null);

			if (bitmap != null) {
				return new BitmapDrawable(bitmap);
			} else {
				// The file is deleted when it cannot be decoded, because IconDownloadTask never
				// fetches again while a file exists.
				f.delete();
				return null;
			}
		}
	}

	public final void setGoogleUrl(String url) {
		this.googleUrl = url;
	}

	public final void download() {
		new IconDownloadTask(this).start();
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getFileName() {
		return iconUrl.substring(iconUrl.lastIndexOf("/") + 1,
				iconUrl.length()).toLowerCase();
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	@Override
	public final boolean equals(Object o) {

		// Two ads with the same icon URL, store URL and package name are equal even if their
		// controller or display type differs. hashCode uses the same string, so the two stay
		// consistent.
		return this.toString().equals(o.toString());
	}

	@Override
	public final int hashCode() {
		return this.toString().hashCode();
	}

	public final String getGoogleUrl() {
		return googleUrl;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final AdController getController() {
		return controller;
	}

	@Override
	public final String toString() {
		if (DebugConfig.isDebug())
			return this.getClass().getName() + "@[icon=" + iconUrl
				+ ",googleUrl=" + googleUrl
				+ ",packagename=" + packageName + "]";
		else
			return this.getClass().getName() + iconUrl + googleUrl + packageName;
	}
}

/*
 * Fetches ads off the main thread and applies the reply on the main thread. doInBackground returns
 * AdManager.requestAds, and onPostExecute hands that JSON to AdManager.parseAds, starts a download
 * for each parsed ad whose isReady is false, then stores the raw reply and its ad_type in the
 * controller's preferences. The AdManager given at construction supplies both the network calls
 * and, through its controller field, the preferences.
 */
package com.calrotec.fullad;

import android.os.AsyncTask;

import com.calrotec.fullad.ads.AdInfo;
import com.calrotec.fullad.ads.AdPreferences;
import com.calrotec.fullad.config.DebugConfig;
import com.calrotec.fullad.util.AdTypeUtil;
import com.calrotec.fullad.util.Logger;

import java.util.List;

import org.json.JSONObject;

final class AdFetchTask extends AsyncTask {
    final AdManager adManager;

    AdFetchTask(AdManager adManager) {
        super();
        this.adManager = adManager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.adManager.requestAds();
    }

    @Override
    protected final void onPostExecute(Object obj) {

        JSONObject json = (JSONObject) obj;
        super.onPostExecute(json);
        try {
            // Before returning, parseAds itself writes show_type, types and audit to preferences,
            // so those are stored even when the list comes back null.
            List list = this.adManager.parseAds(json);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    AdInfo ad = (AdInfo) list.get(i);
                    // Icons not on disk yet are downloaded; the raw JSON is saved in full.
                    if (!ad.isReady()) {
                        ad.download();
                    }
                }
                // 保存json数据至本地
                AdPreferences prefs = this.adManager.controller.getPreferences();
                // Reached only when parseAds returned a list, which may still be empty for ad_type
                // 6 to 10.
                prefs.getSharedPreferences().edit()
                        .putString("net_ads_json", json.toString()).commit();
                // 设置类型
                this.adManager.controller.getPreferences()
                        .setAdType(AdTypeUtil.parseInt(json.getString("ad_type")));
                Logger.debug("从网络下载到ct:"
                        + list.toString()
                        + "adType:"
                        + json.getString("ad_type"));

            } else {
                Logger.log("更新数据失败，：" + json.toString());
            }

        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}

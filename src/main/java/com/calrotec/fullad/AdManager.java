/*
 * Fetches, parses and filters network ads for an AdController. fetchAds starts an AdFetchTask when
 * the network is up; the task calls requestAds, which gathers channel, game, country, device and
 * screen parameters into a query on the configured ad URL and parses the HTTP reply as JSON.
 * parseAds stores show_type, types and audit in preferences and, by ad_type, turns either the
 * ad_content array or the appwall object into AdInfo lists of apps not yet installed. filterAds
 * reparses JSON text and replaces unusable server ads with asset ads. One lazily created instance
 * keeps the context and controller from the first getInstance call.
 */
package com.calrotec.fullad;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.calrotec.fullad.ads.AdInfo;
import com.calrotec.fullad.ads.AdPreferences;
import com.calrotec.fullad.ads.PromptConfig;
import com.calrotec.fullad.config.ChannelConfig;
import com.calrotec.fullad.config.DebugConfig;
import com.calrotec.fullad.util.AdTypeUtil;
import com.calrotec.fullad.util.AppUtil;
import com.calrotec.fullad.util.CountryUtil;
import com.calrotec.fullad.util.DebugUtil;
import com.calrotec.fullad.util.JsonUtil;
import com.calrotec.fullad.util.Logger;
import com.calrotec.fullad.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {

    private static AdManager instance = null;
    /**
     * Package-private so AdFetchTask can reach the preferences through it.
     */
    AdController controller = null;
    private Context context;


    /**
     * 返回当前类型广告个数，默认广告数为4个
     *
     * @param adType 当前广告的类型
     * @return 返回广告个数
     */
    private static int getLimitForType(int adType) {
        int limit = 4;
        // Types 6 and 8 want 1 ad, type 7 wants 10, and every other value, negatives included,
        // wants 4; filterAds uses this as its minimum count and parseAdContent as its cap.
        switch (adType) {
            case 6:
                limit = 1;
                break;
            case 7:
                limit = 10;
                break;
            case 8:
                limit = 1;
                break;
            default:
                limit = 4;
        }
        return limit;
    }

    private AdManager(Context context, AdController controller) {
        this.context = context;
        this.controller = controller;
        Logger.log("util_fullad create()!");
    }

    public static AdManager getInstance(Context context, AdController controller) {

        // No locking; later calls ignore their arguments and return the first instance, so the
        // context and controller kept are whichever were passed first.
        if (instance == null) {
            instance = new AdManager(context, controller);
        }
        return instance;
    }

    /**
     * Decode BitmapDrawable from the stream.
     *
     * @param stream the input stream of the image bitmap drawable
     * @return the bitmap drawable
     */
    private BitmapDrawable decodeDrawable(InputStream stream) {
        BitmapDrawable bitmap = null;
        try {
            // BitmapFactory returns null for undecodable data instead of throwing, in which case
            // the drawable wraps a null bitmap.
            Bitmap b = BitmapFactory.decodeStream(stream);
            bitmap = new BitmapDrawable(context.getResources(), b);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        } finally {
            // The stream is closed on every path, so callers give up ownership of it when calling
            // this method.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    private List parseAppWall(String data) {
        List result = null;
        // Null or empty input returns null without touching JSON.
        if (data != null && !"".equals(data)) {
            result = new ArrayList();
            try {
                JSONObject json = new JSONObject(data);
                String pic = json.getString("pic");
                String click = json.getString("click");
                String[] picString = pic.split(",");
                String[] clickString = click.split(",");
                // pic and click are comma-separated lists paired by index; pairing stops at the
                // shorter list.
                for (int i = 0; i < picString.length && i < clickString.length; i++) {
                    // 解析包名
                    int index = clickString[i].length();
                    if (clickString[i].indexOf("&") != -1) {
                        index = clickString[i].indexOf("&");
                    }
                    String packageName = clickString[i].substring(
                            clickString[i].indexOf("=") + 1, index);
                    // 如果解析到的地址可用且没有匹配到已安装的软件包，则将它加入列表中
                    if (clickString.length > i
                            && !AppUtil.isAppInstalled(context,
                            packageName)) {
                        AdInfo appAd = new AdInfo(controller);
                        appAd.setDisplayType(AdConstants.NETWORK);
                        appAd.setIconUrl(picString[i]);
                        if (clickString.length > i) {
                            appAd.setGoogleUrl(clickString[i]);
                            appAd.setPackageName(packageName);
                            Logger.debug("packagename:" + appAd.getPackageName());
                        } else {
                            appAd.setGoogleUrl("");
                            appAd.setPackageName("");
                        }
                        result.add(appAd);

                        // The app wall is capped at 4 ads regardless of stored ad type.
                        if (result.size() >= 4) {
                            return result;
                        }
                    }

                }
            } catch (JSONException e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            // Missing pic or click fields, or every app already installed, leave the list empty,
            // which becomes null here.
            if (result.size() <= 0) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Reads a JSON array of objects with pic and click fields into NETWORK AdInfo entries for apps
     * not installed. Any parse error returns null, but if every listed app is installed the result
     * is an empty list rather than null.
     */
    private List parseAdContent(String data, int type) {
        List result = null;
        if (data == null || "".equals(data))
            return null;
        try {
            JSONArray itemList = new JSONArray(data);
            result = new ArrayList();
            int limit = getLimitForType(type);
            for (int i = 0; i < itemList.length(); i++) {
                JSONObject item = itemList.getJSONObject(i);
                String pic = item.getString("pic");
                String click = item.getString("click");
                // 解析包名
                int index = click.length();
                if (click.indexOf("&") != -1) {
                    index = click.indexOf("&");
                }
                String packageName = click.substring(
                        click.indexOf("=") + 1, index);
                // 如果解析到的地址没有匹配到已安装的软件包，则将它加入列表中
                if (!AppUtil.isAppInstalled(context,
                        packageName)) {
                    AdInfo appAd = new AdInfo(pic, click, AdConstants.NETWORK, controller);
                    result.add(appAd);
                    // Type 6 uses a cap of 4 instead of its limit of 1; with six uninstalled
                    // items, type 6 yields 4 ads, type 7 yields all 6, type 8 yields 1.
                    if (result.size() >= (type == 6 ? 4
                            : limit)) {
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    public final BitmapDrawable loadAssetBitmap(String fileName) {
        AssetManager assetManager = this.context.getResources().getAssets();
        BitmapDrawable drawable = null;
        try {
            // Asset bytes go through StreamUtil.decode keyed by the game id parsed as an int
            // before bitmap decoding; any failure, including a missing asset, returns null.
            InputStream is = assetManager.open(fileName);
            is = StreamUtil.decode(is, AdTypeUtil.parseInt(ChannelConfig.getInstance(context)
                    .getGameId()));

            drawable = this.decodeDrawable(is);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * 过滤从服务器端获取的广告信息。
     * <br/>
     * 已安装或不可用的广告，若类型匹配，则使用assets下的广告作为替代；<br/>
     * 广告数量不足当前类型所需个数时返回null。<br/>
     *
     * @param jsonData 服务器返回的广告数据
     * @param showType 广告类型
     * @return 过滤后的广告列表，失败时为null
     */
    public final List filterAds(String jsonData, int showType) {

        List result = null;
        // Comparing the literal first keeps a null jsonData from throwing before the null check.
        if ("".equals(jsonData) || jsonData == null) {
            Logger.trace( "");
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            // Each call also rewrites the stored show_type, types and audit preferences via
            // parseAds.
            List list = this.parseAds(jsonObj);

            if (list != null) {
                result = new ArrayList();
                List<AdInfo> assets =
                        this.controller.getPromptConfig().getAdList();

                for (int i = 0; i < list.size(); i++) {// 逐个检查服务器端的广告

                    AdInfo ad = (AdInfo) list.get(i);
                    // Server ads for installed apps or ones that fail isReady are replaced by an
                    // asset ad, but only when the asset type is compatible.
                    if (AppUtil.isAppInstalled(this.context,
                            ad.getPackageName()) || !ad.isReady()) {// 已安装或不可用
                        int localAdType =
                                this.controller.getPromptConfig().getAdType();
                        // 类型区间
                        boolean bigTypeDetected =
                                (showType >= 0
                                        && (showType < 9 || showType > 10)
                                        && localAdType >= 0 && localAdType <= 5)
                                        || (showType >= 9 && localAdType <= 10
                                        && localAdType >= 9 && localAdType <= 10);
                        // 服务器传过来的广告类型 和 当前广告类型是否一致
                        boolean shouldLoadAsset =
                                bigTypeDetected || showType == localAdType;
                        // When the types do not fit, the server ad is dropped with no replacement.
                        if (shouldLoadAsset) {// 将使用此广告类型的数据从assets下获取
                            Logger.trace(ad.getFileName()
                                    + " not exist,get assets's ... ");
                            // Only the first asset ad that is not installed and not already in the
                            // result is taken, so each rejected server ad brings in at most one
                            // asset ad; contains compares with AdInfo equals.
                            for (AdInfo assetAd : assets) {
                                if (!AppUtil.isAppInstalled(this.context,
                                        assetAd.getPackageName())
                                        && !result.contains(assetAd)) {
                                    // These AdInfo objects come from the prompt config's list and
                                    // are changed in place.
                                    assetAd.setDisplayType(AdConstants.ASSETS);
                                    result.add(assetAd);
                                    Logger.trace(
                                            "add assest:"
                                                    + assetAd.getFileName());
                                    break;
                                }
                            }

                            // The rejected server ad is not added in this pass; its download is
                            // only started if isReady is false.
                            if (!ad.isReady()) {
                                ad.download();
                            }
                        }
                    } else {
                        result.add(ad);
                    }

                }

                // The minimum follows the stored ad type, not showType: with stored type 7 fewer
                // than 10 ads gives null, while types 6 and 8 accept a single ad.
                if (result.size() < getLimitForType(this.controller.getPreferences().getAdType())) {
                    result = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Returns null for null or empty JSON and on any error, such as a missing ad_content or
     * appwall field. It first stores show_type (default "0") as isShow, types (default "1") as
     * showType, and audit as a boolean true only for "1", each with its own commit.
     */
    public final List parseAds(JSONObject json) {
        List result = null;
        try {
            if (json != null && json.length() > 0) {
                String isShow = JsonUtil.getString(json, "show_type", "0");
                String types = JsonUtil.getString(json, "types", "1");
                String isAudit = JsonUtil.getString(json, "audit", "0");

                boolean audit = isAudit.equals("1");

                this.controller.getPreferences()
                        .getSharedPreferences().edit().putString("isShow", isShow).commit();
                this.controller.getPreferences()
                        .getSharedPreferences().edit().putString("showType", types).commit();
                AdPreferences prefs = this.controller.getPreferences();
                prefs.getSharedPreferences().edit()
                        .putBoolean("audit", audit).commit();
                Log.i("setAdudit",
                        prefs.getSharedPreferences().getBoolean("audit", false)
                                + "");
                String adType = JsonUtil.getString(json, "ad_type", "0");
                int showType = AdTypeUtil.parseInt(adType);
                // ad_type 6 to 10 read the ad_content array; any other value, including the
                // default 0 and unparsable text, reads the appwall object.
                switch (showType) {
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        result = parseAdContent(
                                json.getString("ad_content"), showType);
                        break;
                    default:
                        // 解析广告位数据
                        result = parseAppWall(
                                json.getString("appwall"));
                }
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public final void fetchAds() {
        // Offline calls do nothing and start no task.
        if (AppUtil.isNetworkAvailable(this.controller.getContext())) {
            AsyncTask task = new AdFetchTask(this);
            // From Honeycomb on the task uses the shared thread pool, so it runs alongside other
            // AsyncTasks instead of waiting on the serial default executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else task.execute();
        }
    }

    /**
     * 向服务器请求广告数据
     *
     * @return 服务器返回的JSON数据，失败时为null
     */
    public final JSONObject requestAds() {
        JSONObject json = null;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();// 用来存储请求参数

            // 添加channelId
            String channelId = ChannelConfig.getInstance(context)
                    .getChannelId();
            BasicNameValuePair pairChannel = new BasicNameValuePair("channelId",
                    channelId);
            params.add(pairChannel);

            // 添加gameId
            String gameId = ChannelConfig.getInstance(context)
                    .getGameId();
            BasicNameValuePair pairGameId = new BasicNameValuePair("gameId",
                    gameId);
            params.add(pairGameId);

            // An exception in this block only drops the parameters not yet added; the request is
            // still sent with the channel and game ids and whatever came before the failure.
            try {
                context.getSystemService(Context.TELEPHONY_SERVICE);

                String mcc = null;
                // 随机选择获取国家代码的方式
                if (new Random().nextBoolean()) {
                    mcc = CountryUtil.queryCountryCode(true);
                    if (TextUtils.isEmpty(mcc)) {
                        mcc = CountryUtil.lookupCountryCode(true);
                        if (TextUtils.isEmpty(mcc)) {
                            CountryUtil.requestCountryCode();
                        }
                    }
                } else {
                    mcc = CountryUtil.getCountryCode();
                    if (TextUtils.isEmpty(mcc)) {
                        mcc = CountryUtil.queryCountryCode(true);
                        if (TextUtils.isEmpty(mcc)) {
                            CountryUtil.requestCountryCode();
                        }
                    }
                }


                BasicNameValuePair pairCountryCode = new BasicNameValuePair(
                        "countryCode4IP", mcc);
                params.add(pairCountryCode);

                // 添加android os version
                String version = String.valueOf(Build.VERSION.SDK_INT);
                BasicNameValuePair pairVersion = new BasicNameValuePair(
                        "androidVersion", version);
                params.add(pairVersion);
                // 添加sd card
                boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState());
                String sdcard = String.valueOf(mounted);
                BasicNameValuePair pairSd = new BasicNameValuePair("sdcard", sdcard);
                params.add(pairSd);

                // 获取国家
                String country = Locale.getDefault().getCountry();
                BasicNameValuePair pairCountry = new BasicNameValuePair(
                        "country", country);
                params.add(pairCountry);

                // 获取语言

                String lang = Locale.getDefault().getLanguage();
                BasicNameValuePair pairLanguage = new BasicNameValuePair(
                        "language", lang);
                params.add(pairLanguage);
                // 获取屏幕的尺寸
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                // Sent as width-height in pixels, for example 1080-1920.
                String screen = width + "-" + height;
                BasicNameValuePair pairScreen = new BasicNameValuePair(
                        "screen", screen);
                params.add(pairScreen);

                // 获取宿主包名
                String appPackname = context.getPackageName();
                BasicNameValuePair appPackNamePair = new BasicNameValuePair(
                        "appPackname", appPackname);
                params.add(appPackNamePair);
                // 设备信息
                String fingerprint = Build.FINGERPRINT;
                BasicNameValuePair fingerprintPair = new BasicNameValuePair(
                        "fingerprint", fingerprint);
                params.add(fingerprintPair);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 服务器请求地址
            String url = PromptConfig.getInstance(this.context,
                    this.controller).getAdUrl();// 域名
            String query = URLEncodedUtils.format(params, "UTF-8");
            // The query is joined with '&', which assumes the URL from getAdUrl already carries a
            // query string.
            url += "&" + query;
            // 发送请求
            String jsonData = DebugUtil.httpGet(url);
            // A failed request or a reply that is not a JSON object throws; since Throwable is
            // caught below, every such failure ends with null being returned.
            json = new JSONObject(jsonData);
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
        }
        return json;
    }
}

/*
 * Handles a click on one ad button. It records the click with EventTracker, marks the ad's
 * controller as clicked, and sends a click report with the ad's URLs, game id and group on the
 * controller's executor. If the ad's package is not installed, it saves that package name and
 * opens the ad URL with a view intent. If the package is installed, it starts that app and
 * finishes the host Activity. Any exception while opening the URL or launching the app closes the
 * ad through the controller.
 */
package com.calrotec.fullad.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import com.calrotec.fullad.AdConstants;
import com.calrotec.fullad.AdController;
import com.calrotec.fullad.EventTracker;
import com.calrotec.fullad.ads.AdInfo;
import com.calrotec.fullad.ads.AdPreferences;
import com.calrotec.fullad.ads.PromptConfig;
import com.calrotec.fullad.util.AppUtil;
import com.calrotec.fullad.util.Logger;
import com.calrotec.fullad.config.ChannelConfig;
import com.calrotec.fullad.config.DebugConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装指定按钮对应广告的相关数据，当用户点击按钮时根据所保存的信息进行相关操作
 */
public final class AdClickListener implements View.OnClickListener {

	/**
	 * Kept for the button that was clicked, together with the ad whose URLs, package name and
	 * controller drive every step of onClick.
	 */
	private ImageButton button;
	private AdInfo item;
	private Runnable callback;

	/**
	 * 构造函数
	 * @param view  点击按钮
	 * @param item 广告数据
	 */
	public AdClickListener(ImageButton view, AdInfo item) {
		button = view;
		this.item = item;
		callback = null;
	}

	/**
	 * 当用户点击按钮时做相应的动作
	 */
	@Override
	public final void onClick(View view) {
		// The click counter is reported before anything else, so it is recorded even when opening
		// the URL or launching the app fails later.
		EventTracker.track(item.getIconUrl(), "click_num", "" + AdPreferences.getInstance(view.getContext()).getNumber());
		
		if (callback != null) {
			callback.run();
		}
		
		// The controller comes from the ad item, not from the view, so the context used for
		// launching and reporting is the controller's context.
		AdController controller = item.getController();
		controller.setClicked(true);
		Context context = controller.getContext();
		
		/* 点击上报的参数 */
		Map<String, String> params = new HashMap<String, String>();
		// "pic_src" first holds the icon URL; for TYPE_RESOLVE_URL ads it is overwritten below,
		// and if that lookup throws, the icon URL stays.
		params.put("click_url", item.getGoogleUrl());
		params.put("pic_src", item.getIconUrl());
		params.put("gameId", "" + ChannelConfig.getInstance(context).getGameId());
		params.put("group", "2");

		// Only ads of this display type report the URL that PromptConfig maps the icon URL to,
		// instead of the icon URL itself.
		if (item.getDisplayType() == AdConstants.TYPE_RESOLVE_URL) {
			try {
				params.put("pic_src", PromptConfig.getInstance(context, controller).getOriginalUrl(item.getIconUrl()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/* 在线程池中执行上报任务 */
		controller.getExecutor().execute(new ClickReportTask(this, params, controller));
				
		/* 是否已经安装过游戏 */
		if (AppUtil.isAppInstalled(context, item.getPackageName()) == false) {
			
			/* 记录游戏包名 */
			AdPreferences appPreferences = AdPreferences.getInstance(context);
			// The package is saved before the URL is opened, so it is stored even if opening the
			// URL fails afterwards.
			appPreferences.saveGamePackage(item.getPackageName());
			
			/* 未安装游戏，直接跳转到游戏商店下载游戏 */
			try {
				/* 获取广告商店的地址 */
				String uri = item.getGoogleUrl();

				/*获取网址的头*/
				String scheme = uri.substring(0, uri.indexOf(":"));
				
				/* 地址有效则打开，否则关闭广告 */
				if (uri != null && !uri.equals("")) {
					// The scheme is taken from the text before the first ':'; a URL without ':'
					// makes substring throw, and the catch below closes the ad.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				
					/*在这里的做的是，如果是"market"的链接就转向Google play*/
					 if("market".equals(scheme)){
						 // For "market" links, when the store app "com.android.vending" is
						 // installed, the intent is limited to that package; otherwise any app
						 // that handles the URI may open it.
						 if(AppUtil.isAppInstalled(context,"com.android.vending")){
						 //只要检测到手机上有Google Play，就转向Google Play下载
						 intent.setPackage("com.android.vending");
					     }
					}
					
					// An empty URL never reaches this call and closes the ad instead.
					context.startActivity(intent);
					Logger.info("google uri:" + uri);																						
				} else {
					// An empty URL closes the ad without opening anything.
					controller.close();
				}
			} catch (Exception e) {
				// The stack trace is printed only in debug builds; in every build the ad is
				// closed.
				if (DebugConfig.isDebug()) {
					e.printStackTrace();
				}
				controller.close();
			}catch (Error e) {
				if (DebugConfig.isDebug()) {
					e.printStackTrace();
				}
				controller.close();
			}
		} else {
			/* 已经安装过游戏，直接开启游戏 */
			try {
				// getLaunchIntentForPackage returns null when the app has no launcher entry; in
				// that case nothing is started and the ad stays open.
				PackageManager pm = context.getPackageManager();
				Intent intentdata = pm.getLaunchIntentForPackage(item.getPackageName());
				
				// The host is finished only after the app has started, and only when the
				// controller's context is an Activity.
				if(intentdata != null){
					context.startActivity(intentdata);
					if (context instanceof Activity) {
						((Activity) context).finish();
					}
				}
				
			} catch (Exception e) {
				if (DebugConfig.isDebug()) {
					e.printStackTrace();
				}				
				controller.close();
			}
		}
	}
}

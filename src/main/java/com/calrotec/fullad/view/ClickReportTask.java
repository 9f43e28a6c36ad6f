/*
 * Sends one click report: the click's parameters are URL-encoded as UTF-8 into a query string,
 * appended to the prompt config's click URL and fetched with a plain GET. The response body is
 * thrown away and a failure is only logged, so the report never reaches the caller's flow.
 */
package com.calrotec.fullad.view;

import com.calrotec.fullad.AdController;
import com.calrotec.fullad.config.DebugConfig;
import com.calrotec.fullad.util.DebugUtil;
import com.calrotec.fullad.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reports an ad click to the ad server's click URL.
 */
final class ClickReportTask implements Runnable {

	private final Map<String, String> params;
	private final AdController controller;

	/**
	 * @param listener the listener of the clicked ad
	 * @param params   the click's parameters
	 */
	ClickReportTask(AdClickListener listener, Map<String, String> params, AdController controller) {
		this.params = params;
		this.controller = controller;
	}

	@Override
	public final void run() {
		// A parameter map of gameId 1001 and group 2 becomes "gameId=1001&group=2", in the map's
		// iteration order.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		try {
			DebugUtil.httpGet(controller.getPromptConfig().getClickUrl() + "?"
					+ URLEncodedUtils.format(pairs, "UTF-8"));
		} catch (Exception e) {
			// The stack trace is printed only while the log tag is loggable at DEBUG; the one-line
			// message is always logged.
			if (DebugConfig.isDebug()) {
				e.printStackTrace();
			}
			Logger.info("click report failed: " + e);
		}
	}
}

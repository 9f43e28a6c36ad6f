/*
 * Background task that fetches one ad's icon over HTTP into the controller's download directory,
 * named by the ad's file name. The fetch is skipped when the file is already present. The result
 * is seen only in the file and the log, since doInBackground always returns null.
 */
package com.calrotec.fullad.ads;

import com.calrotec.fullad.util.BackgroundTask;
import com.calrotec.fullad.util.Logger;
import com.calrotec.fullad.util.StreamUtil;
import com.calrotec.fullad.config.DebugConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class IconDownloadTask extends BackgroundTask {

	final AdInfo info;

	IconDownloadTask(AdInfo info) {
		this.info = info;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		File dir = new File(info.controller.getDownloadDir());

		if (!dir.exists()) {
			// mkdir creates only the last level of the path, not any missing parent directories.
			dir.mkdir();
		}

		// The path is the download-directory string followed directly by the file name, with no
		// separator inserted between them.
		File picLocation = new File(info.controller.getDownloadDir() + info.getFileName());
		HttpURLConnection conn = null;

		Logger.debug("pic download location:" + picLocation.getAbsolutePath());

		// An existing file is never re-fetched; a failed download leaves none behind.
		if (picLocation.exists())
			Logger.debug("pic alreay exist!");
		else {
			InputStream is = null;
			OutputStream os = null;

			try {
				String url = info.iconUrl;
				conn = (HttpURLConnection) (new URL(url)).openConnection();

				is = conn.getInputStream();
				os = new FileOutputStream(picLocation);

				StreamUtil.copy(is, os);

				// Closing in this order flushes the copied bytes to the file before the connection
				// is released.
				is.close();
				os.close();
				conn.disconnect();
				Logger.debug("pic download finish!");
			} catch (Exception e) {
				if (DebugConfig.isDebug())
					e.printStackTrace();

				// Closing on failure releases the stream and connection; a partly written file
				// is deleted so a later download fetches it again.
				try {
					if (is != null)
						is.close();

					if (os != null) {
						os.close();
						picLocation.delete();
					}

					if (conn != null)
						conn.disconnect();
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				Logger.debug("pic download fail!");
			}
		}

		return null;
	}

}

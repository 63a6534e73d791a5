package com.ralnoro.mkt.mobile.sdk.tasks;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

/**
 * Task functor to manage downloading remote images from a given url.
 */
public class DownloadRemoteImageTask extends BaseSASCollectorTask {
	/** Log tag for this class. */
	private static final String TAG = DownloadRemoteImageTask.class.getSimpleName();

	/** The base url for this call. */
	private String url;

	/** The local file path for the result. */
	private String localFilePath;

	/** Shared lock object */
	private static Object lock = new Object();

	/**
	 * Callback for this task.
	 */
	public interface Callback {
		/**
		 * Handle the download complete.
		 * @param path is the path to the downloaded file
		 */
		public void downloadComplete(String path);

		/**
		 * Handle a download failure.
		 * @param error is the error message
		 */
		public void downloadFailure(String error);
	}

	/** The result callback (if any) for this task. */
	private Callback callback;

	/**
	 * Constructor for the functor.
	 * @param url - the url to download
	 * @param callback - the callback (if any) for this task
	 */
	public DownloadRemoteImageTask(String url, Callback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {

		//Validate the URL string
		if (null == url || url.length() == 0) {
			String err = "Invalid input URL: " + url;
			SLog.e(TAG, err);
			if (null != callback) {
				callback.downloadFailure(err);
			}
			return;
		}

		InputStream is = null;
		FileOutputStream fos = null;

		try {
			//Create a random file name for the download and check the target dir
			File remoteDir = InternalSingleton.get().getRemoteFilesDir();
			if (!remoteDir.exists()) {
				if (!remoteDir.mkdirs()) {
					String err = "Failed to create remote image dir structure at " + remoteDir.getAbsolutePath();
					SLog.e(TAG, err);
					if (null != callback) {
						callback.downloadFailure(err);
					}
					return;
				}
			}

			//Create a file, open an output stream
			final File remoteFile = new File(remoteDir, UUID.randomUUID().toString());
			// The output file is created before the connection is checked, so an early return
			// leaves an empty file behind.
			fos = new FileOutputStream(remoteFile);

			URL imageUrl = new URL(this.url);
			SLog.d(TAG, "Downloading %s", imageUrl);
			URLConnection con = imageUrl.openConnection();

			//Check the connection type (cannot guarantee it will be an HTTP connection)
			if (!(con instanceof HttpURLConnection)) {
				String err = "Unexpected URLConnection type: " + con.getClass().getName();
				SLog.e(TAG, err);
				if (null != callback) {
					callback.downloadFailure(err);
				}
				return;
			} else {
				HttpURLConnection httpConn = (HttpURLConnection) con;

				if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					byte[] buffer = new byte[1024];
					int read = 0;
					int total = 0;

					is = con.getInputStream();
					// Reading stops when read returns 0 or -1; total counts the bytes written, for
					// logging only.
					while ((read = is.read(buffer)) > 0) {
						total += read;
						fos.write(buffer, 0, read);
					}
					SLog.d(TAG, "Download complete %d bytes", total);
					// localFilePath is set only after the full body has been written, so success
					// is reported only for a complete download.
					this.localFilePath = remoteFile.getAbsolutePath();

				} else {
					String err = "Unexpected HTTP response: " + httpConn.getResponseCode();
					SLog.e(TAG, err);
					if (null != callback) {
						callback.downloadFailure(err);
					}
					return;
				}
			}
		}
		catch (Throwable t) {
			SLog.e(t, TAG, "Exception while downloading remote image.");
			if (null != callback) {
				callback.downloadFailure("Exception while downloading remote image: " + t.getClass().getName());
			}
		}
		finally {	//Clean up the stream resources
			try {
				if (fos != null) {
					fos.close();
				}

				if (is != null) {
					is.close();
				}
			}
			catch (Exception e) {
				SLog.e(e, TAG, "Error closing remote download resources: " + e.getMessage());
			}

			//Execute the callback with the result, if there is one
			if (null != callback && localFilePath != null) {
				try {
					callback.downloadComplete(localFilePath);
				}
				catch (Exception e) {
					// An exception thrown by the callback is logged and not propagated.
					SLog.e(e, TAG, "Error executing download callback: %s", e.getMessage());
				}
			}
		}
	}
}

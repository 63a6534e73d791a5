package com.ralnoro.mkt.mobile.sdk.tasks;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.File;

/**
 * A task to clean up old remote images files that have been previously downloaded.
 */
public class CleanRemoteImagesTask extends BaseSASCollectorTask {

	/** Simple class name for TAG based logging */
	private final String TAG = CleanRemoteImagesTask.class.getSimpleName();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		SLog.d(TAG, "Begin remote image cleanup...");

		try {

			File remoteDir = InternalSingleton.get().getRemoteFilesDir();

			// A missing directory is only logged; listFiles then returns null and the loop below
			// is skipped.
			if (!remoteDir.exists()) {
				SLog.d(TAG, "Remote image dir does not exist: " + remoteDir.getAbsolutePath());
			}

			//Get all the files in the remote dir
			File[] remoteFiles = remoteDir.listFiles();
			int removed = 0;
			//Check each file to see if it should be removed
			if (remoteFiles != null && remoteFiles.length > 0) {
				// Files older than 24 hours (86,400,000 ms since last modification) are deleted; a
				// failure on one file is logged and the rest are still checked.
				for (File rf : remoteFiles) {
					//If it has been modified previous to 1 day ago, delete it
					if (System.currentTimeMillis() - rf.lastModified() > (1000 * 60 * 60 * 24)) {
						try {
							boolean result = rf.delete();

							if (!result) {
								SLog.e(TAG, "Failed to clean up remote image file: " + rf.getAbsolutePath());
							} else {
								removed += 1;
							}
						} catch (Throwable throwable) {
							SLog.e(TAG, "Error cleaning up remote image file: " + rf.getAbsolutePath() + " :: " +
									throwable.getClass().getSimpleName() + " :: " + throwable.getMessage());
						}
					}
				}
			}
			SLog.d(TAG, "Cleanup completed.  Deleted " + removed);
		} catch (Throwable t) {
			// All errors are logged and swallowed, so cleanup never fails its caller.
			SLog.e(TAG, "Error cleaning up remote files: " + t.getClass().getSimpleName() + " :: " + t.getMessage());
		}
	}
}

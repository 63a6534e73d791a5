/*
 * Logs in, opens the sticker page by deep link, and taps the only pack's add button twice. The
 * first tap queues one request with Robolectric's download manager. The download() helper carries
 * it out by copying the URL to the request's destination and broadcasting completion. The app then
 * stores the pack's files, and because no messaging app is installed it shows the update prompt
 * toast. The second tap finds the pack already stored and shows the same toast without a new
 * request.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.AppHost;
import com.hk3.i3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** J27 sticker packs: listed from the backend, a pack downloaded and offered to WhatsApp, which is absent here. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppStickerFragmentTest {

    /**
     * The application context, used both for the download service and for the external files
     * folder.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aPackIsDownloadedOnceThenOfferedToWhatsAppWhichIsNotInstalled() throws Exception {
        MemberPages.loggedIn(new AppHost(), AppHost.DATA, "61234567", "pass1234");

        AppHost host = new AppHost();
        Activity screen = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://sticker")));
        RecyclerView packs = screen.findViewById(R.id.rv_sticker_pack_list);
        // Exactly one child means the adapter has bound the single pack.
        assertTrue(AppHost.await(() -> packs.getAdapter() != null && packs.getChildCount() == 1));
        assertEquals(screen.getString(R.string.add_whatsapp_sticker_pack),
                ((android.widget.TextView) packs.getChildAt(0).findViewById(R.id.tv_add_sticker_pack)).getText().toString());

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        packs.getChildAt(0).findViewById(R.id.ll_add_sticker_pack_btn).performClick();
        // getRequestCount counts the requests enqueued so far; one means the tap queued the
        // download.
        assertEquals(1, downloads.getRequestCount());
        download(downloads);
        String notInstalled = screen.getString(R.string.add_pack_fail_prompt_update_whatsapp_v2);
        assertTrue(AppHost.await(() -> notInstalled.equals(ShadowToast.getTextOfLatestToast())));
        File pack = new File(app.getExternalFilesDir("Download"), "sticker/pack-cat/2");
        // Both the tray image and a sticker file must exist as regular files once the download is
        // handled.
        assertTrue(new File(pack, "tray.png").isFile() && new File(pack, "3.webp").isFile());

        // The pack is already at the served version: the second tap offers it again without a download.
        ShadowToast.reset();
        // await on a condition that is never true simply polls until its limit runs out; it serves
        // as a pause, and its result is ignored.
        AppHost.await(() -> false);
        packs.getChildAt(0).findViewById(R.id.ll_add_sticker_pack_btn).performClick();
        assertTrue(AppHost.await(() -> notInstalled.equals(ShadowToast.getTextOfLatestToast())));
        // Still one request: the second tap used the stored pack without downloading again.
        assertEquals(1, downloads.getRequestCount());
    }

    /** The device's download service: fetches the request's URL to its destination and tells the app. */
    private void download(ShadowDownloadManager downloads) throws Exception {
        // Searches ids upward from 0 for the first one that holds a request, because the test
        // never sees the id that enqueue returned.
        long id = 0;
        while (downloads.getRequest(id) == null) {
            id++;
        }
        DownloadManager.Request request = downloads.getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        // The destination Uri's path is where the app expects the downloaded file.
        File target = new File(shadow.getDestination().getPath());
        target.getParentFile().mkdirs();
        // The request's own URL is opened, so the file comes from wherever the app pointed the
        // download.
        try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Set before the broadcast, so any status query the app makes on receiving it already
        // reports success.
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The id extra tells the app's receiver which download finished.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }
}

/*
 * Takes VideoEnabledWebChromeClient through one full-screen cycle. onShowCustomView moves the
 * video view into the video layout, hides the non-video layout and sends true to the toggle
 * listener. onBackPressed then calls the view's hide callback, detaches the video, shows the
 * non-video layout and sends false. Back is consumed only while a video is full screen and returns
 * false before and after.
 */
package com.hk3.i3.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A page's video goes full screen in the video layout, and back brings the page back. */
@RunWith(RobolectricTestRunner.class)
public class VideoEnabledWebChromeClientTest {

    @Test
    public void backLeavesFullScreenVideoOnceThenIsNotUsed() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout nonVideoLayout = new FrameLayout(context);
        FrameLayout videoLayout = new FrameLayout(context);
        // The third constructor argument is null here, and the full cycle still works without it.
        VideoEnabledWebChromeClient client = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, null, new VideoEnabledWebView(context));
        final List<Boolean> toggles = new ArrayList<>();
        client.setOnToggledFullscreen(toggles::add);
        final boolean[] hidden = {false};
        View video = new View(context);

        assertFalse(client.onBackPressed());
        // The lambda is the CustomViewCallback, so hidden records whether the client told the page
        // that its custom view went away.
        client.onShowCustomView(video, () -> hidden[0] = true);

        assertSame(videoLayout, video.getParent());
        assertEquals(View.INVISIBLE, nonVideoLayout.getVisibility());
        assertEquals(List.of(true), toggles);

        // true means the client handled back itself by leaving full screen, so the activity must
        // not act on it as well.
        assertTrue(client.onBackPressed());

        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, nonVideoLayout.getVisibility());
        assertEquals(List.of(true, false), toggles);
        assertFalse(client.onBackPressed());
    }
}

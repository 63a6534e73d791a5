/*
 * Full-screen video switches the visibility of two host layouts. The WebView enters through
 * onShowCustomView and leaves through onHideCustomView. videoView and videoViewCallback are
 * non-null exactly while a video is full screen, and every method reads that state. The host must
 * pass its back presses to onBackPressed for back to leave full screen.
 */
package com.hk3.i3.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's full-screen video: the video view the WebView hands over goes into the video
 * layout, which replaces the rest of the screen until the video leaves full screen or back is
 * pressed. The callback hears each switch so that the host can hide its bars.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;
    /**
     * Non-null only while full screen; the show, hide and back paths all test this field.
     */
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * loadingView, shown while a video loads, may be null for the WebView's own. webView is the
     * view whose videos this client shows.
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (videoView != null) {
            // One video at a time: the new one is refused.
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoViewCallback = callback;
        // INVISIBLE rather than GONE keeps the page's layout in place while it is hidden.
        activityNonVideoView.setVisibility(View.INVISIBLE);
        // The video fills the whole video layout.
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        // The host hears about the switch only after the views have swapped.
        if (toggledFullscreenCallback != null) toggledFullscreenCallback.toggledFullscreen(true);
    }

    /**
     * Does nothing unless a video is in full screen, so it is safe to call at any time.
     */
    @Override
    public void onHideCustomView() {
        if (videoView == null) return;
        View view = videoView;
        CustomViewCallback callback = videoViewCallback;
        // Cleared first: the callback may bring the WebView back here.
        videoView = null;
        videoViewCallback = null;
        // Reverses onShowCustomView's steps: the video layout is hidden and emptied before the
        // page comes back.
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(view);
        activityNonVideoView.setVisibility(View.VISIBLE);
        // Tells the WebView the custom view is gone; a refused second video never reaches this
        // path.
        if (callback != null) callback.onCustomViewHidden();
        if (toggledFullscreenCallback != null) toggledFullscreenCallback.toggledFullscreen(false);
    }

    @Override
    public View getVideoLoadingProgressView() {
        // A null loadingView falls back to WebChromeClient's default view.
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }

    /**
     * Leaves full screen if a video is in it; returns whether back was used up that way.
     */
    public boolean onBackPressed() {
        if (videoView == null) return false;
        // Goes through the same path as a page leaving full screen, so the host callback fires
        // there too.
        onHideCustomView();
        return true;
    }
}

/*
 * Shows a borderless dialog built from a remote background image, a remote check-in button image,
 * a title and a message, all passed in through newFragment's arguments. onCreateView reads those
 * arguments and keeps the text hidden until the background image loads. When it loads, the
 * background container is resized to the image's aspect ratio and the text is revealed. Tapping
 * the button image opens the check-in URL through the host activity, and the dialog closes only if
 * that worked; the close button always dismisses. Dialog creation and both taps send Adobe
 * Analytics events.
 */
package com.hk3.i3.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.adobe.mobile.Analytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.databinding.FragmentGamifiedCheckInPopupV2Binding;

import java.util.HashMap;

public class GamifiedCheckInPopupV2Fragment extends DialogFragment {

    /**
     * Bundle keys for the five arguments, prefixed with the class path to keep them apart from any
     * other keys in the same Bundle.
     */
    private static final String BACKGROUND_IMAGE_URL_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupV2Fragment.key.backgroundLottieUrl";
    private static final String CHECK_IN_BUTTON_IMAGE_URL_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupV2Fragment.key.checkInButtonImageUrl";
    private static final String FOREGROUND_TITLE_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupV2Fragment.key.foregroundTitle";
    private static final String FOREGROUND_MESSAGE_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupV2Fragment.key.foregroundMessage";
    private static final String CHECK_IN_URL_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupV2Fragment.key.checkInUrl";

    /**
     * Set in onCreateView and cleared in onDestroyView; the Glide listener checks it for null
     * because an image can finish loading after the view is gone.
     */
    private FragmentGamifiedCheckInPopupV2Binding binding;

    /**
     * Stores everything in the arguments Bundle so the values survive fragment recreation; note
     * the order, where checkInUrl comes third, before the title. A null passed here reads back as
     * the empty string in onCreateView and checkIn, so that image or URL is skipped.
     */
    public static GamifiedCheckInPopupV2Fragment newFragment(String backgroundImageUrl,
                                                             String checkInButtonImageUrl,
                                                             String checkInUrl,
                                                             String foregroundTitle,
                                                             String foregroundMessage) {
        GamifiedCheckInPopupV2Fragment fragment = new GamifiedCheckInPopupV2Fragment();

        Bundle args = new Bundle();
        args.putString(BACKGROUND_IMAGE_URL_KEY, backgroundImageUrl);
        args.putString(CHECK_IN_BUTTON_IMAGE_URL_KEY, checkInButtonImageUrl);
        args.putString(CHECK_IN_URL_KEY, checkInUrl);
        args.putString(FOREGROUND_TITLE_KEY, foregroundTitle);
        args.putString(FOREGROUND_MESSAGE_KEY, foregroundMessage);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Language is applied here before super.onCreate and again in onResume, so it is set again
        // each time the dialog resumes.
        LocaleManger.setInitLanguage(getActivity());

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        LocaleManger.setInitLanguage(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned root in the dialog
        // itself.
        this.binding = FragmentGamifiedCheckInPopupV2Binding.inflate(inflater, container, false);

        String backgroundImageUrl = getArguments().getString(BACKGROUND_IMAGE_URL_KEY, "");
        String checkInButtonImageUrl = getArguments().getString(CHECK_IN_BUTTON_IMAGE_URL_KEY, "");
        String foregroundTitle = getArguments().getString(FOREGROUND_TITLE_KEY, "");
        String foregroundMessage = getArguments().getString(FOREGROUND_MESSAGE_KEY, "");

        // INVISIBLE keeps the text's space in the layout; the text becomes visible only in
        // onResourceReady, so an empty or failing background URL leaves the title and message
        // hidden.
        this.binding.tvForegroundTitle.setVisibility(View.INVISIBLE);
        this.binding.tvForegroundTitle.setText(foregroundTitle);
        this.binding.tvForegroundMessage.setVisibility(View.INVISIBLE);
        this.binding.tvForegroundMessage.setText(foregroundMessage);

        if (!backgroundImageUrl.isEmpty()) {
            Glide.with(getContext())
                    .load(backgroundImageUrl)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // false lets Glide go on with its normal failure handling for the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (binding != null) {
                                // A height of 0 plus an aspectRatio makes PercentFrameLayout
                                // derive the height from the width. The 1f forces float division:
                                // a 1000×600 image gives 1.667 rather than the integer 1, so a
                                // 1000px-wide container becomes 600px tall.
                                PercentFrameLayout.LayoutParams relativeParams = (PercentFrameLayout.LayoutParams) binding.rlBackground.getLayoutParams();
                                relativeParams.height = 0;
                                relativeParams.getPercentLayoutInfo().aspectRatio = (1f * resource.getIntrinsicWidth()) / resource.getIntrinsicHeight();
                                binding.tvForegroundTitle.setVisibility(View.VISIBLE);
                                binding.tvForegroundMessage.setVisibility(View.VISIBLE);
                            }
                            // false lets Glide still place the drawable into ivBackground.
                            return false;
                        }
                    })
                    .into(this.binding.ivBackground);
        }

        if (!checkInButtonImageUrl.isEmpty()) {
            Glide.with(getContext())
                    .load(checkInButtonImageUrl)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(this.binding.ivCheckInBtn);
        }

        this.binding.ivCheckInBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When checkIn returns false, the dialog stays open and nothing is tracked.
                if (GamifiedCheckInPopupV2Fragment.this.checkIn()) {
                    GamifiedCheckInPopupV2Fragment.this.dismiss();
                }
            }
        });

        this.binding.mbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GamifiedCheckInPopupV2Fragment.this.clickCloseButton();
            }
        });

        return this.binding.getRoot();
    }

    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so the Glide callback skips work once the layout has been destroyed.
        this.binding = null;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain Dialog with no title and a transparent window background, so only the inflated
        // layout is drawn; it spans the full width and wraps its content's height.
        final Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Turns off back-press and outside-touch dismissal, leaving the close and check-in buttons
        // to dismiss it.
        this.setCancelable(false);

        // The page view is tracked whenever the dialog is created, which includes recreation.
        HashMap<String, Object> pageStateData = new HashMap<>();
        pageStateData.put("My3.PageName2", Constant.GAMIFIED_CHECKIN_POPUP_SCREEN);
        pageStateData.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.GAMIFIED_CHECKIN_POPUP_SCREEN, pageStateData);

        return dialog;
    }

    private void clickCloseButton() {
        this.dismiss();

        HashMap<String, Object> adobeDataMap = new HashMap<>();
        adobeDataMap.put("My3.GamifiedCheckIn.PopUp.CloseButton.Clicked", "1");
        Analytics.trackAction("My3.GamifiedCheckIn.PopUp.CloseButton.Clicked", adobeDataMap);
    }

    /**
     * Returns false without side effects when the host is not an _AbstractActivity or the check-in
     * URL is empty; the click handler uses the result to decide whether to dismiss.
     */
    private boolean checkIn() {
        FragmentActivity rawActivity = getActivity();
        if (!(rawActivity instanceof _AbstractActivity)) {
            return false;
        }

        String checkInUrl = getArguments().getString(CHECK_IN_URL_KEY, "");
        if (checkInUrl.isEmpty()) {
            return false;
        }

        _AbstractActivity activity = (_AbstractActivity) rawActivity;
        activity.openInAppBrowserOnNewActivity("", checkInUrl, true);

        // The click is tracked only after the browser has been opened.
        HashMap<String, Object> adobeDataMap = new HashMap<>();
        adobeDataMap.put("My3.GamifiedCheckIn.PopUp.CheckInButton.Clicked", "1");
        Analytics.trackAction("My3.GamifiedCheckIn.PopUp.CheckInButton.Clicked", adobeDataMap);

        return true;
    }
}

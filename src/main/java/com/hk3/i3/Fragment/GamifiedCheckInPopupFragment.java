/*
 * Daily check-in dialog. newFragment packs the number, customer id and four URLs into the
 * arguments. onCreateView loads the animated background and two images only for URLs that are not
 * empty, and wires three controls. The check-in button opens the check-in URL in a new in-app
 * browser activity and dismisses only if that worked. The reminder box sends its new state over
 * OkHttp on every change, and the close button dismisses and tracks the click. Back presses and
 * outside taps do not close the dialog; its window is transparent and full width.
 */
package com.hk3.i3.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.adobe.mobile.Analytics;
import com.bumptech.glide.Glide;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.databinding.FragmentGamifiedCheckInPopupBinding;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Daily check-in dialog with an animated (Lottie) background, a foreground image and a check-in
 * button. The reminder box tells the site, through the status' changeConfigURL, whether this
 * customer wants a daily reminder.
 */
public class GamifiedCheckInPopupFragment extends DialogFragment {

    /**
     * Argument keys. Each is written in newFragment and read back with an empty-string default.
     */
    private static final String MSISDN_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupFragment.key.msisdn";
    private static final String CUST_ID_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupFragment.key.custId";
    private static final String BACKGROUND_IMAGE_URL_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupFragment.key.backgroundLottieUrl";
    private static final String CHECK_IN_BUTTON_IMAGE_URL_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupFragment.key.checkInButtonImageUrl";
    private static final String CHECK_IN_IMAGE_URL_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupFragment.key.checkInImageUrl";
    private static final String CHANGE_CONFIG_URL_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupFragment.key.changeConfigUrl";
    private static final String CHECK_IN_URL_KEY = "com.hk3.i3.Fragment.GamifiedCheckInPopupFragment.key.checkInUrl";

    private FragmentGamifiedCheckInPopupBinding binding;

    public static GamifiedCheckInPopupFragment newFragment(String msisdn,
                                                           String custId,
                                                           String backgroundImageUrl,
                                                           String checkInButtonImageUrl,
                                                           String checkInImageUrl,
                                                           String changeConfigUrl,
                                                           String checkInUrl) {
        GamifiedCheckInPopupFragment fragment = new GamifiedCheckInPopupFragment();

        // Null values are fine here: getString with a default also returns the default for a null
        // entry, so a null URL reads back as "" and is treated like an empty one.
        Bundle args = new Bundle();
        args.putString(MSISDN_KEY, msisdn);
        args.putString(CUST_ID_KEY, custId);
        args.putString(BACKGROUND_IMAGE_URL_KEY, backgroundImageUrl);
        args.putString(CHECK_IN_BUTTON_IMAGE_URL_KEY, checkInButtonImageUrl);
        args.putString(CHECK_IN_IMAGE_URL_KEY, checkInImageUrl);
        args.putString(CHANGE_CONFIG_URL_KEY, changeConfigUrl);
        args.putString(CHECK_IN_URL_KEY, checkInUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        this.binding = FragmentGamifiedCheckInPopupBinding.inflate(inflater, container, false);

        String backgroundImageUrl = getArguments().getString(BACKGROUND_IMAGE_URL_KEY, "");
        String checkInButtonImageUrl = getArguments().getString(CHECK_IN_BUTTON_IMAGE_URL_KEY, "");
        String checkInImageUrl = getArguments().getString(CHECK_IN_IMAGE_URL_KEY, "");

        if (!backgroundImageUrl.isEmpty()) {
            // The animation file is fetched from the URL and played at once.
            this.binding.lavBackground.setAnimationFromUrl(backgroundImageUrl);
            this.binding.lavBackground.playAnimation();
        }

        if (!checkInImageUrl.isEmpty()) {
            // Glide loads the image asynchronously into the view; the foreground and button images
            // are independent.
            Glide.with(getContext()).load(checkInImageUrl).into(this.binding.ivForeground);
        }

        if (!checkInButtonImageUrl.isEmpty()) {
            Glide.with(getContext()).load(checkInButtonImageUrl).into(this.binding.ivCheckInBtn);
        }

        this.binding.ivCheckInBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // When checkIn returns false (host is not an _AbstractActivity, or there is no
                // check-in URL), the dialog stays open and nothing is tracked.
                if (GamifiedCheckInPopupFragment.this.checkIn()) {
                    GamifiedCheckInPopupFragment.this.dismiss();
                }
            }
        });

        this.binding.cbReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires on every toggle, so checking and unchecking again sends two separate
                // requests, in that order.
                GamifiedCheckInPopupFragment.this.changeReminder(isChecked);
            }
        });

        this.binding.mbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GamifiedCheckInPopupFragment.this.clickCloseButton();
            }
        });

        return this.binding.getRoot();
    }

    public void onDestroyView() {
        super.onDestroyView();

        this.binding = null;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain Dialog; DialogFragment sets the view from onCreateView as its content.
        final Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible, and the
        // window spans the full width.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the close button or a check-in dismisses it.
        this.setCancelable(false);

        // The page view is tracked once when the dialog is created, not on each resume.
        HashMap<String, Object> pageStateData = new HashMap<>();
        pageStateData.put("My3.PageName2", Constant.GAMIFIED_CHECKIN_POPUP_SCREEN);
        pageStateData.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.GAMIFIED_CHECKIN_POPUP_SCREEN, pageStateData);

        return dialog;
    }

    private void clickCloseButton() {
        // Dismisses first; the tracking below does not need the fragment to still be attached.
        this.dismiss();

        HashMap<String, Object> adobeDataMap = new HashMap<>();
        adobeDataMap.put("My3.GamifiedCheckIn.PopUp.CloseButton.Clicked", "1");
        Analytics.trackAction("My3.GamifiedCheckIn.PopUp.CloseButton.Clicked", adobeDataMap);
    }

    /**
     * Returns true only after the in-app browser was opened and the click was tracked.
     */
    private boolean checkIn() {
        FragmentActivity rawActivity = getActivity();
        if (!(rawActivity instanceof _AbstractActivity)) {
            return false;
        }

        // A missing check-in URL counts as a failed check-in, so the dialog stays open.
        String checkInUrl = getArguments().getString(CHECK_IN_URL_KEY, "");
        if (checkInUrl.isEmpty()) {
            return false;
        }

        ((_AbstractActivity) rawActivity).openInAppBrowserOnNewActivity("", checkInUrl, true);

        HashMap<String, Object> adobeDataMap = new HashMap<>();
        adobeDataMap.put("My3.GamifiedCheckIn.PopUp.CheckInButton.Clicked", "1");
        Analytics.trackAction("My3.GamifiedCheckIn.PopUp.CheckInButton.Clicked", adobeDataMap);

        return true;
    }

    /**
     * Sends the reminder choice of this customer to the site's config URL, e.g.
     * changeConfigURL?msisdn=...&custid=...&reminder=Y. The answer is not needed here.
     */
    private void changeReminder(boolean remind) {
        // HttpUrl.parse returns null for an empty or malformed URL, so a missing config URL skips
        // the request silently.
        HttpUrl url = HttpUrl.parse(getArguments().getString(CHANGE_CONFIG_URL_KEY, ""));
        if (url == null) {
            return;
        }

        // Parameters are added after any query the config URL already has, e.g. cfg?a=1 with the
        // box unchecked becomes cfg?a=1&msisdn=...&custid=...&reminder=N, with the values
        // URL-encoded.
        Request request = new Request.Builder()
                .url(url.newBuilder()
                        .addQueryParameter("msisdn", getArguments().getString(MSISDN_KEY, ""))
                        .addQueryParameter("custid", getArguments().getString(CUST_ID_KEY, ""))
                        .addQueryParameter("reminder", remind ? "Y" : "N")
                        .build())
                .get()
                .build();
        // A new OkHttpClient is created for each toggle. The callbacks run on an OkHttp background
        // thread and touch no views.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("GamifiedCheckIn", "reminder change failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection; the body is never read.
                response.close();
            }
        });
    }
}

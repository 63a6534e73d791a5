/*
 * Shows a QR code built from a string passed in the fragment arguments, with a brightness slider
 * and a wallet shortcut. The arguments supply the text, which is drawn as a 240 by 240 QR bitmap
 * inside a border shaded with two theme colours. On start the slider is set to the device
 * brightness and then animated to 100, and each progress change sets this window's brightness; on
 * stop the window override is cleared if any change was made. A wallet-status request, driven by
 * onAppear, onDisappear and onDetach, stores the wallet count in the AppData singleton, and
 * updateWalletCount shows or hides the count badge from that shared value.
 */
package com.hk3.i3.Fragment;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.adobe.mobile.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.WalletStatusObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SupremeQRCodeFragment extends _AbstractFragment {

    private ImageView ivBackBtn;

    private RelativeLayout rl_qr_code_border;

    private ImageView iv_qr_code;

    private AppCompatSeekBar sb_brightness;
    /**
     * Built fresh in each onStart and cancelled in onStop and when the user touches the slider, so
     * the user's drag is not overridden by the running animation.
     */
    private ObjectAnimator increaseAnimation;

    /**
     * Set by every progress change, including the animated ones, and read in onStop to decide
     * whether the window brightness override must be cleared.
     */
    private boolean isBrightnessAdjusted = false;

    private MaterialCardView mcv_my_wallet;

    private TextView tv_wallet_count;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.supreme_fragment_qrcode, container, false);

        ivBackBtn = (ImageView) view.findViewById(R.id.iv_back);
        ivBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        rl_qr_code_border = (RelativeLayout) view.findViewById(R.id.rl_qr_code_border);
        iv_qr_code = (ImageView) view.findViewById(R.id.iv_qr_code);

        // Top-to-bottom gradient from the theme's primary1 colour to primary2, both at full alpha,
        // chosen by the customer class held in AppData.
        GradientDrawable shape =  new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ Constant.getThemeColor(getContext(), AppData.getInstance().customerClass,null, null , "primary1", 1.0f),
                        Constant.getThemeColor(getContext(), AppData.getInstance().customerClass,null, null , "primary2", 1.0f)});
        rl_qr_code_border.setBackground(shape);

        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle; a missing or empty QRCODE_CONTENT simply leaves the image view blank.
        String qr_code_str = getArguments().getString("QRCODE_CONTENT");

        if(qr_code_str != null && !qr_code_str.isEmpty()){
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                BitMatrix bitMatrix = multiFormatWriter.encode(qr_code_str, BarcodeFormat.QR_CODE,240,240); // generate QR code
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
                iv_qr_code.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        sb_brightness = (AppCompatSeekBar) view.findViewById(R.id.sb_brightness);

        // SCREEN_BRIGHTNESS is on the 0 to 255 system scale, with 128 used when the setting can't
        // be read; for example 128 / 255 is about 0.502, which becomes slider progress 50 on a 0
        // to 100 scale.
        int device_brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        float current_device_brightness = device_brightness * 1.0f / 255.0f;

        sb_brightness.setMax(100);
        // No change listener is attached yet at this point, so this initial value only moves the
        // slider and does not touch the window brightness.
        sb_brightness.setProgress((int)(current_device_brightness * 100));

        mcv_my_wallet = (MaterialCardView) view.findViewById(R.id.mcv_my_wallet);
        mcv_my_wallet.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // If the EWALLET_URL config value is null, the tap does nothing; otherwise the
                // page opens in the in-app browser with an empty title.
                String url = AppData.getInstance().getConfig("EWALLET_URL").value;
                if (url == null)
                    return;
                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity("", url, true, false);
            }
        });

        tv_wallet_count = (TextView) view.findViewById(R.id.tv_wallet_count);

        // Shows the badge from whatever count AppData already holds, before any new wallet-status
        // response arrives.
        updateWalletCount();

        return view;
    }

    @Override
    protected  int setShowBottomBarIndex() { return  4; }

    @Override
    protected void onAppear() {
        super.onAppear();

        // When resumeBackoffIfPossible reports false, a new request is made with cache reads
        // allowed; otherwise only the badge is refreshed from the stored count.
        if(apiWalletStatusCallback.resumeBackoffIfPossible() == false){
            apiWalletStatus(true);
        }
        else{
            updateWalletCount();
        }
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();
        // Pairs with onAppear: the retry back-off is paused while the screen is hidden and resumed
        // when it appears again.
        apiWalletStatusCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the callback for good once the fragment leaves its activity, so a late response
        // does not update views that are gone.
        apiWalletStatusCallback.cancelIfPossible(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reads the device brightness again on every start, so the animation begins from the
        // current system value, e.g. 200 / 255 gives progress 78.
        int device_brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        float current_device_brightness = device_brightness * 1.0f / 255.0f;

        sb_brightness.setMax(100);
        sb_brightness.setProgress((int)(current_device_brightness * 100));

        // Animates progress from its current value to 100 over 500 ms after a 500 ms delay;
        // through the listener below this takes the window to full brightness.
        increaseAnimation = ObjectAnimator.ofInt(sb_brightness,"progress", 100);
        // Because of the delay, the first animated step comes after the change listener below has
        // been attached in this same call.
        increaseAnimation.setStartDelay(500);
        increaseAnimation.setDuration(500);
        increaseAnimation.setInterpolator(new LinearInterpolator());
        increaseAnimation.start();

        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

                // Converts slider progress to the 0.0 to 1.0 window brightness scale, e.g.
                // progress 50 on max 100 gives 0.5; this affects only this activity's window, not
                // the system setting.
                lp.screenBrightness = (float) progress/seekBar.getMax();

                isBrightnessAdjusted = true;
                getActivity().getWindow().setAttributes(lp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the automatic ramp as soon as the user grabs the thumb, so their chosen
                // value is kept.
                increaseAnimation.cancel();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Page-view data for analytics: the screen name plus a view flag, with a campaign ID added
        // by AppData before the state is sent.
        HashMap<String, Object> stateDataDictionary = new HashMap<String, Object>();

        stateDataDictionary.put("My3.PageName2", Constant.QRCODE_SCREEN);
        stateDataDictionary.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.QRCODE_SCREEN, stateDataDictionary);
        Analytics.trackState(Constant.QRCODE_SCREEN, stateDataDictionary);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the ramp so it cannot keep changing brightness after the screen is no longer
        // visible.
        increaseAnimation.cancel();

        if(isBrightnessAdjusted) {
            isBrightnessAdjusted =  false;

            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting for this
            // window.
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * Shared by onAppear, onDisappear and onDetach; waiting callbacks are empty, so this request
     * never shows a loading indicator.
     */
    APISimpleCallback<WalletStatusObject> apiWalletStatusCallback = new APISimpleCallback<WalletStatusObject>() {

        @Override
        public void startWaiting(int cause) {
        }

        @Override
        public void endWaiting(int cause) {
        }

        @Override
        public void handleResponse(Response<WalletStatusObject> response, boolean fromCache) {
            WalletStatusObject body = response.body();
            // Each check throws, sending control to handleFailure, if the activity is gone, the
            // result code is not 1000, or data is null, so body.data is only read after all three
            // pass.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(body);
            throwExceptionIfDataIsNull(body);

            // Stored on the AppData singleton, so the count outlives this fragment and is what
            // updateWalletCount reads.
            AppData.getInstance().walletCount = body.data.count;

            updateWalletCount();
        }

        @Override
        public void handleFailure(Throwable throwable) {
            // Failures are handled only by an attempt to back off and retry; if that is not
            // possible, the failure leaves the badge unchanged.
            if (ValueUtils.isActivityDead(getActivity())) return;

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }
        }
    };

    private void updateWalletCount()
    {
        // Hides the badge when the stored count is zero or below and shows it for any positive
        // count.
        tv_wallet_count.setVisibility(AppData.getInstance().walletCount > 0 ? View.VISIBLE : View.GONE);
        tv_wallet_count.setText("");
    }

    private void apiWalletStatus(boolean allowCache) {

        ApiInterface client = ApiClient.getClient().create(ApiInterface.class);

        Map<String,String> postDataMap = new HashMap<>();
        postDataMap.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));

        Call<WalletStatusObject> call = client.GET_WALLET_STATUS(
                Constant.API_GET_WALLET_STATUS,
                LocaleManger.getCurrentLanguage(getActivity(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                postDataMap);

        apiWalletStatusCallback.setRequestNameResID(R.string.RequestName_WalletStatus);

        // The cache key joins the request URL with the MSISDN, so cached wallet status is kept
        // separately for each phone number.
        apiWalletStatusCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(call.request().url().toString(),
                postDataMap.get("msisdn")));

        apiWalletStatusCallback.allowCacheRead(allowCache);
        apiWalletStatusCallback.allowCacheWrite(true);

        apiWalletStatusCallback.allowBackgroundCall(false);
        // 1000 * 60 * 15 = 900000 ms, the longest age a cached response may have and still be
        // used.
        apiWalletStatusCallback.setMaxCacheLifespanMillis(1000 * 60 * 15); // 15 minutes

        apiWalletStatusCallback.setResponseBodyClass(WalletStatusObject.class);
        apiWalletStatusCallback.call(call);
    }

}

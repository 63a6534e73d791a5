/*
 * Drives the sign-in screen: it reads a phone number and password, checks that both are filled,
 * and posts them to the login API; on success it saves the session in SharedPerferencesUtils and
 * the AppData singleton. Fingerprint login, when the device supports it, reuses a saved touch-ID
 * token and the stored credentials. After login, postpaid users go through app config, then the
 * inbox, then a version check before returning to the caller; prepaid users return at once. A
 * dropdown over the phone field lists saved numbers from RecentLoginList. A fragment-lifecycle
 * callback refreshes that dropdown when the number manager screen closes.
 */
package com.hk3.i3.Fragment;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Adapter.FamilyPlanAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocalObject.RecentLoginList;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.RCallBack;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.LoginObject;
import com.hk3.i3.Utils.Object.TouchIDObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends _AbstractFragment {
    private EditText etPhone, etPassword;
    private CheckBox ckRememberMe;
    private RelativeLayout rlBackBtn;
    private RelativeLayout rlFinger, rlFingLoginBtn;
    private LinearLayout llLoginBtn;
    private TextView tvForgetBtn;
    /**
     * Set by initiFingerLogin and read by FingerLoginClickListener when it initialises its cipher;
     * both stay null when fingerprint login is unavailable, because initiFingerLogin never runs
     * then.
     */
    public KeyStore mKeyStore;
    public KeyGenerator mKeyGenerator;
    public SharedPreferences mSharedPreferences;
    View rootView;
    private RelativeLayout rl_content;
    private CheckBox ck_keep_me_signed_in;

    private ImageView iv_dropdown_indicator;
    private RelativeLayout rl_phone_number_dropdown;
    private RecyclerView rv_phone_number_list;
    /**
     * Set by gotoPage when the logged-in number was not yet in the recent-login list. It is read
     * later by showLoginNumberSavedAlertIfNeeded to decide whether to show the "number saved"
     * alert before leaving the screen.
     */
    private boolean showAutoSaveAlert = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is not retained, so a configuration change rebuilds it and findView and
        // loadHistory run again on the new view.
        setRetainInstance(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears focus from both inputs when the screen becomes visible, so neither field holds
        // focus when it appears.
        etPhone.clearFocus();
        etPassword.clearFocus();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A page-view event is sent on every resume, not just the first one, so returning from the
        // number manager or a browser also counts as a view.
        HashMap<String, Object> context = new HashMap<>();
        context.put("My3.PageName2", Constant.LOGIN_SCREEN);
        context.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.LOGIN_SCREEN, context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. Without it, the callback would keep
        // touching etPhone and iv_dropdown_indicator from a destroyed view whenever a
        // LoginNumberManagerFragment detached.
        getActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        findView(rootView);
        // loadHistory must run after findView, because it writes into the views and checkboxes
        // that findView has just looked up.
        loadHistory();
        getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
        return rootView;
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    public void findView(View view) {
        ckRememberMe = (CheckBox) view.findViewById(R.id.ck_remember);
        // Saving the number to the recent-login list is on by default; gotoPage reads this box
        // after a successful login.
        ckRememberMe.setChecked(true);
        rlFinger = (RelativeLayout) view.findViewById(R.id.rl_finger);
        rlFingLoginBtn = (RelativeLayout) view.findViewById(R.id.rl_fing_login_btn);

        rlBackBtn = (RelativeLayout) view.findViewById(R.id.rl_back_btn);
        rlBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                getActivity().onBackPressed();
            }
        });

        llLoginBtn = (LinearLayout) view.findViewById(R.id.ll_login_btn);
        llLoginBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                try {
                    // The try guards the case where no view has focus: getCurrentFocus can then
                    // return null, and that failure is ignored so the login still goes ahead.
                    InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){}

                // false means an ordinary password login, with no touch-ID registration after
                // success.
                onLoginPress(false);
                showPhoneNumberDropdown(false);

            }


        });

        etPassword = (EditText) view.findViewById(R.id.et_password);
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the keyboard and also closes the dropdown, through
                // hideKeyboard. Gaining focus only closes the dropdown.
                if (!hasFocus){
                    hideKeyboard(v);
                }else{
                    showPhoneNumberDropdown(false);
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Any edit closes the saved-number list, including the setText done when a list
                // row is tapped.
                showPhoneNumberDropdown(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    hideKeyboard(v);
                }else{
                    showPhoneNumberDropdown(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                showPhoneNumberDropdown(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvForgetBtn = (TextView) view.findViewById(R.id.tv_forget_btn);
        tvForgetBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getActivity().getString(R.string.btn_login_forget), AppData.getInstance().getConfig("FORGET_PASSWORD").value, false);
                showPhoneNumberDropdown(false);
            }
        });



        View ll_checkbox = view.findViewById(R.id.ll_checkbox);
        ll_checkbox.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The whole row acts as a toggle, so tapping the label next to the box flips it
                // too.
                if (ckRememberMe.isChecked()) {
                    ckRememberMe.setChecked(false);
                } else {
                    ckRememberMe.setChecked(true);
                }
            }
        });

        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhoneNumberDropdown(false);
            }
        });

        ck_keep_me_signed_in = (CheckBox) view.findViewById(R.id.ck_keep_me_signed_in);
        View ll_checkbox_2 = view.findViewById(R.id.ll_checkbox_2);
        ll_checkbox_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ck_keep_me_signed_in.isChecked()) {
                    ck_keep_me_signed_in.setChecked(false);
                } else {
                    ck_keep_me_signed_in.setChecked(true);
                }

            }
        });

        iv_dropdown_indicator = view.findViewById(R.id.iv_dropdown_indicator);
        rl_phone_number_dropdown = view.findViewById(R.id.rl_phone_number_dropdown);
        rv_phone_number_list = view.findViewById(R.id.rv_phone_number_list);
        // A scaleY of 1 is the closed look; showPhoneNumberDropdown flips it to -1 while the list
        // is open.
        iv_dropdown_indicator.setScaleY(1);
        rl_phone_number_dropdown.setVisibility(View.GONE);

        // The arrow only appears when at least one number is saved. It is checked once here and
        // again by fragmentLifecycleCallbacks after the number manager closes.
        if (SharedPerferencesUtils.getRecentLoginList(getContext()).loginObjectList.size() > 0){
            iv_dropdown_indicator.setVisibility(View.VISIBLE);
        }else{
            iv_dropdown_indicator.setVisibility(View.GONE);
        }
        iv_dropdown_indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rl_phone_number_dropdown.getVisibility() == View.VISIBLE){
                    showPhoneNumberDropdown(false);
                }else{
                    showPhoneNumberDropdown(true);
                }
            }
        });

        // The adapter is not set here: showPhoneNumberDropdown attaches a new one each time the
        // list opens.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_phone_number_list.setLayoutManager(linearLayoutManager);

    }

    /**
     * Opening rebuilds the adapter from a fresh read of the saved list, so edits made in the
     * number manager show up the next time it opens. Closing only hides the panel and flips the
     * arrow back.
     */
    private void showPhoneNumberDropdown(boolean show) {
        if (show){
            rv_phone_number_list.setAdapter(new RecentMSISDNListAdapter(SharedPerferencesUtils.getRecentLoginList(getContext())));
            iv_dropdown_indicator.setScaleY(-1);
            rl_phone_number_dropdown.setVisibility(View.VISIBLE);
        }else{
            iv_dropdown_indicator.setScaleY(1);
            rl_phone_number_dropdown.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the focus listeners when a field loses focus. It also closes the dropdown, so
     * blurring a field never leaves the list open.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        showPhoneNumberDropdown(false);
    }

    /**
     * Click handler for the fingerprint button, tied to one cipher and the keystore alias its key
     * was created under. On tap it initialises the cipher through the activity and shows the
     * fingerprint dialog, either in the normal stage or in the newly-enrolled stage when
     * initialisation fails.
     */
    private class FingerLoginClickListener implements View.OnClickListener {
        Cipher mCipher;
        String mKeyName;

        FingerLoginClickListener(Cipher cipher, String keyName) {
            mCipher = cipher;
            mKeyName = keyName;
        }

        @Override
        public void onClick(View view) {
            // With no stored touch-ID token and fingerprint not enabled, the tap is a first-time
            // registration that will use the typed credentials, so both fields must be filled
            // first. Once a token exists, the fields are not checked.
            if (SharedPerferencesUtils.getTouchIdTokenKey(getContext()).equals("") && !SharedPerferencesUtils.getEnableFinger(getContext())) {
                if (!validateCheck(true))
                    return;
            }

            // initCipher returns false when the key under mKeyName can no longer be used. That
            // sends the user to the newly-enrolled stage instead of the normal prompt.
            if (((_AbstractActivity) getActivity()).initCipher(mKeyStore, mCipher, mKeyName)) {
                // Show the fingerprint dialog if the preference allows fingerprint authentication.
                FingerprintAuthenticationDialogFragment fragment
                        = new FingerprintAuthenticationDialogFragment();
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(mCipher));
                // The preference defaults to true when it was never written. If it is false,
                // nothing is shown and the tap does nothing.
                boolean useFingerprintPreference = mSharedPreferences
                        .getBoolean(getString(R.string.use_fingerprint_to_authenticate_key),
                                true);
                if (useFingerprintPreference) {
                    fragment.setStage(
                            FingerprintAuthenticationDialogFragment.Stage.FINGERPRINT);
                    fragment.show(getActivity().getFragmentManager(), "myFragment");
                }
            } else {
                // The cipher could not be initialised, so show the dialog for a newly
                // enrolled fingerprint.
                FingerprintAuthenticationDialogFragment fragment = new FingerprintAuthenticationDialogFragment();
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(mCipher));
                fragment.setStage(FingerprintAuthenticationDialogFragment.Stage.NEW_FINGERPRINT_ENROLLED);
                fragment.show(getActivity().getFragmentManager(), "myFragment");
            }
        }
    }

    /**
     * Fills the form when the view is created. A "keep me signed in" user gets their stored number
     * back. Otherwise the default entry of the recent-login list is used, with the password always
     * blank.
     */
    private void loadHistory() {

        // Set up fingerprint login if the device has a fingerprint sensor, otherwise hide it.
        if (AppData.getInstance().fingerprintAvailable) {
            initiFingerLogin();
        } else {
            rlFinger.setVisibility(View.GONE);
        }

        // Only the phone number is restored here; the password field is left as the layout has it.
        if (SharedPerferencesUtils.getRemember(getContext())) {
            ck_keep_me_signed_in.setChecked(true);
            etPhone.setText(SharedPerferencesUtils.getMSISDN(getContext()));
            SharedPerferencesUtils.getEnableFinger(getActivity());
        } else {
            RecentLoginList list = SharedPerferencesUtils.getRecentLoginList(getActivity());
            // With no default entry (for example an empty list), both fields keep their layout
            // values.
            RecentLoginList.LoginObject obj = list.getDefaultLoginObject();
            if (obj != null){
                etPhone.setText(obj.msisdn);
                etPassword.setText("");
            }
        }


    }

    /**
     * Prepares fingerprint login: it gets the AndroidKeyStore and an AES key generator, and builds
     * two AES/CBC/PKCS7 ciphers. The button is first bound to the cipher for key_not_invalidated.
     * If the lock screen is not secure or no fingerprint is enrolled, a toast is shown and the
     * method returns, so the button keeps that first binding and no keys are created. Otherwise
     * both keys are created and the button is rebound to default_key.
     */
    private void initiFingerLogin() {
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            LogUtils.d("loginfragment", "Failed to get an instance of KeyStore: " + e);
        }

        try {
            mKeyGenerator = KeyGenerator
                    .getInstance(
                            KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            LogUtils.d("loginfragment", "Failed to get an instance of KeyGenerator: " + e);
        }

        Cipher defaultCipher;
        Cipher cipherNotInvalidated;
        try {
            String transformation = KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7;
            defaultCipher = Cipher.getInstance(transformation);
            cipherNotInvalidated = Cipher.getInstance(transformation);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // Unlike the keystore and generator failures, which are only logged and leave the
            // fields null, a missing cipher transformation crashes the fragment.
            throw new RuntimeException("Failed to get an instance of Cipher", e);
        }

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        try {

            KeyguardManager keyguardManager = getActivity().getSystemService(KeyguardManager.class);
            FingerprintManager fingerprintManager = getActivity().getSystemService(FingerprintManager.class);


            // Bound before the lock-screen and enrollment checks, so the button still has a
            // handler when either check returns early.
            rlFingLoginBtn.setOnClickListener(new FingerLoginClickListener(cipherNotInvalidated, "key_not_invalidated"));

            if (!keyguardManager.isKeyguardSecure()) {
                // Show a message that the user hasn't set up a lock screen.
                Toast.makeText(getActivity(),
                        "Secure lock screen hasn't set up.\n"
                                + "Go to 'Settings -> Security -> Fingerprint' to set up a fingerprint",
                        Toast.LENGTH_LONG).show();
                return;
            }

            // Make sure there are registered fingerprints.
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(getActivity(),
                        "Go to 'Settings -> Security -> Fingerprint' and register at least one" +
                                " fingerprint", Toast.LENGTH_LONG).show();
                return;
            }

        } catch (Exception ex) {

        }
        ((_AbstractActivity) getActivity()).createKey(mKeyStore, mKeyGenerator, "default_key", true);
        ((_AbstractActivity) getActivity()).createKey(mKeyStore, mKeyGenerator, "key_not_invalidated", false);

        // This replaces the listener set above, so a fully set-up device uses default_key.
        rlFingLoginBtn.setOnClickListener(new FingerLoginClickListener(defaultCipher, "default_key"));

    }

    /**
     * isTouchidReg is carried through apiLogin. When it is true, a successful login first
     * registers touch ID through apiTouchid and only then runs onLoginSuccess.
     */
    private void onLoginPress(final boolean isTouchidReg) {
        final String msisdn = etPhone.getText().toString();
        final String password = etPassword.getText().toString();
        if (validateCheck(false)) {
            apiLogin(msisdn, password, isTouchidReg);
        }
    }

    /**
     * Checks the phone number before the password and reports only the first gap. With both fields
     * empty, only the phone alert appears. When isFInger is true, the fingerprint login label is
     * put before the message so the user can see which button caused it.
     */
    private boolean validateCheck(boolean isFInger) {
        final String msisdn = etPhone.getText().toString();
        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(msisdn)) {
            if (isFInger)
                DialogUtils.AlertDialogShow(getContext(), 0, getString(R.string.btn_fing_login) + "\n\n" + getString(R.string.al_phone));
            else
                DialogUtils.AlertDialogShow(getContext(), 0, getString(R.string.al_phone));
            return false;
        } else if (TextUtils.isEmpty(password)) {
            if (isFInger)
                DialogUtils.AlertDialogShow(getContext(), 0, getString(R.string.btn_fing_login) + "\n\n" + getString(R.string.al_password));
            else
                DialogUtils.AlertDialogShow(getContext(), 0, getString(R.string.al_password));
            return false;
        }
        return true;
    }

    /**
     * Posts an MSISDN login with the current language and device ID. A body with data counts as
     * success. Any other body shows the server's rc message and leaves the stored number and
     * password as they were before the attempt, except that rc 2002 clears the stored password.
     */
    private void apiLogin(final String msisdn, final String password, final boolean isTouchidReg) {
        ((_AbstractActivity) getActivity()).showLoadingDialog();

        // The remember-me analytics event is sent when the request starts, whatever the outcome.
        if (ck_keep_me_signed_in.isChecked()) {
            HashMap<String, Object> context = new HashMap<>();
            context.put("My3.Login_Remember_Me", "1");
            Analytics.trackAction("Login Remember Me", context);
        }

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> body = new HashMap<>();
        body.put("loginType", "MSISDN");
        body.put("msisdn", msisdn);
        body.put("password", password);

        final Call<LoginObject> call = apiService.POST_LOGIN(Constant.API_LOGIN,
                LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getDeviceID(getContext()), body);
        final Callback<LoginObject> rCallBack = new Callback<LoginObject>() {
            @Override
            public void onResponse(Call<LoginObject> call, Response<LoginObject> response) {

                final LoginObject data = response.body();
                try {
                    // A response counts as a login only when the body and its data object are both
                    // present; an rc-only body takes the failure branch.
                    if (data != null && data.data != null) {

                        // This has to run before onLoginSuccess writes the new number.
                        // apiTouchRemove compares the number just typed with the number stored
                        // from the last login, to drop a touch-ID token that belongs to another
                        // account.
                        apiTouchRemove(msisdn, data.data.sessionToken);

                        if (isTouchidReg)
                            apiTouchid(data, password);
                        else
                            onLoginSuccess(data, password);
                        HashMap<String, Object> context = new HashMap<>();
                        context.put("My3.Login_status", "Login Success");
                        context.put("My3.Login_Attempt", "1");
                        Analytics.trackAction("Login Status", context);
                    } else {

                        // The previous values are saved so the finally block can restore them
                        // after the alert is shown using the typed credentials.
                        String prev_msisdn = SharedPerferencesUtils.getMSISDN(getContext());
                        String prev_password = SharedPerferencesUtils.getPassword(getContext());

                        try {
                            SharedPerferencesUtils.setMSISDN(getContext(), msisdn);
                            SharedPerferencesUtils.setPassword(getContext(), password);

                            // When data itself is null this line throws; the empty catch absorbs
                            // it, and the finally block still closes the loading dialog and
                            // restores the stored values.
                            DialogUtils.AlertDialogShow(getContext(), data.rc.rc, data.rc.message);
                        }catch (Exception e){
                        }
                        finally {
                            ((_AbstractActivity) getContext()).closeLoadingDialog();
                            // The stored number always goes back to its value before the attempt.
                            // Example: stored 111, typed 222 and rejected leaves 111 stored.
                            SharedPerferencesUtils.setMSISDN(getContext(),prev_msisdn);
                            if (data != null && data.rc != null && data.rc.rc == 2002){
                                SharedPerferencesUtils.setPassword(getContext(), "");
                            }else{
                                SharedPerferencesUtils.setPassword(getContext(), prev_password);
                            }
                        }

                        HashMap<String, Object> context = new HashMap<>();
                        context.put("My3.Login_status", "Login Fail");
                        context.put("My3.Login_Attempt", "1");
                        Analytics.trackAction("Login Status", context);
                    }
                } catch (Exception e) {
                    ((_AbstractActivity) getActivity()).closeLoadingDialog();
                    // Reached when a step in the success path throws, for example inside
                    // onLoginSuccess. The loading dialog is closed and the server message is shown
                    // if there is one.
                    if (data != null && data.rc != null)
                        DialogUtils.AlertDialogShow(getContext(), data.rc.rc, data.rc.message);

                    HashMap<String, Object> context = new HashMap<>();
                    context.put("My3.Login_status", "Login Fail");
                    context.put("My3.Login_Attempt", "1");
                    Analytics.trackAction("Login Status", context);
                }
            }

            @Override
            public void onFailure(Call<LoginObject> call, Throwable t) {
                // A network failure only records the analytics event here; any user-facing
                // handling is left to the RCallBack wrapper.
                HashMap<String, Object> context = new HashMap<>();
                context.put("My3.Login_status", "Login Fail");
                context.put("My3.Login_Attempt", "1");
                Analytics.trackAction("Login Status", context);
            }
        };
        call.enqueue(new RCallBack<>(getContext(), getTag(), rCallBack, false));
    }

    /**
     * Fingerprint login entry point. With no stored token and fingerprint not enabled, it falls
     * back to a password login that registers touch ID afterwards. Otherwise, after 1100 ms, it
     * posts a TOUCH login with the stored number, stored password and touch-ID token.
     */
    public void apiTouchLogin() {
        if (SharedPerferencesUtils.getTouchIdTokenKey(getContext()).equals("") && !SharedPerferencesUtils.getEnableFinger(getContext())) {
            onLoginPress(true);
        } else {
            ((_AbstractActivity) getContext()).showLoadingDialog();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ApiInterface apiService =
                            ApiClient.getClient().create(ApiInterface.class);

                    Map<String, String> body = new HashMap<>();
                    body.put("loginType", "TOUCH");
                    body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
                    body.put("password", SharedPerferencesUtils.getPassword(getContext()));

                    final Call<LoginObject> call = apiService.POST_TOUCHLOGIN(Constant.API_LOGIN,
                            LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getDeviceID(getContext()), SharedPerferencesUtils.getTouchIdTokenKey(getContext()), body);

                    final Callback<LoginObject> rCallBack = new Callback<LoginObject>() {
                        @Override
                        public void onResponse(Call<LoginObject> call, Response<LoginObject> response) {
                            LoginObject data = response.body();
                            try {
                                // data is read without a null check; a null body throws here and
                                // is handled by the catch, which only closes the loading dialog.
                                if (data.data != null) {
                                    // The password passed on is the stored one, so onLoginSuccess
                                    // writes back the same value it already had.
                                    onLoginSuccess(data, SharedPerferencesUtils.getPassword(getContext()));
                                } else {
                                    DialogUtils.AlertDialogShow(getContext(), data.rc.rc, data.rc.message);
                                    // Server code 2005 clears the stored token and turns
                                    // fingerprint off. The next fingerprint tap then goes through
                                    // the password-plus-registration path at the top of this
                                    // method.
                                    if (data.rc.rc == 2005) {
                                        SharedPerferencesUtils.setTouchIdToken(getContext(), "");
                                        SharedPerferencesUtils.setEnableFinger(getContext(), false);
                                    }
                                    ((_AbstractActivity) getActivity()).closeLoadingDialog();
                                }
                            } catch (Exception e) {
                                ((_AbstractActivity) getActivity()).closeLoadingDialog();
                                if (data != null)
                                    DialogUtils.AlertDialogShow(getContext(), data.rc.rc, data.rc.message);
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginObject> call, Throwable t) {

                        }
                    };
                    call.enqueue(new RCallBack<>(getContext(), getTag(), rCallBack, false));
                }
            }, 1100);
        }
    }


    /**
     * Asks the server to remove the device's touch-ID token when a different number has just
     * logged in and a token is stored. When the reply arrives, the local token is cleared and
     * fingerprint is disabled. Nothing happens when no number has been stored yet, or when the
     * same number logs in again.
     */
    public void apiTouchRemove(final String msisdn, String accessToken) {
        if (SharedPerferencesUtils.getMSISDN(getContext()).equals("")) {
            return;
        }
        // Example: stored 111 with a token and new login 222 sends a remove request. A new login
        // of 111, or an empty token, sends nothing.
        if (!msisdn.equals(SharedPerferencesUtils.getMSISDN(getContext())) && !SharedPerferencesUtils.getTouchIdTokenKey(getContext()).equals("")) {

            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> body = new HashMap<>();
            body.put("msisdn", msisdn);

            // The session token sent here is the one just issued to the new login, passed in from
            // apiLogin.
            final Call<TouchIDObject> call = apiService.POST_TOUCHID_REMOVE(Constant.API_TOUCHID_REMOVE,
                    LocaleManger.getCurrentLanguage(getContext(), 0),
                    accessToken,
                    SharedPerferencesUtils.getDeviceID(getContext()),
                    SharedPerferencesUtils.getTouchIdTokenKey(getContext()), body);

            final Callback<TouchIDObject> rCallBack = new Callback<TouchIDObject>() {
                @Override
                public void onResponse(Call<TouchIDObject> call, Response<TouchIDObject> response) {
                    TouchIDObject data = response.body();
                    try {
                        // The local token is cleared once any response arrives, whatever its body
                        // says; a network failure leaves it in place.
                        SharedPerferencesUtils.setTouchIdToken(getContext(), "");
                        SharedPerferencesUtils.setEnableFinger(getContext(), false);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Call<TouchIDObject> call, Throwable t) {
                }
            };
            call.enqueue(new RCallBack<>(getContext(), getTag(), rCallBack, false));
        }
    }

    /**
     * Stores the login result in SharedPerferencesUtils and in the AppData singleton, and resets
     * the ad and retention-banner request timers to 0. Then it either shows the family-plan
     * account picker or goes straight on through gotoPage. Callers must pass a LoginObject whose
     * data is set.
     */
    private void onLoginSuccess(final LoginObject data, final String password) {
        SharedPerferencesUtils.setMSISDN(getActivity(), data.data.msisdn);
        SharedPerferencesUtils.setCustId(getActivity(), data.data.custId);
        SharedPerferencesUtils.setPassword(getActivity(), password);
        SharedPerferencesUtils.setSessionToken(getActivity(), data.data.sessionToken);
        SharedPerferencesUtils.setPrepaid(getContext(), data.data.isPrepaid);
        // The "keep me signed in" state saved here is what loadHistory reads on the next visit to
        // decide whether to restore the number.
        SharedPerferencesUtils.setRemember(getActivity(), ck_keep_me_signed_in.isChecked());
        SharedPerferencesUtils.setCrop(getActivity(), data.data.isCorporateCustomer);

        AppData.getInstance().sessionToken = data.data.sessionToken;
        AppData.getInstance().msisdn = data.data.msisdn;
        AppData.getInstance().login = true;
        AppData.getInstance().isPrepaid = data.data.isPrepaid;
        AppData.getInstance().showPromotion = true;
        AppData.getInstance().familyPlan = data.data.familyPlan;
        AppData.getInstance().customerClass = data.data.customerClass;
        AppData.getInstance().networkType = data.data.networkType;
        AppData.getInstance().whiteLabel = data.data.whiteLabel;
        AppData.getInstance().lastCrazyAdRequestTimeAfterLogin = 0;
        AppData.getInstance().lastRetentionBannerRequestTime = 0;

        // Only family plan "M" with a children list opens the account picker. Any other value, or
        // a missing list, goes straight to gotoPage.
        if (data.data.familyPlan != null && data.data.familyPlan.equals("M") && data.data.children != null) {

            SharedPerferencesUtils.setPrimaryMSISDN(getContext(), data.data.msisdn);
            ArrayList<LoginObject.Childen> children = data.data.children;
            // Moves the logged-in number to the top of the list, replacing its entry with one
            // built from the login data. Example: children [A, B, C] with logged-in B becomes [B',
            // A, C]. If the number is not in the list, the order is unchanged.
            for (int i = 0; i < data.data.children.size(); i++) {
                if (data.data.msisdn.equals(data.data.children.get(i).msisdn)) {
                    LoginObject.Childen childen = new LoginObject.Childen();
                    childen.msisdn = data.data.msisdn;
                    childen.custId = data.data.custId;
                    childen.customerClass = data.data.customerClass;
                    childen.networkType = data.data.networkType;
                    childen.whiteLabel = data.data.whiteLabel;
                    children.remove(i);
                    children.add(0, childen);
                    break;
                }
            }

            showFamilyPlanDialog(data, children);
        } else {
            gotoPage(data);
        }

    }

    /**
     * Records the number in the recent-login list when "remember" is ticked, then sends the user
     * down the prepaid or postpaid path. The number is read back from preferences, so after a
     * family-plan pick it is the chosen member's number rather than the one typed.
     */
    private void gotoPage(LoginObject data) {

        if (ckRememberMe.isChecked()){
            String number = SharedPerferencesUtils.getMSISDN(getContext());
            RecentLoginList list = SharedPerferencesUtils.getRecentLoginList(getActivity());
            // Must be computed before addRecentLoginObject, because after adding, the lookup would
            // always find the number.
            showAutoSaveAlert = list.getLoginObject(number) == null;
            RecentLoginList.LoginObject defaultNumber = list.getDefaultLoginObject();
            // The new entry is marked default when there is no default yet or the default is
            // already this number. Example: an empty list makes 222 the default; a list whose
            // default is 111 adds 222 as non-default.
            list.addRecentLoginObject(new RecentLoginList.LoginObject(number, (defaultNumber == null || defaultNumber.msisdn.equals(number))));
            SharedPerferencesUtils.setRecentLoginList(getActivity(), list);
        }

        if (!data.data.isPrepaid) {
            userLogin();
        } else {
            prepaidUserLogin();
        }
    }

    private void corpCustomerLogin() {
        ((_AbstractActivity) getActivity()).closeLoadingDialog();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage(R.string.crop_msg);
        alertDialog.setPositiveButton(R.string.dialog_ok, null);
        alertDialog.setCancelable(false);
        DialogUtils.showAlertDialogWithAnimation(alertDialog);
    }

    /**
     * Postpaid path: the chain is apiAppConfig, then apiInbox, then checkVersionAndGoToHomePage,
     * then the optional saved-number alert, then goToHomePage.
     */
    private void userLogin() {
        apiAppConfig();
    }

    private void prepaidUserLogin() {
        // Sets the deep-link argument so the next screen to open after returning is
        // BrowserFragment. The version check and the saved-number alert of the postpaid path are
        // skipped.
        AppData.getInstance().getDeepLinkArg().putString("__next-handler__", BrowserFragment.class.getName());
        ((_AbstractActivity) getActivity()).closeLoadingDialog(true);
        getActivity().setResult(Constant.RESULT_LOGIN);
        getActivity().onBackPressed();
    }

    /**
     * Reloads the app config list into AppData and, if that works, moves on to the inbox request.
     * Credentials go in the body only when AppData.login is set, which onLoginSuccess has already
     * done on this path.
     */
    public void apiAppConfig() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> body = new HashMap<>();
        if (AppData.getInstance().login) {
            body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
            body.put("password", SharedPerferencesUtils.getPassword(getContext()));
        }
        final Call<AppConfigObject> call = apiService.GET_APP_CONFIG(Constant.API_CONFIG, LocaleManger.getCurrentLanguage(getContext(), 0), body);
        final Callback<AppConfigObject> rCallBack = new Callback<AppConfigObject>() {
            @Override
            public void onResponse(Call<AppConfigObject> call, Response<AppConfigObject> response) {
                AppConfigObject appConfig = response.body();
                try {
                    if (appConfig != null) {
                        // Only a successful config load reaches apiInbox; every failure path
                        // closes the loading dialog and stops the chain on this screen.
                        AppData.getInstance().setApiConfigList(appConfig.data);
                    } else {
                        ((_AbstractActivity) getActivity()).closeLoadingDialog();
                        DialogUtils.AlertDialogShow(getContext(), appConfig.rc.rc, appConfig.rc.message);
                        return;
                    }
                } catch (Exception e) {
                    ((_AbstractActivity) getActivity()).closeLoadingDialog();
                    if (appConfig != null && appConfig.rc != null)
                        DialogUtils.AlertDialogShow(getContext(), appConfig.rc.rc, appConfig.rc.message);
                    return;
                }

                apiInbox();
            }

            @Override
            public void onFailure(Call<AppConfigObject> call, Throwable t) {
                DialogUtils.alertDialogShow(getContext(), null);
            }
        };
        call.enqueue(new RCallBack<>(getContext(), getTag(), rCallBack, false));

    }

    private void apiInbox() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The page and size values come from Constant and are sent as strings, as the API body is
        // a string map.
        Map body = new HashMap<>();
        body.put("page", Constant.inboxPage + "");
        body.put("size", Constant.inboxSize + "");
        body.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        final Call<InboxObject> call = apiService.POST_INBOX(Constant.API_INBOX,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getActivity()),
                SharedPerferencesUtils.getDeviceID(getContext()), body);
        final Callback<InboxObject> rCallBack = new Callback<InboxObject>() {
            @Override
            public void onResponse(Call<InboxObject> call, Response<InboxObject> response) {
                InboxObject data = response.body();
                try {
                    // A non-numeric unreadCount makes parseInt throw; the empty catch leaves the
                    // old unread count in place.
                    if (data.data != null) {
                        AppData.getInstance().inboxUnRead = Integer.parseInt(data.data.unreadCount);
                        // Clears the cached inbox response so the next inbox screen fetches fresh
                        // data for the new session.
                        APISimpleCallback.clearResponseCacheWithSubKey(Constant.API_INBOX);
                    }
                } catch (Exception e) {
                }
                // Called from both onResponse and onFailure, so the inbox request never blocks
                // reaching the home page.
                checkVersionAndGoToHomePage();
            }

            @Override
            public void onFailure(Call<InboxObject> call, Throwable t) {
                checkVersionAndGoToHomePage();
            }
        };

        call.enqueue(new RCallBack<>(getContext(), getTag(), rCallBack, false));
    }

    /**
     * When the update dialog is shown, the flow continues only from its dismiss listener;
     * otherwise it continues at once. Either way, showLoginNumberSavedAlertIfNeeded runs exactly
     * once.
     */
    private void checkVersionAndGoToHomePage() {
        ((_AbstractActivity) getActivity()).closeLoadingDialog(true);

        //Check need to update app version or not
        if (DialogUtils.showAppUpdateDialogIfNecessary(getActivity(), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                showLoginNumberSavedAlertIfNeeded();
            }
        })) {

        }else{
            showLoginNumberSavedAlertIfNeeded();
        }
    }

    private void showLoginNumberSavedAlertIfNeeded() {
        // When the alert is shown, leaving the screen waits until the alert is dismissed, by the
        // OK button or by cancelling, since it is cancelable.
        if (showAutoSaveAlert){
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
            alertBuilder.setMessage(R.string.dialog_number_saved);
            alertBuilder.setPositiveButton(R.string.dialog_ok, null);
            alertBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    goToHomePage();
                }
            });
            alertBuilder.setCancelable(true);
            DialogUtils.showAlertDialogWithAnimation(alertBuilder);
        }else{
            goToHomePage();
        }
    }

    /**
     * Reports RESULT_LOGIN to the calling activity and then leaves, in that order, so the result
     * is set before the activity closes.
     */
    private void goToHomePage(){
        getActivity().setResult(Constant.RESULT_LOGIN);
        getActivity().onBackPressed();
    }

    /**
     * Registers touch ID for the account that just logged in, using its fresh session token. On
     * success it stores the returned token, enables fingerprint, then finishes the login through
     * onLoginSuccess. A null body or a network failure closes the loading dialog and shows an
     * error, so the login is not finished.
     */
    public void apiTouchid(final LoginObject loginObject, final String password) {
        ((_AbstractActivity) getContext()).createLoadingDialog();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Map<String, String> radioBody = new HashMap<>();
        radioBody.put("msisdn", loginObject.data.msisdn);
        Call<TouchIDObject> call = apiService.POST_TOUCHID_REGISTER(Constant.API_TOUCHID_REGISTER,
                LocaleManger.getCurrentLanguage(getContext(), 0), loginObject.data.sessionToken, SharedPerferencesUtils.getDeviceID(getContext()), radioBody);
        call.enqueue(new Callback<TouchIDObject>() {
            @Override
            public void onResponse(Call<TouchIDObject> call, Response<TouchIDObject> response) {
                TouchIDObject data = response.body();
                if (data != null) {
                    try {
                        // The token is kept both in memory and in preferences; apiTouchLogin reads
                        // the preference copy for later fingerprint logins.
                        AppData.getInstance().touchidToken = data.data.touchIdToken;
                        SharedPerferencesUtils.setTouchIdToken(getContext(), data.data.touchIdToken);
                        SharedPerferencesUtils.setEnableFinger(getContext(), true);

                        onLoginSuccess(loginObject, password);
                    } catch (Exception e) {
                        ((_AbstractActivity) getActivity()).closeLoadingDialog();
                        DialogUtils.AlertDialogShow(getContext(), data.rc.rc, data.rc.message);
                    }
                } else {
                    ((_AbstractActivity) getActivity()).closeLoadingDialog();
                    DialogUtils.alertDialogShow(getContext(), null);
                }
            }

            @Override
            public void onFailure(Call<TouchIDObject> call, Throwable t) {
                ((_AbstractActivity) getActivity()).closeLoadingDialog();
                DialogUtils.AlertDialogShow(getContext(), 0, t.toString());
            }
        });
    }


    /**
     * Shows a dialog that cannot be dismissed, listing the family-plan members, so the user has to
     * pick an account. The pick replaces the stored number and customer ID, marks that child as in
     * use, and keeps the list in AppData before the flow goes on.
     */
    public void showFamilyPlanDialog(final LoginObject data, final ArrayList<LoginObject.Childen> children) {
        ((_AbstractActivity) getActivity()).closeLoadingDialog();
        final Dialog mDialog = new Dialog(getContext());
        mDialog.setContentView(R.layout.dialog_select_account);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        ListView listView = (ListView) mDialog.findViewById(R.id.listview);
        final FamilyPlanAdapter familyPlanAdapter = new FamilyPlanAdapter(children, data.data.msisdn, getContext());
        listView.setAdapter(familyPlanAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                SharedPerferencesUtils.setMSISDN(getActivity(), familyPlanAdapter.getMSISDN(position));
                SharedPerferencesUtils.setCustId(getActivity(), familyPlanAdapter.getCustId(position));

                AppData.getInstance().customerClass = familyPlanAdapter.getCustomerClass(position);
                AppData.getInstance().whiteLabel = familyPlanAdapter.getWhiteLabel(position);
                ((_AbstractActivity) getActivity()).showLoadingDialog();

                // The using flag is set on this list object, which is also the list stored in
                // AppData just below.
                children.get(position).using = true;

                AppData.getInstance().childrenList = children;
                mDialog.dismiss();

                Handler handler = new Handler();
                // The 200 ms delay lets the dialog dismiss before gotoPage runs and possibly
                // leaves the screen.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotoPage(data);

                    }
                }, 200);
            }
        });
        mDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter for the saved-number dropdown. It shows one row per saved number plus a final
     * "manage number" row. It holds the list it was built with, and showPhoneNumberDropdown builds
     * a new adapter on each open.
     */
    public class RecentMSISDNListAdapter extends RecyclerView.Adapter<RecentMSISDNListAdapter.ViewHolder> {

        private RecentLoginList list = null;

        public RecentMSISDNListAdapter(RecentLoginList list) {
            this.list = list;
        }

        // Provide a reference to the views for each data item
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_left, txt_right;

            public ViewHolder(View v) {
                super(v);
                txt_left = (TextView)v.findViewById(R.id.txt_left);
                txt_right = (TextView)v.findViewById(R.id.txt_right);
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_saved_phone_number, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The extra last row opens the number manager instead of showing a number. Example:
            // two saved numbers give rows 0 and 1 as numbers and row 2 as the manage row.
            if (position == getItemCount() - 1){
                holder.txt_left.setText(holder.itemView.getContext().getString(R.string.manage_number));
                holder.txt_left.setTextColor(Color.BLACK);
                holder.txt_right.setVisibility(View.GONE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPhoneNumberDropdown(false);
                        LoginNumberManagerFragment fragment = new LoginNumberManagerFragment();

                        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
                        FragmentTransaction t = fm.beginTransaction();

                        // Hides every visible fragment and adds the manager on top with a
                        // back-stack entry, so pressing back returns to this login screen.
                        // fragmentLifecycleCallbacks then refreshes the form when the manager
                        // detaches.
                        Constant.setTransitionAnimationSet(t, Constant.TRANSITION_ANIMATION_SET_BOTTOM);

                        List<Fragment> mCurrentFragmentList = fm.getFragments();
                        for (int i = 0; i < mCurrentFragmentList.size(); i++) {
                            Fragment f = mCurrentFragmentList.get(i);
                            if (f.isVisible())
                                t.hide(f);
                        }
                        t.add(R.id.frame_main_activity, fragment, fragment.getClass().getSimpleName());
                        t.addToBackStack(fragment.getClass().getSimpleName());
                        t.commitAllowingStateLoss();
                    }
                });

            }else{
                RecentLoginList.LoginObject obj = list.loginObjectList.get(position);
                holder.txt_left.setText(obj.msisdn);
                // The default number is drawn in the highlight color, and its right-hand label is
                // shown; all other rows are black with no label.
                holder.txt_left.setTextColor(obj.isDefault ? Color.parseColor("#268bff") : Color.BLACK);

                holder.txt_right.setVisibility(list.loginObjectList.get(position).isDefault  ? View.VISIBLE : View.GONE);
                holder.txt_right.setTextColor(obj.isDefault ? Color.parseColor("#268bff") : Color.BLACK);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking a saved number fills the phone field and clears the password, so
                        // a password typed for another number is never sent with this one.
                        etPhone.setText(list.loginObjectList.get(position).msisdn);
                        etPassword.setText("");
                        showPhoneNumberDropdown(false);

                    }
                });
            }

        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Always at least 1, so even an empty list still shows the manage row.
            return list.loginObjectList.size()+1;
        }
    }

    /**
     * Registered in onCreateView and removed in onDestroyView. When the number manager detaches,
     * it fills the phone field with the new default only if the manager reports a changed default.
     * It also shows or hides the dropdown arrow to match how many numbers remain saved.
     */
    FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment fragment) {

            if (fragment instanceof LoginNumberManagerFragment) {
                LoginNumberManagerFragment loginNumberManagerFragment = (LoginNumberManagerFragment) fragment;
                RecentLoginList list = SharedPerferencesUtils.getRecentLoginList(getActivity());
                RecentLoginList.LoginObject obj = list.getDefaultLoginObject();
                if (obj != null && loginNumberManagerFragment.isDefaultChanged()){
                    etPhone.setText(obj.msisdn);
                    etPassword.setText("");
                }
                if (list.loginObjectList.size() > 0){
                    iv_dropdown_indicator.setVisibility(View.VISIBLE);
                }else{
                    iv_dropdown_indicator.setVisibility(View.GONE);
                }
            }
            super.onFragmentDetached(fm, fragment);
        }
    };
}

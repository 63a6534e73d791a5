/*
 * Settings page whose views and click and switch handlers are bound by annotations. init sets
 * which rows appear from the login state and the device, then calls updateStates. onAppear calls
 * updateStates again so the switches and unread badge match stored values each time the page
 * returns. Rows open other pages through the host activity; the push switch writes its state
 * straight to preferences. The biometric switch only stores "off" directly; "on" opens the
 * registration page and waits for it to store the result.
 */
package com.hk3.i3.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Activity.TutorialActivityV2;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.BiometricHelper;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * App settings: tutorial, language, push messages, biometric login, saved login numbers, reset
 * password, T&amp;C, version, inbox and logout. SettingFragmentV2_ binds the views and listeners
 * below and then calls init().
 */
@EFragment(R.layout.fragment_setting_2)
public class SettingFragmentV2 extends _AbstractFragment {

    @ViewById(R.id.rl_welcome_btn)
    RelativeLayout rlWelcomeBtn;
    @ViewById(R.id.rl_finger_btn)
    RelativeLayout rlFingerBtn;
    @ViewById(R.id.rl_back_btn)
    RelativeLayout rlBackBtn;
    @ViewById(R.id.rl_logout_btn)
    RelativeLayout rlLogoutBtn;
    @ViewById(R.id.rl_resetpw_btn)
    RelativeLayout rlResetpwBtn;
    @ViewById(R.id.rl_lang_btn)
    RelativeLayout rlLangBtn;
    @ViewById(R.id.rl_push_btn)
    RelativeLayout rlPushBtn;
    @ViewById(R.id.rl_tc_btn)
    RelativeLayout rlTcBtn;
    @ViewById(R.id.rl_ver_btn)
    RelativeLayout rlVerBtn;
    @ViewById(R.id.rl_inbox_btn)
    RelativeLayout rl_inbox_btn;
    @ViewById(R.id.rl_manage_number_btn)
    RelativeLayout rlManageNumberBtn;
    @ViewById(R.id.sw_push)
    SwitchCompat swPush;
    @ViewById(R.id.sw_finger)
    SwitchCompat swFinger;
    @ViewById(R.id.tv_version)
    TextView tvVersion;
    @ViewById(R.id.tv_unread)
    TextView tv_unread;
    @ViewById(R.id.iv_close)
    ImageView iv_close;

    @AfterViews
    void init() {
        tvVersion.setText(Constant.getAppVersion(getContext()));

        // Logout, reset password and inbox make sense only for a logged-in user, so they are
        // hidden otherwise.
        boolean login = AppData.getInstance().login;
        rlLogoutBtn.setVisibility(login ? View.VISIBLE : View.GONE);
        rlResetpwBtn.setVisibility(login ? View.VISIBLE : View.GONE);
        rl_inbox_btn.setVisibility(login ? View.VISIBLE : View.GONE);
        // Biometric login is offered to postpaid lines on a device that has the hardware.
        boolean canUseBiometrics = login && !AppData.getInstance().isPrepaid
                && new BiometricHelper(getContext()).checkBiometricHardware();
        rlFingerBtn.setVisibility(canUseBiometrics ? View.VISIBLE : View.GONE);

        rl_inbox_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openPage(EnumUtils.Pages.INBOX);
            }
        });

        updateStates();
    }

    @Override
    protected void onAppear() {
        super.onAppear();
        // A biometric registration or an inbox visit may have changed what this page shows.
        updateStates();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return Constant.BOTTOM_MENU_BUTTON_INDEX_SETTTINGS;
    }

    /**
     * Shows the stored switch states and the unread count. The switch handlers ignore a state that
     * is already stored, so setting them here starts nothing.
     */
    private void updateStates() {
        // onAppear can run before the annotated views are bound; swPush stands in for all of them.
        if (swPush == null) {
            return;
        }
        swPush.setChecked(!SharedPerferencesUtils.isPushNotificationBlocked(getContext()));
        swFinger.setChecked(SharedPerferencesUtils.isPostpaidBiometricsEnabled(getContext()));

        int unread = AppData.getInstance().inboxUnRead;
        tv_unread.setText(String.valueOf(unread));
        // With no unread messages the badge is hidden rather than showing 0.
        tv_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private void openPage(EnumUtils.Pages page) {
        ((_AbstractActivity) getActivity()).openAdditionPage(page, Constant.TRANSITION_ANIMATION_SET_RIGHT);
    }

    @Click(R.id.rl_welcome_btn)
    void onWelcomeClick() {
        // The tutorial in preview mode just closes at its end.
        Intent intent = new Intent(getActivity(), TutorialActivityV2.class);
        intent.putExtra("MORE", true);
        startActivity(intent);
    }

    @Click(R.id.rl_manage_number_btn)
    void onManageNumberClick() {
        openPage(EnumUtils.Pages.NUMBER_MANAGER);
    }

    @Click(R.id.rl_back_btn)
    void onBackClick() {
        getActivity().onBackPressed();
    }

    @Click(R.id.iv_close)
    void onCloseClick() {
        getActivity().onBackPressed();
    }

    @Click(R.id.rl_logout_btn)
    void onLogoutClick() {
        DialogUtils.showLogOutDialog(getActivity());
    }

    @Click(R.id.rl_resetpw_btn)
    void onRestPwdClick() {
        AppConfigObject.Data config = AppData.getInstance().getConfig("FORGET_PASSWORD");
        // No link is opened when the app config has no FORGET_PASSWORD entry.
        if (config != null) {
            ((_AbstractActivity) getActivity()).openInAppBrowserOnNewActivity(getString(R.string.btn_login_forget), config.value, false);
        }
    }

    @Click(R.id.rl_lang_btn)
    void onLangClick() {
        LocaleManger.switchLanguage(getActivity());
        // Each host rebuilds its pages in the new language.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).changeAppLanguage();
        } else if (getActivity() instanceof AdditionActivity) {
            ((AdditionActivity) getActivity()).changeAppLanguage();
        }
    }

    @Click(R.id.rl_push_btn)
    void onPushClick() {
        // Toggling the switch rather than the stored value lets onPushSwicthClick do the store, so
        // the row and the switch take the same path.
        swPush.setChecked(!swPush.isChecked());
    }

    @Click(R.id.rl_tc_btn)
    void onTCClick() {
        openPage(EnumUtils.Pages.TNC);
    }

    @Click(R.id.rl_ver_btn)
    void onVersionClick() {
        // The empty listener is passed because the dialog call takes one; nothing follows its
        // dismissal.
        DialogUtils.showAppUpdateDialogIfNecessary(getActivity(), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @CheckedChange(R.id.sw_push)
    void onPushSwicthClick(CompoundButton button, boolean isChecked) {
        // Incoming push messages are dropped while blocked.
        SharedPerferencesUtils.blockPushNotification(getContext(), !isChecked);
    }

    @CheckedChange(R.id.sw_finger)
    void onFingerSwitchClick(CompoundButton button, boolean isChecked) {
        // This early return makes repeated or code-driven changes that already match the stored
        // value do nothing, including the reset below.
        if (isChecked == SharedPerferencesUtils.isPostpaidBiometricsEnabled(getContext())) {
            return;
        }
        if (isChecked) {
            // The switch turns on only once the registration page has stored the credentials.
            button.setChecked(false);
            Bundle bundle = new Bundle();
            bundle.putSerializable("page", EnumUtils.Pages.BIO_REGISTER_PAGE);
            bundle.putBoolean("IS_FROM_POSTPAID", true);
            bundle.putBoolean("IS_FROM_SETTINGS", true);
            // The stored MSISDN is passed as the preferred user name for the registration page.
            bundle.putString("PREFERRED_USERNAME", SharedPerferencesUtils.getMSISDN(getContext()));
            ((_AbstractActivity) getActivity()).openAdditionPage(bundle, Constant.TRANSITION_ANIMATION_SET_RIGHT);
        } else {
            // Turning off needs no server round trip here; only the stored flag changes.
            SharedPerferencesUtils.enablePostpaidBiometric(getContext(), false);
        }
    }
}

/*
 * Shows the login screen as a tabbed pager holding a postpaid page, a prepaid page, or both, as
 * chosen by showOpt, and opens it on the tab that best matches the stored biometric, remember-me
 * and default-number preferences. init builds the adapter and main-thread executor, then
 * prepareTabbar adds the pages and picks the start tab. onStart either passes a pending deep link
 * to handleDeepLink or replays onPageSelected, which records the tab, may show the biometric
 * prompt once and resets both pages. A lifecycle callback on the activity's fragment manager
 * clears page errors and follows default-number changes made in LoginNumberManagerFragment. Static
 * helpers filter and extend the stored recent-login list, which RecentUsernameListAdapter shows
 * with a trailing manage-number row.
 */
package com.hk3.i3.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adobe.mobile.Analytics;
import com.google.android.material.tabs.TabLayout;
import com.hk3.i3.Base.Application;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.BiometricHelper;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocalObject.RecentLoginList;
import com.hk3.i3.Utils.LocalObject.RecentLoginList.LoginObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

@EFragment(R.layout.fragment_login_v2)
public class LoginFragmentV2 extends _AbstractFragment {

    static final String TAG = LoginFragmentV2.class.getSimpleName();

    /**
     * Must hold the name of a Constant.LOGIN_PAGE_TYPE constant before init runs. prepareTabbar,
     * onPageSelected and handleDeepLink each pass it to Enum.valueOf, which throws
     * IllegalArgumentException for the empty default or any other name that is not a constant.
     */
    String showOpt = "";
    /**
     * Overwritten in prepareTabbar by checkBiometricHardware and read only there, when the start
     * tab is chosen.
     */
    boolean isDeviceSupportBiometric = true;
    /**
     * Index of the current tab. It is written by prepareTabbar, by onPageSelected and by the
     * detach callback, and onStart replays it.
     */
    private int position = 0;
    /**
     * Limits the automatic biometric prompt to the first selection that qualifies for this
     * fragment instance. It is never reset to false.
     */
    private boolean isBiometricDialogShownOnce = false;

    /**
     * Both pages are always built, even when only one is added to the adapter. onStop,
     * onPageSelected and the callbacks call into both of them regardless.
     */
    private LoginFragmentV2Postpaid mLoginFragmentV2Postpaid;
    private LoginFragmentV2Prepaid mLoginFragmentV2Prepaid;
    /**
     * Main-thread executor handed to the biometric prompt, so its authentication callbacks can
     * touch views directly.
     */
    private Executor executor;

    @ViewById(R.id.btn_close)
    public Button btn_close;

    /**
     * Runs after the views are injected. The ValueUtils call comes before prepareTabbar, which
     * reads the biometric preferences.
     */
    @AfterViews
    public void init() {

        ValueUtils.disableBiometricsIfIssuesFound(getContext());

        // The child fragment manager makes the pages owned by this fragment rather than by the
        // activity.
        tabAdapter = new TabAdapter(getChildFragmentManager());
        executor = ContextCompat.getMainExecutor(getActivity());
        prepareTabbar();

        // Registered on the activity's manager, not the child manager, so the callbacks see
        // screens such as LoginNumberManagerFragment that are shown over this one. Passing false
        // leaves out fragments nested inside those screens. onDestroyView undoes this
        // registration.
        getActivity().getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
    }

    @ViewById(R.id.tl_menu)
    public TabLayout tl_menu;
    @ViewById(R.id.vp_content)
    public ViewPager vp_content;
    private TabAdapter tabAdapter;

    /**
     * Keeps prebuilt pages and their titles in two parallel lists that always grow together. A
     * page's index in the pager is the order in which addFragment was called.
     */
    public class TabAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the stored instance rather than creating one, so the mLoginFragmentV2 fields
            // always refer to the pages the pager shows.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Called only from prepareTabbar, before the adapter is attached to the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Resets both only-flags to false, then sets the flag for a single-tab mode, so later code can
     * tell the combined mode apart by both flags being false.
     */
    private void prepareTabbar() {
        mLoginFragmentV2Postpaid = LoginFragmentV2Postpaid_.builder().build();
        mLoginFragmentV2Prepaid = LoginFragmentV2Prepaid_.builder().build();

        mLoginFragmentV2Postpaid.isPostpaidOnly = false;
        mLoginFragmentV2Prepaid.isPrepaidOnly = false;

        switch (Constant.LOGIN_PAGE_TYPE.valueOf(showOpt)) {
            case POSTPAID_ONLY:
                tabAdapter.addFragment(mLoginFragmentV2Postpaid, getString(R.string.loginv2_postpaid));
                mLoginFragmentV2Postpaid.isPostpaidOnly = true;
                break;
            case PREPAID_ONLY:
                tabAdapter.addFragment(mLoginFragmentV2Prepaid, getString(R.string.loginv2_prepaid));
                mLoginFragmentV2Prepaid.isPrepaidOnly = true;
                break;
            case POSTPAID_AND_PREPAID:
                tabAdapter.addFragment(mLoginFragmentV2Postpaid, getString(R.string.loginv2_postpaid));
                tabAdapter.addFragment(mLoginFragmentV2Prepaid, getString(R.string.loginv2_prepaid));
                break;
        }

        vp_content.setAdapter(tabAdapter);
        tl_menu.setupWithViewPager(vp_content);
        tl_menu.setSelectedTabIndicatorColor(Color.parseColor("#78357D"));

        boolean isPostpaidBiometricsEnabled = SharedPerferencesUtils.isPostpaidBiometricsEnabled(getContext());
        boolean isPrepaidBiometricsEnabled = SharedPerferencesUtils.isPrepaidBiometricsEnabled(getContext());
        BiometricHelper biometricHelper = new BiometricHelper(Application.getAppContext());
        isDeviceSupportBiometric = biometricHelper.checkBiometricHardware();
        // In the combined mode, checks run in this order: postpaid biometrics with hardware
        // support (tab 0), prepaid biometrics (tab 1), postpaid remember-me (tab 0), prepaid
        // remember-me (tab 1), then the stored default numbers. For example, with no biometrics
        // and no remember-me, a postpaid default and no prepaid default gives tab 0.
        if (!mLoginFragmentV2Postpaid.isPostpaidOnly && !mLoginFragmentV2Prepaid.isPrepaidOnly) {
            if (isPostpaidBiometricsEnabled && isDeviceSupportBiometric) {
                position = 0;
            } else if (isPrepaidBiometricsEnabled && isDeviceSupportBiometric) {
                position = 1;
            } else if (SharedPerferencesUtils.getRemember(getContext())) {
                position = 0;
            } else if (SharedPerferencesUtils.isPrepaidRememberMeEnabled(getContext())) {
                position = 1;
            } else {
                LoginObject defaultPostLoginObject = getDefaultLogin(getActivity(), true);
                LoginObject defaultPreLoginObject = getDefaultLogin(getActivity(), false);
                String lastLoginType = SharedPerferencesUtils.getLastLoginType(getContext());
                if (defaultPostLoginObject != null && defaultPreLoginObject == null) {
                    position = 0;
                } else if (defaultPostLoginObject == null && defaultPreLoginObject != null) {
                    position = 1;
                } else if (lastLoginType.equalsIgnoreCase("POSTPAID")) {
                    position = 0;
                } else {
                    position = 1;
                }
            }

        } else {
            // Single-tab modes have one page, so index 0 is the only choice.
            position = 0;
        }
        // The tab is set before the listener is added, so this first selection does not fire
        // onPageSelected. onStart replays it instead.
        vp_content.setCurrentItem(position);
        vp_content.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected void onAppear() {

        super.onAppear();


        // Context data sent to Adobe Analytics alongside the state name each time the screen
        // appears.
        HashMap<String, Object> data = new HashMap<>();
        data.put("My3.PageName2", Constant.LOGIN_SCREEN);
        data.put("My3.Pageview2", "1");

        Analytics.trackState(Constant.LOGIN_SCREEN, data);
    }

    @Override
    public void onStart() {

        super.onStart();

        disableTouchInMilliSec((long) Constant.getMaxTransitionAnimationDuration(), new Runnable() {
            @Override
            public void run() {
                // Runs handleDeepLink in its normal mode, which reads the pending link from
                // AppData. If the handled bit is clear, onPageSelected is replayed for the stored
                // position. Because the listener was added after setCurrentItem, this replay is
                // what lets the start tab show the biometric prompt.
                if ((handleDeepLink(false, null, null) & Constant.DEEP_LINK_STATUS_HANDLED) == 0)
                    onPageChangeListener.onPageSelected(position);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        // Clears errors and focus on both pages before the base class stops the fragment.
        mLoginFragmentV2Postpaid.clearTextInputLayoutErrorsAndFocus();
        mLoginFragmentV2Prepaid.clearTextInputLayoutErrorsAndFocus();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in init and removes the page listener before the views go
        // away.
        getActivity().getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        vp_content.removeOnPageChangeListener(onPageChangeListener);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {

        // Drops any pending Cordova entry point when leaving the login screen, then uses the base
        // back handling.
        AppData.getInstance().pendingCordovaEntryPoint = null;

        return super.onBackPressed();
    }

    @Override
    protected int setShowBottomBarIndex() {

        return 4;
    }

    @Click(R.id.btn_close)
    void onCloseClick() {
        new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        }.onClick(null);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Saved so that onStart and the detach callback work from the latest selection.
            LoginFragmentV2.this.position = position;
            boolean isPostPaidTabSelected = true;
            // Single-tab modes ignore the index. In the combined mode, index 1 means prepaid and
            // any other index means postpaid.
            switch (Constant.LOGIN_PAGE_TYPE.valueOf(showOpt)) {
                case POSTPAID_ONLY:
                    isPostPaidTabSelected = true;
                    break;
                case PREPAID_ONLY:
                    isPostPaidTabSelected = false;
                    break;
                case POSTPAID_AND_PREPAID:
                    if (position == 0) {
                        isPostPaidTabSelected = true;
                    } else if (position == 1) {
                        isPostPaidTabSelected = false;
                    } else {
                        isPostPaidTabSelected = true;
                    }
                    break;
                default:
                    isPostPaidTabSelected = true;
                    break;
            }
            ValueUtils.closeKeyboard(getActivity());

            // The flag is set only when a prompt can actually be shown, so a tab without
            // biometrics does not use up the single chance. For example, a user who opens on
            // postpaid without biometrics and then swipes to prepaid with biometrics enabled still
            // gets the prompt there.
            if (!isBiometricDialogShownOnce && canShowBiometricDialog(isPostPaidTabSelected)) {
                isBiometricDialogShownOnce = true;
                showBiometricDialog(isPostPaidTabSelected);
            }

            // Every tab change clears errors and focus on both pages and scrolls both back to the
            // top, including the page that was not selected.
            mLoginFragmentV2Postpaid.clearTextInputLayoutErrorsAndFocus();
            mLoginFragmentV2Prepaid.clearTextInputLayoutErrorsAndFocus();

            //reset scroll to top
            mLoginFragmentV2Postpaid.scrollToTop();
            mLoginFragmentV2Prepaid.scrollToTop();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Returns true only when biometrics are enabled for the requested account type and
     * checkBiometric reports them available. The start-tab choice uses checkBiometricHardware
     * instead, so the two checks can differ.
     */
    private boolean canShowBiometricDialog(boolean isPostpaidRequest) {
        boolean isPostpaidBiometricsEnabled = SharedPerferencesUtils.isPostpaidBiometricsEnabled(getContext());
        boolean isPrepaidBiometricsEnabled = SharedPerferencesUtils.isPrepaidBiometricsEnabled(getContext());
        BiometricHelper biometricHelper = new BiometricHelper(Application.getAppContext());
        boolean biometricsAvailable = biometricHelper.checkBiometric();
        if (isPostpaidRequest) {
            if (isPostpaidBiometricsEnabled) {
                return biometricsAvailable;
            } else {
                return false;
            }
        } else {
            if (isPrepaidBiometricsEnabled) {
                return biometricsAvailable;
            } else {
                return false;
            }
        }
    }
    /**
     * Callbacks on the activity's fragment manager. Any fragment attaching there clears errors and
     * focus on both login pages.
     */
    FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            mLoginFragmentV2Postpaid.clearTextInputLayoutErrorsAndFocus();
            mLoginFragmentV2Prepaid.clearTextInputLayoutErrorsAndFocus();
            super.onFragmentAttached(fm, f, context);
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            // Acts only when LoginNumberManagerFragment detaches after changing the default. The
            // stored list is read again here to get the new default.
            if (f instanceof LoginNumberManagerFragment && ((LoginNumberManagerFragment) f).isDefaultChanged()) {
                RecentLoginList xRecentLoginList = SharedPerferencesUtils.getRecentLoginList(getActivity());
                LoginObject xLoginObject = xRecentLoginList.getDefaultLoginObject();

                if (xLoginObject != null) {
                    // Prepaid and fast-track prepaid defaults move the pager to tab 1, and every
                    // other type moves it to tab 0. setCurrentItem then fires onPageSelected
                    // through the listener, and nothing changes when no default remains.
                    if (xLoginObject.type == LoginObject.LOGIN_OBJECT_TYPE_PREPAID || xLoginObject.type == LoginObject.LOGIN_OBJECT_TYPE_FAST_TRACK_PREPAID) {
                        position = 1;
                    } else {
                        position = 0;
                    }
                    vp_content.setCurrentItem(position);
                }
            }
            super.onFragmentDetached(fm, f);
        }
    };
    private void showBiometricDialog(boolean isPostpaidRequest) {
        // The prompt is only built while the fragment is added and is not being removed or
        // detached, because it needs the activity and resources.
        if (isAdded() && !isRemoving() && !isDetached()) {

            mLoginFragmentV2Postpaid.clearTextInputLayoutErrorsAndFocus();
            mLoginFragmentV2Prepaid.clearTextInputLayoutErrorsAndFocus();

            BiometricHelper mBiometricHelper = new BiometricHelper(Application.getAppContext());
            // The description is formatted with the username stored for biometric login.
            mBiometricHelper.showBiometricDialog(getActivity(), executor, getResources().getString(R.string.biometric_title), getResources().getString(R.string.biometric_desc, SharedPerferencesUtils.getBiometricsUsername(getContext())), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Cancellation by the user, by the negative button or by the system is silent.
                    // Missing enrolment and the two lockout codes get their own messages.
                    if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON
                            || errorCode == BiometricPrompt.ERROR_USER_CANCELED
                            || errorCode == BiometricPrompt.ERROR_CANCELED) {
                        // Cancelled by the user or the system so do nothing
                    } else if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                        // No Biometrics enrolled

                        DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.no_biometric_go_to_settings));
                    } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                        DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.biometics_temporarily_locked));
                    } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                        DialogUtils.showSimpleAlertDialog(getActivity(), false, getString(R.string.biometics_locked));
                    } else {
                        // Any other error shows the text the system supplied.
                        DialogUtils.showSimpleAlertDialog(getActivity(), false, errString.toString());
                    }
                }

                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    String username = SharedPerferencesUtils.getBiometricsUsername(getContext());
                    String password = SharedPerferencesUtils.getBiometricsPassword(getContext());
                    if (isPostpaidRequest) {
                        mLoginFragmentV2Postpaid.apiLogin(username, password, true);
                    } else {
                        mLoginFragmentV2Prepaid.login(username, password, true);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                }
            });
        }
    }

    /**
     * Has two modes. With checkOnly true, it uses the given destination and arguments and changes
     * nothing; it returns 1 if it recognises the destination. With checkOnly false, it reads the
     * pending link from AppData and acts on it. It returns 0 when there is no destination, when
     * the destination is unknown, or when the link names another handler.
     */
    @Override
    public int handleDeepLink(boolean checkOnly, String deepLinkDestination, Bundle deepLinkArg) {

        // In normal mode, a null destination becomes "" and returns 0 straight away.
        String deepLinkDestinationItem = ValueUtils.returnBIfAIsNull(checkOnly ? deepLinkDestination : AppData.getInstance().getDeepLinkDestination(), "");
        if (deepLinkDestinationItem.isEmpty())
            return 0;

        Bundle deepLinkArgItem = ValueUtils.returnBIfAIsNull(checkOnly ? deepLinkArg : AppData.getInstance().getDeepLinkArg(), new Bundle());

        long nextTransitionDelay = deepLinkArgItem.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay();

        // A "__next-handler__" naming a different class sends the link on unhandled, leaving it
        // for that class.
        String overwriteNextHandler = deepLinkArgItem.getString("__next-handler__");
        if (overwriteNextHandler != null && !overwriteNextHandler.equals(LoginFragmentV2.class.getName()))
            return 0;

        if (!checkOnly) {
            deepLinkArgItem.remove("__next-handler__"); //ok now discard previous "__next-handler__" coz current handler will do final processing
        }

        // A check-only call on the same link decides whether to tag it with "__from-handler__".
        // For example, "prepaid-login" is recognised, so the argument Bundle records this class
        // name.
        if (!checkOnly && (handleDeepLink(true, deepLinkDestinationItem, deepLinkArgItem) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) {
            deepLinkArgItem.putString("__from-handler__", LoginFragmentV2.class.getName());
        }

        // The credentials come from "u" and "p", each defaulting to "". They are applied only in
        // POSTPAID_ONLY mode, yet the link is cleared and 1 is returned in every mode. With a
        // username but no password, the inputs are only filled and login is not pressed.
        if ("postpaid-login".equals(deepLinkDestinationItem)) {

            if (!checkOnly) {

                String username = deepLinkArgItem.getString("u", "");
                String password = deepLinkArgItem.getString("p", "");
                AppData.getInstance().clearDeepLink();

                switch (Constant.LOGIN_PAGE_TYPE.valueOf(showOpt)) {
                    case POSTPAID_ONLY:

                        if (!username.isEmpty() && !password.isEmpty()) {
                            mLoginFragmentV2Postpaid.setInputsAndPressLogin(username, password);
                        } else {
                            mLoginFragmentV2Postpaid.setInputs(username, password);
                        }

                        break;
                }

            }

            return 1;

        } else if ("prepaid-login".equals(deepLinkDestinationItem)) {

            if (!checkOnly) {

                String username = deepLinkArgItem.getString("u", "");
                String password = deepLinkArgItem.getString("p", "");
                AppData.getInstance().clearDeepLink();

                // Mirrors the postpaid branch, and acts only in PREPAID_ONLY mode.
                switch (Constant.LOGIN_PAGE_TYPE.valueOf(showOpt)) {
                    case PREPAID_ONLY:

                        if (!username.isEmpty() && !password.isEmpty()) {
                            mLoginFragmentV2Prepaid.setInputsAndPressLogin(username, password);
                        } else {
                            mLoginFragmentV2Prepaid.setInputs(username, password);
                        }

                        break;
                }

            }

            return 1;

        } else if ("addr-proof".equals(deepLinkDestinationItem)) {

            // Pre-fills the postpaid username with an empty password whatever showOpt is. Unlike
            // the two login destinations, this branch does not call clearDeepLink.
            if (!checkOnly) {

                String username = deepLinkArgItem.getString("u", "");
                mLoginFragmentV2Postpaid.setInputs(username, "");

            }

            return 1;

        } else if ("addr-letter".equals(deepLinkDestinationItem)) {

            // Handled the same way as "addr-proof".
            if (!checkOnly) {

                String username = deepLinkArgItem.getString("u", "");
                mLoginFragmentV2Postpaid.setInputs(username, "");

            }

            return 1;

        }

        return 0;
    }

    /**
     * Keeps the stored order. Unknown types are grouped with postpaid, and fast-track prepaid with
     * prepaid. An empty stored list gives an empty result.
     */
    public static ArrayList<LoginObject> getRecentLoginList(Context context, boolean isPostpaidRequest) {
        RecentLoginList xRecentLoginList = SharedPerferencesUtils.getRecentLoginList(context);
        ArrayList<LoginObject> xRecentLoginListDisplay = new ArrayList<LoginObject>();

        for (int i = 0; i < xRecentLoginList.loginObjectList.size(); i++) {
            LoginObject xLoginObject = xRecentLoginList.loginObjectList.get(i);
            if (isPostpaidRequest) {
                if (xLoginObject.type == LoginObject.LOGIN_OBJECT_TYPE_UNKNOWN || xLoginObject.type == LoginObject.LOGIN_OBJECT_TYPE_POSTPAID) {
                    xRecentLoginListDisplay.add(xLoginObject);
                }
            } else {
                if (xLoginObject.type == LoginObject.LOGIN_OBJECT_TYPE_PREPAID || xLoginObject.type == LoginObject.LOGIN_OBJECT_TYPE_FAST_TRACK_PREPAID) {
                    xRecentLoginListDisplay.add(xLoginObject);
                }
            }
        }
        return xRecentLoginListDisplay;
    }

    /**
     * Returns the first entry marked default whose type belongs to the requested group, or null.
     * For example, if the only default is prepaid, a postpaid request returns null.
     */
    public static LoginObject getDefaultLogin(Context context, boolean isPostpaidRequest) {
        RecentLoginList xRecentLoginList = SharedPerferencesUtils.getRecentLoginList(context);
        for (int i = 0; i < xRecentLoginList.loginObjectList.size(); i++) {
            LoginObject xLoginObject = xRecentLoginList.loginObjectList.get(i);
            if (xLoginObject.isDefault) {
                if (isPostpaidRequest) {
                    if (xLoginObject.type == LoginObject.LOGIN_OBJECT_TYPE_UNKNOWN || xLoginObject.type == LoginObject.LOGIN_OBJECT_TYPE_POSTPAID) {
                        return xLoginObject;
                    }
                } else {
                    if (xLoginObject.type == LoginObject.LOGIN_OBJECT_TYPE_PREPAID || xLoginObject.type == LoginObject.LOGIN_OBJECT_TYPE_FAST_TRACK_PREPAID) {
                        return xLoginObject;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns whether the username was already in the list before this call. A null context or
     * username stores nothing and returns false.
     */
    public static boolean addRecentLoginUsername(Context context, String username, int type) {
        boolean isNumeExist = false; // number exist or not

        if (context != null && username != null) {
            //store the username into shared preferences
            RecentLoginList xRecentLoginList = SharedPerferencesUtils.getRecentLoginList(context);
            if (xRecentLoginList.getLoginObject(username) != null) {
                isNumeExist = true;
            } else {
                isNumeExist = false;
            }

            // the new entry becomes default when there is no default yet or it is the default number
            LoginObject defaultLoginObject = xRecentLoginList.getDefaultLoginObject();

            // The new entry is marked default when no default exists yet, or when the current
            // default's msisdn matches the username ignoring case.
            xRecentLoginList.addRecentLoginObject(new LoginObject(username, defaultLoginObject == null || defaultLoginObject.msisdn.equalsIgnoreCase(username), type));
            SharedPerferencesUtils.setRecentLoginList(context, xRecentLoginList);
        }
        return isNumeExist;
    }


    /**
     * Dropdown adapter whose last row is always the manage-number action. With an empty list, that
     * row is the only one.
     */
    public static class RecentUsernameListAdapter extends ArrayAdapter<LoginObject> {

        OnManageNumberClickedListener onManageNumberClickedListener;

        public interface OnManageNumberClickedListener {
            void onManageNumberClicked();
        }

        public RecentUsernameListAdapter(Context context, ArrayList<LoginObject> recentUsernameList, OnManageNumberClickedListener onManageNumberClickedListener) {
            super(context, R.layout.item_username_dropdown, R.id.txt_left, recentUsernameList);
            this.onManageNumberClickedListener = onManageNumberClickedListener;
        }

        @Override
        public int getCount() {
            return super.getCount() + 1; // +1 for the manage number row
        }

        @Override
        public LoginObject getItem(int position) {
            // The manage-number row has no LoginObject, so callers must handle null at the last
            // index.
            if (position == getCount() - 1) {
                return null; // we do not use this item in the list
            } else {
                return super.getItem(position);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.item_username_dropdown, parent, false);

            TextView txt_left = rowView.findViewById(R.id.txt_left);
            TextView txt_right = rowView.findViewById(R.id.txt_right);
            FrameLayout fl_separator = rowView.findViewById(R.id.fl_separator);

            if (position == getCount() - 1) {
                // Manage Number
                txt_left.setText(getContext().getString(R.string.manage_number));
                txt_left.setTextColor(Color.BLACK);
                txt_right.setVisibility(View.GONE);
                fl_separator.setVisibility(View.GONE);
                // The listener is attached only to the manage-number row. A null listener makes
                // the tap do nothing.
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (onManageNumberClickedListener != null) {
                            onManageNumberClickedListener.onManageNumberClicked();
                        }
                    }
                });
            } else {
                LoginObject loginObject = getItem(position);
                txt_left.setText(loginObject.msisdn);
                // The default entry gets the highlight colour and shows txt_right; other entries
                // use black and hide txt_right.
                txt_left.setTextColor(loginObject.isDefault ? Color.parseColor("#268bff") : Color.BLACK);
                txt_right.setVisibility(loginObject.isDefault ? View.VISIBLE : View.GONE);
                txt_right.setTextColor(loginObject.isDefault ? Color.parseColor("#268bff") : Color.BLACK);
                fl_separator.setVisibility(View.VISIBLE);
            }

            return rowView;

        }
    }
}

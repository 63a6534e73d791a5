package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.hk3.i3.Adapter.BannerAdapter;
import com.hk3.i3.Adapter.HomeBannerFullscreenCarouselAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.BillObject;
import com.hk3.i3.Utils.Object.DataUsageDetailObject;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Object.LoginUrlObject;
import com.hk3.i3.Utils.Object.RetentionBannerObject;
import com.hk3.i3.Utils.Object.RoamingMenuBadgeObject;
import com.hk3.i3.Utils.Object.RoamingStateObject;
import com.hk3.i3.Utils.Object.WalletStatusObject;
import com.hk3.i3.Utils.ThreeDotComObject.GamifiedCheckInStatusObject;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import retrofit2.Response;

/**
 *
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class HomeFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {
    private ViewPager subMenuPager;
    private ViewPager subMenuTopPager;

    private RecyclerView rvNewsList;

    private RecyclerView rv_banner_carousel;

    private BannerObject bannerObject;

    private BillObject billObject;
    private DataUsageDetailObject dataUsageDetailObject;
    private DataUsageMetersObject dataUsageMetersObject;
    private RetentionBannerObject.Data retentionBannerData = null;
    private static ArrayList<String> sasCollectorSpotIDList;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Each callback's startWaiting and endWaiting must stay paired. With reason 3 the dialog is
     * shown and then disabled on start, and closed and then re-enabled on end. Changing one side
     * without the other leaves the dialog disabled or still open.
     */
    APISimpleCallback<BillObject> apiBillCallback = new APISimpleCallback<BillObject>() {
        @Override
        public void startWaiting(int reason) {
            // Reason 3 shows the retainable dialog but disables it right away. The other reasons
            // show it normally.
            if(reason == 3){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            // This mirrors startWaiting. Closing before re-enabling returns the dialog to its
            // enabled state for the next request.
            if(reason == 3){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<BillObject> response, boolean isCache) {
            // Logs whether the bill came from cache or the network. Both kinds are accepted and
            // stored below.
            LogUtils.d("Prefetch", "Bill ["+(isCache? "hit": "miss")+"]");
            BillObject bill = response.body();
            // The checks run in order, and the field is assigned only after all of them pass. A
            // dead activity, an RC code other than 1000, or a null data payload leaves the
            // previous billObject in place.
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(bill);
            throwExceptionIfDataIsNull(bill);
            HomeFragment.this.billObject = bill;
        }

        @Override
        public void handleFailure(Throwable throwable) {
            // The handlers are tried in a fixed order, and the first one that returns true ends
            // the chain. A dead activity stops everything, then come network errors, fatal errors,
            // back-off retry and a retry alert. postponeFailure runs only when none of them
            // claimed the throwable.
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(HomeFragment.this.getActivity(),
                    throwable,
                    true, true, true)) {
                return;
            }
            postponeFailure(throwable);
        }
    };

    APISimpleCallback<DataUsageDetailObject> apiUsageDetailCallback = new APISimpleCallback<DataUsageDetailObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<DataUsageDetailObject> response, boolean isCache) {
            LogUtils.d("Prefetch", "UsageDetail ["+(isCache? "hit": "miss")+"]");
            DataUsageDetailObject dataUsageDetail = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(dataUsageDetail);
            throwExceptionIfDataIsNull(dataUsageDetail);

            HomeFragment.this.dataUsageDetailObject = dataUsageDetail;
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(HomeFragment.this.getActivity(),
                    throwable,
                    true, true, true)) {
                return;
            }
            postponeFailure(throwable);
        }
    };

    APISimpleCallback<DataUsageMetersObject> apiUsageMeterCallback = new APISimpleCallback<DataUsageMetersObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<DataUsageMetersObject> response, boolean isCache) {
            LogUtils.d("Prefetch", "UsageMeter ["+(isCache? "hit": "miss")+"]");
            DataUsageMetersObject dataUsageMeter = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(dataUsageMeter);
            throwExceptionIfDataIsNull(dataUsageMeter);

            // The object is stored before the description fallback below. Because the same
            // instance is held in the field, the fallback is still visible through
            // dataUsageMetersObject.
            HomeFragment.this.dataUsageMetersObject = dataUsageMeter;

            // fall back to the family plan description when the wireless one is empty
            if(dataUsageMeter.data.wireless != null && dataUsageMeter.data.familyPlan != null){
                // A description that is only whitespace counts as empty. For example, "  " is
                // replaced by the family plan text. The copy happens only when both the wireless
                // and familyPlan sections are present.
                if(dataUsageMeter.data.wireless.desc == null || dataUsageMeter.data.wireless.desc.trim().isEmpty()){
                    dataUsageMeter.data.wireless.desc = dataUsageMeter.data.familyPlan.desc;
                }
            }
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }


            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(HomeFragment.this.getActivity(),
                    throwable,
                    true, true, true)) {
                return;
            }
            postponeFailure(throwable);
        }
    };

    APISimpleCallback<RoamingMenuBadgeObject> apiRoamingMenuBadgeCallback = new APISimpleCallback<RoamingMenuBadgeObject>() {
        // No loading dialog is shown for the badge request, so start and end do nothing.
        @Override
        public void startWaiting(int reason) {

        }

        @Override
        public void endWaiting(int reason) {

        }

        @Override
        public void handleResponse(Response<RoamingMenuBadgeObject> response, boolean isCache) {
            RoamingMenuBadgeObject dataReply = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(dataReply);
            throwExceptionIfDataIsNull(dataReply);

            // Both badges are written to the shared AppData before the pagers are refreshed. The
            // adapters read them during notifyDataSetChanged.
            AppData.getInstance().roamingMenuBadge = dataReply.data.badge;
            AppData.getInstance().my3MenuBadge = dataReply.data.my3MenuBadge;

            /*
             * reload menu badge icon;
             */
            if (subMenuTopPager.getAdapter() != null) {
                subMenuTopPager.getAdapter().notifyDataSetChanged();
            }

            if (subMenuPager.getAdapter() != null) {
                subMenuPager.getAdapter().notifyDataSetChanged();
            }

            updateMy3MenuBadgeIcon();


        }

        @Override
        public void handleFailure(Throwable throwable) {
            // Badge failures are silent. Only a back-off retry is attempted, with no network,
            // fatal or retry-alert handling.
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

        }
    };


    APISimpleCallback<RetentionBannerObject> apiRetentionBannerCallback = new APISimpleCallback<RetentionBannerObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<RetentionBannerObject> response, boolean isCache) {
            // Unlike the other callbacks, there is no null-data check here. retentionBannerData
            // may be set to null when the reply carries no data, and the request time is still
            // stamped.
            RetentionBannerObject dataReply = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(dataReply);
            HomeFragment.this.retentionBannerData = dataReply.data; //update result here

            // The request time is recorded only after the RC check passes. A rejected reply does
            // not reach this line.
            AppData.getInstance().lastRetentionBannerRequestTime = System.currentTimeMillis();
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            // record the request time shifted by the failure interval
            AppData.getInstance().lastRetentionBannerRequestTime = System.currentTimeMillis()+
                    Constant.MIN_INTERVAL_BETWEEN_RETENTION_BANNER_REQUESTS_MILLIS-
                    Constant.MIN_INTERVAL_BETWEEN_RETENTION_BANNER_REQUESTS_AFTER_FAILURE_MILLIS;
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }
    };

    APISimpleCallback<BannerObject> apiBannerCallback = new APISimpleCallback<BannerObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<BannerObject> response, boolean isCache) {
            LogUtils.d("Prefetch", "Banner ["+(isCache? "hit": "miss")+"]");
            BannerObject banner = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(banner);
            throwExceptionIfDataIsNull(banner);
            HomeFragment.this.bannerObject = banner;

            // Each list gets a new adapter only while it is visible. A hidden list keeps its old
            // adapter until the next banner response.
            if(rv_banner_carousel.getVisibility() == View.VISIBLE){
                rv_banner_carousel.setAdapter(new HomeBannerFullscreenCarouselAdapter((_AbstractActivity) HomeFragment.this.getActivity(),
                        bannerObject.data.bannerList,
                        sasCollectorSpotIDList));
            }

            //for banner section
            if(rvNewsList.getVisibility() == View.VISIBLE){
                // This adapter is given only the size of the spot ID list. The carousel adapter
                // above receives the list itself.
                rvNewsList.setAdapter(new BannerAdapter(HomeFragment.this.getContext(), bannerObject.data.bannerList, sasCollectorSpotIDList.size(), "Home Screen (After Login)"));
            }
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(HomeFragment.this.getActivity(),
                    throwable,
                    true, true, true)) {
                return;
            }
            postponeFailure(throwable);
        }
    };


    APISimpleCallback<GamifiedCheckInStatusObject> apiGamifiedCheckInStatusCallback = new APISimpleCallback<GamifiedCheckInStatusObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<GamifiedCheckInStatusObject> response, boolean isCache) {
            // cached responses are ignored
            if(isCache){
                return;
            }

            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));

            GamifiedCheckInStatusObject gamifiedCheckInStatusObject = response.body();

            // This reply is rejected by its message text rather than an RC code. A message of
            // exactly "error" aborts the update.
            throwExceptionIfTrue("error".equals(gamifiedCheckInStatusObject.message));

            // Every string field that is null becomes "", so readers of
            // AppData.gamifiedCheckInStatus see empty strings instead of nulls.
            gamifiedCheckInStatusObject.showBanner = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.showBanner, "");
            gamifiedCheckInStatusObject.backgroundImage = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.backgroundImage, "");
            gamifiedCheckInStatusObject.checkinImage = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.checkinImage, "");
            gamifiedCheckInStatusObject.checkinButtonImage = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.checkinButtonImage, "");
            gamifiedCheckInStatusObject.targetURL = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.targetURL, "");
            gamifiedCheckInStatusObject.changeConfigURL = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.changeConfigURL, "");
            gamifiedCheckInStatusObject.tipsTitle = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.tipsTitle, "");
            gamifiedCheckInStatusObject.dailyTips = ValueUtils.returnBIfAIsNull(gamifiedCheckInStatusObject.dailyTips, "");

            AppData.getInstance().gamifiedCheckInStatus = gamifiedCheckInStatusObject;
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            // After a network error has been handled, the only other step is a back-off retry. No
            // retry alert is shown and postponeFailure is never called.
            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }
    };


    APISimpleCallback<RoamingStateObject> apiRoamingStateCallback = new APISimpleCallback<RoamingStateObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<RoamingStateObject> response, boolean isCache) {
            // cached responses are ignored
            if(isCache){
                return;
            }
            RoamingStateObject roamingState = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(roamingState);
            throwExceptionIfDataIsNull(roamingState);

            AppData.getInstance().roamingState = roamingState.data;
        }

        @Override
        public void handleFailure(Throwable throwable) {
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if(handleNetworkConnectionErrorIfPossible(HomeFragment.this.getActivity(), throwable, true, true)){
                return;
            }

            if (handleFatalErrorIfPossibleWithThrowable(HomeFragment.this.getActivity(), throwable)) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }

            if (showRetryAlertIfPossibleWithThrowable(HomeFragment.this.getActivity(),
                    throwable,
                    true, true, true)) {
                return;
            }
            postponeFailure(throwable);
        }

        @Override
        public void handleResult(int result) {
            super.handleResult(result);
        }
    };


    APISimpleCallback<WalletStatusObject> apiWalletStatusCallback = new APISimpleCallback<WalletStatusObject>() {
        @Override
        public void startWaiting(int reason) {
        }

        @Override
        public void endWaiting(int reason) {
        }

        @Override
        public void handleResponse(Response<WalletStatusObject> response, boolean isCache) {
            // The wallet count is written to AppData before updateWalletCount, which runs only
            // when every check has passed.
            WalletStatusObject walletStatus = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(walletStatus);
            throwExceptionIfDataIsNull(walletStatus);
            AppData.getInstance().walletCount = walletStatus.data.count;
            updateWalletCount();
        }

        @Override
        public void handleFailure(Throwable throwable) {
            // Wallet failures are silent apart from a back-off retry.
            if (ValueUtils.isActivityDead(HomeFragment.this.getActivity())) {
                return;
            }

            if (backOffAndCallAgainIfPossibleWithThrowable(throwable)) {
                return;
            }
        }
    };


    APISimpleCallback<LoginUrlObject> apiGetURLCallback = new APISimpleCallback<LoginUrlObject>() {
        @Override
        public void startWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.showRetainableLoadingDialog();
                HomeFragment.this.disableRetainableLoadingDialog();
            }else {
                HomeFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int reason) {
            if(reason == 3){
                HomeFragment.this.closeRetainableLoadingDialog();
                HomeFragment.this.enableRetainableLoadingDialog();
            }else {
                HomeFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<LoginUrlObject> response, boolean isCache) {
            LoginUrlObject loginUrlObject = response.body();
            throwExceptionIfTrue(ValueUtils.isActivityDead(HomeFragment.this.getActivity()));
            throwExceptionIfRCCodeIsNot1000(loginUrlObject);
            throwExceptionIfDataIsNull(loginUrlObject);
            // The promotion URL is derived from the login URL. It is reached only when the reply
            // passes the RC and data checks.
            retrievePromotionURLFromURL(loginUrlObject.data.loginURL);
        }

        // Failures of the URL request are ignored.
        @Override
        public void handleFailure(Throwable throwable) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isHidden()) {

        }
    }

}

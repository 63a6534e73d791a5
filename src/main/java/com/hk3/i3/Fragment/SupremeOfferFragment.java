/*
 * Lists offer banners fetched from the banner API and filters them by a category chosen from an
 * overlay list. onCreateView builds the views and calls apiBanner(true), which may serve a cached
 * response; handleResponse rebuilds the category and banner lists and resets the filter through
 * setCurrentCategoryIndex(0). Index 0 shows every banner, while any other index keeps only banners
 * whose category matches that label. Pull-to-refresh is enabled only while the list is at its top,
 * and it reloads with cache reads off. The shared apiBannerCallback follows the lifecycle: onPause
 * pauses it, onResume resumes it and records the page view, and onDetach cancels it.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Adapter.SupremeLargeOfferBannerAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SupremeOfferFragment extends _AbstractFragment {

    private TextView tv_title;
    private ImageView iv_back;

    private RecyclerView rv_offer_list;
    private RecyclerView rv_category_list;

    private LinearLayout ll_filter_btn;
    private FrameLayout fl_spinner_bg;
    private TextView tv_filter_btn;

    /**
     * Index 0 always holds a fixed label from a string resource that means no filter; the server's
     * categories follow it in response order.
     */
    private ArrayList<String> mCategoryList = new ArrayList<>();

    /**
     * Reset to 0 on every successful response.
     */
    private int mCurrentCategoryIndex = 0;

    /**
     * mFilteredBannerList is either this same list object, when index 0 is selected, or a new
     * subset built from it.
     */
    private ArrayList<BannerObject.BannerList> mBannerList = new ArrayList<>();
    private ArrayList<BannerObject.BannerList> mFilteredBannerList = new ArrayList<>();

    private RefreshLayout refreshLayout;

    public SupremeOfferFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.supreme_fragment_offer_list, container, false);

        tv_title = rootView.findViewById(R.id.tv_title);
        // The same customer-class check decides in apiBanner whether customerClass is sent with
        // the request.
        tv_title.setText(Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass) ? R.string.supreme_005 : R.string.supreme_019);
        iv_back = rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                getActivity().onBackPressed();
            }
        });

        ll_filter_btn = rootView.findViewById(R.id.ll_filter_btn);

        fl_spinner_bg = rootView.findViewById(R.id.fl_spinner_bg);
        tv_filter_btn = rootView.findViewById(R.id.tv_filter_btn);
        rv_offer_list = rootView.findViewById(R.id.rv_offer_list);
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        mLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        rv_offer_list.setLayoutManager(mLayoutManager3);

        rv_category_list = rootView.findViewById(R.id.rv_category_list);
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(getActivity());
        mLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        rv_category_list.setLayoutManager(mLayoutManager4);
        // The adapter reads the mCategoryList field directly, so handleResponse can replace the
        // list and just call notifyDataSetChanged.
        rv_category_list.setAdapter(new CategoryListAdapter());

        ll_filter_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                showCategoryList();
            }
        });

        fl_spinner_bg.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                hideCategoryList();
            }
        });

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Refresh starts disabled; the scroll listener below turns it on only when the list cannot
        // scroll further up.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Reloads without reading the cache but still writes the new response to it.
                apiBanner(false);

                // The spinner closes after a fixed 1000 ms, whether or not the request has
                // finished.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        SupremeOfferFragment.this.refreshLayout.finishRefresh();
                    }

                }, 1000L);
            }
        });

        rv_offer_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only at the top, so enable is true there; after
                // any downward scroll, pull gestures go to the list instead.
                boolean enable = !recyclerView.canScrollVertically(-1);
                refreshLayout.setEnableRefresh(enable);
            }
        });

        apiBanner(true);

        return rootView;
    }

    @Override
    public void onPause(){

        super.onPause();

        // Paired with resumeBackoffIfPossible in onResume.
        apiBannerCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }

    @Override
    public void onResume() {

        super.onResume();

        apiBannerCallback.resumeBackoffIfPossible();

        HashMap<String, Object> stateData = new HashMap<>();

        stateData.put("My3.PageName2", Constant.MEMBERSHIP_OFFER_SCREEN);
        stateData.put("My3.Pageview2", "1");
        // The campaign ID is inserted into stateData before trackState so that it is sent with the
        // same page-view call.
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.MEMBERSHIP_OFFER_SCREEN, stateData);
        Analytics.trackState(Constant.MEMBERSHIP_OFFER_SCREEN, stateData);
    }

    @Override
    public void onDetach() {

        super.onDetach();

        apiBannerCallback.cancelIfPossible(true);
    }

    /**
     * One callback instance serves every request; apiBanner reconfigures its cache key and flags
     * before each call.
     */
    APISimpleCallback<BannerObject> apiBannerCallback = new APISimpleCallback<BannerObject>() {

        @Override
        public void startWaiting(int cause) {
            // A user-action wait shows the loading dialog and then disables it. The matching branch
            // in endWaiting re-enables it after closing, so the two branches must stay paired.
            if(cause == CAUSE_OF_WAITING_USER_ACTION) {
                SupremeOfferFragment.this.showRetainableLoadingDialog();
                SupremeOfferFragment.this.disableRetainableLoadingDialog();
            }
            else {
                SupremeOfferFragment.this.showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(int cause) {
            if(cause == CAUSE_OF_WAITING_USER_ACTION) {
                SupremeOfferFragment.this.closeRetainableLoadingDialog();
                SupremeOfferFragment.this.enableRetainableLoadingDialog();
            }
            else {
                SupremeOfferFragment.this.closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(Response<BannerObject> response, boolean isFromCache) {
            BannerObject bannerObject = response.body();

            // These guards run before bannerObject.data is read below, and each one throws instead
            // of returning.
            throwExceptionIfTrue(ValueUtils.isActivityDead(SupremeOfferFragment.this.getActivity()));

            throwExceptionIfRCCodeIsNot1000(bannerObject);
            throwExceptionIfDataIsNull(bannerObject);

            // parse:

            mCategoryList = new ArrayList<>();
            // The fixed label goes in first so that index 0 always means no filter.
            mCategoryList.add(getString(R.string.supreme_007));
            // A null category list from the server leaves only the fixed label.
            if (bannerObject.data.categoryList != null) mCategoryList.addAll(bannerObject.data.categoryList);
            rv_category_list.getAdapter().notifyDataSetChanged();

            mBannerList = new ArrayList<>();
            // A null banner list is treated as empty.
            if (bannerObject.data.bannerList != null) mBannerList.addAll(bannerObject.data.bannerList);

            // Resetting to 0 also keeps an old selection from pointing past the end of a shorter
            // new category list.
            setCurrentCategoryIndex(0);
        }

        @Override
        public void handleFailure(Throwable t) {
            // Handlers are tried in order: a dead activity is ignored, then network error, fatal
            // error, backoff retry and retry alert; the first one that handles the error returns,
            // and postponeFailure runs only if none did.
            if(ValueUtils.isActivityDead(getActivity())) return;

            if(handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) { return; }

            if(handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) { return; }

            if(backOffAndCallAgainIfPossibleWithThrowable(t)) { return; }
            if(showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false)) { return; }

            postponeFailure(t);
        }

        @Override
        public void handleBackgroundResponse(Response<BannerObject> response) {
            // A background response is validated but not applied to the screen; the user is only
            // told to pull to refresh, and only while the fragment is visible and resumed.
            BannerObject bannerObject = response.body();

            throwExceptionIfRCCodeIsNot1000(bannerObject);
            throwExceptionIfDataIsNull(bannerObject);

            if (isVisible() && isResumed()) {

                ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
            }

        }
    };

    private void apiBanner(boolean useCache) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> parameterMap = new HashMap<>();
        // The cache key below is built from these same parameters, so gold or diamond customers
        // and other customers get separate cache entries, with a null customerClass sub-key for
        // the latter.
        parameterMap.put("bannerType", "3SUPREME");

        if (Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)) {

            parameterMap.put("customerClass", AppData.getInstance().customerClass);
        }

        // The language value sent here is also part of the cache key, so changing the language
        // reads a different cache entry.
        Call<BannerObject> call = apiInterface.POST_BANNER(Constant.API_GET_BANNER, LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getDeviceID(getContext()), parameterMap);

        apiBannerCallback.setRequestNameResID(R.string.RequestName_Banner);
        apiBannerCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_GET_BANNER, LocaleManger.getCurrentLanguage(getContext(), 0), parameterMap.get("bannerType"), parameterMap.get("customerClass")));
        apiBannerCallback.setResponseBodyClass(BannerObject.class);
        // true on the first load from onCreateView, false from pull-to-refresh.
        apiBannerCallback.allowCacheRead(useCache);
        apiBannerCallback.allowCacheWrite(true);
        apiBannerCallback.allowBackgroundCall(true);
        apiBannerCallback.call(call);
    }

    private void showCategoryList() {
        fl_spinner_bg.setVisibility(View.VISIBLE);
        rv_category_list.setVisibility(View.VISIBLE);
    }

    private void hideCategoryList() {
        fl_spinner_bg.setVisibility(View.GONE);
        rv_category_list.setVisibility(View.GONE);
    }

    private void setCurrentCategoryIndex(int index) {
        // Out-of-range indexes fall back to 0, for example index 5 with three categories. The list
        // always has at least the fixed label once handleResponse has run.
        if (index >= mCategoryList.size()) index = 0;
        mCurrentCategoryIndex = index;

        if (index == 0) {
            // Shares mBannerList without copying it.
            mFilteredBannerList = mBannerList;
        }
        else {
            mFilteredBannerList = new ArrayList<>();
            String category = mCategoryList.get(mCurrentCategoryIndex);

            for(BannerObject.BannerList banner : mBannerList) {
                // The match ignores case, so "Dining" matches "dining"; a banner with a null
                // category never matches a non-zero index.
                if (category.equalsIgnoreCase(banner.category)) mFilteredBannerList.add(banner);
            }
        }

        // A new adapter is built for every selection instead of notifying the old one.
        rv_offer_list.setAdapter(new SupremeLargeOfferBannerAdapter(getContext(), mFilteredBannerList));

        tv_filter_btn.setText(mCategoryList.get(mCurrentCategoryIndex));
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView listItem;

            public ViewHolder(View view) {

                super(view);

                listItem = (TextView) view.findViewById(R.id.txt_title);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supreme_offer_category, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Each row stores its bound position, and a click applies that index as the filter.
            final String category = mCategoryList.get(position);

            holder.listItem.setText(category);
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The overlay closes before the new filter is applied.
                    hideCategoryList();
                    setCurrentCategoryIndex(position);
                }
            });
        }

        @Override
        public int getItemCount() {

            return mCategoryList.size();
        }
    }
}

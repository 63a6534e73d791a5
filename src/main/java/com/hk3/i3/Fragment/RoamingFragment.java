/*
 * Runs the roaming screen: it fills in the views, starts a clock label that refreshes every
 * second, and 100 ms after view creation begins a chain of POST requests in which each callback
 * starts the next: roaming activation status, then active roaming plans, then the location tree,
 * then the roaming banners. The activation step continues only on a usable response, the plan step
 * calls the location step after any response, and the location step calls the banner step even on
 * failure. Results are shared through the AppData singleton (RoamisActive, PlanList,
 * roamingArrowClosed) and through roamLocationsList, which the search bar and the trailing hot
 * button hand to AdditionActivity.openRoamLocation. The host activity is cast to AdditionActivity,
 * so it must be one.
 */
package com.hk3.i3.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.bumptech.glide.Glide;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Adapter.BannerAdapter;
import com.hk3.i3.Adapter.PlanActiveAdapter;
import com.hk3.i3.Adapter.RoamHotBtnListAdapter;
import com.hk3.i3.Animation.AnimationHandler;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.RCallBack;
import com.hk3.i3.Utils.Object.ActiveObject;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.Object.PlanActiveObject;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoamingFragment extends _AbstractFragment {
    View rootView;
    /**
     * Holds the whole location response; stays null until apiLocation gets data, and the search
     * bar ignores taps while it is null.
     */
    private RoamLocationObject roamLocationsList;
    private RelativeLayout rlBackBtn, rlSearchBtn, rlLogoutBtn, rlArrow, rlPlan;
    private TextView tcHK12Time, tvSearchBtn, tvPhone;
    private LinearLayout llSearchBtn;
    private RecyclerView rvProm, rvHotBtnList, rvPlan;
    private ImageView ivClockBg, ivRoamState, ivDownArrow, ivRoamHotline;
    /**
     * Bound to the main looper and used only by the clock runnable, so onDestroyView can clear
     * every pending callback on it without touching other handlers.
     */
    private final Handler timeHandler = new Handler(Looper.getMainLooper());
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }


    /**
     * Flattens the location tree depth-first into addedList: a location whose countryList is null
     * is a leaf and is appended, while one with a child list is not added itself and only its
     * children are visited; an empty child list adds nothing. Example: [A{B, C}, D] appends B, C,
     * D in that order. A null argument at any level ends that branch.
     */
    private void extractAllLocationToAList(ArrayList<RoamLocationObject.Location> allTopLevel, ArrayList<RoamLocationObject.Location> addedList) {
        if (allTopLevel != null && addedList != null) {
            for (RoamLocationObject.Location locationObj : allTopLevel) {
                if (locationObj.countryList == null) {
                    addedList.add(locationObj);
                }
                extractAllLocationToAList(locationObj.countryList, addedList);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> state;
        state = new HashMap<>();
        // The same map goes to AppData first and then to Analytics.trackState, so any entries
        // AppData inserts are sent with this page view.
        state.put("My3.PageName2", Constant.ROAMING_SCREEN);
        state.put("My3.Pageview2", "1");
        /*Add Adobe Campaign Tracking*/
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.ROAMING_SCREEN,state);
        Analytics.trackState(Constant.ROAMING_SCREEN, state);
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After inflating, the host's loading dialog is shown and the views are bound before the
        // clock and the request chain start, since both write into the bound views.
        rootView = inflater.inflate(R.layout.fragment_roam, container, false);
        ((AdditionActivity) getActivity()).showLoadingDialog();
        findView(rootView);
        setTime();
        // The request chain starts 100 ms later through a separate Handler on the calling thread's
        // looper, not timeHandler, so removing the clock callbacks does not affect it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                apiGetActive();
            }
        },100);
        return rootView;
    }

    /**
     * Binds every view field and attaches click handlers; it must run before setTime and the API
     * callbacks, which dereference these fields.
     */
    public void findView(View v) {
        rlBackBtn = v.findViewById(R.id.rl_back_btn);
        rlBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getActivity().onBackPressed();
            }
        });
        tvPhone = v.findViewById(R.id.tv_phone);
        rlArrow = v.findViewById(R.id.rl_arrow);
        ivDownArrow = v.findViewById(R.id.iv_down_arrow);
        ivClockBg = v.findViewById(R.id.iv_clockBg);
        tvSearchBtn = v.findViewById(R.id.tv_search_btn);
        rlSearchBtn = v.findViewById(R.id.rl_search_btn);
        rlPlan = v.findViewById(R.id.rl_plan);

        Glide.with(getContext()).load(R.drawable.clockfill).into(ivClockBg);
        tcHK12Time = v.findViewById(R.id.tc_hk_a);
        rvProm = v.findViewById(R.id.rv_prom);
        rvPlan = v.findViewById(R.id.rv_plan);

        // Only the banner list gets its layout manager here; the plan and hot-button lists receive
        // theirs when their data arrives in setPlanList and setHotBtnList.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvProm.setLayoutManager(linearLayoutManager);

        rvHotBtnList = v.findViewById(R.id.rv_hotBtnList);


        rlLogoutBtn = v.findViewById(R.id.rl_logout_btn);
        rlLogoutBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DialogUtils.showLogOutDialog(getActivity());
            }
            });

        llSearchBtn = v.findViewById(R.id.ll_search_btn);
        llSearchBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (roamLocationsList != null) {
                    ((AdditionActivity) getActivity()).openRoamLocation(roamLocationsList);
                }
            }
        });

        // The subscriber number comes from saved preferences, not from any of the requests below.
        tvPhone.setText(SharedPerferencesUtils.getMSISDN(getContext()));

        ivRoamState = v.findViewById(R.id.iv_roam_state);
        ivRoamState.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The number offered depends on AppData.RoamisActive as set by apiGetActive; the
                // icon stays hidden until that response sets the flag, so taps only happen
                // afterwards.
                if(AppData.getInstance().RoamisActive)
                    DialogUtils.TelDialogShow(getContext(),"1037");
                else
                    DialogUtils.TelDialogShow(getContext(),"*100#");

            }
        });
        // Both roaming icons stay hidden until apiGetActive decides which ones to show.
        ivRoamState.setVisibility(View.GONE);

        ivRoamHotline = v.findViewById(R.id.iv_roam_hotline);
        ivRoamHotline.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DialogUtils.TelDialogShow(getContext(),"1037");
            }
        });
        ivRoamHotline.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Stops the self-reposting clock runnable; without this it would keep firing every second
        // and write to tcHK12Time after the view is gone.
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Redraws the AM/PM marker every second in GMT+08:00, starting 10 ms from now. The runnable
     * reposts itself until the view is destroyed, when onDestroyView removes it.
     */
    private void setTime() {
        timeHandler.postDelayed(new Runnable() {

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Pattern "aa" yields only the AM/PM marker in the app's locale, rebuilt each tick
                // so a locale change shows on the next second; after upper-casing and dropping
                // dots, a marker like "p.m." becomes "PM".
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("aa", LocaleManger.getLocale(getContext()));
                sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                tcHK12Time.setText(sdf.format(new Date()).toUpperCase().replace(".", ""));
                timeHandler.postDelayed(this, 1000);
            }
        }, 10);
    }

    /**
     * All three roaming fragments report bottom bar index 4 to the base class.
     */
    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    /**
     * Last step of the chain: posts bannerType ROAMING with the language code and device ID, and
     * on data fills rvProm with a BannerAdapter; a response without data shows its rc code and
     * message in an alert, and a network failure does nothing.
     */
    private void apiBanner() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> data = new HashMap<>();
        data.put("bannerType", "ROAMING");
        Call<BannerObject> call = apiService.POST_BANNER(Constant.API_GET_BANNER, LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getDeviceID(getContext()), data);

        Callback<BannerObject> callback = new Callback<BannerObject>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<BannerObject> call, Response<BannerObject> response) {

                BannerObject responseObject = response.body();

                try {
                    if (responseObject.data != null) {

                        rvProm.setAdapter(new BannerAdapter(getContext(), responseObject.data.bannerList, 0,"Roaming Banner"));

                    } else {
                        DialogUtils.AlertDialogShow(getContext(), responseObject.rc.rc,responseObject.rc.message);
                    }
                } catch (Exception e) {
                    DialogUtils.AlertDialogShow(getContext(), responseObject.rc.rc,responseObject.rc.message);
                }
            }

            @Override
            public void onFailure(Call<BannerObject> call, Throwable t) {

            }
        };
        call.enqueue(new RCallBack<BannerObject>(getContext(), getTag(), callback, false));
    }


    /**
     * Third step: asks for location ID "1"; on data it keeps the whole response, builds the
     * hot-button row and then processes any pending deep link, while a response without data, or
     * one that throws while being handled, shows the rc alert and clears the stored deep link in
     * AppData.
     */
    private void apiLocation() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> data = new HashMap<>();
        data.put("locationId", "1");
        Call<RoamLocationObject> call = apiService.POST_ROAMING_LOCATION(Constant.API_ROAMING_LOCATION, LocaleManger.getCurrentLanguage(getActivity(), 0), data);

        Callback<RoamLocationObject> callback = new Callback<RoamLocationObject>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<RoamLocationObject> call, Response<RoamLocationObject> response) {

                RoamLocationObject responseObject = response.body();
                try {
                    if (responseObject.data != null) {
                        roamLocationsList = responseObject;
                        setHotBtnList();
                        // Handle Deeplink
                        handleDeepLink(false,null,null);

                    } else {
                        DialogUtils.AlertDialogShow(getContext(), responseObject.rc.rc,responseObject.rc.message);
                        AppData.getInstance().clearDeepLink();
                    }
                } catch (Exception e) {
                    DialogUtils.AlertDialogShow(getContext(), responseObject.rc.rc,responseObject.rc.message);
                    AppData.getInstance().clearDeepLink();
                }
                // Banners load after any response and, in onFailure, after a failed call, so the
                // banner step never waits on usable location data.
                apiBanner();
            }

            @Override
            public void onFailure(Call<RoamLocationObject> call, Throwable t) {
                apiBanner();
            }
        };
        call.enqueue(new RCallBack<RoamLocationObject>(getContext(), getTag(), callback, true));
    }


    /**
     * First step: shows the loading dialog again, then posts the MSISDN with the language code,
     * session token and device ID to learn whether roaming is active.
     */
    private void apiGetActive() {
        ((AdditionActivity) getActivity()).showLoadingDialog();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> data = new HashMap<>();
        data.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<ActiveObject> call = apiService.POST_ROAMING_IS_ACTIVE(Constant.API_ROAMING_IS_ACTIVE, LocaleManger.getCurrentLanguage(getActivity(), 0), (SharedPerferencesUtils.getSessionToken(getContext())), SharedPerferencesUtils.getDeviceID(getContext()), data);

        Callback<ActiveObject> callback = new Callback<ActiveObject>() {
            @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
            @Override
            public void onResponse(Call<ActiveObject> call, Response<ActiveObject> response) {

                ActiveObject responseObject = response.body();

                try {
                    if ( responseObject.data != null) {

                        // Active: flag set, status icon shown and hotline icon hidden. Inactive:
                        // flag cleared and both icons shown with the not-active images. In both
                        // cases a language code of "EN", compared ignoring case, picks the English
                        // images and any other code picks the _tc and _chi ones.
                        if(responseObject.data.isActive) {
                            AppData.getInstance().RoamisActive =  true;
                            if(LocaleManger.getCurrentLanguage(getContext(), 0).equalsIgnoreCase("EN")){
                                ivRoamState.setImageResource(R.drawable.roaming_act_en);
                                ivRoamHotline.setImageResource(R.drawable.roaming_hotline_eng);
                            }else{
                                ivRoamState.setImageResource(R.drawable.roaming_act_tc);
                                ivRoamHotline.setImageResource(R.drawable.roaming_hotline_chi);
                            }
                            ivRoamState.setVisibility(View.VISIBLE);
                            ivRoamHotline.setVisibility(View.GONE);
                        } else {
                            AppData.getInstance().RoamisActive =  false;
                            if(LocaleManger.getCurrentLanguage(getContext(), 0).equalsIgnoreCase("EN")){
                                ivRoamState.setImageResource(R.drawable.roaming_not_act_en);
                                ivRoamHotline.setImageResource(R.drawable.roaming_hotline_eng);
                            }else{
                                ivRoamState.setImageResource(R.drawable.roaming_not_act_tc);
                                ivRoamHotline.setImageResource(R.drawable.roaming_hotline_chi);
                            }

                            ivRoamState.setVisibility(View.VISIBLE);
                            ivRoamHotline.setVisibility(View.VISIBLE);

                        }
                        // The plan request starts only on this path; a response without data or an
                        // exception stops the chain after the alert, and onFailure stops it
                        // silently.
                        apiGetPlanActive();

                    } else {
                        DialogUtils.AlertDialogShow(getContext(), responseObject.rc.rc,responseObject.rc.message);
                    }
                } catch (Exception e) {
                    DialogUtils.AlertDialogShow(getContext(), responseObject.rc.rc,responseObject.rc.message);
                }
            }

            @Override
            public void onFailure(Call<ActiveObject> call, Throwable t) {

            }
        };
        call.enqueue(new RCallBack<ActiveObject>(getContext(), getTag(), callback, false));
    }

    /**
     * Second step: sends the same headers and MSISDN as the activation request; the plan list is
     * stored in AppData even when empty, and the plan section is shown only when the list has
     * entries.
     */
    private void apiGetPlanActive() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> data = new HashMap<>();
        data.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<PlanActiveObject> call = apiService.POST_ROAMING_ACTIVE(Constant.API_ROAMING_ACTIVE, LocaleManger.getCurrentLanguage(getActivity(), 0), (SharedPerferencesUtils.getSessionToken(getContext())), SharedPerferencesUtils.getDeviceID(getContext()), data);

        Callback<PlanActiveObject> callback = new Callback<PlanActiveObject>() {
            @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
            @Override
            public void onResponse(Call<PlanActiveObject> call, Response<PlanActiveObject> response) {

                PlanActiveObject responseObject = response.body();

                try {
                    if ( responseObject.data != null) {

                        AppData.getInstance().PlanList = responseObject.data.planList;
                        if(!responseObject.data.planList.isEmpty() && responseObject.data.planList.size() > 0){
                            setPlanList(responseObject.data.planList);
                        }
                    } else {
                        DialogUtils.AlertDialogShow(getContext(), responseObject.rc.rc,responseObject.rc.message);
                    }
                } catch (Exception e) {
                    DialogUtils.AlertDialogShow(getContext(), responseObject.rc.rc,responseObject.rc.message);
                }
                // Placed outside the try, so the location request follows any response here,
                // including one that produced an error alert; onFailure still ends the chain.
                apiLocation();
            }

            @Override
            public void onFailure(Call<PlanActiveObject> call, Throwable t) {

            }
        };
        call.enqueue(new RCallBack<PlanActiveObject>(getContext(), getTag(), callback, false));
    }


    /**
     * Makes the plan section visible and installs a fresh vertical layout manager and adapter each
     * time it is called.
     */
    private void setPlanList(ArrayList<PlanActiveObject.PlanList> planActive){
        rlPlan.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvPlan.setLayoutManager(linearLayoutManager);
        PlanActiveAdapter adapter = new  PlanActiveAdapter(getContext(),planActive);
        rvPlan.setAdapter(adapter);
    }


    private void setHotBtnList() {
        // The row is built only when location data exists; the arrow hint below is checked either
        // way.
        if (roamLocationsList.data != null) {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            // ArrayList.clone is shallow but gives a separate list, so appending the null entry
            // leaves data.hotList, which is later passed to openRoamLocation, unchanged.
            ArrayList<RoamLocationObject.Location> list_more = (ArrayList<RoamLocationObject.Location>) roamLocationsList.data.hotList.clone();
            // Trailing null entry acts as the "more" button
            list_more.add(null);
            RoamHotBtnListAdapter roamHotBtnListAdapter = new RoamHotBtnListAdapter(getContext(), list_more);
            rvHotBtnList.setAdapter(roamHotBtnListAdapter);

            roamHotBtnListAdapter.setOnItemClickListener(new  RoamHotBtnListAdapter.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // With three hot locations list_more has four entries, and only position 3,
                    // the null entry, opens the full location screen; taps on positions 0 to 2 are
                    // not acted on by this listener.
                    if (position == list_more.size() - 1) {
                        ((AdditionActivity) getActivity()).openRoamLocation(roamLocationsList);
                    }
                }
            });

            rvHotBtnList.setLayoutManager(linearLayoutManager);
        }
        // The flag is set before the arrow is shown and animated, so the hint appears at most once
        // while AppData keeps roamingArrowClosed true, even if this screen is opened again.
        if(!AppData.getInstance().roamingArrowClosed){
            AppData.getInstance().roamingArrowClosed=true;
            rlArrow.setVisibility(View.VISIBLE);
            AnimationHandler.botNewsArrowHanlde(ivDownArrow,9);
        }
    }
}

package com.hk3.i3.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Adapter.MoreMenu2Adapter;
import com.hk3.i3.Adapter.MoreMenu3Adapter;
import com.hk3.i3.Adapter.MoreMenuAdapter;
import com.hk3.i3.Animation.AnimationHandler;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.RCallBack;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.ProfileObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreFragment extends _AbstractFragment {

    View rootView;

    private LinearLayout llMenu2, llLogoutBtn;
    private RelativeLayout rlBack_btn, rlMenu, rlUserInfo, rlRank, rlExp, rlAs, rlHot, rlSettingBtn, rlRecordBtn, rlInboxBtn, rlSet;
    private TextView tvTitle, tvName, tvPhone, tv_date, tvHotline, tvRank, tvAname, tvUnread;
    private RecyclerView rvMoreMenuList, rvSubMenuList, rvSubMenuList2;
    private MoreMenuAdapter adapter;
    private MoreMenu2Adapter adapter2;
    private MoreMenu3Adapter adapter3;
    private int menuLayer = 0;
    private ArrayList<String> menuTitle = new ArrayList<>();

    public static Fragment newInstance() {
        return new MoreFragment();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        handleDeepLink(false, null, null);
    }

    private BroadcastReceiver unreadCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setMenuInbox();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        setMenuInbox();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(unreadCountReceiver, new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(unreadCountReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> contextData = new HashMap<String, Object>();
        contextData.put("My3.PageName2", Constant.MORE_SCREEN);
        contextData.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.MORE_SCREEN, contextData);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more, container, false);
        findView(rootView);
        ((MainActivity) getActivity()).registGcm();
        ((MainActivity) getActivity()).showLoadingDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setMenuInbox();
                apiMenu();
                apiProfile();
            }
        }, 50);
        return rootView;
    }

    public void findView(View view) {
        rlBack_btn = (RelativeLayout) view.findViewById(R.id.rl_back_btn);

        rlBack_btn.setVisibility(View.GONE);
        // Steps back one sub-menu level and restores the title of that level
        rlBack_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (menuLayer > 0) {
                    menuLayer--;
                    if (menuLayer == 0) {
                        AnimationHandler.slideOutHanlde(rlMenu);
                        menuTitle.clear();
                        rlBack_btn.setVisibility(View.GONE);
                        tvTitle.setText(getString(R.string.menu_5));
                    } else {
                        AnimationHandler.slideOutHanlde(llMenu2);
                        menuTitle.remove(menuLayer);
                        tvTitle.setText(menuTitle.get(menuLayer - 1));
                    }
                }
            }
        });

        rvSubMenuList = (RecyclerView) view.findViewById(R.id.rv_subMenuList);
        rvSubMenuList2 = (RecyclerView) view.findViewById(R.id.rv_subMenuList2);

        rlMenu = (RelativeLayout) view.findViewById(R.id.rl_menu);
        rlMenu.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rlBack_btn.performClick();
            }
        });

        llMenu2 = (LinearLayout) view.findViewById(R.id.ll_menu2);
        llMenu2.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                rlBack_btn.performClick();
            }
        });

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tvHotline = (TextView) view.findViewById(R.id.tv_hotline);
        tvRank = (TextView) view.findViewById(R.id.tv_rank);
        tvAname = (TextView) view.findViewById(R.id.tv_aname);
        tvUnread = (TextView) view.findViewById(R.id.tv_unread);
        rlSet = (RelativeLayout) view.findViewById(R.id.rl_set);

        rlUserInfo = (RelativeLayout) view.findViewById(R.id.rl_main);
        rlUserInfo.setVisibility(View.GONE);
        rlUserInfo.setAlpha(0.0f);
        rlRank = (RelativeLayout) view.findViewById(R.id.rl_rank);
        rlExp = (RelativeLayout) view.findViewById(R.id.rl_exp);
        rlAs = (RelativeLayout) view.findViewById(R.id.rl_as);
        rlHot = (RelativeLayout) view.findViewById(R.id.rl_hot);
        rlRank.setVisibility(View.GONE);
        rlExp.setVisibility(View.GONE);
        rlAs.setVisibility(View.GONE);
        rlHot.setVisibility(View.GONE);

        rlSettingBtn = (RelativeLayout) view.findViewById(R.id.rl_setting_btn);
        rlSettingBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((MainActivity) getActivity()).openSetting();
            }
        });

        rlRecordBtn = (RelativeLayout) view.findViewById(R.id.rl_record_btn);
        rlRecordBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });

        rlInboxBtn = (RelativeLayout) view.findViewById(R.id.rl_inbox_btn);
        rlInboxBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (AppData.getInstance().login) {
                    ((MainActivity) getContext()).openAdditionPage(EnumUtils.Pages.INBOX);
                } else {
                    ((MainActivity) getContext()).openAdditionPage(EnumUtils.Pages.LOGIN);
                }
            }
        });

        llLogoutBtn = (LinearLayout) view.findViewById(R.id.ll_logout_btn);
        llLogoutBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DialogUtils.showLogOutDialog(getActivity());
            }
        });

        rvMoreMenuList = (RecyclerView) view.findViewById(R.id.rv_moreMenuList);
        rvMoreMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSubMenuList2.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSubMenuList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    private void apiInbox() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("page", "0");
        bodyParams.put("size", "1");
        bodyParams.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));

        Call<InboxObject> call = apiService.POST_INBOX(Constant.API_INBOX, LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getSessionToken(getActivity()), SharedPerferencesUtils.getDeviceID(getContext()), bodyParams);
        Callback<InboxObject> callback = new Callback<InboxObject>() {
            @Override
            public void onResponse(Call<InboxObject> call, Response<InboxObject> response) {
                InboxObject inboxObject = response.body();

                if (inboxObject.data != null) {
                    if (AppData.getInstance().inboxUnRead != Integer.parseInt(inboxObject.data.unreadCount)) {
                        AppData.getInstance().inboxUnRead = Integer.parseInt(inboxObject.data.unreadCount);
                        APISimpleCallback.clearResponseCacheWithSubKey(Constant.API_INBOX);

                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED));

                    }
                }
            }

            @Override
            public void onFailure(Call<InboxObject> call, Throwable t) {

            }
        };
        call.enqueue(new RCallBack<InboxObject>(getContext(), getTag(), callback, true));
    }


    private void setMenuInbox() {
        if (AppData.getInstance().inboxUnRead > 0) {
            tvUnread.setText(AppData.getInstance().inboxUnRead + "");
            tvUnread.setVisibility(View.VISIBLE);
        } else {
            tvUnread.setVisibility(View.GONE);
        }
        try {
            ((MainActivity) getActivity()).updateBottomNotification();
        } catch (Exception e) {

        }
    }

    private void apiProfile() {
        if (!AppData.getInstance().login) {
            try {
                ((MainActivity) getActivity()).closeLoadingDialog();
            } catch (Exception e) {

            }
            return;
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        bodyParams.put("password", SharedPerferencesUtils.getPassword(getActivity()));
        Call<ProfileObject> call = apiService.POST_PROFILE(Constant.API_PROFILE, LocaleManger.getCurrentLanguage(getContext(), 0), SharedPerferencesUtils.getSessionToken(getContext()), SharedPerferencesUtils.getDeviceID(getContext()), bodyParams);
        Callback<ProfileObject> callback = new Callback<ProfileObject>() {
            @Override
            public void onResponse(Call<ProfileObject> call, Response<ProfileObject> response) {
                ProfileObject profileObject = response.body();

                if (profileObject.data != null) {
                    AnimationHandler.fadeHanlde(rlUserInfo, 0);
                    setUserProfile(profileObject);
                    apiInbox();
                } else {
                    DialogUtils.AlertDialogShow(getContext(), profileObject.rc.rc, profileObject.rc.message);
                }
            }

            @Override
            public void onFailure(Call<ProfileObject> call, Throwable t) {

            }
        };
        call.enqueue(new RCallBack<ProfileObject>(getContext(), getTag(), callback, false));
    }


    private void setUserProfile(final ProfileObject profileObject) {
        try {
            if (profileObject.data.name != null) {
                tvName.setText(profileObject.data.name);
            }

            if (profileObject.data.msisdn != null) {
                tvPhone.setText(profileObject.data.msisdn);
            }

            if (profileObject.data.customerClass != null) {
                if (profileObject.data.customerClass.equals(getString(R.string.txt_diamond_rank))) {
                    tvRank.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_diamond));
                } else {
                    tvRank.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_yellow));
                }
                tvRank.setText(profileObject.data.customerClass);
                rlRank.setVisibility(View.VISIBLE);

                if (profileObject.data.directLine != null) {
                    tvHotline.setText(profileObject.data.directLine);
                    tvHotline.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            DialogUtils.TelDialogShow(getContext(), profileObject.data.directLine);
                        }
                    });
                    rlHot.setVisibility(View.VISIBLE);
                } else {
                    tvHotline.setOnClickListener(null);
                    tvHotline.setText("-");
                    rlHot.setVisibility(View.VISIBLE);
                }

            }

            if (profileObject.data.customerClass != null) {
                if (profileObject.data.expiredDate != null) {
                    if (profileObject.data.expiredDate.length() > 0) {
                        tv_date.setText(profileObject.data.expiredDate);
                        rlExp.setVisibility(View.VISIBLE);
                    } else {
                        tv_date.setText("-");
                        rlExp.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_date.setText("-");
                    rlExp.setVisibility(View.VISIBLE);
                }

                if (profileObject.data.assistantName != null) {
                    tvAname.setText(profileObject.data.assistantName);
                    rlAs.setVisibility(View.VISIBLE);
                } else {
                    tvAname.setText("-");
                    rlAs.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {

        }
    }


    private void apiMenu() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("menuType", "MORE");

        if (AppData.getInstance().login) {
            bodyParams.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
            bodyParams.put("password", SharedPerferencesUtils.getPassword(getContext()));
        }

        Call<AllMenuObject> call = apiService.POST_MENU(Constant.API_GET_MENU, LocaleManger.getCurrentLanguage(getContext(), 0), bodyParams);
        Callback<AllMenuObject> callback = new Callback<AllMenuObject>() {
            @Override
            public void onResponse(Call<AllMenuObject> call, Response<AllMenuObject> response) {
                AllMenuObject allMenuObject = response.body();

                try {
                    if (allMenuObject.data != null) {

                        setMenuList(allMenuObject.getMoreItem());

                        ((MainActivity) getActivity()).closeLoadingDialog();

                    } else {
                        ((MainActivity) getActivity()).closeLoadingDialog();
                        DialogUtils.AlertDialogShow(getContext(), allMenuObject.rc.rc, allMenuObject.rc.message);
                    }
                } catch (Exception e) {
                    ((MainActivity) getActivity()).closeLoadingDialog();
                    DialogUtils.AlertDialogShow(getContext(), allMenuObject.rc.rc, allMenuObject.rc.message);
                }
            }

            @Override
            public void onFailure(Call<AllMenuObject> call, Throwable t) {
                try {
                    ((MainActivity) getActivity()).closeLoadingDialog();
                } catch (Exception e) {

                }
            }
        };
        call.enqueue(new RCallBack<AllMenuObject>(getContext(), getTag(), callback, true));
    }


    private void setMenuList(ArrayList<AllMenuObject.Item> data) {
        rlSet.setVisibility(View.VISIBLE);
        adapter = new MoreMenuAdapter(getContext(), data);
        rvMoreMenuList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MoreMenuAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, AllMenuObject.Item item) {
                checkMenuAction(item, 1);
            }
        });
    }

    private void setMenuList2(ArrayList<AllMenuObject.Item> data) {
        rlMenu.setVisibility(View.VISIBLE);
        AnimationHandler.slideInHanlde(rlMenu);

        adapter2 = new MoreMenu2Adapter(getContext(), data);
        rvSubMenuList.setAdapter(adapter2);
        adapter2.setOnItemClickListener(new MoreMenu2Adapter.ClickListener() {
            @Override
            public void onItemClick(int position, AllMenuObject.Item item) {
                checkMenuAction(item, 2);
            }
        });
    }

    private void setMenuList3(ArrayList<AllMenuObject.Item> data) {
        llMenu2.setVisibility(View.VISIBLE);
        AnimationHandler.slideInHanlde(llMenu2);

        adapter3 = new MoreMenu3Adapter(getContext(), data);
        rvSubMenuList2.setAdapter(adapter3);
        adapter3.setOnItemClickListener(new MoreMenu3Adapter.ClickListener() {
            @Override
            public void onItemClick(int position, AllMenuObject.Item item) {
                checkMenuAction(item, 3);
            }
        });
    }


    private void checkMenuAction(AllMenuObject.Item item, int menuLevel) {
        if (item.itemType.equals("NATIVE")) {
            if (item.value.equals("STORE_LOCATION")) {
                ((MainActivity) getContext()).openAdditionPage(EnumUtils.Pages.SHOP);
            } else if (item.value.equals("USAGE")) {
                if (AppData.getInstance().login) {
                    ((MainActivity) getActivity()).openDataUsageRecord();
                } else {
                    ((MainActivity) getActivity()).openAdditionPage(EnumUtils.Pages.LOGIN);
                }
            } else if (item.value.equals("INBOX")) {
                if (AppData.getInstance().login) {
                    ((MainActivity) getContext()).openAdditionPage(EnumUtils.Pages.INBOX);
                } else {
                    ((MainActivity) getContext()).openAdditionPage(EnumUtils.Pages.LOGIN);
                }
            }
            trackAdobeActionOnMoreMenu(item);
        } else if (item.itemType.equals("URL")) {
            ((_AbstractActivity) getContext()).openInAppBrowserOnNewActivity(item.label, item.value, item.isSSOLogin);
            trackAdobeActionOnMoreMenu(item);
        } else {
            // Any other item type opens its sub menu one level deeper
            switch (menuLevel) {
                case 1:
                    rlBack_btn.setVisibility(View.VISIBLE);
                    setMenuList2(item.subMenuList);
                    break;
                case 2:
                    setMenuList3(item.subMenuList);
                    break;
            }
            trackAdobeActionOnMoreMenu(item);
            menuTitle.add(item.label);
            tvTitle.setText(menuTitle.get(menuLayer));
            menuLayer++;
        }
    }

    private void trackAdobeActionOnMoreMenu(AllMenuObject.Item item) {
        Map<String, Object> contextData = new HashMap<String, Object>();
        ArrayList<String> menuTitleList = new ArrayList<>();
        if (menuTitle != null) {
            menuTitleList.addAll(menuTitle);
        }
        if (item.label != null) {
            menuTitleList.add(item.label);
        }
        if (menuTitleList.size() > 0) {
            String menuString = TextUtils.join(" - ", menuTitleList);
            contextData.put("My3.MoreButton", menuString);
            contextData.put("My3.MoreButtonClick", "1");
            Analytics.trackAction("MoreButton", contextData);
        }
    }

    public void refreshFragment() {
        ((MainActivity) getActivity()).refreshFragment(MoreFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

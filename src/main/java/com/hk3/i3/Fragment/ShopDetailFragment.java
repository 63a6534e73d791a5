/*
 * Shows the details of one shop passed in the fragment arguments. onCreateView inflates the
 * layout, binds the views and their click handlers in findView, and then reads the Shop and fills
 * the text fields and the service list. Tapping the phone number opens a call dialog. The location
 * button hands the shop's coordinates to the ShopFragment tagged "FRAGMENT_STORE" and then
 * navigates back. Each onResume sends an Adobe Analytics page-view state.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.google.android.gms.maps.model.LatLng;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Adapter.StoreServiceAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.Object.StoreObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.HashMap;

public class ShopDetailFragment extends _AbstractFragment {

    View rootView;


    private RelativeLayout rlBackBtn, rlLocationBtn;

    private RecyclerView rvServiceList;

    private TextView
            tvTitle,
            tvMenuTitle,
            tvPhone,
            tvNormal,
            tvSat,
            tvHoliday;

    /**
     * Assigned in getBundle during onCreateView and read later by the phone and location click
     * handlers.
     */
    private StoreObject.Shop shop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With retention off, the instance is rebuilt on configuration change and reads its Shop
        // from the arguments again.
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to this screen is tracked again, not just the first
        // display.
        HashMap<String, Object> data = new HashMap<>();
        data.put("My3.PageName2", Constant.STORE_DETAIL_SCREEN);
        data.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.STORE_DETAIL_SCREEN,data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_shop_detail, container, false);
        // findView has to precede getBundle because setList writes into the views that findView
        // assigns; swapping them would throw NullPointerException.
        findView(rootView);
        getBundle();

        return rootView;
    }

    private void getBundle() {

        // Precondition: the fragment needs arguments holding a StoreObject.Shop under "shop"; with
        // no arguments getArguments() returns null, and any other type fails the cast.
        shop = (StoreObject.Shop)getArguments().getSerializable("shop");

        setList();

    }

    public void findView(View view) {

        rlBackBtn = view.findViewById(R.id.rl_back_btn);
        rlLocationBtn = view.findViewById(R.id.rl_location_btn);
        rvServiceList = view.findViewById(R.id.rv_serviceList);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvServiceList.setLayoutManager(linearLayoutManager1);
        rvServiceList.setNestedScrollingEnabled(false);

        tvTitle = view.findViewById(R.id.tv_title);
        tvMenuTitle = view.findViewById(R.id.tv_menu_title);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvNormal = view.findViewById(R.id.tv_normal);
        tvSat = view.findViewById(R.id.tv_sat);
        tvHoliday = view.findViewById(R.id.tv_holiday);

        tvPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DialogUtils.TelDialogShow(getContext(),shop.phone);
            }
        });

        rlBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        rlLocationBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Assumes the host is an AdditionActivity and that a ShopFragment tagged
                // "FRAGMENT_STORE" is present; otherwise the cast or the call on shopFragment
                // throws.
                AdditionActivity activity = (AdditionActivity)getContext();

                ShopFragment shopFragment = (ShopFragment)activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_STORE");

                // latitude and longitude are strings parsed here, so "22.3" becomes 22.3, while an
                // empty or non-numeric value throws NumberFormatException before any navigation.
                shopFragment.goToShopMap(new LatLng(Double.parseDouble(shop.latitude), Double.parseDouble(shop.longitude)));

                // Back navigation happens only after the coordinates are handed over, so an
                // exception above leaves the screen in place.
                getActivity().onBackPressed();
            }
        });

    }

    private void setList() {

        tvTitle.setText(shop.address);
        tvPhone.setText(shop.phone);
        tvNormal.setText(shop.serviceHoursNormal);
        tvSat.setText(shop.serivceHoursSat);
        tvHoliday.setText(shop.serivceHoursHolidays);

        // The rows come from StoreObject.getProvideList for this shop, and the vertical
        // LinearLayoutManager set in findView must already be attached.
        rvServiceList.setAdapter(new StoreServiceAdapter(getContext(), StoreObject.getProvideList(getContext(),shop)));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

}

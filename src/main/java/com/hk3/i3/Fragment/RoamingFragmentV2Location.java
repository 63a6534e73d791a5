/*
 * Shows the location picker from a serialized RoamLocationObject passed in the arguments under
 * "roamLocationsList"; its locationList and hotList each get a vertical RecyclerView with a
 * RoamingV2LocationAdapter. findView must run before getBundle, because getBundle fills the lists
 * and toggles their sections. A section is hidden when its list is null or empty.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Adapter.RoamingV2LocationAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RoamingFragmentV2Location extends _AbstractFragment {
    private ImageView ivBack;

    private RecyclerView rvLocationList, rvHotLocationList;

    private RelativeLayout rlLocation, rlHotLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> state;
        state = new HashMap<>();
        state.put("My3.PageName2", Constant.ROAMING_LOCATION_SCREEN);
        state.put("My3.Pageview2", "1");
        // Page views are tracked with Analytics.trackState alone, without the AppData step
        // RoamingFragment runs on the same map first.
        Analytics.trackState(Constant.ROAMING_LOCATION_SCREEN, state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.roaming_fragment_v2_fragment_location, container, false);

        findView(rootView);
        getBundle();

        return rootView;
    }

    public void getBundle() {
        // getArguments() must be non-null and the key must hold a RoamLocationObject, or the cast
        // fails; when the object or its data is null, neither section's visibility is changed.
        RoamLocationObject responseObj = (RoamLocationObject) getArguments().getSerializable("roamLocationsList");
        if (responseObj != null && responseObj.data != null) {
            ArrayList<RoamLocationObject.Location> roamLocationList = responseObj.data.locationList;
            ArrayList<RoamLocationObject.Location> roamHotList = responseObj.data.hotList;

            // Empty or missing lists hide their whole section instead of showing an empty
            // RecyclerView; for example, a response with locations but an empty hotList shows only
            // the location section.
            if (roamLocationList == null || roamLocationList.isEmpty()) {
                rlLocation.setVisibility(View.GONE);
            } else {
                rlLocation.setVisibility(View.VISIBLE);
                rvLocationList.setAdapter(new RoamingV2LocationAdapter(getContext(), roamLocationList));
            }

            if (roamHotList == null || roamHotList.isEmpty()) {
                rlHotLocation.setVisibility(View.GONE);
            }else{
                rlHotLocation.setVisibility(View.VISIBLE);
                rvHotLocationList.setAdapter(new RoamingV2LocationAdapter(getContext(), roamHotList));
            }
        }
    }

    public void findView(View v) {
        ivBack = v.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getActivity().onBackPressed();
            }
        });

        rlLocation = v.findViewById(R.id.rl_location);
        rlHotLocation = v.findViewById(R.id.rl_hot_location);

        rvLocationList = v.findViewById(R.id.rv_locationList);
        // Each RecyclerView needs its own LinearLayoutManager, since one manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvLocationList.setLayoutManager(linearLayoutManager);

        rvHotLocationList = v.findViewById(R.id.rv_hotLocationList);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        rvHotLocationList.setLayoutManager(linearLayoutManager1);
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }
}

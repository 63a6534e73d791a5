/*
 * Shows one list of sub-locations passed in the arguments under "roamLocationsList". Under that
 * same key it expects an ArrayList of locations, while RoamingLocationFragment expects a whole
 * RoamLocationObject. It records the same ROAMING_LOCATION_SCREEN page view as that fragment, so
 * analytics does not tell the two screens apart. findView must run before getBundle so the
 * RecyclerView exists when its adapter is set.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Adapter.RoamLocarionAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class RoamingLocationSubFragment extends _AbstractFragment {
    //BackButton:
    private RelativeLayout rlBackBtn;
    //Location list
    private RecyclerView rvSubLocationList;

    private ArrayList<RoamLocationObject.Location> roamLocations;

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded again on every resume, under the same page name the parent location screen
        // uses.
        HashMap<String, Object> params = new HashMap<>();
        params.put("My3.PageName2", Constant.ROAMING_LOCATION_SCREEN);
        params.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.ROAMING_LOCATION_SCREEN, params);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sub_location, container, false);

        findView(rootView);
        getBundle();
        return rootView;
    }
    private void getBundle(){
        // The cast to ArrayList is unchecked, so the element type is only checked when the adapter
        // reads the items; a missing argument leaves the list without an adapter.
        roamLocations = (ArrayList<RoamLocationObject.Location>) getArguments().getSerializable("roamLocationsList");
        if (roamLocations != null) {
            rvSubLocationList.setAdapter(new RoamLocarionAdapter(getContext(), roamLocations));
        }
    }

    public void findView(View rootView) {
        //backBtn
        rlBackBtn = (RelativeLayout) rootView.findViewById(R.id.rl_back_btn);
        rlBackBtn.setOnClickListener(new OnSingleClickListener(){
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rvSubLocationList = (RecyclerView) rootView.findViewById(R.id.rv_subLocationList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Vertical list of sub-locations, matching the full list on the parent location screen.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSubLocationList.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        // Same bottom-bar index as the other roaming screens.
        return 4;
    }
}

/*
 * Shows one level of sub-locations: the arguments hold, under the same "roamLocationsList" key
 * used by RoamingFragmentV2Location, a plain ArrayList of Location rather than a whole
 * RoamLocationObject. The list is shown in a single vertical RecyclerView through the same
 * RoamingV2LocationAdapter, and findView must bind that view before getBundle sets the adapter.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class RoamingFragmentV2LocationSub extends _AbstractFragment {
    private ImageView ivBack;

    private RecyclerView rvSubLocationList;
    private ArrayList<RoamLocationObject.Location> roamLocations;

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
        // Reports the same page name as RoamingFragmentV2Location, so this sub-level list and the
        // top-level picker are recorded as one screen.
        Analytics.trackState(Constant.ROAMING_LOCATION_SCREEN, state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.roaming_fragment_v2_fragment_sub_location, container, false);

        findView(rootView);
        getBundle();

        return rootView;
    }

    private void getBundle() {
        // Unchecked cast: getArguments() must be non-null and the argument must be an ArrayList of
        // Location; if the list is null, no adapter is set and the RecyclerView stays empty.
        ArrayList<RoamLocationObject.Location> subLocations = (ArrayList<RoamLocationObject.Location>) getArguments().getSerializable("roamLocationsList");
        if (subLocations != null) {
            rvSubLocationList.setAdapter(new RoamingV2LocationAdapter(getContext(), subLocations));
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
        rvSubLocationList = v.findViewById(R.id.rv_subLocationList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvSubLocationList.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }
}

/*
 * Shows two lists of roaming locations, the full list and a hot list, taken from a
 * RoamLocationObject passed in the arguments under "roamLocationsList". Each list gets its own
 * RoamLocarionAdapter. onCreateView must call findView before getBundle, because getBundle sets
 * adapters on the RecyclerViews that findView looks up. A page view is recorded on each onResume,
 * and the back button goes through the activity's onBackPressed.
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

import java.util.HashMap;

public class RoamingLocationFragment extends _AbstractFragment {
    //HotList:
    private RecyclerView rvHotLocationList;
    //BackButton:
    private RelativeLayout rlBackBtn;
    //Location list
    private RecyclerView rvLocationList;
    //All RoamLocations from API
    private RoamLocationObject roamLocationsList;

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen counts as another page view under
        // ROAMING_LOCATION_SCREEN.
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
        rootView = inflater.inflate(R.layout.fragment_roam_location, container, false);

        findView(rootView);
        // Must follow findView; before it, both RecyclerView fields are still null.
        getBundle();
        return rootView;
    }

    public void getBundle(){
        roamLocationsList = (RoamLocationObject) getArguments().getSerializable("roamLocationsList");

        // When the argument is missing, neither list gets an adapter and both stay empty.
        if (roamLocationsList != null) {
            rvLocationList.setAdapter(new RoamLocarionAdapter(getContext(), roamLocationsList.data.locationList));
            rvHotLocationList.setAdapter(new RoamLocarionAdapter(getContext(), roamLocationsList.data.hotList));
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
        rvLocationList = (RecyclerView) rootView.findViewById(R.id.rv_locationList);
        rvHotLocationList = (RecyclerView) rootView.findViewById(R.id.rv_hotLocationList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The full list sets vertical explicitly; the hot list relies on LinearLayoutManager's
        // default orientation, which is also vertical.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLocationList.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManagerHot = new LinearLayoutManager(getActivity());
        rvHotLocationList.setLayoutManager(linearLayoutManagerHot);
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

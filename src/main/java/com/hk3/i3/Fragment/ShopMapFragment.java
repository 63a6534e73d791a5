/*
 * Shows stores as markers on a Google Map, with a card for the chosen store giving its address and
 * phone, plus its distance when GPS is enabled. The map arrives asynchronously. onCreateView
 * starts getMapAsync, and only onMapReady reads the "storeList" and optional "shopLocation"
 * arguments, draws the markers and places the camera. Before that, updateStoreList only stores the
 * list and updateCameraWithLocation returns. Each marker's tag is its index in storeList, so
 * marker clicks, showShopInfo and info windows all depend on that list's order. The fragment
 * forwards its lifecycle calls to the MapView.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.Object.StoreObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;

/***
 * 門市地圖
 */
public class ShopMapFragment extends _AbstractFragment implements
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMyLocationButtonClickListener {


    private CardView cvShopInfo;
    private TextView tvAddress;
    private TextView tvPhone;
    private TextView tvDis;
    /**
     * Starts empty, so the loop in updateCameraWithLocation has a list to scan before any
     * arguments are read.
     */
    private ArrayList<StoreObject.Shop> storeList = new ArrayList<StoreObject.Shop>();
    private RelativeLayout rlDis;

    //region Map
    private MapView mMapView;
    private GoogleMap map;
    /**
     * Element i is the marker whose tag is i, that is, the marker for storeList.get(i).
     */
    private ArrayList<Marker> markerList = new ArrayList<Marker>();

    //endregion

    //region 搜尋門市
    private RelativeLayout rlFilterBtn;
    private TextView tvSelectCount;

    //endregion


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    View rootView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shop_map, container, false);
        findView(rootView);
        setMap(rootView,savedInstanceState);
        return rootView;
    }

    /**
     * A null center shows the default location at zoom 12. Otherwise the center is matched
     * textually: a store counts when its latitude string contains Double.toString of the center
     * latitude, and likewise for longitude. A center of (25.04, 121.5) thus also matches a stored
     * "25.045". If several stores match, the last one wins. A match zooms to 14 and opens its
     * card; no match zooms to 12 and leaves the card as it was.
     */
    public void updateCameraWithLocation(LatLng center) {
        if (map == null) return; // not ready yet: onMapReady places the camera

        LatLng latLng = null;
        boolean hasFocus = false ;
        int pos =-1;
        if (center == null) {
            latLng = Constant.DEAFAULT_LOCATION;
        } else {
            latLng  = new LatLng(center.latitude, center.longitude);
            for(int i = 0 ; i<storeList.size(); i++){
                if(storeList.get(i).latitude.contains(Double.toString(center.latitude)) && storeList.get(i).longitude.contains(Double.toString(center.longitude))){
                    pos =i;
                }
            }
            if(pos!=-1){
                hasFocus = true;
            }
        }
        if (hasFocus){
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));
            showShopInfo(pos);

        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f));

        }
    }

    /**
     * Before onMapReady only the list is kept; the markers follow once the map is ready.
     */
    public void updateStoreList(ArrayList<StoreObject.Shop> storeList){
        this.storeList = storeList;
        updateLocationMarkers();
        updateFilterInfo();
    }

    private void getBundle() {
        // Runs only from onMapReady, so every call below sees a ready map.
        ArrayList<StoreObject.Shop> list = (ArrayList<StoreObject.Shop>) getArguments().getSerializable("storeList");
        updateStoreList(list);
        if(getArguments().getSerializable("shopLocation")!=null){
            // "shopLocation" holds latitude at index 0 and longitude at index 1.
            Double[] shopLocation = (Double[]) getArguments().getSerializable("shopLocation");
            updateCameraWithLocation(new LatLng(shopLocation[0], shopLocation[1]));
        }else{
            updateCameraWithLocation(null);
        }
        updateFilterInfo();

    }

    //region Method
    private void setMap(View view, Bundle savedInstanceState) {
        // Initialises the maps library before the MapView and camera factories are used.
        MapsInitializer.initialize(getActivity());
        mMapView = view.findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMapAsync, which later calls
        // onMapReady on this fragment.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    private void findView(View view) {

        //region 搜尋門市
        tvSelectCount = view.findViewById(R.id.tv_select);
        rlFilterBtn = view.findViewById(R.id.rl_filter_btn);
        rlFilterBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ((AdditionActivity) getActivity()).openStoreFilter();
            }
        });
        //endregion
        rlDis = view.findViewById(R.id.rl_dis);
        cvShopInfo = view.findViewById(R.id.cv_shop_info);
        tvAddress = view.findViewById(R.id.tv_address);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvDis = view.findViewById(R.id.tv_dis);

    }

    private void updateLocationMarkers() {
        // The marker list is reset even when the map is not ready, so it never holds markers for a
        // list that has since been replaced.
        markerList = new ArrayList<>();
        if (map == null) return;

        // Clearing removes the old markers, and the card is hidden because its index may not match
        // the new list.
        map.clear();
        hideShopInfo();
        if (storeList != null) {
            int count = 0;
            for (StoreObject.Shop shop : storeList) {
                // Coordinates are strings parsed with Double.valueOf, so a non-numeric value
                // throws NumberFormatException here.
                Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf(shop.latitude), Double.valueOf(shop.longitude))).title(shop.address));
                // The tag is the shop's index; onMarkerClick and showShopInfo compare against it.
                marker.setTag(count);
                markerList.add(marker);
                count++;
            }

        }
        // setMyLocationEnabled throws a SecurityException without location permission. It is
        // caught, so the markers still appear without the my-location layer.
        try {
            map.setMyLocationEnabled(true);
        } catch (Exception e) {
        }
    }

    //region 搜尋門市
    private void updateFilterInfo() {
        if (Constant.allSelectFilterItems!=null  && Constant.allSelectFilterItems.size() > 0) {
            tvSelectCount.setText(getContext().getString(R.string.txt_selected, "" + Constant.allSelectFilterItems.size()));
            tvSelectCount.setVisibility(View.VISIBLE);
        } else {
            tvSelectCount.setVisibility(View.GONE);
        }
    }
    //endregion

    private void showShopInfo(int pos) {
        // pos must be a valid index into storeList, as produced by the marker tags or by the match
        // in updateCameraWithLocation.
        StoreObject.Shop shop = storeList.get(pos);


        cvShopInfo.setVisibility(View.VISIBLE);
        // Tapping the card passes the store's own coordinates back through
        // updateCameraWithLocation, which matches the store again and zooms to 14.
        cvShopInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                LatLng latLng = new LatLng(Double.valueOf(shop.latitude), Double.valueOf(shop.longitude));
                updateCameraWithLocation(latLng);
            }
        });
        tvAddress.setText(shop.address);
        tvPhone.setText(shop.phone);
        tvPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                DialogUtils.TelDialogShow(getContext() , shop.phone);
            }
        });
        if (AppData.getInstance().GPSEnable) {
            tvDis.setText(ValueUtils.getDistance(getContext(),shop.latitude, shop.longitude));
            rlDis.setVisibility(View.VISIBLE);
        } else {
            rlDis.setVisibility(View.GONE);
        }

        // Only the marker tagged with pos shows its info window; all others are hidden.
        for (Marker marker : markerList) {
            if ((Integer) marker.getTag() == pos) {
                marker.showInfoWindow();
            } else {
                marker.hideInfoWindow();
            }
        }

    }

    private void hideShopInfo() {
        cvShopInfo.setVisibility(View.GONE);
    }

    //endregion


    //region Interface

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The listeners are registered before getBundle draws markers and moves the camera.
        map.setOnMarkerClickListener(this);
        map.setOnMapClickListener(this);
        map.setOnMyLocationButtonClickListener(this);
        getBundle();
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        // The tag is unboxed to an int; every marker from updateLocationMarkers carries a tag
        // counting up from 0.
        int pos = (int) marker.getTag();
        if (pos >= 0) {
            showShopInfo(pos);
        }
        // false keeps the map's default marker click behaviour
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map area closes the card.
        hideShopInfo();
    }

    @Override
    public boolean onMyLocationButtonClick() {
        hideShopInfo();
        // Returning false keeps the map's default my-location button behaviour after the card is
        // hidden.
        return false;
    }
    //endregion


    //region Life cycle
    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host's resume and pause forwarded to run its map rendering.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    @Override
    public void onDestroyView() {
        // The MapView lives as long as the view: a retained fragment outlives it on a configuration
        // change, so each MapView is destroyed with its view.
        super.onDestroyView();
        mMapView.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }
    //endregion

}

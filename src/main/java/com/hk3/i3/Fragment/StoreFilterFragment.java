/*
 * Lets the user choose store filters. The options come from Constant.getStoreFilterList, shown
 * through a StoreFilterAdapter, and two toggles manage the "networkServiceMobile" and
 * "networkServiceFixed" entries kept in customerFilterItems. The toggles start from a copy of
 * Constant.selectFilterItems2, so changes stay local until finish. Finish writes the adapter
 * selection and the toggles into Constant.selectFilterItems1, selectFilterItems2 and the combined
 * allSelectFilterItems. It then calls reloadStores on the ShopFragment tagged "FRAGMENT_STORE" and
 * goes back 100 ms later. Back leaves without writing anything.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.Adapter.StoreFilterAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;

/***
 * 門市篩選器
 */
public class StoreFilterFragment extends _AbstractFragment {


    private RelativeLayout rlBbackBtn, rlFinishBtn,rlMobileBtn,rlFixedBtn;
    private RecyclerView rvNewCustomertList, rvCustomertList;
    private StoreFilterAdapter adapter;
    /**
     * Filter keys chosen by the two toggle buttons; loadSelected replaces this list with a copy of
     * the saved selection.
     */
    private ArrayList<String> customerFilterItems =new ArrayList<String>();
    private ImageView ivMobile,ivFixed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    View rootView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_store_filter, container, false);
        findView(rootView);
        // loadSelected must run after findView, because it sets the visibility of ivMobile and
        // ivFixed.
        loadSelected();

        // The adapter is created after findView, which is safe because the finish listener reads
        // it only on a later click.
        adapter = new StoreFilterAdapter(getContext(), Constant.getStoreFilterList(getContext()));
        rvCustomertList.setAdapter(adapter);

        return rootView;
    }

    public void findView(View view) {

        rvNewCustomertList = view.findViewById(R.id.rv_new_customertList);
        rvCustomertList = view.findViewById(R.id.rv_customertList);
        rvNewCustomertList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCustomertList.setLayoutManager(new LinearLayoutManager(getActivity()));

        rlBbackBtn = view.findViewById(R.id.rl_back_btn);
        rlFinishBtn = view.findViewById(R.id.rl_finish_btn);

        rlMobileBtn = view.findViewById(R.id.rl_mobile_btn);
        rlMobileBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // The key is added only when absent and removed when present. For example, two
                // taps on this button leave the list and the check mark as they were.
                if(customerFilterItems.contains("networkServiceMobile")){
                    customerFilterItems.remove("networkServiceMobile");
                    ivMobile.setVisibility(View.INVISIBLE);
                }else{
                    customerFilterItems.add("networkServiceMobile");
                    ivMobile.setVisibility(View.VISIBLE);

                }
            }
        });
        rlFixedBtn = view.findViewById(R.id.rl_fixed_btn);
        rlFixedBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(customerFilterItems.contains("networkServiceFixed")){
                    customerFilterItems.remove("networkServiceFixed");
                    ivFixed.setVisibility(View.INVISIBLE);

                }else{
                    customerFilterItems.add("networkServiceFixed");
                    ivFixed.setVisibility(View.VISIBLE);
                }
            }
        });
        // The check marks are looked up after the listeners that use them, which works because
        // those listeners run only on a click.
        ivMobile = view.findViewById(R.id.iv_mobile);
        ivFixed = view.findViewById(R.id.iv_fixed);

        rlBbackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rlFinishBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // selectFilterItems2 now refers to this fragment's own list; loadSelected copies
                // it again the next time the filter opens.
                Constant.selectFilterItems1 = adapter.getSelected();
                Constant.selectFilterItems2 = customerFilterItems;
                // The combined list is cleared and refilled, so its size is the adapter selection
                // plus the toggles. For example, 2 adapter items and the mobile toggle give 3,
                // which the store fragments show as the selected count.
                Constant.allSelectFilterItems.clear();
                Constant.allSelectFilterItems.addAll(adapter.getSelected());
                Constant.allSelectFilterItems.addAll(customerFilterItems);
                ((ShopFragment) getActivity().getSupportFragmentManager().findFragmentByTag("FRAGMENT_STORE")).reloadStores();
                // Leaving is posted 100 ms after reloadStores has been called, rather than done
                // straight away.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                }, 100);

            }
        });
    }

    private void loadSelected(){
        // The saved selection is copied, so toggling here does not change Constant until finish.
        customerFilterItems = new ArrayList<>(Constant.selectFilterItems2);
        if(customerFilterItems.contains("networkServiceFixed")){
            ivFixed.setVisibility(View.VISIBLE);
        }else{
            ivFixed.setVisibility(View.INVISIBLE);
        }
        if(customerFilterItems.contains("networkServiceMobile")){
            ivMobile.setVisibility(View.VISIBLE);
        }else{
            ivMobile.setVisibility(View.INVISIBLE);
        }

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

package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.Adapter.MoreMenuAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;

public class MoreSubFragment extends _AbstractFragment {

    View rootView;

    private RelativeLayout rl_back_btn;
    private RecyclerView rv_moreMenuSubList;
    private TextView tv_menu_title;
    private ArrayList<AllMenuObject.Item> MoreMenuItemsList = new ArrayList<>();

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sub_more, container, false);
        findView(rootView);
        getBundle();
        return rootView;
    }

    public void getBundle() {
        tv_menu_title.setText(getArguments().getString("title"));
        MoreMenuItemsList = ((ArrayList<AllMenuObject.Item>) getArguments().getSerializable("menuList"));
        if (MoreMenuItemsList != null) {
            rv_moreMenuSubList.setAdapter(new MoreMenuAdapter(getContext(), MoreMenuItemsList));
        }
    }

    public void findView(View view) {
        rl_back_btn = (RelativeLayout) view.findViewById(R.id.rl_back_btn);
        rl_back_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        rv_moreMenuSubList = (RecyclerView) view.findViewById(R.id.rv_moreMenuSubList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_moreMenuSubList.setLayoutManager(layoutManager);

        tv_menu_title = (TextView) view.findViewById(R.id.tv_menu_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows store lists as pages of a ViewPager, with a tab strip built from the R.array.tab_menu
 * strings above it. The lists come from the "storeLists" argument when the view is created, or
 * later through updateStoreLists. Each of these rebuilds the pager and refreshes the
 * selected-filter count from Constant.allSelectFilterItems. The chosen page index is kept in
 * AppData's CurrentShopList, so a rebuilt pager reopens on the last tab, and the index is reset to
 * 0 when the fragment is destroyed. The filter button casts the host to AdditionActivity to open
 * the store filter.
 */
package com.hk3.i3.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Adapter.StorePagerAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object.StoreObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/***
 * 門市清單
 */
public class ShopListFragment extends _AbstractFragment {


    /**
     * Pager holding one page per inner list of storeLists, in the order the outer list gives.
     */
    private ViewPager vpLlist;

    //region 搜尋門市
    private ArrayList<ArrayList<StoreObject.Shop>> storeLists;
    private StorePagerAdapter adapter;
    private RelativeLayout rlFilterBtn;
    private TextView tvSelectCount;

    //endregion


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, so storeLists stays set while
        // onCreateView builds a new view.
        setRetainInstance(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Kept because setViewPager looks up the magic indicator through it, so it must be inflated
     * before any setViewPager call.
     */
    View rootView;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shop_list, container, false);
        findView(rootView);
        // When the argument holds lists, getBundle already builds the pager, and the next line
        // builds it a second time on the same storeLists.
        getBundle();
        setViewPager();
        return rootView;
    }

    public void findView(View view) {

        vpLlist = view.findViewById(R.id.vp_list);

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
    }


    /**
     * A null argument is ignored, keeping the current lists. Otherwise a new adapter replaces the
     * old one, so the view must already exist.
     */
    public void updateStoreLists(ArrayList<ArrayList<StoreObject.Shop>> storeLists){
        if(storeLists!=null){
            this.storeLists = storeLists;
            setViewPager();
            updateFilterInfo();
        }
    }

    private void getBundle() {

        // Needs arguments set on the fragment; the "storeLists" entry is cast unchecked to a list
        // of lists of shops.
        ArrayList<ArrayList<StoreObject.Shop>> storeLists = (ArrayList<ArrayList<StoreObject.Shop>>) getArguments().getSerializable("storeLists");
        if(storeLists!=null){
            this.storeLists = storeLists;
            setViewPager();
            updateFilterInfo();
        }

    }


    //region 搜尋門市
    private void updateFilterInfo() {
        // With 3 items in the combined filter list, the label is R.string.txt_selected formatted
        // with "3"; an empty or null list hides it.
        if (Constant.allSelectFilterItems!=null && Constant.allSelectFilterItems.size() > 0) {
            tvSelectCount.setText(getContext().getString(R.string.txt_selected, "" + Constant.allSelectFilterItems.size()));
            tvSelectCount.setVisibility(View.VISIBLE);
        } else {
            tvSelectCount.setVisibility(View.GONE);
        }
    }

    public void setViewPager() {

        // A fresh adapter is built on every call instead of updating the old one; setViewPager
        // reads storeLists.size(), so storeLists must be set first.
        adapter = new StorePagerAdapter(getContext(), getActivity(), storeLists);
        vpLlist.setAdapter(adapter);
        // The limit equals the page count, e.g. 3 lists give a limit of 3, so all pages stay alive
        // while the user swipes.
        vpLlist.setOffscreenPageLimit(storeLists.size());


        // The number of tabs comes from this string array, independent of how many lists
        // storeLists holds.
        final List<String> titleList = Arrays.asList(getResources().getStringArray(R.array.tab_menu));
        MagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode stretches the titles to share the indicator's full width.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.seg_tab));//沒選擇顏色
                // Each title is at least a quarter of the screen width.
                simplePagerTitleView.setMinimumWidth(ValueUtils.getDisplayWidth(getContext()) / 4);//title大小
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff")); //選取字體顏色
                simplePagerTitleView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // Tapping a title switches the pager to the page with the same index.
                        vpLlist.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(getResources().getColor(R.color.seg_tab));//楨顏色
                indicator.setHorizontalPadding(ValueUtils.dipToPix(context, 20));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager, so the indicator follows swipes and page changes.
        ViewPagerHelper.bind(magicIndicator, vpLlist);


        // setOnPageChangeListener keeps a single listener, so a rebuild replaces the previous one
        // instead of adding another.
        vpLlist.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                AppData.getInstance().CurrentShopList = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
        // Restores the last selected page; it is 0 on first use and after onDestroy.
        vpLlist.setCurrentItem(AppData.getInstance().CurrentShopList);
    }


    //endregion

    @Override
    public void onDestroy() {
        // Clears the saved tab so the next instance opens on the first page.
        AppData.getInstance().CurrentShopList = 0;
        super.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }


}

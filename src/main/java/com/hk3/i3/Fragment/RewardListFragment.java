/*
 * Lists one reward group's banners, filtered by a bitmask of RewardsFragment filter options.
 * newInstance puts the group and the bitmask into the arguments, and onCreate passes them to
 * updateRewardGroupAndBannerFilterOptions, which builds filteredBanners. onCreateView then gives
 * that list to a RewardBannerAdapter. The parent can call the update method again to replace the
 * contents, and can scroll the list. Banner taps go to the RewardBannerListListener handed to each
 * adapter.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.Adapter.RewardBannerAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.RewardBannerObject;

import java.util.ArrayList;

public class RewardListFragment extends _AbstractFragment {
    private static final String TAG = "RewardListFragment";
    private static final String PARAMETER_REWARD_GROUP = "com.hk3.i3.Fragment.RewardListFragment.Parameter.RewardGroup";
    private static final String PARAMETER_BANNER_FILTER_OPTIONS = "com.hk3.i3.Fragment.RewardListFragment.Parameter.BannerFilterOptions";

    /**
     * The group travels as a Serializable in the arguments, so a fragment recreated by the system
     * rebuilds the same list in onCreate.
     */
    public static RewardListFragment newInstance(RewardBannerObject.RewardGroup rewardGroup, int bannerFilteringOptions) {
        RewardListFragment pageFragment = new RewardListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAMETER_REWARD_GROUP, rewardGroup);
        args.putInt(PARAMETER_BANNER_FILTER_OPTIONS, bannerFilteringOptions);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private RewardBannerObject.RewardGroup rewardGroup;
    private ArrayList<RewardBannerObject.RewardBanner> filteredBanners = new ArrayList<>();
    /**
     * Placeholder until onCreate replaces it with the value from the arguments.
     */
    private int bannerFilteringOptions = RewardsFragment.BANNER_FILTER_OPTION_SHOW_ALL;
    private RecyclerView rv_reward_list;
    private AppCompatTextView tv_no_banner;
    private RewardBannerListListener listener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward_list, container, false);
        rv_reward_list = view.findViewById(R.id.rv_reward_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_reward_list.setLayoutManager(layoutManager);

        // The adapter takes the listener held at this moment, so setRewardBannerListListener must
        // be called before the view is created; a later setter call reaches only adapters made by
        // the next update.
        rv_reward_list.setAdapter(new RewardBannerAdapter(listener, filteredBanners));
        tv_no_banner = view.findViewById(R.id.tv_no_banner);
        tv_no_banner.setText(rewardGroup.noBannersDesc);
        // Visibility follows the group's full banner list, not filteredBanners.
        tv_no_banner.setVisibility(rewardGroup.banners.size() > 0 ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so filteredBanners is ready when the view builds its
        // adapter; rv_reward_list is still null here, so no adapter is set yet.
        updateRewardGroupAndBannerFilterOptions(
                (RewardBannerObject.RewardGroup) getArguments().getSerializable(PARAMETER_REWARD_GROUP),
                getArguments().getInt(PARAMETER_BANNER_FILTER_OPTIONS)
        );
    }

    public void updateRewardGroupAndBannerFilterOptions(RewardBannerObject.RewardGroup rewardGroup, int bannerFilteringOptions) {
        // Writing back to the arguments keeps the latest group and filter if the fragment is
        // recreated.
        getArguments().putSerializable(PARAMETER_REWARD_GROUP, rewardGroup);
        getArguments().putInt(PARAMETER_BANNER_FILTER_OPTIONS, bannerFilteringOptions);

        this.rewardGroup = rewardGroup;
        this.bannerFilteringOptions = bannerFilteringOptions;

        // A new list is built instead of clearing the old one, and a new adapter is set below.
        filteredBanners = new ArrayList<>();
        for (int i = 0; i < rewardGroup.banners.size(); i++) {
            RewardBannerObject.RewardBanner banner = rewardGroup.banners.get(i);
            // A claimed banner is kept when the REDEEMED bit is set, and an unclaimed one when the
            // UNUSED bit is set, in the group's order. For example, with only the UNUSED bit set,
            // banners [claimed, unclaimed, unclaimed] become the last two.
            if ((bannerFilteringOptions & RewardsFragment.BANNER_FILTER_OPTION_SHOW_REDEEMED) != 0 && banner.claimed) {
                filteredBanners.add(banner);
            } else if ((bannerFilteringOptions & RewardsFragment.BANNER_FILTER_OPTION_SHOW_UNUSED) != 0 && !banner.claimed) {
                filteredBanners.add(banner);
            }
        }

        // Null before onCreateView; in that case onCreateView picks up the new filteredBanners
        // itself.
        if (rv_reward_list != null) {
            rv_reward_list.setAdapter(new RewardBannerAdapter(listener, filteredBanners));
        }
    }

    /**
     * rv_reward_list is assigned in onCreateView, so the scroll methods need the view to exist.
     */
    public void scrollToTop(boolean isSmoothScroll) {
        if (isSmoothScroll) {
            rv_reward_list.smoothScrollToPosition(0);
        } else {
            rv_reward_list.scrollToPosition(0);
        }
    }

    /**
     * position indexes filteredBanners as shown by the current adapter.
     */
    public void scrollToItemPosition(int position, boolean isSmoothScroll) {
        if (isSmoothScroll) {
            rv_reward_list.smoothScrollToPosition(position);
        } else {
            rv_reward_list.scrollToPosition(position);
        }
    }

    public void setRewardBannerListListener(RewardBannerListListener listener) {
        this.listener = listener;
    }

    public RewardBannerListListener getRewardBannerListListener() {
        return listener;
    }

    public interface RewardBannerListListener {
        void onRewardBannerClick(RewardBannerObject.RewardBanner rewardBanner);
    }
}

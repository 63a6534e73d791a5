/*
 * Builds one page of a tutorial pager from a page number and title passed in the arguments.
 * newInstance stores both in a Bundle, onCreate reads them back, onCreateView picks one of four
 * layouts by page, and onViewCreated fills the title and loads the page's images with Glide.
 * Keeping the values in the arguments lets a recreated fragment rebuild the same page.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.hk3.i3.R;

public class TutorialFragment extends Fragment {
    private int mPage;
    private String mTitle;

    /**
     * Values go into the arguments bundle rather than fields, so they are still there when the
     * system recreates the fragment through the empty constructor.
     */
    public static TutorialFragment newInstance(int page, String title) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("title",title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt("page");
        mTitle = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId;
        // Pages 0 to 2 get their own layouts; 3 and any other value, including negatives, fall
        // back to item_tutorial_4.
        switch (mPage) {
            case 0:
                layoutId = R.layout.item_tutorial_1;
                break;
            case 1:
                layoutId = R.layout.item_tutorial_2;
                break;
            case 2:
                layoutId = R.layout.item_tutorial_3;
                break;
            default:
                layoutId = R.layout.item_tutorial_4;
                break;
        }

        View view = getActivity().getLayoutInflater().inflate(layoutId, container, false);
        // The root view is tagged with its page number.
        view.setTag(mPage);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every layout must contain tv_title, iv_phone and iv_group, because these are used
        // without null checks.
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);

        ImageView ivPhone = view.findViewById(R.id.iv_phone);
        Glide.with(this).load(R.drawable.phone).into(ivPhone);

        ImageView ivGroup = view.findViewById(R.id.iv_group);

        switch (mPage) {
            case 0:
                // Only the first page loads iv_mid, so only item_tutorial_1 needs that view.
                ImageView ivMID = view.findViewById(R.id.iv_mid);
                Glide.with(this).load(R.drawable.t_3hk).into(ivMID);

                Glide.with(this).load(R.drawable.t_group).into(ivGroup);
                break;
            case 1:
                Glide.with(this).load(R.drawable.t_group8).into(ivGroup);
                break;
            case 2:
                Glide.with(this).load(R.drawable.t_group5).into(ivGroup);
                break;
            // Pages above 3 use the fallback layout but load no group image, since no case matches
            // them.
            case 3:
                Glide.with(this).load(R.drawable.t_group7).into(ivGroup);
                break;
        }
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
     * Public no-argument constructor required for the framework to recreate the fragment; state
     * comes only from the arguments.
     */
    public TutorialFragment() {

    }
}

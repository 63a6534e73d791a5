/*
 * Builds one page of a seven-page tutorial pager by inflating a layout picked by page number.
 * newInstance stores the page and title in the arguments, onCreate reads them back, and
 * onCreateView inflates the matching layout and tags it with its page number; the content comes
 * entirely from the layout.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hk3.i3.R;

public class TutorialFragmentV2 extends Fragment {
    private int mPage;
    private String mTitle;

    /**
     * Page and title travel in the arguments bundle so a recreated fragment gets the same values.
     */
    public static TutorialFragmentV2 newInstance(int page, String title) {
        TutorialFragmentV2 fragment = new TutorialFragmentV2();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("title", title);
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
        // Pages 0 to 5 map to item_tutorial_v2_1 through _6; 6 and every other value, including
        // negatives, fall back to item_tutorial_v2_7.
        switch (mPage) {
            case 0:
                layoutId = R.layout.item_tutorial_v2_1;
                break;
            case 1:
                layoutId = R.layout.item_tutorial_v2_2;
                break;
            case 2:
                layoutId = R.layout.item_tutorial_v2_3;
                break;
            case 3:
                layoutId = R.layout.item_tutorial_v2_4;
                break;
            case 4:
                layoutId = R.layout.item_tutorial_v2_5;
                break;
            case 5:
                layoutId = R.layout.item_tutorial_v2_6;
                break;
            default:
                layoutId = R.layout.item_tutorial_v2_7;
                break;
        }

        // Inflated with the activity's inflater, not the inflater passed in, and not attached to
        // the container, which the pager does itself.
        View view = getActivity().getLayoutInflater().inflate(layoutId, container, false);

        // The root view is tagged with its page number.
        view.setTag(mPage);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
     * Public no-argument constructor required for the framework to recreate the fragment;
     * newInstance is the way to supply its page.
     */
    public TutorialFragmentV2() {

    }
}

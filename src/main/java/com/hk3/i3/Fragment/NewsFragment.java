/*
 * Shows an HTML string passed in the fragment arguments under "content" as styled text, with a
 * back control that hands the tap to the hosting activity. onCreateView inflates the layout, binds
 * the views in findView and only then reads the arguments, because setContent writes into a view
 * bound there.
 */
package com.hk3.i3.Fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.OnSingleClickListener;

public class NewsFragment extends _AbstractFragment {
    private View rootView;
    private RelativeLayout rlBackBtn;
    private TextView tv_news_content;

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
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        // Must run before getBundle, since setContent needs tv_news_content to be bound.
        findView(rootView);
        getBundle();

        return rootView;
    }

    private void getBundle(){
       // With no "content" entry, the text view keeps whatever its layout defines.
       if (getArguments().getString("content") !=null){
           setContent(getArguments().getString("content"));
       }
    }

    private void setContent(String content){
        // Html.fromHtml turns markup into styled text, so "<b>Hi</b>" shows a bold "Hi" rather
        // than the tags.
        tv_news_content.setText(Html.fromHtml(content));
    }

    private void findView(View rootView){
        rlBackBtn = rootView.findViewById(R.id.rl_back_btn);
        tv_news_content = rootView.findViewById(R.id.tv_news_content);
        rlBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Hands the tap to the activity's back handling, the same path as the system back
                // key.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        // Always gives the base class index 4.
        return 4;
    }
}

/*
 * Shows a billing-history detail page in a WebView behind a back button. The view is created with
 * JavaScript, DOM storage, database and app cache turned on, with the app cache kept in the app's
 * cache directory. The page loaded depends on the current app language, and the lifecycle
 * overrides only call through to the superclass.
 */
package com.hk3.i3.Fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.OnSingleClickListener;

public class SupremeSpendingDetailFragment extends _AbstractFragment {

    private ImageView iv_back;

    private WebView wv_content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.supreme_fragment_spending_detail, container, false);

        iv_back = (ImageView) view.findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        wv_content = (WebView) view.findViewById(R.id.wv_membership_status_desc);
        // Overview mode with a wide viewport scales the page so its full width fits the screen.
        wv_content.getSettings().setLoadWithOverviewMode(true);
        wv_content.getSettings().setUseWideViewPort(true);
        wv_content.getSettings().setJavaScriptEnabled(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        wv_content.getSettings().setDatabaseEnabled(true);
        wv_content.getSettings().setAppCacheEnabled(true);
        wv_content.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            // Fixes text zoom at 100 percent so the page is laid out at its own font sizes.
            wv_content.getSettings().setTextZoom(100);
        }

        // Any language code other than "EN" gets the lang=chi page, so every non-English locale
        // sees the Chinese page.
        String url = ((LocaleManger.getCurrentLanguage(getContext(), 0).equals("EN")) ? "https://portal.carrier.example/care/BillHistoryDetails.do?lang=eng"
                : "https://portal.carrier.example/care/BillHistoryDetails.do?lang=chi");

        wv_content.loadUrl(url);

        return view;
    }

    /**
     * Same index, 4, as the other _AbstractFragment screens here.
     */
    @Override
    protected  int setShowBottomBarIndex() { return  4; }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Shows the prepaid home screen: a side drawer menu plus a WebView whose page comes from two
 * chained server calls. onCreateView inflates the layout, binds the views and their buttons in
 * findView, then calls apiMenu, which posts the stored MSISDN and password to fetch the PREPAID
 * menu. A successful menu response fills the drawer through setMenuList and hands the first
 * entry's value to setWebView. setWebView configures the WebView and calls apiGetURL, which
 * exchanges that value for a login URL and loads it. The circle-loading overlay is shared: apiMenu
 * shows it, and the WebView progress callback hides it.
 */
package com.hk3.i3.Fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Adapter.PrepaidMenuAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Networking.API.RCallBack;
import com.hk3.i3.Utils.Object.AllMenuObject;
import com.hk3.i3.Utils.Object.LoginUrlObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.WebViewClientEX;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class PrepaidHomeFragment extends _AbstractFragment {
    private View rootView;
    private DrawerLayout dlMenu;
    private LinearLayout llMenu;
    private RecyclerView rvMenuList;
    private WebView webView;
    private RelativeLayout rlLeft, rlRight, rlCloseBtn, rlCircleLoading;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not retained, so the fragment is rebuilt with its activity on configuration changes and
        // onCreateView requests the menu again.
        setRetainInstance(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is tracked as another page view
        // under Constant.PREPAID_SCREEN.
        HashMap<String, Object> contextData = new HashMap<String, Object>();
        contextData.put("My3.PageName2", Constant.PREPAID_SCREEN);
        contextData.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.PREPAID_SCREEN, contextData);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int setShowBottomBarIndex() {
        // Bottom-bar index reported to _AbstractFragment; RewardListFragment returns the same
        // value.
        return 4;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_prepaid_home, container, false);
        // findView must run before apiMenu, because apiMenu shows rlCircleLoading and its callback
        // uses rvMenuList and webView.
        findView(rootView);
        apiMenu();

        return rootView;
    }

    public void findView(View rootView) {
        dlMenu = rootView.findViewById(R.id.dl_menu);
        llMenu = rootView.findViewById(R.id.ll_menu);
        webView = rootView.findViewById(R.id.webview);
        progressBar = rootView.findViewById(R.id.progress);
        rlCircleLoading = rootView.findViewById(R.id.rl_circle_loading);

        rvMenuList = rootView.findViewById(R.id.rv_menuList);
        // Drawer menu entries are stacked vertically.
        LinearLayoutManager menuLayoutManager = new LinearLayoutManager(getActivity());
        menuLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMenuList.setLayoutManager(menuLayoutManager);

        rlLeft = rootView.findViewById(R.id.rl_left);
        rlLeft.setVisibility(View.VISIBLE);
        // The left header button opens the drawer panel llMenu, and rlCloseBtn inside the panel
        // closes the same panel.
        rlLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dlMenu.openDrawer(llMenu);
            }
        });

        rlRight = rootView.findViewById(R.id.rl_right);
        rlRight.setVisibility(View.VISIBLE);
        rlRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same logout dialog as a menu item whose logout flag is true.
                DialogUtils.showLogOutDialog(getActivity());
            }
        });

        rlCloseBtn = rootView.findViewById(R.id.rl_close_btn);
        rlCloseBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dlMenu.closeDrawer(llMenu);
            }
        });

    }

    private void apiMenu() {
        // Shown before the request; it is hidden again only in setWebView's progress callback once
        // a page reaches 100.
        rlCircleLoading.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Form fields identify the subscriber by the MSISDN and password kept in
        // SharedPerferencesUtils and ask for the PREPAID menu type.
        Map<String, String> params = new HashMap<>();
        params.put("menuType", "PREPAID");
        params.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        params.put("password", SharedPerferencesUtils.getPassword(getContext()));
        Call<AllMenuObject> call = apiInterface.POST_MENU(
                Constant.API_GET_MENU, LocaleManger.getCurrentLanguage(getContext(), 0), params);

        retrofit2.Callback<AllMenuObject> callback = new retrofit2.Callback<AllMenuObject>() {
            @Override
            public void onResponse(Call<AllMenuObject> call, Response<AllMenuObject> response) {
                final AllMenuObject allMenuObject = response.body();
                try {
                    // When data is present, the drawer gets the whole list and the WebView opens
                    // the first entry's value; otherwise the server's rc code and message are
                    // shown.
                    if (allMenuObject.data != null) {
                        setMenuList(allMenuObject);
                        setWebView(allMenuObject.data.get(0).value);
                    } else {
                        DialogUtils.AlertDialogShow(getContext(), allMenuObject.rc.rc, allMenuObject.rc.message);
                    }
                } catch (Exception e) {
                    DialogUtils.AlertDialogShow(getContext(), allMenuObject.rc.rc, allMenuObject.rc.message);
                }
            }

            @Override
            public void onFailure(Call<AllMenuObject> call, Throwable t) {

            }
        };
        // Sent asynchronously; RCallBack receives the context, this fragment's tag and the
        // callback above, and the true flag is passed as given.
        call.enqueue(new RCallBack<>(getContext(), getTag(), callback, true));

    }

    private void setMenuList(AllMenuObject allMenuObject) {
        // Built from the same data list whose first item was opened in the WebView, so positions
        // match the server's order.
        PrepaidMenuAdapter adapter = new PrepaidMenuAdapter(allMenuObject.data);
        adapter.setOnItemClickListener(new PrepaidMenuAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // An entry with a URL loads it straight into the WebView, without the login-URL
                // exchange, and closes the drawer. Otherwise an entry flagged for logout shows the
                // logout dialog. Entries with neither do nothing.
                if (adapter.getURL(position) != null) {
                    webView.loadUrl(adapter.getURL(position));
                    dlMenu.closeDrawer(llMenu);
                } else if (adapter.getLogout(position) == true) {
                    DialogUtils.showLogOutDialog(getActivity());
                }
            }
        });
        rvMenuList.setAdapter(adapter);
    }

    private void setWebView(String touchURL) {
        // Fits wide pages to the screen and enables JavaScript, DOM storage and database storage
        // for the loaded site.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // The app cache is stored in the app's own cache directory.
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        webView.setWebViewClient(new WebViewClientEX());

        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Progress below 100 while the bar is hidden means a new load has started, for
                // example from a drawer item. Both indicators are then shown, and both are hidden
                // at 100. For example, 15 shows them, 60 only updates the bar, and 100 hides them.
                if (newProgress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                    rlCircleLoading.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                    rlCircleLoading.setVisibility(View.GONE);
                }
            }
        });

        // Settings and clients are applied before the exchange, so they are in effect when
        // apiGetURL's callback calls loadUrl.
        apiGetURL(touchURL);

    }

    private void apiGetURL(String url) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> params = new HashMap<>();
        // The target URL is sent with the stored credentials. The session token, device ID and
        // language go to POST_GET_LOGINURL as separate arguments.
        params.put("url", url);
        params.put("password", SharedPerferencesUtils.getPassword(getContext()));
        params.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<LoginUrlObject> call = apiInterface.POST_GET_LOGINURL(Constant.API_GET_LOGIN_URL,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                params);

        retrofit2.Callback<LoginUrlObject> callback = new retrofit2.Callback<LoginUrlObject>() {
            @Override
            public void onResponse(Call<LoginUrlObject> call, Response<LoginUrlObject> response) {
                final LoginUrlObject loginUrlObject = response.body();
                try {
                    // A returned loginURL is loaded in the WebView, which triggers the progress
                    // callback above; otherwise the rc code and message are shown.
                    if (loginUrlObject.data != null) {
                        webView.loadUrl(loginUrlObject.data.loginURL);
                    } else {
                        DialogUtils.AlertDialogShow(getContext(), loginUrlObject.rc.rc, loginUrlObject.rc.message);
                    }
                } catch (Exception e) {
                    DialogUtils.AlertDialogShow(getContext(), loginUrlObject.rc.rc, loginUrlObject.rc.message);
                }
            }

            @Override
            public void onFailure(Call<LoginUrlObject> call, Throwable t) {

            }
        };
        call.enqueue(new RCallBack<>(getContext(), getTag(), callback, true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows one inbox message and tells the server it was read. onCreateView reads the InboxItem from
 * the arguments and then calls findView, showDetail and apiInboxUpdate in that order. The order
 * matters because all three read inboxItem, and showDetail needs the views that findView looks up.
 * Deleting is not done here: the bin broadcasts the message id inside the app and goes back. Links
 * inside the HTML body are kept out of the WebView and handed to the hosting activity.
 */
package com.hk3.i3.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One inbox message: subject, date, summary and HTML content. Opening it marks the message read
 * on the server; the bin asks the inbox list to delete it.
 * Arguments: "inboxItem" (InboxObject.InboxItem) and "title".
 */
public class DetailFragment extends _AbstractFragment {
    private View V;
    private TextView tvMenuTitle, tvTitle, tvDate, tvContent;
    private WebView wbContent;
    private RelativeLayout rl_back_btn;
    private ImageView iv_delete;

    private InboxObject.InboxItem inboxItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        V = inflater.inflate(R.layout.fragment_detail, container, false);
        // Must come first, because the delete handler, showDetail and apiInboxUpdate all read
        // inboxItem. A missing argument Bundle or item ends in a NullPointerException in the steps
        // below.
        inboxItem = (InboxObject.InboxItem) getArguments().getSerializable("inboxItem");
        findView(V);
        showDetail();
        // Sent each time the view is created, including when the view is rebuilt on a return to
        // this page, so one message can be marked read more than once.
        apiInboxUpdate();
        return V;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tracked on every resume, so returning to the page counts as another page view.
        HashMap<String, Object> data = new HashMap<>();
        data.put("My3.PageName2", Constant.INBOX_DETAIL_SCREEN);
        data.put("My3.Pageview2", "1");
        Analytics.trackState(Constant.INBOX_DETAIL_SCREEN, data);
    }

    @Override
    protected int setShowBottomBarIndex() {
        // Bottom bar index for this page as read by _AbstractFragment;
        // FullscreenCI360BannerFragment returns the same value.
        return 4;
    }

    private void findView(View V) {
        tvMenuTitle = V.findViewById(R.id.tv_menu_title);
        tvTitle = V.findViewById(R.id.tv_title);
        tvDate = V.findViewById(R.id.tv_date);
        tvContent = V.findViewById(R.id.tv_content);
        wbContent = V.findViewById(R.id.wb_content);

        rl_back_btn = V.findViewById(R.id.rl_back_btn);
        rl_back_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        iv_delete = V.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The inbox list owns the delete request; it removes the row once the server agrees.
                Intent intent = new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_CONTENT_USER_DELETE);
                intent.putExtra(Constant.LOCAL_BROADCAST_INTENT_ACTION_KEY_INBOX_CONTENT_DELETED_MESSAGE_ID, inboxItem.id);
                // LocalBroadcastManager delivers only to receivers registered in this app's
                // process.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                getActivity().onBackPressed();
            }
        });

        // Links in a message open where the app opens links: a deep link, else the in-app browser.
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the host is not an _AbstractActivity the link is dropped, since true is
                // still returned and the WebView never loads it.
                if (getActivity() instanceof _AbstractActivity) {
                    ((_AbstractActivity) getActivity()).goToLink(url);
                }
                return true;
            }
        });
    }

    private void showDetail() {
        // Falls back to the inbox string when no title argument was given.
        tvMenuTitle.setText(getArguments().getString("title", getString(R.string.txt_inbox)));
        tvTitle.setText(inboxItem.subject);
        tvDate.setText(ValueUtils.getDateString(getContext(), inboxItem.postDate));
        tvContent.setText(inboxItem.desc);
        // Pins the text zoom at 100 percent, so the body is drawn at its own sizes.
        wbContent.getSettings().setTextZoom(100);
        // A null content becomes an empty string, so an item without a body shows a blank page
        // instead of failing.
        wbContent.loadDataWithBaseURL(null, ValueUtils.returnBIfAIsNull(inboxItem.content, ""), "text/html", "UTF-8", null);
    }

    private void apiInboxUpdate() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        // Form fields: the message id under INBOX_IDS, ISREAD as the string "true", and the
        // logged-in number.
        map.put(Constant.INBOX_IDS, inboxItem.id);
        map.put(Constant.ISREAD, "true");
        map.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        // Language, session token and device id go as separate call arguments beside the form map.
        Call<InboxObject> call = apiService.POST_INBOXUPDATE(
                Constant.API_INBOXUPDATE,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                map
        );
        // The list already shows the message as read; a failed update only leaves it unread on the
        // server until the next open.
        call.enqueue(new Callback<InboxObject>() {
            @Override
            public void onResponse(Call<InboxObject> call, Response<InboxObject> response) {
            }

            @Override
            public void onFailure(Call<InboxObject> call, Throwable t) {
                LogUtils.d("DetailFragment", "inbox update failed: " + t);
            }
        });
    }
}

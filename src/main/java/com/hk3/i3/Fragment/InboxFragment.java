/*
 * Shows the user's inbox as a swipe-to-delete list. Messages come from the inbox API page by page
 * as the user scrolls to the bottom, or in one unpaged request when a deep link targets a specific
 * message. apiInbox2 builds each request from the current list size and the paging flags, and
 * apiInboxCallback appends to or replaces inboxItemList, which the adapter shares. It then retries
 * any pending deep link through handleDeepLink. Deletes from a swipe or a local broadcast go
 * through apiInboxDelete2, and the list, the response cache and the global unread count change
 * only after the server confirms.
 */
package com.hk3.i3.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Adapter.InboxAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.NotificationUtils;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.Object.RC_Object;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.SwipeToDeleteCallback;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class InboxFragment extends _AbstractFragment {

    /**
     * Upper bound on the page size; apiInbox2 may request smaller pages so that the number of
     * items already loaded stays a whole number of pages.
     */
    private static final int INBOX_PAGE_SIZE = 10;

    private View rootView;
    private RelativeLayout rlBackBtn;
    private TextView tvMenuTitle;
    private TextView tvNoMsg;

    private RefreshLayout refreshLayout;
    private RecyclerView rvInboxList;
    /**
     * Same list instance the adapter receives through setInboxItemList; resetInboxWithPaging and
     * the unpaged response path replace it with a fresh list and hand the new one to the adapter,
     * so a reference kept across those calls no longer matches what is shown.
     */
    private ArrayList<InboxObject.InboxItem> inboxItemList = new ArrayList<>();

    /**
     * Read by apiInbox2 to decide whether the first page may come from the response cache; later
     * pages are never read from cache.
     */
    private boolean isCacheAllowed = true;
    /**
     * When false, apiInbox2 sends no page or size and the response replaces the whole list instead
     * of appending to it.
     */
    private boolean enableInboxPaging = true;
    /**
     * Set in apiInboxCallback once loaded plus received items reach the server's total; it blocks
     * further page requests until the next reset.
     */
    private boolean isEndOfInboxPage = false;
    /**
     * Holds only the paging listener so it can be removed; the pull-to-refresh scroll listener
     * added in findView is separate and stays attached.
     */
    private RecyclerView.OnScrollListener onScrollListener = null;

    /**
     * A backend-add broadcast reloads the list from the first page with paging on and cache reads
     * off, so new messages are fetched from the server.
     */
    private BroadcastReceiver inboxContentBackendAddReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resetInboxWithPaging(true, false);
        }
    };

    /**
     * Deletes the message whose id arrives in the broadcast extra; the id is matched against
     * InboxItem.id, and a null id is dropped by apiInboxDelete2.
     */
    private BroadcastReceiver inboxMessageUserDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String inboxMessageID = intent.getStringExtra(Constant.LOCAL_BROADCAST_INTENT_ACTION_KEY_INBOX_CONTENT_DELETED_MESSAGE_ID);
            deleteInboxMessageWithID(inboxMessageID);
        }
    };

    private void deleteInboxMessageWithID(String inboxMessageID) {
        apiInboxDelete2(inboxMessageID);
    }

    /**
     * Maps an adapter position to its message id; positions past the end, for example after the
     * list was replaced, are ignored. The item stays in the list until the server confirms the
     * delete.
     */
    private void deleteInboxMessageWithIndex(int index) {
        if (index >= inboxItemList.size())
            return;

        InboxObject.InboxItem item = inboxItemList.get(index);
        apiInboxDelete2(item.id);
    }

    /**
     * Consumes a deep link to destination "inbox" by opening the detail page of the loaded message
     * whose inboxMessageId equals the "message-id" argument. With dryRun true it only tests the
     * passed destination and arguments and changes nothing. Otherwise it reads the link stored in
     * AppData and clears it once bit 1 of the result is set. It returns 0 for a link addressed to
     * another handler.
     */
    @Override
    public int handleDeepLink(boolean dryRun, String deepLinkDestination, Bundle deepLinkArg) {
        // A null destination becomes empty, which means there is no link to handle.
        String destination = ValueUtils.returnBIfAIsNull((dryRun ? deepLinkDestination : AppData.getInstance().getDeepLinkDestination()), "");
        if (destination.isEmpty()) {
            return 0;
        }

        Bundle arg = ValueUtils.returnBIfAIsNull((dryRun ? deepLinkArg : AppData.getInstance().getDeepLinkArg()), new Bundle());
        // A link forwarded by a handler, marked with __from-handler__, waits the longer delay
        // before the detail page opens; a fresh link waits the shorter one.
        long transitionDelay = (arg.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay());

        // Links addressed to another handler are left untouched; a link with no __next-handler__
        // defaults to this class.
        if (!arg.getString("__next-handler__", InboxFragment.class.getName()).equals(InboxFragment.class.getName()))
            return 0;

        // On a real run, the handler tag is cleared from the shared argument bundle once this
        // fragment has accepted the link.
        if (!dryRun)
            arg.remove("__next-handler__");

        // Mark this fragment as the origin when a dry run can handle the link
        if (!dryRun && (handleDeepLink(true, destination, arg) & Constant.DEEP_LINK_STATUS_HANDLED) != 0) {
            arg.putString("__from-handler__", InboxFragment.class.getName());
        }

        // Result flag 1 marks the deep link as handled, 0 keeps it
        int result = 0;
        switch (destination) {
            case "inbox":
            {
                // Validate required arguments. If any invalid, interrupt deep linking...
                if (inboxItemList == null) {
                    result |= 1;
                    break;
                }

                if (arg.getString("message-id") == null) {
                    result |= 1;
                    break;
                }

                String messageID = arg.getString("message-id");
                // Searches only the items loaded so far, comparing on inboxMessageId rather than
                // on the id used for deletion.
                for (int i = 0; i < inboxItemList.size(); ++i) {
                    InboxObject.InboxItem item = inboxItemList.get(i);

                    if (!messageID.equals(item.inboxMessageId))
                        continue;

                    // A dry run stops at finding the message and schedules nothing.
                    if (dryRun) {
                        result |= 1;
                        break;
                    }

                    // Touches are blocked for transitionDelay before the detail page opens; the
                    // activity check inside covers the activity ending during that wait.
                    disableTouchInMilliSec(transitionDelay, new Runnable() {
                        @Override
                        public void run() {
                            if (ValueUtils.isActivityDead(getActivity()))
                                return;

                            DetailFragment inboxDetailFragment = new DetailFragment();
                            Bundle args = new Bundle();
                            args.putSerializable("inboxItem", item);
                            args.putString("title", getString(R.string.txt_inbox));
                            inboxDetailFragment.setArguments(args);
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            Constant.setTransitionAnimationSet(transaction, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                            // Every visible fragment is hidden rather than replaced, and the
                            // transaction joins the back stack, so popping it shows the inbox
                            // again.
                            List<Fragment> fragments = fragmentManager.getFragments();
                            for(Fragment fragment : fragments){
                                if(fragment.isVisible())
                                {
                                    transaction.hide(fragment);
                                }
                            }
                            transaction.add(R.id.frame_main_activity, inboxDetailFragment, "FRAGMENT_INBOX_DETAIL");
                            transaction.addToBackStack("FRAGMENT_INBOX_DETAIL");
                            // commitAllowingStateLoss lets the transaction run even if the
                            // activity state was saved during the delay.
                            transaction.commitAllowingStateLoss();
                        }
                    });

                    // Marks the item read locally: the row redraws, and cached inbox responses are
                    // dropped because they hold the old read flag. The global unread count drops
                    // by one but never below 0, so 0 stays 0.
                    if (!item.isRead) {
                        // Change read status
                        item.isRead = true;
                        rvInboxList.getAdapter().notifyItemChanged(i);
                        APISimpleCallback.clearResponseCacheWithSubKey(Constant.API_INBOX);
                        --AppData.getInstance().inboxUnRead;
                        AppData.getInstance().inboxUnRead = (AppData.getInstance().inboxUnRead >= 0 ? AppData.getInstance().inboxUnRead : 0);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED));
                        NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);
                    }

                    result |= 1;
                    break;
                }

                // Reached whether or not a loaded item matched, so the inbox case always sets bit
                // 1 and a real run clears the link even when the message is not in the list.
                result |= 1;

                break;
            }

            default:
            {
                // Other destinations are consumed on a real run but report 0 on a dry run.
                if (!dryRun)
                    result = 1;

                break;
            }
        }

        // Clearing the stored link after a real run keeps later page loads, which call this method
        // again, from reopening the detail page.
        if (!dryRun && (result & 1) != 0) {
            AppData.getInstance().clearDeepLink();
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its list, flags and callbacks, across activity recreation;
        // only the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports an Adobe Analytics page view for the inbox screen on each resume, after AppData
        // adds campaign data to the same map.
        HashMap<String, Object> data = new HashMap<>();
        data.put("My3.PageName2", Constant.INBOX_SCREEN);
        data.put("My3.Pageview2", "1");

        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.INBOX_SCREEN, data);
        Analytics.trackState(Constant.INBOX_SCREEN, data);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Receivers are active only between onStart and onStop, so broadcasts sent while the
        // fragment is stopped are not received.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                inboxContentBackendAddReceiver,
                new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_CONTENT_BACKEND_ADD)
        );

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                inboxMessageUserDeleteReceiver,
                new IntentFilter(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_CONTENT_USER_DELETE)
        );
    }

    @Override
    public void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(inboxContentBackendAddReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(inboxMessageUserDeleteReceiver);
    }

    @Override
    protected void onAppear() {
        super.onAppear();
        // Backoff retries of both callbacks run only while the fragment is shown; onDisappear
        // pauses them and cancels background calls.
        apiInboxCallback.resumeBackoffIfPossible();
        apiInboxDeleteCallback.resumeBackoffIfPossible();
    }

    @Override
    protected void onDisappear() {
        super.onDisappear();
        apiInboxCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
        apiInboxDeleteCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any outstanding inbox or delete call once the fragment leaves its activity.
        apiInboxCallback.cancelIfPossible(true);
        apiInboxDeleteCallback.cancelIfPossible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * True when the pending deep link points at the inbox and carries a message-id argument.
     */
    private boolean hasInboxDeepLinkWithMessageID() {
        if (!("inbox".equals(AppData.getInstance().getDeepLinkDestination())))
            return false;
        return (AppData.getInstance().getDeepLinkArg().getString("message-id") != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_inbox_list, container, false);
        findView(rootView);

        tvMenuTitle.setText(getContext().getString(R.string.txt_inbox));

        // A message deep link loads the list without page limits and skips the cache, so
        // handleDeepLink searches one fresh response. Otherwise the first page loads with cache
        // reads allowed.
        if (hasInboxDeepLinkWithMessageID()) {
            resetInboxWithPaging(false, false);
        } else {
            resetInboxWithPaging(true, true);
        }

        return rootView;
    }

    private void findView(View v) {
        rlBackBtn = v.findViewById(R.id.rl_back_btn);
        rlBackBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        tvNoMsg = v.findViewById(R.id.tv_no_msg);
        tvNoMsg.setVisibility(View.GONE);

        tvMenuTitle = v.findViewById(R.id.tv_menu_title);

        rvInboxList = v.findViewById(R.id.rv_inboxList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        rvInboxList.setLayoutManager(layoutManager);
        // The adapter starts empty; resetInboxWithPaging gives it the list before the first
        // request.
        rvInboxList.setAdapter(new InboxAdapter(getContext()));

        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(getContext()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                // Request deletion of the swiped message
                int position = viewHolder.getAdapterPosition();

                // A holder already detached from the adapter reports NO_POSITION and is skipped.
                if (position == RecyclerView.NO_POSITION)
                    return;

                deleteInboxMessageWithIndex(position);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchHelper.attachToRecyclerView(rvInboxList);

        refreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);
        // Pull-to-refresh starts off; the listener below turns it on only while the list is
        // scrolled to the top.
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // A pull reloads from the first page with paging on and cache reads off;
                // handleResult in the inbox callback ends the spinner.
                resetInboxWithPaging(true, false);
            }
        });

        rvInboxList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false when nothing lies above, that is, when the
                // first row is at the top.
                boolean recyclerViewOnTop = !recyclerView.canScrollVertically(-1);
                refreshLayout.setEnableRefresh(recyclerViewOnTop);
            }
        });
    }

    private void removeListenerToTriggerNextInboxAPICall() {
        // Does nothing when no paging listener is attached, so callers may invoke it at any time.
        if (onScrollListener != null) {
            rvInboxList.removeOnScrollListener(onScrollListener);
            onScrollListener = null;
        }
    }

    /**
     * Installs a one-shot listener that requests the next page when the last loaded row comes into
     * view; apiInboxCallback installs it again after each page that is not the last.
     */
    private void setListenerToTriggerNextInboxAPICall() {
        removeListenerToTriggerNextInboxAPICall();

        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With paging off or all pages loaded, the listener removes itself.
                if (!enableInboxPaging || isEndOfInboxPage) {
                    removeListenerToTriggerNextInboxAPICall();
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) rvInboxList.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItem = layoutManager.findFirstVisibleItemPosition();

                boolean shouldTriggerNextAPICall = true;

                // Example: first visible 5 with 5 rows on screen and 10 items gives 10, which is
                // not below 10, so the next page is requested; with 4 rows on screen it waits.
                if (pastVisibleItem + visibleItemCount < totalItemCount) {
                    shouldTriggerNextAPICall = false;
                }

                if (!shouldTriggerNextAPICall)
                    return;

                // Removed before the request so further scroll events cannot start a second
                // request for the same page.
                removeListenerToTriggerNextInboxAPICall();
                apiInbox2();
            }
        };

        rvInboxList.addOnScrollListener(onScrollListener);
    }

    /**
     * Starts the list over: it sets the flags, detaches the paging listener, empties the adapter
     * and requests the first page, or the whole unpaged list.
     */
    private void resetInboxWithPaging(boolean enablePaging, boolean allowCacheRead) {
        enableInboxPaging = enablePaging;
        isCacheAllowed = allowCacheRead;
        isEndOfInboxPage = false;

        removeListenerToTriggerNextInboxAPICall();

        // A new list handed to the adapter leaves the count seen by apiInbox2 at 0, so page 0 is
        // requested.
        inboxItemList = new ArrayList<>();

        InboxAdapter inboxAdapter = (InboxAdapter) rvInboxList.getAdapter();
        inboxAdapter.setInboxItemList(inboxItemList);
        inboxAdapter.notifyDataSetChanged();

        apiInbox2();
    }

    /**
     * Builds the inbox request from the number of items already loaded. With paging off, pageSize
     * stays 0, so no page or size is sent and pageNumber 0 is recorded.
     */
    private void apiInbox2() {
        int pageSize = 0;
        int pageNumber = 0;
        int totalItemCount = inboxItemList.size();

        if (enableInboxPaging) {
            // Once the last page has arrived, no request is made.
            if (isEndOfInboxPage)
                return;

            // Largest page size up to INBOX_PAGE_SIZE that evenly divides the loaded item count
            for (pageSize = INBOX_PAGE_SIZE; (totalItemCount % pageSize) != 0; --pageSize);

            // Example: 0 items gives size 10, page 0; 10 items gives size 10, page 1. With 15
            // items the remainders are 5, 6, 7, 1, 3, 0 for sizes 10 down to 5, giving size 5,
            // page 3, which asks for items 15 to 19. The loop always stops by size 1.
            pageNumber = (totalItemCount / pageSize);
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Map<String, String> map = new HashMap<>();
        if (pageSize > 0) {
            map.put("page", "" + pageNumber);
            map.put("size", "" + pageSize);
        }

        map.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));

        Call<InboxObject> call = apiService.POST_INBOX(
                Constant.API_INBOX,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                map
        );

        apiInboxCallback.setRequestNameResID(R.string.RequestName_GetMessages);
        // Records the page and size of this call; startWaiting, endWaiting and handleResponse read
        // them back from the callback, which all inbox requests share.
        apiInboxCallback.getUserInfo().put("pair", new Pair<>(pageNumber, pageSize));
        // Page and size are part of the cache key, so each page is cached separately; unpaged
        // requests pass null for both.
        apiInboxCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(Constant.API_INBOX, LocaleManger.getCurrentLanguage(getContext(), 0), map.get("msisdn"), map.get("page"), map.get("size")));
        apiInboxCallback.setResponseBodyClass(InboxObject.class);
        // Only the first page may be served from cache, and only when the last reset allowed it.
        apiInboxCallback.allowCacheRead(isCacheAllowed && pageNumber == 0);
        apiInboxCallback.allowCacheWrite(true);
        apiInboxCallback.allowBackgroundCall(true);
        apiInboxCallback.callIfPossible(call);
    }

    /**
     * Handles inbox responses for every page; the loading dialog appears only for page 0, so later
     * pages load without blocking the screen.
     */
    APISimpleCallback<InboxObject> apiInboxCallback = new APISimpleCallback<InboxObject>() {
        @Override
        public void startWaiting(int mode) {

            int pageNumber = ((Pair<Integer, Integer>) getUserInfo().get("pair")).first;

            if (pageNumber != 0)
                return;

            // The user-action cause shows the dialog but keeps it disabled; endWaiting turns it
            // back on for the same cause.
            if (mode == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
                return;
            }

            showRetainableLoadingDialog();
        }

        @Override
        public void endWaiting(int mode) {

            int pageNumber = ((Pair<Integer, Integer>) getUserInfo().get("pair")).first;

            if (pageNumber != 0)
                return;

            if (mode == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
                return;
            }

            closeRetainableLoadingDialog();
        }

        @Override
        public void handleResponse(Response<InboxObject> response, boolean isResponseFromCache) {

            InboxObject inboxObject = response.body();

            // These checks abort the update when the activity is gone, the result code is not
            // 1000, or the data is missing.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));

            throwExceptionIfRCCodeIsNot1000(inboxObject);
            throwExceptionIfDataIsNull(inboxObject);

            // The server's unread count overrides the local one. When they differ, cached inbox
            // responses are dropped so they do not carry the old count, and listeners and the
            // notification are updated.
            if (AppData.getInstance().inboxUnRead != Integer.parseInt(inboxObject.data.unreadCount)) {
                AppData.getInstance().inboxUnRead = Integer.parseInt(inboxObject.data.unreadCount);
                APISimpleCallback.clearResponseCacheWithSubKey(Constant.API_INBOX);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED));
                NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);
            }

            InboxAdapter inboxAdapter = (InboxAdapter) rvInboxList.getAdapter();

            if (enableInboxPaging) {
                int pageSize = ((Pair<Integer, Integer>) getUserInfo().get("pair")).second;
                // Example: 10 items loaded, 7 received and a total of 17 gives 17 >= 17, so this
                // was the last page and the scroll listener is removed; with a total of 30 the
                // listener is armed for the next page.
                isEndOfInboxPage = (inboxItemList.size() + inboxObject.data.inboxList.size() >= Integer.parseInt(inboxObject.data.total));

                if (isEndOfInboxPage)
                    removeListenerToTriggerNextInboxAPICall();
                else
                    setListenerToTriggerNextInboxAPICall();

                inboxItemList.addAll(inboxObject.data.inboxList);
                inboxAdapter.setInboxItemList(inboxItemList);
                // New rows start at the old size, so 10 loaded plus 7 new inserts 7 rows from
                // position 10.
                inboxAdapter.notifyItemRangeInserted(inboxItemList.size() - inboxObject.data.inboxList.size(), inboxObject.data.inboxList.size());
            } else {
                // Unpaged responses replace the list entirely.
                inboxItemList = new ArrayList<>();
                inboxItemList.addAll(inboxObject.data.inboxList);
                inboxAdapter.setInboxItemList(inboxItemList);
                inboxAdapter.notifyDataSetChanged();
            }

            // The empty-state label follows the whole list, not the size of this response.
            if (inboxItemList.size() > 0) {
                tvNoMsg.setVisibility(View.GONE);
            } else {
                tvNoMsg.setVisibility(View.VISIBLE);
            }

            // Retries any pending deep link now that more messages are loaded.
            InboxFragment.this.handleDeepLink(false, null, null);
        }

        @Override
        public void handleFailure(Throwable t) {
            // Handlers are tried in order, and the first one that takes the error ends the chain;
            // only an error none of them takes is postponed.
            if (ValueUtils.isActivityDead(getActivity()))
                return;

            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false))
                return;

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t))
                return;

            if (backOffAndCallAgainIfPossibleWithThrowable(t))
                return;

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false))
                return;

            postponeFailure(t);
        }

        @Override
        public void handleBackgroundResponse(Response<InboxObject> response) {
            InboxObject inboxObject = response.body();

            throwExceptionIfRCCodeIsNot1000(inboxObject);
            throwExceptionIfDataIsNull(inboxObject);

            // A background result does not change the list; when the fragment is on screen and
            // resumed, a toast asks the user to pull to refresh instead.
            if (!InboxFragment.this.isVisible() || !InboxFragment.this.isResumed())
                return;

            ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
        }

        @Override
        public void handleResult(int stage) {
            super.handleResult(stage);
            // Stops the pull-to-refresh animation whatever the outcome.
            refreshLayout.finishRefresh();
        }
    };


    /**
     * Sends a delete for one message id; the list changes only in apiInboxDeleteCallback after the
     * server accepts. A null id sends nothing.
     */
    private void apiInboxDelete2(String inboxMessageID) {
        if (inboxMessageID == null)
            return;

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> map = new HashMap<>();
        map.put("inboxIds", inboxMessageID);
        map.put("msisdn", SharedPerferencesUtils.getMSISDN(getContext()));
        Call<RC_Object> call = apiService.POST_INBOXDELETE(
                Constant.API_INBOXDELETE,
                LocaleManger.getCurrentLanguage(getContext(), 0),
                SharedPerferencesUtils.getSessionToken(getContext()),
                SharedPerferencesUtils.getDeviceID(getContext()),
                map
        );

        apiInboxDeleteCallback.setRequestNameResID(R.string.RequestName_DeleteMessage);
        // The id travels in the callback's user info to handleResponse, which matches it against
        // InboxItem.id.
        apiInboxDeleteCallback.getUserInfo().put("messageID", inboxMessageID);
        apiInboxDeleteCallback.call(call);
    }

    /**
     * Shows the loading dialog for every delete, with the same user-action handling as the list
     * callback, which shows it only for page 0.
     */
    APISimpleCallback<RC_Object> apiInboxDeleteCallback = new APISimpleCallback<RC_Object>() {
        @Override
        public void startWaiting(int mode) {
            if (mode == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
                return;
            }

            showRetainableLoadingDialog();
        }

        @Override
        public void endWaiting(int mode) {
            if (mode == APISimpleCallback.CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
                return;
            }

            closeRetainableLoadingDialog();
        }

        @Override
        public void handleResponse(Response<RC_Object> response, boolean isResponseFromCache) {
            RC_Object rc_object = response.body();

            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));

            throwExceptionIfRCCodeIsNot1000(rc_object);

            // If the views are gone by the time the reply arrives, nothing is removed locally.
            if (rvInboxList == null || rvInboxList.getAdapter() == null)
                return;

            String inboxMessageID = (String) getUserInfo().get("messageID");
            InboxAdapter inboxAdapter = (InboxAdapter) rvInboxList.getAdapter();

            boolean isInboxMessageRemoved = false;
            boolean wasUnread = false;
            // Removes only the first item with the matching id; if none matches, for example
            // because the list was reloaded meanwhile, nothing is removed and no broadcast is
            // sent.
            for (int position = 0; position < inboxItemList.size(); ++position) {
                if (!inboxMessageID.equals(inboxItemList.get(position).id))
                    continue;

                wasUnread = !inboxItemList.get(position).isRead;
                inboxItemList.remove(position);
                inboxAdapter.setInboxItemList(inboxItemList);
                inboxAdapter.notifyItemRemoved(position);
                isInboxMessageRemoved = true;
                break;
            }

            // Update cache and unread message count
            if (isInboxMessageRemoved) {
                APISimpleCallback.clearResponseCacheWithSubKey(Constant.API_INBOX);
                // Only an unread item lowers the count, clamped at 0; the broadcast and
                // notification still go out when a read item is removed.
                if (wasUnread) {
                    --AppData.getInstance().inboxUnRead;
                    AppData.getInstance().inboxUnRead = (AppData.getInstance().inboxUnRead >= 0 ? AppData.getInstance().inboxUnRead : 0);
                }
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED));
                NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);
            }
        }

        @Override
        public void handleFailure(Throwable t) {
            // This only checks that an activity is attached, where the list callback checks
            // whether it is dead, before running the same handler chain.
            if (getActivity() == null)
                return;

            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false))
                return;

            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t))
                return;

            if (backOffAndCallAgainIfPossibleWithThrowable(t))
                return;

            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false))
                return;

            postponeFailure(t);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

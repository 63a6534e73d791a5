/*
 * Shows sticker pack banners from a sticker API and adds a tapped pack to WhatsApp, downloading
 * and unpacking the pack first when needed. The API callback stores the banner list, the misc list
 * and the metadata JSON, then starts InitStickersAsyncTask. That task writes contents.json under
 * the app's external Downloads/sticker folder, loads the packs, marks which banners are already
 * whitelisted, sets the adapter and then runs any pending deep link. A tap or a "sticker" deep
 * link goes through checkAndThenAddStickerPackToWhatsAppWithID, which either sends the add intent
 * at once or enqueues a DownloadManager download and keeps its ID and pack ID in
 * downloadStickerPackInfo. The completion receiver is registered from onStart to onStop; it unzips
 * the pack into packID/version, and ReloadStickersAsyncTask then reloads the packs and sends the
 * add intent.
 */
package com.hk3.i3.Fragment;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.example.samplestickerapp.StickerPack;
import com.example.samplestickerapp.StickerPackLoader;
import com.example.samplestickerapp.WhitelistCheck;
import com.hk3.i3.Adapter.WhatsAppStickerBannerAdapter;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.DownloadManagerResolver;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.Networking.API.ApiClient;
import com.hk3.i3.Utils.Networking.API.ApiInterface;
import com.hk3.i3.Utils.Object.StickerObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ToastUtils;
import com.hk3.i3.Utils.ValueUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import retrofit2.Call;
import retrofit2.Response;

public class WhatsAppStickerFragment extends _AbstractFragment {

    /**
     * First load after the API answers. In the result pair, a non-null first element is an error
     * message; a null first element means success, with the pack list in second.
     */
    public class InitStickersAsyncTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is closed in onPostExecute, or in onCancelled when the task
            // is cancelled, because AsyncTask calls only one of the two.
            showRetainableLoadingDialog();
        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            try {
                // getContext is null once the fragment is detached; in that case an error pair is
                // returned instead of touching storage.
                Context context = getContext();
                if (context != null) {
                    // Write the pack metadata before loading the packs
                    writeStickerJSONFile(metaDataJSON);
                    // The loaded list also replaces the stickerPackList field, so later lookups by
                    // findStickerPackWithID see the packs from this load.
                    stickerPackList = StickerPackLoader.fetchStickerPacks(context, true);
                    // isAdded is set here, before the adapter exists, so the first bind already
                    // shows which packs WhatsApp has whitelisted.
                    for(StickerObject.Banner eachBanner : bannerList){
                        eachBanner.isAdded = WhitelistCheck.isWhitelisted(context, eachBanner.packID);
                    }
                    return new Pair<>(null, stickerPackList);
                }
                return new Pair<>("could not fetch sticker packs", null);
            } catch (Exception e) {
                LogUtils.e(TAG, "error fetching sticker packs", e);
                return new Pair<>(e.getMessage(), null);
            }
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> stringListPair) {
            closeRetainableLoadingDialog();
            Context context = getContext();
            if (context != null) {
                // With leave set to true, closing the error dialog backs out of the screen,
                // because the list cannot be shown without packs.
                if (stringListPair.first != null) {
                    LogUtils.d(TAG, "onPostExecute: "+ stringListPair.first);
                    showErrorMessageAndThenLeave(getString(R.string.fail_to_fetch_sticker_packs), true);
                } else {
                    // The pending deep link is run only after the adapter is set, because adding a
                    // pack needs stickerPackList and miscList to be filled. Passing false makes
                    // handleDeepLink read the destination from AppData.
                    rv_sticker_pack_list.setAdapter(new WhatsAppStickerBannerAdapter(context, bannerList, onBannerClickedListener));
                    handleDeepLink(false, null, null);

                }
            }
            // Clearing the field on completion means initStickers finds no running task the next
            // time it is called.
            initStickersAsyncTask = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            closeRetainableLoadingDialog();
            initStickersAsyncTask = null;
        }
    }

    /**
     * Runs after a downloaded pack has been unzipped. Unlike the init task, it does not rewrite
     * contents.json or touch the banners. It only reloads the packs, then adds the pack whose ID
     * is held in downloadStickerPackInfo.second.
     */
    public class ReloadStickersAsyncTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showRetainableLoadingDialog();
        }

        @Override
        protected Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            try {
                Context context = getContext();
                if (context != null) {
                    stickerPackList = StickerPackLoader.fetchStickerPacks(context, true);
                    return new Pair<>(null, stickerPackList);
                }
                return new Pair<>("could not fetch sticker packs", null);
            } catch (Exception e) {
                LogUtils.e(TAG, "error fetching sticker packs", e);
                return new Pair<>(e.getMessage(), null);
            }
        }

        @Override
        protected void onPostExecute(Pair<String, ArrayList<StickerPack>> stringListPair) {
            closeRetainableLoadingDialog();
            Context context = getContext();
            if (context != null) {
                if (stringListPair.first != null) {
                    LogUtils.d(TAG, "onPostExecute: "+ stringListPair.first);
                    // leave is false here, so the user stays on the list and can tap the banner
                    // again.
                    showErrorMessageAndThenLeave(getString(R.string.fail_to_fetch_sticker_packs), false);
                } else {
                    // The reloaded list must contain a pack with the downloaded ID; if none was
                    // loaded, the same fetch error is shown.
                    StickerPack pack = findStickerPackWithID(downloadStickerPackInfo.second);
                    if(pack == null){
                        showErrorMessageAndThenLeave(getString(R.string.fail_to_fetch_sticker_packs), false);
                        return;
                    }
                    addStickerPackToWhatsApp(pack.identifier, pack.name);
                }
            }
            reloadStickersAsyncTask = null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            closeRetainableLoadingDialog();
            reloadStickersAsyncTask = null;
        }
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }


    private static final String TAG = "WhatsAppStickerFragment";
    /**
     * Request code sent with the add intent and matched in onActivityResult.
     */
    private static final int ADD_PACK = 2436;

    /**
     * Set just before the add intent is launched, so that onActivityResult can find the banner
     * this result belongs to.
     */
    private String latestStickerPackIDToBeAdded;
    private ImageView iv_back;
    private RecyclerView rv_sticker_pack_list;
    private RefreshLayout refreshLayout;

    /**
     * bannerList, miscList and metaDataJSON are replaced together by handleResponse and stay null
     * until the first response; the find helpers return null while they are null.
     */
    private ArrayList<StickerObject.Banner> bannerList;
    private ArrayList<StickerObject.Misc> miscList;
    private String metaDataJSON;
    private ArrayList<StickerPack> stickerPackList = new ArrayList<>();

    // A tapped banner adds its pack to WhatsApp.
    private WhatsAppStickerBannerAdapter.OnBannerClickedListener onBannerClickedListener = new WhatsAppStickerBannerAdapter.OnBannerClickedListener() {
        @Override
        public void onBannerClicked(StickerObject.Banner banner) {
            checkAndThenAddStickerPackToWhatsAppWithID(banner.packID);
        }
    };

    /**
     * first is the DownloadManager ID and second is the pack ID. The pair starts as -1 with no
     * pack, and each new download replaces it, so only the latest download's completion is
     * processed.
     */
    private Pair<Long, String> downloadStickerPackInfo = new Pair(-1L, null);

    private InitStickersAsyncTask initStickersAsyncTask;
    private ReloadStickersAsyncTask reloadStickersAsyncTask;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Because the instance is not retained, the running tasks must not outlive it; onDestroy
        // cancels them.
        setRetainInstance(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) may interrupt the background work. onCancelled then closes the dialog and
        // clears the field instead of onPostExecute running.
        if(initStickersAsyncTask != null && initStickersAsyncTask.isCancelled() == false){
            initStickersAsyncTask.cancel(true);
        }

        if(reloadStickersAsyncTask != null && reloadStickersAsyncTask.isCancelled() == false){
            reloadStickersAsyncTask.cancel(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.whatsapp_fragment, container, false);

        iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        rv_sticker_pack_list = view.findViewById(R.id.rv_sticker_pack_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_sticker_pack_list.setLayoutManager(linearLayoutManager);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull to refresh starts disabled; the scroll listener below turns it on only while the
        // list is scrolled to the top.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh skips the cache to get fresh data. The spinner is stopped after a
                // fixed 1000 ms whether or not the call has finished, while the loading dialog
                // tracks the call itself.
                apiSticker(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        rv_sticker_pack_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(-1) is false only at the top of the list, so the refresh
                // gesture cannot take over while the list is scrolled down.
                final boolean enable = !recyclerView.canScrollVertically(-1);
                refreshLayout.setEnableRefresh(enable);
            }
        });

        // The first load may be served from the cache.
        apiSticker(true);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports one page view to Analytics each time the screen starts, after AppData adds any
        // campaign ID to the parameters.
        HashMap adbMobileParams = new HashMap();
        adbMobileParams.put("My3.PageName2", Constant.WHATSAPP_STICKER_SCREEN);
        adbMobileParams.put("My3.Pageview2", "1");
        AppData.getInstance().grabCampaignIDAndInsertToAdobeTrackStateData(Constant.WHATSAPP_STICKER_SCREEN, adbMobileParams);
        Analytics.trackState(Constant.WHATSAPP_STICKER_SCREEN, adbMobileParams);

        // On Android 13 and later a runtime-registered receiver must state whether it is exported.
        // The exported flag lets the download-complete broadcast from the system download service
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so downloads that finish while the screen is
        // stopped are not handled here.
        getActivity().unregisterReceiver(onDownloadComplete);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Background calls and backoff pause while the screen is not in the foreground and resume
        // in onResume.
        apiStickerCallback.pauseBackoffAndCancelBackgroundCallIfPossible();
    }

    @Override
    public void onResume() {
        super.onResume();
        apiStickerCallback.resumeBackoffIfPossible();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the request once the fragment is detached, because the handlers call getActivity
        // and getString.
        apiStickerCallback.cancelIfPossible(true);
    }

    /* API begin */

    private String getStickerAPIURL() {
        return Constant.API_GET_STICKER;
    }

    /**
     * Receives the results of the request configured in apiSticker. handleResponse fills the lists
     * and starts the init task, handleBackgroundResponse only asks for a refresh, and handleResult
     * decides whether to leave the screen.
     */
    APISimpleCallback<StickerObject> apiStickerCallback = new APISimpleCallback<StickerObject>() {

        @Override
        public void startWaiting(final int cause) {
            // A user-action wait shows the dialog but disables it, and endWaiting re-enables it;
            // any other cause is a plain show and close.
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                showRetainableLoadingDialog();
                disableRetainableLoadingDialog();
            } else {
                showRetainableLoadingDialog();
            }
        }

        @Override
        public void endWaiting(final int cause) {
            if (cause == CAUSE_OF_WAITING_USER_ACTION) {
                closeRetainableLoadingDialog();
                enableRetainableLoadingDialog();
            } else {
                closeRetainableLoadingDialog();
            }
        }

        @Override
        public void handleResponse(final Response<StickerObject> response, final boolean responseIsFromCache) {

            StickerObject responseBody = response.body();

            // The three guards run before any field is assigned, so a response they reject does
            // not replace the lists already held.
            throwExceptionIfTrue(ValueUtils.isActivityDead(getActivity()));
            throwExceptionIfRCCodeIsNot1000(responseBody);
            throwExceptionIfDataIsNull(responseBody);

            bannerList = responseBody.data.bannerList;
            miscList = responseBody.data.miscList;
            metaDataJSON = responseBody.data.metaDataJSON;

            // initStickers writes the new metadata and reloads the packs from it on a background
            // task.
            initStickers();
        }

        @Override
        public void handleFailure(Throwable t) {
            // Failures are offered to each handler in turn; the first one that reports it has
            // dealt with the failure ends the method. Only a failure that no handler takes is
            // passed to postponeFailure.
            if (ValueUtils.isActivityDead(getActivity())) return;
            if (handleNetworkConnectionErrorIfPossible(getActivity(), t, true, false)) return;
            if (handleFatalErrorIfPossibleWithThrowable(getActivity(), t)) return;
            if (backOffAndCallAgainIfPossibleWithThrowable(t)) return;
            if (showRetryAlertIfPossibleWithThrowable(getActivity(), t, true, true, false)) {
                return;
            }

            postponeFailure(t);
        }

        @Override
        public void handleBackgroundResponse(final Response<StickerObject> response) {

            // A background response is only validated. Its data is not applied to the lists, so
            // the user is asked to pull to refresh instead.
            StickerObject responseBody = response.body();
            throwExceptionIfRCCodeIsNot1000(responseBody);
            throwExceptionIfDataIsNull(responseBody);

            // The toast appears only while the fragment is both visible and resumed.
            if (isVisible() && isResumed()) {
                ToastUtils.showToast(getContext(), getString(R.string.please_pull_to_refresh_content), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void handleResult(final int callResult) {
            // RESULT_FAIL and RESULT_CANCEL clear any pending deep link. Unless RESULT_REBOOT or
            // RESULT_RELOGIN is also set, the screen is left as well. For example, RESULT_FAIL
            // clears and goes back, while RESULT_FAIL | RESULT_REBOOT clears and stays.
            if ((callResult & (RESULT_FAIL | RESULT_CANCEL)) != 0) {
                AppData.getInstance().clearDeepLink();
            }

            if ((callResult & (RESULT_FAIL | RESULT_CANCEL)) != 0 && (callResult & (RESULT_REBOOT | RESULT_RELOGIN)) == 0) {
                if (!ValueUtils.isActivityDead(getActivity())) {
                    getActivity().onBackPressed();
                }
            }

            // The base handling runs after the deep link has been cleared and any back navigation
            // has started.
            super.handleResult(callResult);
        }
    };

    /**
     * Builds and sends the sticker request. isAllowCacheRead is true on the first load and false
     * on pull to refresh, while cache writes and background calls are always allowed.
     */
    private void apiSticker(boolean isAllowCacheRead) {
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Map map = new HashMap();
        String msisdn = SharedPerferencesUtils.getMSISDNCompat(getContext());
        // msisdn comes from shared preferences first, then from AppData, and falls back to an
        // empty string, so the map never holds null.
        if (msisdn == null || msisdn.isEmpty()) msisdn = AppData.getInstance().msisdn;
        map.put("msisdn", (msisdn != null && !msisdn.isEmpty()) ? msisdn : "");
        map.put("version", "2");

        Call<StickerObject> call = apiInterface.POST_STICKER(getStickerAPIURL(), LocaleManger.getCurrentLanguage(getContext(), 0), map);

        apiStickerCallback.setRequestNameResID(R.string.RequestName_Sticker);
        apiStickerCallback.setResponseBodyClass(StickerObject.class);
        // The cache key combines URL, language, msisdn and version, so each user and language has
        // its own cached entry.
        apiStickerCallback.setCacheKey(APISimpleCallback.joinSubKeysToCacheKey(getStickerAPIURL(), LocaleManger.getCurrentLanguage(getContext(), 0), map.get("msisdn"), map.get("version")));

        // Config cache before call(). This is required.
        apiStickerCallback.allowCacheRead(isAllowCacheRead);
        apiStickerCallback.allowCacheWrite(true);
        apiStickerCallback.allowBackgroundCall(true);
        apiStickerCallback.call(call);
    }

    /* API end */

    private void initStickers(){
        // cancel(false) lets the old task's background work finish but replaces its onPostExecute
        // with onCancelled. execute uses AsyncTask's serial executor, so the new task's background
        // work starts only after the old one returns.
        if(initStickersAsyncTask != null && initStickersAsyncTask.getStatus() == AsyncTask.Status.RUNNING){
            initStickersAsyncTask.cancel(false);
        }
        initStickersAsyncTask = new InitStickersAsyncTask();
        initStickersAsyncTask.execute();
    }

    private String getStickerRootDirectoryName(){
        return "sticker";
    }

    /**
     * Returns the existing folder. If the folder is absent and createOnNotExists is true, it is
     * created; if a plain file has that name, the file is deleted and a folder is made in its
     * place. When createOnNotExists is false and no folder exists, it returns null.
     */
    private File getStickerRootDirectoryFromExternalStorage(boolean createOnNotExists){
        // This is the folder that downloadStickerPack targets through
        // setDestinationInExternalFilesDir, so downloaded zips land beside contents.json.
        File stickerRootDir = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +"/"+ getStickerRootDirectoryName());

        if(stickerRootDir.isDirectory()){
            return stickerRootDir;
        }

        if(!stickerRootDir.exists() && createOnNotExists){
            stickerRootDir.mkdirs();
            return stickerRootDir;
        }

        if(!stickerRootDir.isDirectory() && createOnNotExists){
            ValueUtils.deleteFile(stickerRootDir);
            stickerRootDir.mkdirs();
            return stickerRootDir;
        }

        return null;
    }

    /**
     * Overwrites contents.json in the sticker root on every load. A null metaDataJSON throws
     * NullPointerException, which doInBackground turns into an error result. The stream is closed
     * in finally even when the write fails.
     */
    private void writeStickerJSONFile(String metaDataJSON) throws Exception {
        OutputStream fos = null;

        try {
            File stickerRootDirectoryFromExternalStorage = getStickerRootDirectoryFromExternalStorage(true);

            File file = new File(stickerRootDirectoryFromExternalStorage, "contents.json");
            fos = new FileOutputStream(file);
            fos.write(metaDataJSON.getBytes(StandardCharsets.UTF_8));
            fos.flush();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only OK dismisses it; when leave is true, OK also backs
     * out of the screen.
     */
    private void showErrorMessageAndThenLeave(String message, final boolean leave){
        DialogUtils.showAlertDialogWithAnimation(
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                if(leave){
                                    getActivity().onBackPressed();
                                }
                            }
                        })
        );
    }

    /**
     * Each invalid input throws a RuntimeException, which the catch below turns into one generic
     * error dialog. For example, with packID "p1" and misc version "3", it looks for sticker/p1/3
     * without creating it. If that folder exists and a pack "p1" is loaded, the add intent goes
     * out; otherwise the zip is downloaded.
     */
    private void checkAndThenAddStickerPackToWhatsAppWithID(String packID){
        try {
            if (packID == null) {
                throw new RuntimeException();
            }

            StickerObject.Misc misc = findStickerPackMiscWithID(packID);
            if (misc == null) {
                throw new RuntimeException();
            }

            String downloadURL = misc.downloadURL;
            if (downloadURL == null) {
                throw new RuntimeException();
            }
            // Only http and https addresses are passed on to DownloadManager.
            if (!downloadURL.startsWith("http:") && !downloadURL.startsWith("https:")) {
                throw new RuntimeException();
            }

            String version = misc.version;
            if (version == null) {
                throw new RuntimeException();
            }

            // false means a missing version folder yields null instead of being created, so its
            // absence triggers a download.
            File stickerPackVersionDirectoryFromExternalStorage = getStickerPackVersionDirectoryFromExternalStorage(packID, version, false);
            StickerPack pack = findStickerPackWithID(packID);
            if (stickerPackVersionDirectoryFromExternalStorage == null || pack == null) {
                downloadStickerPack(downloadURL, packID);
                return;
            }

            addStickerPackToWhatsApp(pack.identifier, pack.name);
        } catch (Exception e) {
            showErrorMessageAndThenLeave(getString(R.string.fail_to_fetch_sticker_packs), false);
        }
    }

    /**
     * Linear search by identifier where the first match wins; it returns null for a null ID or
     * list, or when nothing matches.
     */
    private StickerPack findStickerPackWithID(String packID){
        if(packID == null || stickerPackList == null){
            return null;
        }
        for(StickerPack eachPack : stickerPackList){
            if(packID.equals(eachPack.identifier)){
                return eachPack;
            }
        }
        return null;
    }

    private StickerObject.Banner findStickerPackBannerWithID(String packID){
        if(packID == null || bannerList == null){
            return null;
        }
        for(StickerObject.Banner eachBanner : bannerList){
            if(packID.equals(eachBanner.packID)){
                return eachBanner;
            }
        }
        return null;
    }

    private StickerObject.Misc findStickerPackMiscWithID(String packID){
        if(packID == null || miscList == null){
            return null;
        }
        for(StickerObject.Misc eachMisc : miscList){
            if(packID.equals(eachMisc.packID)){
                return eachMisc;
            }
        }
        return null;
    }

    /**
     * Uses the same three cases as the root folder. Unlike the root, it returns null when mkdirs
     * or the delete of a clashing file fails.
     */
    private File getStickerPackDirectoryFromExternalStorage(String packID, boolean createOnNotExists){
        if(packID == null){
            return null;
        }

        File stickerRootDirectoryFromExternalStorage = getStickerRootDirectoryFromExternalStorage(createOnNotExists);
        if(stickerRootDirectoryFromExternalStorage == null){
            return null;
        }


        File stickerPackDir = new File(stickerRootDirectoryFromExternalStorage, packID);

        if(stickerPackDir.isDirectory()){
            return stickerPackDir;
        }

        if(!stickerPackDir.exists() && createOnNotExists){
            return stickerPackDir.mkdirs() ? stickerPackDir : null;
        }

        if(!stickerPackDir.isDirectory() && createOnNotExists){
            return ValueUtils.deleteFile(stickerPackDir) && stickerPackDir.mkdirs() ? stickerPackDir : null;
        }

        return null;
    }

    /**
     * Resolves sticker/packID/version, for example sticker/p1/3, and creates the pack folder too
     * when createOnNotExists is true.
     */
    private File getStickerPackVersionDirectoryFromExternalStorage(String packID, String version, boolean createOnNotExists){
        if(packID == null || version == null){
            return null;
        }

        File stickerPackDirectoryFromExternalStorage = getStickerPackDirectoryFromExternalStorage(packID, createOnNotExists);
        if(stickerPackDirectoryFromExternalStorage == null){
            return null;
        }

        File versionDir = new File(stickerPackDirectoryFromExternalStorage, version);

        if(versionDir.isDirectory()){
            return versionDir;
        }

        if(!versionDir.exists() && createOnNotExists){
            return versionDir.mkdirs() ? versionDir : null;
        }

        if(!versionDir.isDirectory() && createOnNotExists){
            return ValueUtils.deleteFile(versionDir) && versionDir.mkdirs() ? versionDir : null;
        }

        return null;
    }

    /**
     * Receives every completed download on the device but acts only on the one whose ID matches
     * downloadStickerPackInfo. It reads that download's status and local file from
     * DownloadManager.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if(downloadStickerPackInfo != null && downloadStickerPackInfo.first == downloadID){
                // Closes the dialog opened by downloadStickerPack before the status is checked, so
                // it closes on both success and failure.
                closeRetainableLoadingDialog();
                DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadID);
                Cursor c = downloadManager.query(query);
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                        String srcLocalUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).replace("file://", "");
                        String packID = downloadStickerPackInfo.second;

                        StickerObject.Misc misc = findStickerPackMiscWithID(packID);
                        if (misc == null) {
                            // If the misc list no longer has the pack, it returns without a
                            // message and the zip stays on disk.
                            return;
                        }
                        String version = misc.version;

                        try{
                            //clear the sticker pack directory in external storage
                            File[] children = getStickerPackDirectoryFromExternalStorage(packID, true).listFiles();
                            for(File eachChild : children){
                                ValueUtils.deleteFile(eachChild);
                            }

                            File stickerPackVersionDirectoryFromExternalStorage = getStickerPackVersionDirectoryFromExternalStorage(packID, version, true);
                            File srcZipFile = new File(srcLocalUri);
                            unzipStickerPack(srcZipFile, stickerPackVersionDirectoryFromExternalStorage);

                            ValueUtils.deleteFile(new File(srcLocalUri));

                            // The zip is deleted after extraction, then the packs are reloaded so
                            // the new pack can be found and added.
                            reloadStickers();
                        } catch (Exception e){
                            LogUtils.d(TAG, "onReceive: "+ e.getLocalizedMessage());
                            showErrorMessageAndThenLeave(getString(R.string.download_failed), false);
                        }
                    } else {
                        showErrorMessageAndThenLeave(getString(R.string.download_failed), false);
                    }
                }
            }
        }
    };

    /**
     * The file name is the last path segment of the URL, and the zip is saved as sticker/fileName
     * under the app's Downloads folder. The loading dialog opened here stays up until the receiver
     * matches this download or the catch closes it.
     */
    private void downloadStickerPack(String downloadURL, String packID) {
        try {
            if (downloadURL == null) {
                return;
            }
            if (packID == null){
                return;
            }

            showRetainableLoadingDialog();

            Uri downloadUri = Uri.parse(downloadURL);
            String fileName = downloadUri.getLastPathSegment();

            File stickerRootDirectoryFromExternalStorage = getStickerRootDirectoryFromExternalStorage(true);
            File f = new File(stickerRootDirectoryFromExternalStorage, fileName);

            if (f.exists()) {
                // A leftover file with the same name from an earlier download is removed before
                // the new request is queued.
                ValueUtils.deleteFile(f);
            }

            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, getStickerRootDirectoryName() +"/"+ fileName);

            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            long downloadID = downloadManager.enqueue(request);

            // Stored only after enqueue succeeds, so the receiver matches this ID.
            downloadStickerPackInfo = new Pair(downloadID, packID);
        } catch (Exception e) {
            closeRetainableLoadingDialog();
            LogUtils.d(TAG, "downloadStickerPack: "+ e.getLocalizedMessage());
            // The error dialog is shown only when DownloadManagerResolver.resolve returns false.
            if(!DownloadManagerResolver.resolve(getActivity())){
                showErrorMessageAndThenLeave(getString(R.string.download_failed), false);
            }
        }
    }

    /**
     * Extracts each zip entry under destDir. A path outside destDir throws IOException, and a
     * folder that cannot be created throws FileNotFoundException; both streams are closed in
     * finally. The 8192-byte buffer is reused for every entry.
     */
    private void unzipStickerPack(File srcZipFile, File destDir) throws Exception {
        ZipInputStream zis  = new ZipInputStream(
                new BufferedInputStream(
                        new FileInputStream(srcZipFile)
                )
        );

        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];

            while ((ze = zis.getNextEntry()) != null){
                File file = new File(destDir, ze.getName());
                // Reject entries that would be written outside the destination directory
                if (destDir != null && !file.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry is outside of the target directory: " + ze.getName());
                }
                // A directory entry creates itself, while a file entry creates its parent, because
                // archives may list files without separate directory entries.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if(!dir.isDirectory() && !dir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                }
                if(ze.isDirectory()){
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // read returns -1 at the end of the current entry, not of the archive, so this
                    // loop copies exactly one entry.
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    /**
     * Uses the same replace-and-run pattern as initStickers, for the task that runs after a
     * download.
     */
    private void reloadStickers(){
        if(reloadStickersAsyncTask != null && reloadStickersAsyncTask.getStatus() == AsyncTask.Status.RUNNING){
            reloadStickersAsyncTask.cancel(false);
        }
        reloadStickersAsyncTask = new ReloadStickersAsyncTask();
        reloadStickersAsyncTask.execute();
    }

    /**
     * Prefers the consumer WhatsApp app and falls back to the business app. If neither is
     * installed, or any step throws, the same update prompt is shown as a toast.
     */
    protected void addStickerPackToWhatsApp(final String identifier, final String stickerPackName) {
        try {
            if (!WhitelistCheck.isWhatsAppConsumerAppInstalled(getContext().getPackageManager()) && !WhitelistCheck.isWhatsAppSmbAppInstalled(getContext().getPackageManager()) ) {
                showToast(getActivity(), getString(R.string.add_pack_fail_prompt_update_whatsapp_v2));
            } else {
                // Stored before launch so that the result in onActivityResult can be tied to this
                // pack.
                latestStickerPackIDToBeAdded = identifier;
                if (WhitelistCheck.isWhatsAppConsumerAppInstalled(getContext().getPackageManager())) {
                    launchIntentToAddPackToSpecificPackage(identifier, stickerPackName, "com.whatsapp");
                }
                else if(WhitelistCheck.isWhatsAppSmbAppInstalled(getContext().getPackageManager())){//Fall back to the business app
                    launchIntentToAddPackToSpecificPackage(identifier, stickerPackName, "com.whatsapp.w4b");
                }
                else {
                    showToast(getActivity(), getString(R.string.add_pack_fail_prompt_update_whatsapp_v2));
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "error adding sticker pack to WhatsApp", e);
            showToast(getActivity(), getString(R.string.add_pack_fail_prompt_update_whatsapp_v2));
        }
    }

    /**
     * Pins the add intent to one package. If that package has no activity for the action, the
     * update prompt is shown.
     */
    private void launchIntentToAddPackToSpecificPackage(String identifier, String stickerPackName, String whatsappPackageName) {
        Intent intent = createIntentToAddStickerPack(identifier, stickerPackName);
        intent.setPackage(whatsappPackageName);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            showToast(getActivity(), getString(R.string.add_pack_fail_prompt_update_whatsapp_v2));
        }
    }

    /**
     * Sends the same add intent through a system chooser, so the user picks the target app, with
     * the same request code.
     */
    private void launchIntentToAddPackToChooser(String identifier, String stickerPackName) {
        final Intent intent = createIntentToAddStickerPack(identifier, stickerPackName);
        try {
            startActivityForResult(Intent.createChooser(intent, getString(R.string.add_to_whatsapp)), ADD_PACK);
        } catch (ActivityNotFoundException e) {
            showToast(getActivity(), getString(R.string.add_pack_fail_prompt_update_whatsapp_v2));
        }
    }

    /**
     * Builds the add-sticker-pack intent. The authority extra names the content provider the
     * receiving app should query for the pack's stickers.
     */
    private Intent createIntentToAddStickerPack(String identifier, String stickerPackName) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", "hk.com.three.my3plus.stickercontentprovider");
        intent.putExtra("sticker_pack_name", stickerPackName);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PACK) {
            // A cancelled result only logs the validation error, if the receiving app sent one;
            // the banner stays unchanged.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    final String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        LogUtils.e(TAG, "Validation failed:" + validationError);
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {

                StickerObject.Banner banner = findStickerPackBannerWithID(latestStickerPackIDToBeAdded);
                if (banner == null) {
                    return;
                }

                // Analytics counts an add only when the banner was not already marked added, so
                // re-adding a whitelisted pack is not counted twice.
                if(!banner.isAdded){
                    HashMap adbMobileParams = new HashMap();
                    adbMobileParams.put("my3.whatsappsticker_name", banner.packID);
                    adbMobileParams.put("my3.whatsappsticker_clicks", "1");
                    Analytics.trackAction("my3.whatsappsticker_add", adbMobileParams);
                }

                banner.isAdded = true;
                WhatsAppStickerBannerAdapter adapter = (WhatsAppStickerBannerAdapter) rv_sticker_pack_list.getAdapter();
                if(adapter != null){
                    // Only the affected row is rebound, at the banner's index in bannerList, which
                    // is the list the adapter was built with.
                    adapter.notifyItemChanged(bannerList.indexOf(banner));
                }
            }
        }
    }

    /**
     * Shows a long toast. When getView returns a view, the message is restyled with larger grey
     * centred text, padding and a light background; when it returns null, the toast is shown
     * unstyled.
     */
    private static void showToast(Context context, String toastMessage) {
        if (context == null || toastMessage == null) return;
        Toast toast = Toast.makeText(context, toastMessage, Toast.LENGTH_LONG);
        View view = toast.getView();
        if (view != null) {
            TextView toastMsg = view.findViewById(android.R.id.message);
            toastMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18); // Set the text size
            toastMsg.setTextColor(Color.parseColor("#505050")); // Set the text color
            toastMsg.setGravity(Gravity.CENTER); // Set the gravity
            int padding = ValueUtils.dipToPix(context, 16);
            toastMsg.setPadding(padding, padding, padding, padding); // Set the padding
            view.setBackgroundColor(Color.parseColor("#e0e0e0"));
        }
        toast.show();
    }

    /**
     * Bit 1 of the result means this fragment took the destination. A non-recursive call reads the
     * destination and args from AppData, and a recursive call only probes the values passed in.
     * For example, "sticker" with id "p1" probes, marks "__from-handler__", clears the link and
     * adds p1, returning 1. Any other destination probes to 0, is cleared and returns 1.
     */
    @Override
    public int handleDeepLink(boolean bIsRecursive, String deepLinkDestination, Bundle deepLinkArgs) {

        deepLinkDestination = ValueUtils.returnBIfAIsNull((bIsRecursive == false ? AppData.getInstance().getDeepLinkDestination() : deepLinkDestination), "");
        // With no pending destination there is nothing to do, so it returns 0.
        if (deepLinkDestination.isEmpty()) {
            return 0;
        }

        deepLinkArgs = ValueUtils.returnBIfAIsNull((bIsRecursive == false ? AppData.getInstance().getDeepLinkArg() : deepLinkArgs), new Bundle());
        long delay = (deepLinkArgs.getString("__from-handler__") == null ? Constant.getMinDeepLinkTransitionDelay() : Constant.getMaxDeepLinkTransitionDelay());
        // A "__next-handler__" naming another class means the link belongs elsewhere, so 0 is
        // returned and the link is left pending.
        if (!deepLinkArgs.getString("__next-handler__", WhatsAppStickerFragment.class.getName()).equals(WhatsAppStickerFragment.class.getName())) {
            return 0;
        }

        if (bIsRecursive == false) {
            deepLinkArgs.remove("__next-handler__");
        }

        // Recursive
        if (bIsRecursive == false && (handleDeepLink(true, deepLinkDestination, deepLinkArgs) & 1) != 0) {
            deepLinkArgs.putString("__from-handler__", WhatsAppStickerFragment.class.getName());
        }

        if ("sticker".equals(deepLinkDestination)) {

            if (bIsRecursive) {
                return 1;
            }

            String id = deepLinkArgs.getString("id");

            // The link is cleared before the pack is added, so the next load's onPostExecute does
            // not replay it even if the add fails.
            AppData.getInstance().clearDeepLink();

            // A sticker link without an id is still reported as handled, after being cleared.
            if(id == null){
                return 1;
            }

            checkAndThenAddStickerPackToWhatsAppWithID(id);

            return 1;
        } else {
            if (bIsRecursive) {
                return 0;
            }
            AppData.getInstance().clearDeepLink();
        }
        return 1;
    }

}

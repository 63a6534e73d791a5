/*
 * Wraps a Retrofit callback in a state machine that sends one request, retries it after a growing,
 * jittered delay, can answer from a shared in-memory JSON cache and then refresh that data
 * quietly, and reports each outcome as a bit-flag Message to registered Handlers. call starts a
 * request. Retrofit then calls onResponse or onFailure, which set mState to
 * STATE_RESPONSE_RECEIVED while the overridable handleResponse or handleFailure hook runs. If the
 * hook starts a retry, a postponement or a dialog, mState moves away and the default
 * RESULT_SUCCESS or RESULT_FAIL is not sent. Timers run on a main-looper Handler, and
 * cancelIfPossible can undo whatever the current state is waiting on.
 */
package com.hk3.i3.Utils.Networking.API;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Activity.SplashActivity;
import com.hk3.i3.Base.Application;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.Object.RcObject;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.ValueUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 API Handler
 */
public abstract class APISimpleCallback<T> implements Callback<T>
{
    /**
     * Returns the server message held in an APIException's RcObject. It returns defaultMessage
     * when t is null, is not an APIException, or carries no message. The own message of any other
     * throwable is ignored, so a NetworkConnectionException always yields the default.
     */
    public static String getThrowableLocalizedMessage(Throwable t,String defaultMessage)
    {
        String ret = com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException.getRCMessage(t,null);
        return ret != null ? ret : defaultMessage;
    }

    /**
     * Separator placed between the sub keys of a composite cache key. It holds only letters and
     * digits, so String.split in splitCacheKeyToSubKeys treats it as a literal rather than a
     * pattern.
     */
    final static private String CACHE_KEY_DELIMITER = "1e8b2aa04d3e4c79b7caa7f1a643448e";
    /**
     * Joins the string form of each argument with the delimiter. For example,
     * joinSubKeysToCacheKey("list", 3) gives "list", the delimiter and "3" as one string, which
     * splitCacheKeyToSubKeys turns back into ["list", "3"].
     */
    static public String joinSubKeysToCacheKey(Object ... subKeys)
    {
        return TextUtils.join(CACHE_KEY_DELIMITER,subKeys);
    }
    static public ArrayList<String> splitCacheKeyToSubKeys(String cacheKey)
    {
        // A null key yields an empty list rather than null. String.split drops trailing empty
        // strings, so an empty last sub key does not come back.
        return cacheKey == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(cacheKey.split(CACHE_KEY_DELIMITER)));
    }

    /**
     * isFatalError lists INTERNAL_RC_CODE_FATAL as fatal. INTERNAL_RC_CODE_NON_FATAL is not listed
     * and is not 1000, so isNonFatalError returns true for it.
     */
    static public final int INTERNAL_RC_CODE_NON_FATAL = 999998;
    static public final int INTERNAL_RC_CODE_FATAL = 999999;

    /**
     * Marks a failure that happened while the device reported no network. onFailure wraps the
     * original throwable in it, and backoffEndedRunnable passes a bare one to handleFailure. The
     * dialog helpers use the type to choose the no-network message and the retry path.
     */
    static public class NetworkConnectionException extends RuntimeException
    {
        public  NetworkConnectionException() {}
        public  NetworkConnectionException(Throwable throwable) { super(throwable); }
    }


    /**
     * The result codes are distinct powers of two, so handleResult can send combinations. For
     * example, RESULT_RELOGIN | RESULT_FAIL is 16 + 2 = 18 and RESULT_CANCEL |
     * RESULT_USER_CANCEL_ALL is 4 + 32 = 36. Receivers have to test bits rather than compare whole
     * values.
     */
    static public final int RESULT_NONE = 0;
    static public final int RESULT_SUCCESS = 1;
    static public final int RESULT_FAIL = 2;
    static public final int RESULT_CANCEL = 4;
    static public final int RESULT_REBOOT = 8;
    static public final int RESULT_RELOGIN = 16;
    static public final int RESULT_USER_CANCEL_ALL = 32;

    /**
     * Every STATE_ value is stored in the same mState. STATE_BACKOFF_OFF also means idle:
     * onResponse and onFailure drop anything that arrives in it, and callIfPossible starts only
     * from it or from STATE_RESPONSE_RECEIVED.
     */
    static public final int STATE_BACKOFF_OFF = 0;
    static public final int STATE_BACKOFF_ON = 1;
    static public final int STATE_BACKOFF_PAUSE = 2;

    /**
     * STATE_RESPONSE_RECEIVED is set while handleResponse or handleFailure runs. The retry,
     * postpone and dialog helpers act only in this state, and the default result is sent only if
     * the hook leaves mState unchanged.
     */
    static public final int STATE_WAITING_RESPONSE = 3;
    static public final int STATE_RESPONSE_RECEIVED = 4;
    static public final int STATE_WAITING_USER_ACTION = 5;
    static public final int STATE_POSTPONE_FAILURE = 6;

    /**
     * Cause passed to startWaiting and endWaiting. Each path that starts a wait closes it with the
     * same cause when the wait finishes or is cancelled, so overrides can track progress per
     * cause.
     */
    static public final int CAUSE_OF_WAITING_BACKEND = 0;
    static public final int CAUSE_OF_WAITING_BACK_OFF = 1;
    static public final int CAUSE_OF_WAITING_POSTPONING_FAILURE = 2;
    static public final int CAUSE_OF_WAITING_USER_ACTION = 3;


    /**
     * 15 * 60 * 1000 = 900000 ms. Each instance starts with this lifespan unless
     * setMaxCacheLifespanMillis changes it.
     */
    static private final int DEFAULT_MAX_CACHE_LIFESPAN_MILLIS = 15 * 60 * 1000; // 15 min

    /**
     * Process-wide cache shared by every instance. Each key maps to a pair of
     * SystemClock.elapsedRealtime() at store time and the response body as JSON. Ages are measured
     * on the clock that counts from boot, so changes to the wall clock do not affect expiry.
     */
    static private HashMap<String,Pair<Long,String>> sResponseCache = new HashMap<>();
    /**
     * Empties the cache for every instance at once.
     */
    static public void clearResponseCache()
    {
        sResponseCache.clear();
    }
    static public void clearResponseCacheWithKey(String cacheKey)
    {
        if(cacheKey != null)
        {
            sResponseCache.remove(cacheKey);
        }
    }
    /**
     * Splits every stored key and collects those that contain subKey as one whole sub key, then
     * removes them in a second loop. Removing entries while iterating keySet would throw
     * ConcurrentModificationException.
     */
    static public void clearResponseCacheWithSubKey(String subKey)
    {
        Set<String> keySet = sResponseCache.keySet();
        ArrayList<String> keysForRemove = new ArrayList<>();
        for(String key : keySet)
        {
            ArrayList<String> subKeys = splitCacheKeyToSubKeys(key);
            if(subKeys.contains(subKey))
            {
                keysForRemove.add(key);
            }
        }

        for(String key : keysForRemove)
        {
            clearResponseCacheWithKey(key);
        }
    }
    /**
     * Checks age without evicting, unlike getResponseJsonFromCache. A missing key makes cacheData
     * null, so the unboxing throws and the catch returns false. Example: stored at 100000 and
     * checked at 1000000, elapsed is 900000 <= 900000, so the entry is still valid; one
     * millisecond later it is not.
     */
    static public boolean isResponseCacheValidWithKeyAndMaxLifespan(String cacheKey,int maxLifespan)
    {
        if(cacheKey == null)
        {
            return false;
        }

        try
        {
            Pair<Long,String> cacheData = sResponseCache.get(cacheKey);
            long storedTime = cacheData.first;
            long currentTime = SystemClock.elapsedRealtime();
            long elapsedTime = currentTime - storedTime;
            return (elapsedTime <= maxLifespan);
        }
        catch (Exception e2)
        {
        }

        return false;
    }
    /**
     * Compares two bodies by their Gson JSON text, so objects of different classes with the same
     * serialized fields count as equal. If either argument is null the result is false, even when
     * both are null.
     */
    static public boolean isResponseBodyAEqualToB(Object responseBodyA,Object responseBodyB)
    {
        if(responseBodyA != null && responseBodyB != null)
        {
            Gson gson = new GsonBuilder().create();
            String strA = gson.toJson(responseBodyA);
            String strB = gson.toJson(responseBodyB);
            return strA.equals(strB);
        }
        return false;
    }

    /**
     * Exception raised by the throwException helpers and the reflective rc checks. It carries the
     * server's RcObject and reports that object's message as its own message, or null when there
     * is no rc.
     */
    static public class APIException extends RuntimeException
    {
        /**
         * Returns the rc code of an APIException. It falls back to defaultRCCode for null, for
         * other throwable types, and for code 0; getRCCode() also returns 0 when rc is null.
         */
        static public int getRCCode(Throwable t,int defaultRCCode)
        {
            if(t == null || !(t instanceof com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException))
            {
                return defaultRCCode;
            }
            else
            {
                int ret = ((com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException)t).getRCCode();
                return ret != 0 ? ret : defaultRCCode;
            }
        }
        /**
         * Same fallback rule as getRCCode, applied to the message. A null throwable, a
         * non-APIException or a null message gives defaultRCMessage, while an empty message is
         * returned as it is.
         */
        static public String getRCMessage(Throwable t,String defaultRCMessage)
        {
            if(t == null || !(t instanceof com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException))
            {
                return defaultRCMessage;
            }
            else
            {
                String ret = ((com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException)t).getRCMessage();
                return ret != null ? ret : defaultRCMessage;
            }
        }

        /**
         * May be null; every accessor below checks for that.
         */
        public RcObject rc = null;

        public APIException(com.hk3.i3.Utils.Object.RcObject rc)
        {
            super();
            this.rc = rc;
        }
        public APIException()
        {
            this(null);
        }

        public int getRCCode()
        {
            return (this.rc != null) ? this.rc.rc : 0;
        }
        public String getRCMessage()
        {
            return (this.rc != null) ? this.rc.message : null;
        }
        /**
         * Both message accessors return the rc message, so Throwable.toString and logs show the
         * server's text, or no message at all when rc is missing.
         */
        public String getMessage() { return getRCMessage(); }
        public String getLocalizedMessage() { return getRCMessage(); }

        /**
         * Only the listed codes are fatal; any other code, including 0 from a missing rc, is not.
         * handleFatalErrorIfPossibleWithThrowable gives codes 2015 and 2022 one dialog, code 2004
         * another, and every other listed code a generic one.
         */
        public boolean isFatalError()
        {
            switch(getRCCode())
            {
                case INTERNAL_RC_CODE_FATAL:
                case -9999:
                case 2002:
                case 2004:
                case 2007:
                case 2015:
                case 2022:
                case 2023:
                case 2030:
                case 4001:
                    return true;
            }
            return false;
        }
        /**
         * A code is non-fatal when it is neither fatal nor 1000, so 1000 is the only code that is
         * neither fatal nor non-fatal. A missing rc (code 0) counts as non-fatal.
         */
        public boolean isNonFatalError()
        {
            return !this.isFatalError() && (this.getRCCode() != 1000);
        }
    }


    /**
     * String resource used as the title of every dialog; 0 means the dialog has no title.
     */
    private int mRequestNameResID = 0;
    /**
     * Caller data kept with the request. The fatal-error login button reads the "msisdn" and
     * "password" entries from it.
     */
    private HashMap<String,Object> mUserInfo = new HashMap<>();
    private HashMap<String,Object> mResultInfo = new HashMap<>();
    /**
     * mCall is the foreground request and is replaced by a clone before each retry.
     * mBackgroundCall is the quiet refresh started after a cached delivery. mResponseBodyClass is
     * needed to rebuild a cached body from its JSON.
     */
    private Call<T> mCall;
    private Call<T> mBackgroundCall;
    private Class<T> mResponseBodyClass;
    /**
     * Cache reads and cache writes are switched on separately, and both need mCacheKey. With reads
     * off, call always goes to the network; with writes off, successful responses are never
     * stored.
     */
    private boolean mIsCacheReadAllowed = false;
    private boolean mIsCacheWriteAllowed = false;
    private boolean mIsBackgroundCallAllowed = false;
    private String mCacheKey;
    /**
     * mAttemptCount counts network attempts: call sets it to 1 and each backoff adds 1, and it
     * limits backOffAndCallAgainIfPossible. mDelayCount counts only the backoffs taken while
     * online and is the exponent of the delay. mDelayMillis keeps the last chosen delay so
     * resumeBackoffIfPossible can reuse it.
     */
    private int mAttemptCount = 0;
    private int mDelayCount = 0;
    private int mDelayMillis = 0;
    private Handler mHandler = null;
    private int mState = STATE_BACKOFF_OFF;
    /**
     * mServerWaitingStartTimeMillis marks when the current request was enqueued. Each response or
     * failure adds the time since then to mAccumulatedServerWaitingTimeMillis. call resets that
     * total, and automatic retries stop once it passes mMaxServerWaitingDurationMillis.
     */
    private long mServerWaitingStartTimeMillis = 0;
    private long mAccumulatedServerWaitingTimeMillis = 0;
    /**
     * Targets of handleResult. setCompleteHandler(null) sets this to null, which turns result
     * delivery off.
     */
    private ArrayList<Handler> mCompleteHandlers = new ArrayList<>();
    private long mRequestCallingStartTimeMillis = 0;

    /**
     * Held weakly so the dialog can be collected with its activity. cancelIfPossible dismisses it
     * through removePresentedDialogIfPossible.
     */
    private WeakReference<Dialog> mPresentedDialog;

    /**
     * Tuning values in milliseconds, except the count, base and range. call sets the attempt count
     * to 1, so with mMaxAttemptCount at 2, backOffAndCallAgainIfPossible allows one automatic
     * retry. Dialog retries call backOffAndCallAgain directly and ignore this limit. mDelayBase
     * and mDelayRange drive the online backoff formula, and mNoConnectionDelayMillis is the fixed
     * wait while offline. mGiveUpAlertRightDelayMillis is passed each time the alert right is
     * released.
     */
    private int mMaxAttemptCount = 2;
    private int mMaxDelayMillis = 20 * 1000;
    private double mDelayBase = 2.7;
    private double mDelayRange = 0.25;
    private int mNoConnectionDelayMillis = 4 * 1000;
    private int mGiveUpAlertRightDelayMillis = 2 * 1000;
    private int mMaxServerWaitingDurationMillis = 30 * 1000;
    private int mPostponeFailureDurationMillis = 4 * 1000;
    private int mMaxCacheLifespanMillis = DEFAULT_MAX_CACHE_LIFESPAN_MILLIS;

    /**
     * Application context, used for connectivity checks and to start SplashActivity. It is not an
     * activity, so FLAG_ACTIVITY_NEW_TASK is set when that start happens.
     */
    private Context mApplicationContext;


    //////////////////////////
    public APISimpleCallback()
    {
        super();
        this.mApplicationContext = Application.getAppContext();
        // Main-looper handler, so backoff timers and postponed failures run on the main thread.
        // cancelIfPossible and pauseBackoffIfPossible clear this queue with
        // removeCallbacksAndMessages(null).
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public void setRequestNameResID(int requestNameResID)
    {
        this.mRequestNameResID = requestNameResID;
    }
    public HashMap<String,Object> getUserInfo()
    {
        return this.mUserInfo;
    }
    public HashMap<String,Object> getResultInfo()
    {
        return mResultInfo;
    }
    public int getState()
    {
        return this.mState;
    }
    public void setCacheKey(String cacheKey)
    {
        this.mCacheKey = cacheKey;
    }
    public String getCacheKey()
    {
        return this.mCacheKey;
    }
    public void setResponseBodyClass(Class<T> responseBodyClass)
    {
        this.mResponseBodyClass = responseBodyClass;
    }
    public Class<T> getResponseBodyClass()
    {
        return this.mResponseBodyClass;
    }
    public void allowCacheRead(boolean isCacheReadAllowed)
    {
        this.mIsCacheReadAllowed = isCacheReadAllowed;
    }
    public boolean isCacheReadAllowed()
    {
        return this.mIsCacheReadAllowed;
    }
    public void allowCacheWrite(boolean isCacheWriteAllowed)
    {
        this.mIsCacheWriteAllowed = isCacheWriteAllowed;
    }
    public boolean isCacheWriteAllowed()
    {
        return this.mIsCacheWriteAllowed;
    }
    public void allowBackgroundCall(boolean isBackgroundCallAllowed)
    {
        this.mIsBackgroundCallAllowed = isBackgroundCallAllowed;
        // Turning background calls off also cancels a refresh already in flight, so its result
        // reaches neither handleBackgroundResponse nor the cache.
        if(!this.mIsBackgroundCallAllowed)
        {
            this.cancelBackgroundCallIfPossible();
        }
    }
    public boolean isBackgroundCallAllowed()
    {
        return this.mIsBackgroundCallAllowed;
    }
    public long timeElaspedSinceCallStarted()
    {
        // Measured from the latest call, not from the latest retry; 0 before any call.
        return mRequestCallingStartTimeMillis > 0 ? SystemClock.elapsedRealtime() - mRequestCallingStartTimeMillis : 0;
    }
    public int maxCacheLifespanMillis()
    {
        return this.mMaxCacheLifespanMillis;
    }
    public void setMaxCacheLifespanMillis(int cacheLifespanMillis)
    {
        this.mMaxCacheLifespanMillis = cacheLifespanMillis;
    }
    /**
     * The current foreground call. After a backoff this is a clone rather than the object passed
     * to call.
     */
    public Call<T> getCall()
    {
        return this.mCall;
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response)
    {
        // A response that arrives while idle, for example after a cancel, is dropped.
        if(this.mState == STATE_BACKOFF_OFF)
        {
            return;
        }
        // Holding this state while handleResponse runs lets the hook, or handleFailure if the hook
        // throws, start a retry, postponement or dialog. The default result is sent only if mState
        // is still STATE_RESPONSE_RECEIVED afterwards.
        this.mState = STATE_RESPONSE_RECEIVED;

        // Only a 2xx status counts as success. Any other status goes to onFailure as a
        // RuntimeException whose message is the code and the reason, for example "500 Internal
        // Server Error", so it is retried or reported like a transport failure.
        if (response.code() >= 200 && response.code() < 300)
        {
            LogUtils.d("APISimpleCallback","onResponse: " + response.message());

            // The body is serialized before handleResponse runs, so the cache gets the body as
            // received even if the hook changes it.
            String responseBodyJson = convertResponseBodyToJson(response.body());
            mAccumulatedServerWaitingTimeMillis += (SystemClock.elapsedRealtime() - mServerWaitingStartTimeMillis);
            // handleResponse rejects a body by throwing, for example an APIException from the
            // throwException helpers. The exception goes to handleFailure; nothing is cached, and
            // RESULT_FAIL is sent unless handleFailure moved mState.
            try
            {
                handleResponse(response,false);
            }
            catch (Exception e)
            {
                handleFailure(e);
                if(this.mState == STATE_RESPONSE_RECEIVED)
                {
                    this.mState = STATE_BACKOFF_OFF;
                    handleResult(RESULT_FAIL);
                }
                endWaiting(CAUSE_OF_WAITING_BACKEND);
                return;
            }

            // The cache is written only when the hook accepted the response and started no other
            // action. putResponseJsonToCache also requires cache writes to be allowed and a key to
            // be set.
            if(this.mState == STATE_RESPONSE_RECEIVED)
            {
                putResponseJsonToCache(responseBodyJson);
                this.mState = STATE_BACKOFF_OFF;
                handleResult(RESULT_SUCCESS);
            }

            // The backend wait is closed on every path, after the result has been sent.
            endWaiting(CAUSE_OF_WAITING_BACKEND);
        }
        else
        {
            onFailure(call,new RuntimeException(response.code() + " " + response.message()));
            return;
        }
    }
    @Override
    public void onFailure(Call<T> call, Throwable t)
    {
        // A cancelled call reports a throwable whose message is "Canceled". It is ignored because
        // cancelIfPossible has already reset the state, closed the wait and sent any cancel
        // result.
        if (t.getMessage() != null && t.getMessage().equalsIgnoreCase("Canceled"))
        {
            return;
        }
        if(this.mState == STATE_BACKOFF_OFF)
        {
            return;
        }
        // A failure that happens while the device reports no network is wrapped in
        // NetworkConnectionException, with the original as its cause, so
        // handleNetworkConnectionErrorIfPossible recognizes it.
        if(this.hasInternetConnectionProblem())
        {
            t = new NetworkConnectionException(t);
        }
        this.mState = STATE_RESPONSE_RECEIVED;

        mAccumulatedServerWaitingTimeMillis += (SystemClock.elapsedRealtime() - mServerWaitingStartTimeMillis);

        LogUtils.d("APISimpleCallback","onFailure: " + t.getMessage());
        // Same rule as in onResponse: RESULT_FAIL goes out only if handleFailure did not retry,
        // postpone or show a dialog.
        handleFailure(t);
        if(this.mState == STATE_RESPONSE_RECEIVED)
        {
            this.mState = STATE_BACKOFF_OFF;
            handleResult(RESULT_FAIL);
        }

        endWaiting(CAUSE_OF_WAITING_BACKEND);
    }

    /**
     * Returns whether a background refresh existed. The reference is cleared, so a second call
     * returns false.
     */
    public boolean cancelBackgroundCallIfPossible()
    {
        if(this.mBackgroundCall == null)
        {
            return false;
        }
        else
        {
            this.mBackgroundCall.cancel();
            this.mBackgroundCall = null;
            return true;
        }
    }
    /**
     * Dismisses any presented dialog and cancels any background refresh first, then undoes what
     * the current state is waiting on: a timer, a network call, the user or a postponed failure.
     * Each branch returns to STATE_BACKOFF_OFF, closes that wait with its cause and, unless
     * silent, sends RESULT_CANCEL. Idle and STATE_RESPONSE_RECEIVED return false. call and
     * backOffAndCallAgain use silent mode to clear everything before they start.
     */
    public boolean cancelIfPossible(boolean silent)
    {
        this.removePresentedDialogIfPossible();

        this.cancelBackgroundCallIfPossible();

        if(this.mState == STATE_BACKOFF_ON)
        {
            this.mState = STATE_BACKOFF_OFF;
            // Removes the pending backoffEndedRunnable, together with anything else queued on
            // mHandler.
            mHandler.removeCallbacksAndMessages(null);
            endWaiting(CAUSE_OF_WAITING_BACK_OFF);
            if(!silent)
            {
                handleResult(RESULT_CANCEL);
            }
            return true;
        }
        else if(this.mState == STATE_BACKOFF_PAUSE)
        {
            // A paused backoff has no timer queued, and pauseBackoffIfPossible already closed its
            // wait, so only the state and the result change here.
            this.mState = STATE_BACKOFF_OFF;
            if(!silent)
            {
                handleResult(RESULT_CANCEL);
            }
            return true;
        }
        else if(this.mState == STATE_WAITING_RESPONSE)
        {
            this.mState = STATE_BACKOFF_OFF;
            // After cancel, Retrofit reports a "Canceled" failure, which onFailure ignores.
            mCall.cancel();
            endWaiting(CAUSE_OF_WAITING_BACKEND);
            if(!silent)
            {
                handleResult(RESULT_CANCEL);
            }
            return true;
        }
        else if(this.mState == STATE_WAITING_USER_ACTION)
        {
            // The dialog was already dismissed by removePresentedDialogIfPossible at the start of
            // this method.
            this.mState = STATE_BACKOFF_OFF;
            endWaiting(CAUSE_OF_WAITING_USER_ACTION);
            if(!silent)
            {
                handleResult(RESULT_CANCEL);
            }
            return true;
        }
        else if(this.mState == STATE_POSTPONE_FAILURE)
        {
            this.mState = STATE_BACKOFF_OFF;
            mHandler.removeCallbacksAndMessages(null);
            endWaiting(CAUSE_OF_WAITING_POSTPONING_FAILURE);
            if(!silent)
            {
                handleResult(RESULT_CANCEL);
            }
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * Stops a running backoff timer without sending a result; resumeBackoffIfPossible restarts it.
     */
    public boolean pauseBackoffIfPossible()
    {
        if(this.mState == STATE_BACKOFF_ON)
        {
            this.mState = STATE_BACKOFF_PAUSE;
            mHandler.removeCallbacksAndMessages(null);
            endWaiting(CAUSE_OF_WAITING_BACK_OFF);
            return true;
        }
        else
        {
            return false;
        }
    }
    public boolean resumeBackoffIfPossible()
    {
        if(this.mState == STATE_BACKOFF_PAUSE)
        {
            this.mState = STATE_BACKOFF_ON;
            // The full mDelayMillis is waited again, not the time that was left when paused. For
            // example, a 7500 ms backoff paused after 5000 ms waits another 7500 ms after
            // resuming.
            mHandler.postDelayed(backoffEndedRunnable, mDelayMillis);
            startWaiting(CAUSE_OF_WAITING_BACK_OFF);
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * The background refresh is cancelled rather than paused, and resumeBackoffIfPossible does not
     * restart it.
     */
    public void pauseBackoffAndCancelBackgroundCallIfPossible()
    {
        this.pauseBackoffIfPossible();
        this.cancelBackgroundCallIfPossible();
    }
    /**
     * Fatal APIExceptions are not retried automatically. Every other failure, including network
     * and HTTP-status failures, goes through the attempt and waiting-time limits.
     */
    public boolean backOffAndCallAgainIfPossibleWithThrowable(Throwable throwable)
    {
        if(this.isFatalErrorWithThrowable(throwable))
        {
            return false;
        }
        else
        {
            return this.backOffAndCallAgainIfPossible();
        }
    }
    /**
     * Retries only while attempts remain and the total server waiting time has not passed 30000
     * ms. Example: after call, mAttemptCount is 1 < 2, so one retry is allowed; that retry makes
     * it 2, so a second failure returns false and the caller reports it.
     */
    public boolean backOffAndCallAgainIfPossible()
    {
        if(this.mAttemptCount >= this.mMaxAttemptCount)
        {
            return false;
        }
        else if(mAccumulatedServerWaitingTimeMillis > mMaxServerWaitingDurationMillis)
        {
            return false;
        }

        backOffAndCallAgain();

        return true;
    }
    /**
     * Starts a delayed retry without checking any limits. While offline, the delay is a flat 4000
     * ms and mDelayCount does not grow. While online, the delay is 2.7^mDelayCount seconds capped
     * at 20000 ms, plus jitter. Examples: the first online backoff waits 2700 + 0..999 ms, the
     * second 7290 + 0..1821 ms, the third 19683 + 0..4919 ms, and the fourth is capped from 53144
     * to 20000 + 0..4999 ms.
     */
    public void backOffAndCallAgain()
    {
        mDelayMillis = mNoConnectionDelayMillis;

        this.mAttemptCount++;
        if(!this.hasInternetConnectionProblem())
        {
            this.mDelayCount++;

            double delay = Math.pow(this.mDelayBase, this.mDelayCount) * 1000;
            // Large exponents can overflow to infinity; replacing that with the maximum gives the
            // same 20000 ms as the cap on the next line.
            if(Double.isInfinite(delay) || Double.isNaN(delay))
            {
                delay = this.mMaxDelayMillis;
            }
            delay = Math.min(delay, this.mMaxDelayMillis);

            // Jitter is drawn below max(delay * 0.25, 1000), so short delays still get a spread of
            // 0..999 ms.
            mDelayMillis = (int)delay + new Random().nextInt(Math.max((int)(delay * this.mDelayRange),1000));
        }

        // Silently clears any dialog, background refresh or pending timer before the new timer is
        // queued. Callers usually arrive in STATE_RESPONSE_RECEIVED or idle, where
        // cancelIfPossible sends no result.
        cancelIfPossible(true);

        this.mState = STATE_BACKOFF_ON;
        // A Retrofit Call can be executed only once, so each retry enqueues a fresh clone of the
        // same request.
        mCall = mCall.clone();
        mHandler.postDelayed(backoffEndedRunnable, mDelayMillis);
        startWaiting(CAUSE_OF_WAITING_BACK_OFF);
    }
    /**
     * Lets a failure handler delay its verdict by mPostponeFailureDurationMillis (4000 ms) instead
     * of reporting at once. When the timer fires, mState returns to STATE_RESPONSE_RECEIVED and
     * handleFailure runs again with the same throwable, or a bare RuntimeException when it is
     * null. The handler can then retry, postpone again or fall through to RESULT_FAIL. Returns
     * false outside STATE_RESPONSE_RECEIVED.
     */
    public boolean postponeFailure(final Throwable throwable)
    {
        if(this.mState == STATE_RESPONSE_RECEIVED)
        {
            this.mState = STATE_POSTPONE_FAILURE;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    Throwable throwableForUse = throwable != null ? throwable : new RuntimeException();

                    // Each postponement adds 4000 ms to the server waiting time, so repeated
                    // postponing and retrying eventually passes the 30000 ms limit in
                    // backOffAndCallAgainIfPossible.
                    mAccumulatedServerWaitingTimeMillis += mPostponeFailureDurationMillis;

                    LogUtils.d("APISimpleCallback","postponeFailure: " + throwableForUse.getMessage());
                    mState = STATE_RESPONSE_RECEIVED;
                    handleFailure(throwableForUse);
                    if(mState == STATE_RESPONSE_RECEIVED)
                    {
                        mState = STATE_BACKOFF_OFF;
                        handleResult(RESULT_FAIL);
                    }

                    endWaiting(CAUSE_OF_WAITING_POSTPONING_FAILURE);
                }
            },mPostponeFailureDurationMillis);
            // cancelIfPossible in STATE_POSTPONE_FAILURE removes this timer and closes this wait.
            startWaiting(CAUSE_OF_WAITING_POSTPONING_FAILURE);
            return true;
        }
        else
        {
            return false;
        }
    }
    /**
     * Refuses while a request, timer, dialog or postponed failure is in progress.
     * STATE_RESPONSE_RECEIVED is allowed, so a result hook can start a new request from inside its
     * own handling.
     */
    public boolean callIfPossible(Call<T> call)
    {
        if(this.mState != STATE_BACKOFF_OFF && this.mState != STATE_RESPONSE_RECEIVED)
        {
            return false;
        }

        if(call == null)
        {
            return false;
        }

        call(call);

        return true;
    }
    /**
     * Starts a request unconditionally: it silently cancels any current activity and resets the
     * attempt, delay and waiting counters. When cache reads are allowed and a fresh cached body
     * exists, that body goes to handleResponse with isCachedResponse true and no network wait.
     * Otherwise the call is enqueued.
     */
    public void call(Call<T> call)
    {
        if(call == null)
        {
            return;
        }

        cancelIfPossible(true);

        this.mState = STATE_WAITING_RESPONSE;
        this.mAttemptCount = 1;
        this.mDelayCount = 0;
        this.mCall = call;


        // The waiting total is reset for each call, not for each attempt.
        this.mAccumulatedServerWaitingTimeMillis = 0;
        this.mRequestCallingStartTimeMillis = SystemClock.elapsedRealtime();

        // The body is null when reads are off, the key is missing or expired, no body class is
        // set, or the cached JSON cannot be parsed. In each of these cases the request goes to the
        // network.
        T responseBody = this.convertResponseJsonToBody(this.getResponseJsonFromCache());
        if(!this.mIsCacheReadAllowed || responseBody == null)
        {
            // there is no prepared cache now, start network
            this.mServerWaitingStartTimeMillis = SystemClock.elapsedRealtime();
            mCall.enqueue(this);
            startWaiting(CAUSE_OF_WAITING_BACKEND);
        }
        else
        {
            // cache is ready, and should be start with this one
            this.mState = STATE_RESPONSE_RECEIVED;
            try
            {
                handleResponse(Response.success(responseBody),true);
            }
            catch (Exception e)
            {
                // A cached body that the hook rejects is evicted, so the next call goes to the
                // network.
                removeResponseJsonFromCache();
                handleFailure(e);
                if(this.mState == STATE_RESPONSE_RECEIVED)
                {
                    this.mState = STATE_BACKOFF_OFF;
                    handleResult(RESULT_FAIL);
                }
            }

            if(this.mState == STATE_RESPONSE_RECEIVED)
            {
                this.mState = STATE_BACKOFF_OFF;
                handleResult(RESULT_SUCCESS);
            }
            else
            {
                // Reached when the hook started a retry, postponement or dialog, and after the
                // failure path above. In every one of these cases the cached entry is dropped.
                this.removeResponseJsonFromCache();
            }


            // A clone of the request refreshes the data in the background whenever the handling
            // above ended idle and background calls are allowed. Background failures are ignored.
            if(this.mState == STATE_BACKOFF_OFF && this.mIsBackgroundCallAllowed)
            {
                // start background call
                this.mBackgroundCall = mCall.clone();
                this.mBackgroundCall.enqueue(new Callback<T>() {
                    @Override
                    public void onResponse(Call<T> call, Response<T> response)
                    {
                        handleResponseSilently(call,response);
                    }
                    @Override
                    public void onFailure(Call<T> call, Throwable t)
                    {
                    }


                    private void handleResponseSilently(Call<T> call, Response<T> response)
                    {
                        if (response.code() >= 200 && response.code() < 300)
                        {
                            String responseBodyJSON = convertResponseBodyToJson(response.body());
                            // An identical response changes nothing, so neither the hook nor the
                            // cache is touched.
                            if(compareResponseJsonWithCache(responseBodyJSON))
                            {
                                return;
                            }

                            try
                            {
                                // Checked when the response arrives. If a new request, retry or
                                // dialog has started since, or background calls were switched off,
                                // the fresh data is dropped. An exception from
                                // handleBackgroundResponse also skips the cache write.
                                if (mState == STATE_BACKOFF_OFF && mIsBackgroundCallAllowed)
                                {
                                    handleBackgroundResponse(response);
                                    putResponseJsonToCache(responseBodyJSON);
                                }
                            }
                            catch (Exception e)
                            {
                            }
                        }
                        else
                        {
                            return;
                        }
                    }
                });
            }
        }
    }


    // default result handlers
    public boolean isFatalErrorWithThrowable(Throwable throwable)
    {
        // Only an APIException can be fatal; null and any other throwable are not.
        if(throwable == null)
        {
            return false;
        }

        if(!(throwable instanceof com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException))
        {
            return false;
        }
        else
        {
            com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException apiError = (com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException)throwable;
            return apiError.isFatalError();
        }
    }
    /**
     * The default is the opposite of isFatalErrorWithThrowable: any non-APIException, such as a
     * network, HTTP-status or parsing failure, counts as non-fatal. An APIException is non-fatal
     * unless its code is fatal or 1000.
     */
    public boolean isNonFatalErrorWithThrowable(Throwable throwable)
    {
        if(throwable == null)
        {
            return false;
        }

        if(!(throwable instanceof com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException))
        {
            return true;
        }
        else
        {
            com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException apiError = (com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException)throwable;
            return apiError.isNonFatalError();
        }
    }
    public boolean hasInternetConnectionProblem()
    {
        // True means AppData currently reports no network for the application context.
        return !AppData.getInstance().isNetworkConnected(this.mApplicationContext);
    }
    /**
     * Acts only on a NetworkConnectionException during STATE_RESPONSE_RECEIVED with an Activity
     * context. If the network has come back since the failure, it retries through
     * backOffAndCallAgain without asking, so the computed backoff delay applies. Otherwise it
     * shows a no-network dialog that cannot be dismissed without a button, with Retry plus
     * optional Cancel and Cancel-all buttons. The neutral Cancel-all button is added only together
     * with the negative one.
     */
    public boolean handleNetworkConnectionErrorIfPossible(final Context context,Throwable throwable,boolean showNegativeButton,boolean showNeutralButton)
    {
        if(this.mState != STATE_RESPONSE_RECEIVED)
        {
            return false;
        }

        if(!(throwable instanceof NetworkConnectionException))
        {
            return false;
        }

        if(context == null || !(context instanceof Activity))
        {
            return false;
        }

        if(!this.hasInternetConnectionProblem())
        {
            this.mState = STATE_BACKOFF_OFF;
            this.backOffAndCallAgain();
            return true;
        }

        // If DialogUtils does not grant the right to show an alert, nothing is shown and false is
        // returned. Every button below releases the right again, passing
        // mGiveUpAlertRightDelayMillis (2000 ms).
        if(!DialogUtils.claimTheRightToShowAlertDialog())
        {
            return false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(mRequestNameResID == 0 ? null : context.getString(mRequestNameResID))
                .setMessage(R.string.no_network)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        // Every button first leaves STATE_WAITING_USER_ACTION and closes the user
                        // wait before acting, so the retry below starts from idle.
                        mState = STATE_BACKOFF_OFF;
                        endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                        DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);

                        backOffAndCallAgain();
                    }
                })
                .setCancelable(false);
        if(showNegativeButton)
        {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    mState = STATE_BACKOFF_OFF;
                    endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                    DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);

                    handleResult(RESULT_CANCEL);
                }
            });
            if(showNeutralButton)
            {
                builder.setNeutralButton(R.string.cancel_all, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        mState = STATE_BACKOFF_OFF;
                        endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                        DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);

                        handleResult(RESULT_CANCEL | RESULT_USER_CANCEL_ALL);
                    }
                });
            }
        }

        // The wait is opened before the dialog is shown and the state is set afterwards. The
        // dialog is kept weakly so cancelIfPossible can dismiss it.
        startWaiting(CAUSE_OF_WAITING_USER_ACTION);
        this.mPresentedDialog = new WeakReference<Dialog>(DialogUtils.showAlertDialogWithAnimation(builder));
        this.mState = STATE_WAITING_USER_ACTION;


        return true;
    }
    /**
     * Acts only on a fatal APIException during STATE_RESPONSE_RECEIVED, and only from MainActivity
     * or AdditionActivity, because the buttons cast the context to one of them to call
     * loginExpired. When the exception has no message, rcMessage falls back to the
     * dialog_server_error string.
     */
    public boolean handleFatalErrorIfPossibleWithThrowable(final Context context, Throwable throwable)
    {
        if(this.mState != STATE_RESPONSE_RECEIVED)
        {
            return false;
        }

        if(throwable == null)
        {
            return false;
        }
        else if(!isFatalErrorWithThrowable(throwable))
        {
            return false;
        }

        final int rcCode = com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException.getRCCode(throwable,0);
        final String rcMessage = com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException.getRCMessage(throwable,context == null ? null : context.getString(R.string.dialog_server_error));



        if(rcCode == 2015 || rcCode == 2022)
        {
            if(context == null)
            {
                return false;
            }
            else if (!(context instanceof MainActivity) && !(context instanceof AdditionActivity))
            {
                return false;
            }
            else if(!DialogUtils.claimTheRightToShowAlertDialog())
            {
                return false;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(mRequestNameResID == 0 ? null : context.getString(mRequestNameResID))
                    .setMessage(rcMessage == null || rcMessage.isEmpty() ? context.getString(R.string.dialog_temp) : rcMessage)
                    .setPositiveButton(R.string.dialog_go_to_3, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            mState = STATE_BACKOFF_OFF;
                            endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                            DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);

                            // The result RESULT_USER_CANCEL_ALL | RESULT_FAIL (32 + 2 = 34) is
                            // sent before the DialogUtils login helper starts.
                            handleResult(RESULT_USER_CANCEL_ALL | RESULT_FAIL);

                            // The user-info values are used only when both are present. If either
                            // one is missing, both come from SharedPerferencesUtils instead.
                            String msisdn = (String)getUserInfo().get("msisdn");
                            String password = (String)getUserInfo().get("password");
                            if(msisdn == null || password == null)
                            {
                                msisdn = SharedPerferencesUtils.getMSISDNCompat(context);
                                password = SharedPerferencesUtils.getPasswordCompat(context);
                            }
                            DialogUtils.login3Care(context,msisdn,password);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            mState = STATE_BACKOFF_OFF;
                            endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                            DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);

                            // A logged-in user gets RESULT_RELOGIN | RESULT_FAIL (18) and the
                            // activity's loginExpired. This branch sets
                            // shouldAutoLoginAfterCrazyAdNotFound to false, while the 2004 and
                            // generic branches set it to true.
                            if(AppData.getInstance().login)
                            {
                                handleResult(RESULT_RELOGIN | RESULT_FAIL);

                                AppData.getInstance().shouldAutoLoginAfterCrazyAdNotFound = false;
                                if(context instanceof MainActivity)
                                {
                                    ((MainActivity)context).loginExpired();
                                }
                                else
                                {
                                    ((AdditionActivity)context).loginExpired();
                                }
                            }
                            else
                            {
                                handleResult(RESULT_FAIL);
                            }
                        }
                    })
                    .setCancelable(false);


            startWaiting(CAUSE_OF_WAITING_USER_ACTION);
            this.mPresentedDialog = new WeakReference<Dialog>(DialogUtils.showAlertDialogWithAnimation(builder));
            this.mState = STATE_WAITING_USER_ACTION;


            return true;
        }
        else if(rcCode == 2004)
        {
            // session ended
            if(context == null)
            {
                return false;
            }
            else if (!(context instanceof MainActivity) && !(context instanceof AdditionActivity))
            {
                return false;
            }
            else if(!DialogUtils.claimTheRightToShowAlertDialog())
            {
                return false;
            }

            // Session-expired dialog with a single login button and a fixed message; the server
            // message is not shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(mRequestNameResID == 0 ? null : context.getString(mRequestNameResID))
                    .setMessage(context.getString(R.string.dialog_session_expired))
                    .setPositiveButton(R.string.btn_login, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            mState = STATE_BACKOFF_OFF;
                            endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                            DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);

                            if(AppData.getInstance().login)
                            {
                                handleResult(RESULT_RELOGIN | RESULT_FAIL);

                                AppData.getInstance().shouldAutoLoginAfterCrazyAdNotFound = true;
                                if(context instanceof MainActivity)
                                {
                                    ((MainActivity)context).loginExpired();
                                }
                                else
                                {
                                    ((AdditionActivity)context).loginExpired();
                                }
                            }
                            else
                            {
                                handleResult(RESULT_FAIL);
                            }
                        }
                    })
                    .setCancelable(false);


            startWaiting(CAUSE_OF_WAITING_USER_ACTION);
            this.mPresentedDialog = new WeakReference<Dialog>(DialogUtils.showAlertDialogWithAnimation(builder));
            this.mState = STATE_WAITING_USER_ACTION;


            return true;
        }
        else
        {
            // other fatal error
            if(context == null)
            {
                return false;
            }
            else if (!(context instanceof MainActivity) && !(context instanceof AdditionActivity))
            {
                return false;
            }
            else if(!DialogUtils.claimTheRightToShowAlertDialog())
            {
                return false;
            }

            // Generic fatal dialog that shows the server message or dialog_server_error. Its OK
            // button behaves like the session-expired login button and expires the login when the
            // user is logged in.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(mRequestNameResID == 0 ? null : context.getString(mRequestNameResID))
                    .setMessage(rcMessage == null || rcMessage.isEmpty() ? context.getString(R.string.dialog_server_error) : rcMessage)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            mState = STATE_BACKOFF_OFF;
                            endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                            DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);

                            if(AppData.getInstance().login)
                            {
                                handleResult(RESULT_RELOGIN | RESULT_FAIL);

                                AppData.getInstance().shouldAutoLoginAfterCrazyAdNotFound = true;
                                if(context instanceof MainActivity)
                                {
                                    ((MainActivity)context).loginExpired();
                                }
                                else
                                {
                                    ((AdditionActivity)context).loginExpired();
                                }
                            }
                            else
                            {
                                handleResult(RESULT_FAIL);
                            }
                        }
                    })
                    .setCancelable(false);


            startWaiting(CAUSE_OF_WAITING_USER_ACTION);
            this.mPresentedDialog = new WeakReference<Dialog>(DialogUtils.showAlertDialogWithAnimation(builder));
            this.mState = STATE_WAITING_USER_ACTION;


            return true;
        }
    }
    /**
     * Shows a simple OK dialog for a non-fatal failure during STATE_RESPONSE_RECEIVED from any
     * Activity, and sends RESULT_FAIL when OK is pressed. Every non-APIException counts as
     * non-fatal, so this also covers network and HTTP-status failures.
     */
    public boolean handleNonFatalErrorIfPossibleWithThrowable(Context context,Throwable throwable)
    {
        if(this.mState != STATE_RESPONSE_RECEIVED)
        {
            return false;
        }

        if(throwable == null)
        {
            return false;
        }
        else if(!isNonFatalErrorWithThrowable(throwable))
        {
            return false;
        }

        if(context == null || !(context instanceof Activity))
        {
            return false;
        }

        if(!DialogUtils.claimTheRightToShowAlertDialog())
        {
            return false;
        }

        // Only an APIException supplies a message. Otherwise, or when the message is empty, the
        // text is no_network for a NetworkConnectionException and dialog_server_error for anything
        // else.
        String message = com.hk3.i3.Utils.Networking.API.APISimpleCallback.getThrowableLocalizedMessage(throwable,null);
        if(message == null || message.isEmpty())
        {
            message = throwable instanceof NetworkConnectionException ? context.getString(R.string.no_network) : context.getString(R.string.dialog_server_error);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(mRequestNameResID == 0 ? null : context.getString(mRequestNameResID))
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        mState = STATE_BACKOFF_OFF;
                        endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                        DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);

                        handleResult(RESULT_FAIL);
                    }
                })
                .setCancelable(false);


        startWaiting(CAUSE_OF_WAITING_USER_ACTION);
        this.mPresentedDialog = new WeakReference<Dialog>(DialogUtils.showAlertDialogWithAnimation(builder));
        this.mState = STATE_WAITING_USER_ACTION;


        return true;
    }
    /**
     * Retry dialog for any throwable, with no fatal or network check. Retry calls
     * backOffAndCallAgain, which ignores the attempt limit. When cancelable is false, the negative
     * button restarts the app at SplashActivity instead of cancelling.
     */
    public boolean showRetryAlertIfPossibleWithThrowable(final Context context,Throwable throwable,final boolean reset,final boolean cancelable,boolean showCancelAllButton)
    {
        if(this.mState != STATE_RESPONSE_RECEIVED)
        {
            return false;
        }
        else if(context == null || !(context instanceof Activity))
        {
            return false;
        }

        if(!DialogUtils.claimTheRightToShowAlertDialog())
        {
            return false;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(mRequestNameResID == 0 ? null : context.getString(mRequestNameResID))
                .setMessage(com.hk3.i3.Utils.Networking.API.APISimpleCallback.getThrowableLocalizedMessage(throwable,context.getString(R.string.dialog_server_error)))
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        mState = STATE_BACKOFF_OFF;
                        endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                        DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);


                        // Resetting brings the next online delay back to 2700..3699 ms instead of
                        // letting it keep growing. It also restores one automatic retry, because
                        // the retry makes mAttemptCount 1, which is below the limit of 2.
                        if(reset)
                        {
                            mAccumulatedServerWaitingTimeMillis = 0;
                            mAttemptCount = 0;
                            mDelayCount = 0;
                        }

                        backOffAndCallAgain();
                    }
                })
                .setNegativeButton(cancelable ? R.string.cancel : R.string.reboot, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        mState = STATE_BACKOFF_OFF;
                        endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                        DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);

                        if(cancelable)
                        {
                            handleResult(RESULT_CANCEL);
                        }
                        else
                        {
                            // Sends RESULT_REBOOT | RESULT_CANCEL (8 + 4 = 12), then starts
                            // SplashActivity in a new task. FLAG_ACTIVITY_CLEAR_TASK finishes the
                            // activities already in that task.
                            handleResult(RESULT_REBOOT | RESULT_CANCEL);

                            final Intent i = new Intent(mApplicationContext, SplashActivity.class);
                            Constant.setTransitionAnimationSet(i, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mApplicationContext.startActivity(i);
                        }
                    }
                })
                .setCancelable(false);



        // Added only when the dialog is cancelable, so a dialog that cannot be cancelled has just
        // Retry and the restart button.
        if(cancelable && showCancelAllButton)
        {
            builder.setNeutralButton(R.string.cancel_all, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    mState = STATE_BACKOFF_OFF;
                    endWaiting(CAUSE_OF_WAITING_USER_ACTION);
                    DialogUtils.giveUpTheRightToShowAlertDialog(mGiveUpAlertRightDelayMillis);

                    handleResult(RESULT_CANCEL | RESULT_USER_CANCEL_ALL);
                }
            });
        }

        startWaiting(CAUSE_OF_WAITING_USER_ACTION);
        this.mPresentedDialog = new WeakReference<Dialog>(DialogUtils.showAlertDialogWithAnimation(builder));
        this.mState = STATE_WAITING_USER_ACTION;


        return true;
    }

    /**
     * Replaces the whole handler list; null turns result delivery off.
     */
    public void setCompleteHandler(Handler handler)
    {
        if(handler == null)
        {
            mCompleteHandlers = null;
        }
        else
        {
            mCompleteHandlers = new ArrayList<>();
            mCompleteHandlers.add(handler);
        }
    }
    /**
     * The list is stored by reference, so later changes by the caller affect delivery;
     * handleResult iterates over a copy.
     */
    public void setCompleteHandlers(ArrayList<Handler> handlers)
    {
        mCompleteHandlers = handlers;
    }
    /**
     * Sends one Message per handler with what set to the result flags and obj set to this
     * callback, so receivers can read getState, getUserInfo or getResultInfo. Each message is
     * queued and handled later on its handler's looper.
     */
    public void handleResult(int result)
    {
        if(mCompleteHandlers != null)
        {
            // 만에 하나 핸들러 실행과 공유목록 변경이 경합을 벌여서 crash가 발생하는 것을 대비하여 복사본을 만들어서 실행
            ArrayList<Handler> forUseHandlers = new ArrayList<>(mCompleteHandlers);
            for(Handler handler : forUseHandlers)
            {
                handler.obtainMessage(result,this).sendToTarget();
            }
        }
    }
    /**
     * Removes every pending callback and message on each registered handler, not only results from
     * this callback, so results already sent but not yet handled are dropped.
     */
    public void stopResultPropagation()
    {
        if(mCompleteHandlers != null)
        {
            // 만에 하나 핸들러 실행과 공유목록 변경이 경합을 벌여서 crash가 발생하는 것을 대비하여 복사본을 만들어서 실행
            ArrayList<Handler> forUseHandlers = new ArrayList<>(mCompleteHandlers);
            for(Handler handler : forUseHandlers)
            {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }
    /**
     * Does the same for one handler, and only if that handler is registered.
     */
    public void stopResultPropagation(Handler handler)
    {
        if(mCompleteHandlers != null && handler != null && mCompleteHandlers.contains(handler))
        {
            handler.removeCallbacksAndMessages(null);
        }
    }


    // event handlers
    public void startWaiting(int cause)
    {

    }
    /**
     * Hooks with empty defaults. startWaiting and endWaiting bracket each wait by cause.
     * handleResponse runs in STATE_RESPONSE_RECEIVED and throws to reject a body. handleFailure
     * runs in the same state and may retry, postpone or show a dialog instead of the default
     * RESULT_FAIL.
     */
    public void endWaiting(int cause)
    {

    }
    /**
     * isCachedResponse is true when the body came from sResponseCache rather than the network.
     */
    public void handleResponse(Response<T> response,boolean isCachedResponse)
    {

    }
    /**
     * Receives a background response whose JSON differs from the cached one; if it throws, the
     * cache is not updated.
     */
    public void handleBackgroundResponse(Response<T> response)
    {

    }
    public void handleFailure(Throwable throwable)
    {

    }

    // helper methods
    public void throwException()
    {
        this.throwException(null);
    }
    /**
     * Meant to be called inside handleResponse: onResponse or call catches the thrown APIException
     * and passes it to handleFailure.
     */
    public void throwException(com.hk3.i3.Utils.Object.RcObject rc)
    {
        throw new com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException(rc);
    }
    public void throwExceptionIfTrue(boolean test)
    {
        if(test)
        {
            throw new com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException();
        }
    }
    /**
     * Both helpers throw an APIException with no rc, so its code is 0 and it counts as non-fatal.
     */
    public void throwExceptionIfNull(Object object)
    {
        if(object == null)
        {
            throw new com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException();
        }
    }
    /**
     * Reads the public field named rc by reflection. A null body, a body without that public
     * field, or a field of another type ends in an APIException with no rc. A missing rc or a code
     * other than 1000 is thrown with that rc, so its code and message reach the failure handlers.
     * The first catch rethrows this exception so the generic catch does not replace it.
     */
    public void throwExceptionIfRCCodeIsNot1000(T body)
    {
        try
        {
            Class aClass = body.getClass();
            java.lang.reflect.Field aField = aClass.getField("rc");

            com.hk3.i3.Utils.Object.RcObject rcObject = (com.hk3.i3.Utils.Object.RcObject)aField.get(body);
            if(rcObject == null || rcObject.rc != 1000)
            {
                throw new com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException(rcObject);
            }
        }
        catch(com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            throw new com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException();
        }
    }
    /**
     * Reads the public data field. When it is null, the exception carries the body's rc object, so
     * the server's reason is kept. A missing rc field or any other reflection error gives an
     * APIException with no rc instead.
     */
    public void throwExceptionIfDataIsNull(T body)
    {
        try
        {
            Class aClass = body.getClass();

            java.lang.reflect.Field dataField = aClass.getField("data");
            boolean isDataNull = dataField.get(body) == null;

            if(isDataNull)
            {
                java.lang.reflect.Field rcField = aClass.getField("rc");
                com.hk3.i3.Utils.Object.RcObject rcObject = (com.hk3.i3.Utils.Object.RcObject)rcField.get(body);
                throw new com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException(rcObject);
            }
        }
        catch(com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new com.hk3.i3.Utils.Networking.API.APISimpleCallback.APIException();
        }
    }

    /**
     * Unlike APIException.getRCCode, this returns a code of 0 as it is; only a null rc, a null
     * body or a reflection error gives defaultRCCode.
     */
    public int getRCCode(T body,int defaultRCCode)
    {
        try
        {
            Class aClass = body.getClass();
            java.lang.reflect.Field aField = aClass.getField("rc");

            com.hk3.i3.Utils.Object.RcObject rcObject = (com.hk3.i3.Utils.Object.RcObject)aField.get(body);
            return rcObject != null ? rcObject.rc : defaultRCCode;
        }
        catch(Exception e)
        {
            return defaultRCCode;
        }
    }
    /**
     * An empty message counts as absent here, unlike in APIException.getRCMessage.
     */
    public String getRCMessage(T body,String defaultRCMessage)
    {
        try
        {
            Class aClass = body.getClass();
            java.lang.reflect.Field aField = aClass.getField("rc");

            com.hk3.i3.Utils.Object.RcObject rcObject = (com.hk3.i3.Utils.Object.RcObject)aField.get(body);
            return (rcObject != null && rcObject.message != null && !rcObject.message.isEmpty()) ? rcObject.message : defaultRCMessage;
        }
        catch(Exception e)
        {
            return defaultRCMessage;
        }
    }


    // response caching helpers
    private String convertResponseBodyToJson(T responseBody)
    {
        if(responseBody == null)
        {
            return null;
        }

        // JSON 변환
        Gson gson = new GsonBuilder().create();
        return gson.toJson(responseBody);
    }
    /**
     * Needs mResponseBodyClass; without it no cached body can be rebuilt, so call always goes to
     * the network. Bad JSON gives null rather than an exception.
     */
    private T convertResponseJsonToBody(String responseJson)
    {
        if(responseJson == null || this.mResponseBodyClass == null)
        {
            return null;
        }

        try
        {
            // JSON -> 변환
            Gson gson = new GsonBuilder().create();
            return gson.fromJson(responseJson, this.mResponseBodyClass);
        }
        catch(Exception e)
        {
            return null;
        }

    }
    /**
     * Returns the cached JSON only if reads are allowed, a key is set and the entry is no older
     * than mMaxCacheLifespanMillis; an expired entry is removed. A missing entry makes cacheData
     * null, the unboxing throws, and the catch turns that into null. Example: with the default
     * 900000 ms, an entry stored at elapsed time 60000 is served up to 960000 and evicted after
     * that.
     */
    private String getResponseJsonFromCache()
    {
        if(!this.mIsCacheReadAllowed)
        {
            return null;
        }
        else if(this.mCacheKey == null)
        {
            return null;
        }

        try
        {
            Pair<Long,String> cacheData = sResponseCache.get(this.mCacheKey);

            long storedTime = cacheData.first;
            long currentTime = SystemClock.elapsedRealtime();
            long passedTime = currentTime - storedTime;

            long timeToLive = this.mMaxCacheLifespanMillis;

            if(passedTime > timeToLive)
            {
                sResponseCache.remove(this.mCacheKey);
                return null;
            }

            return cacheData.second;
        }
        catch(Exception e)
        {
        }

        return null;
    }
    private boolean removeResponseJsonFromCache()
    {
        if(this.mCacheKey == null)
        {
            return false;
        }
        else if(sResponseCache.containsKey(this.mCacheKey))
        {
            sResponseCache.remove(this.mCacheKey);
            return true;
        }

        return false;
    }
    /**
     * True only when the JSON exactly matches the stored string. A missing key, a missing entry or
     * null JSON counts as not equal.
     */
    private boolean compareResponseJsonWithCache(String responseJson)
    {
        if(responseJson == null || this.mCacheKey == null)
        {
            return false;
        }

        Pair<Long,String> cacheData = sResponseCache.get(this.mCacheKey);
        if(cacheData == null)
        {
            return false;
        }

        return responseJson.equals(cacheData.second);
    }
    /**
     * Skips the write when writes are not allowed, when the key or JSON is missing, or when the
     * same JSON is already cached. An unchanged response therefore keeps its first timestamp and
     * expires counting from the first store.
     */
    private boolean putResponseJsonToCache(String responseJson)
    {
        if(!this.mIsCacheWriteAllowed)
        {
            return false;
        }
        else if(responseJson == null || this.mCacheKey == null)
        {
            return false;
        }

        if(this.compareResponseJsonWithCache(responseJson))
        {
            return false;
        }

        long currentTime = SystemClock.elapsedRealtime();
        sResponseCache.put(this.mCacheKey,new Pair<>(currentTime,responseJson));

        return true;
    }

    /**
     * Runs when a backoff delay ends, and acts only in STATE_BACKOFF_ON, so a timer left over from
     * a pause or cancel does nothing. If the device is still offline, it skips the network and
     * fails at once with a NetworkConnectionException through handleFailure, which may show the
     * no-network dialog or back off again. Otherwise it enqueues the cloned call and opens a
     * backend wait.
     */
    private Runnable backoffEndedRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if(mState != STATE_BACKOFF_ON)
            {
                return;
            }

            mState = STATE_BACKOFF_OFF;
            endWaiting(CAUSE_OF_WAITING_BACK_OFF);

            if (hasInternetConnectionProblem())
            {
                mState = STATE_RESPONSE_RECEIVED;
                handleFailure(new NetworkConnectionException());
                if(mState == STATE_RESPONSE_RECEIVED)
                {
                    mState = STATE_BACKOFF_OFF;
                    handleResult(RESULT_FAIL);
                }
            }
            else
            {
                mState = STATE_WAITING_RESPONSE;
                mServerWaitingStartTimeMillis = SystemClock.elapsedRealtime();
                mCall.enqueue(APISimpleCallback.this);
                startWaiting(CAUSE_OF_WAITING_BACKEND);
            }
        }
    };

    /**
     * Clears the weak reference whenever one was set. If the dialog is gone or already hidden, the
     * alert right is not released here, because each button releases it when it closes the dialog.
     * A showing dialog is dismissed only if its owner activity is still alive, and the right is
     * released in both cases.
     */
    private boolean removePresentedDialogIfPossible()
    {
        if(this.mPresentedDialog == null)
        {
            return false;
        }


        Dialog dialog = this.mPresentedDialog.get();
        if(dialog == null || !dialog.isShowing())
        {
            this.mPresentedDialog = null;
            return false;
        }

        Activity ownerActivity = dialog.getOwnerActivity();
        boolean isActivityDead = ValueUtils.isActivityDead(ownerActivity);
        if(!isActivityDead)
        {
            dialog.dismiss();
        }
        this.mPresentedDialog = null;

        DialogUtils.giveUpTheRightToShowAlertDialog(this.mGiveUpAlertRightDelayMillis);
        return true;
    }


}

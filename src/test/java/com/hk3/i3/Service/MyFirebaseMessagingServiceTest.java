/*
 * Drives MyFirebaseMessagingService under Robolectric by calling onMessageReceived and onNewToken
 * directly with RemoteMessage objects built from bundles, then reads back what the shadow
 * NotificationManager recorded. Every test starts from the state set in start(): backend data
 * loaded and the tutorial and terms marked done, so a launched tap intent lands on a real screen.
 * A tap is simulated by taking the saved Intent out of the notification's content PendingIntent
 * and launching it through AppHost. latest() returns the last posted notification, so a test that
 * posts several must cancel earlier ones before checking the next.
 */
package com.hk3.i3.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.LoginV4Manager;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.iam.SmallIAMRootView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J34 push: messages delivered to the service as Firebase delivers them, and a new token registered. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The Robolectric application, used for preferences, strings and the notification manager
     * lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private MyFirebaseMessagingService service;

    @Before
    public void start() {
        // Tutorial off and latest terms accepted so that a launched tap intent reaches its
        // destination instead of the first-run screens; the service is created only after this
        // state is set.
        AppHost.backend(AppHost.DATA);
        SharedPerferencesUtils.setTutorial(app, false);
        SharedPerferencesUtils.acceptLatestTNCVersion(app);
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @Test
    public void aPushWithADeepLinkShowsItsTextAndTappingOpensTheDestination() {
        // A data-only message, built with false: MSG becomes the notification text and link the
        // destination, while the title falls back to the app name.
        service.onMessageReceived(message(false, "MSG", "Your new shop is open", "link", "my3app://3shop"));
        Notification shown = latest();
        assertEquals(app.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your new shop is open", shown.extras.getString(Notification.EXTRA_TEXT));

        // getSavedIntent recovers the Intent wrapped in the PendingIntent, so launching it acts as
        // the user's tap.
        Activity screen = new AppHost().launch(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(screen instanceof AdditionActivity);
        assertTrue(AppHost.visible(screen).contains("ShopFragment"));
    }

    @Test
    public void aPushWithoutADeepLinkOpensTheAppAtHome() {
        service.onMessageReceived(message(false, "MSG", "Hello"));
        Intent tap = shadowOf(latest().contentIntent).getSavedIntent();
        // Without a link the tap intent carries no destination extra, and the launch ends on the
        // default start screen.
        assertFalse(tap.hasExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION"));
        Activity screen = new AppHost().launch(tap);
        assertTrue(screen instanceof MainActivity);
        assertTrue(AppHost.visible(screen).contains("HomeLoginFragment"));
    }

    @Test
    public void redirectPushesTakeTheNotificationPartAndDataOnlyOnesTheirMessage() {
        // With a notification part present, title and body come from it, "Notice title" and
        // "Notice body", not from the data pairs.
        service.onMessageReceived(message(true, "action", "dt-redirect", "param", "my3app://3shop"));
        assertEquals("Notice title", latest().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Notice body", latest().extras.getString(Notification.EXTRA_TEXT));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // The first notification was cancelled just above, so latest() sees only this one; a
        // data-only redirect takes MSG as text and the host of the param link, 3shop, as the
        // destination extra.
        service.onMessageReceived(message(false, "action", "ft-prepaid-redirect", "param", "my3app://3shop", "MSG", "Top up now"));
        assertEquals(app.getString(R.string.app_name), latest().extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Top up now", latest().extras.getString(Notification.EXTRA_TEXT));
        assertEquals("3shop", shadowOf(latest().contentIntent).getSavedIntent().getStringExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION"));
    }

    @Test
    public void aUserWhoTurnedPushOffInTheSettingsGetsNoNotification() {
        // Push blocked in preferences must stop the post entirely; the full list is checked
        // because latest() would fail its own assertion on an empty list.
        SharedPerferencesUtils.blockPushNotification(app, true);
        service.onMessageReceived(message(false, "MSG", "Hello"));
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void aNewTokenIsRegisteredWithTheBackendForALoggedInUser() {
        MainActivity main = (MainActivity) new AppHost().launch();
        // Logs in with the same manager the login screens use; the await polls until AppData
        // reports the login.
        LoginV4Manager login = new LoginV4Manager(1, false, false, main);
        login.loginWithUsernameAndPassword("61234567", "pass1234");
        assertTrue(AppHost.await(() -> AppData.getInstance().login));
        // Cleared so that the await below can only pass once onNewToken has registered again.
        AppData.getInstance().GCMReg = false;

        service.onNewToken("token-1");
        assertTrue(AppHost.await(() -> AppData.getInstance().GCMReg));
        assertEquals("token-1", AppData.getInstance().gcmToken);
    }

    @Test
    public void aMarketingInAppMessageIsQueuedThenShownOverTheScreenUntilClosed() {
        // The marketing SDK keeps its state in statics, tied to the first test's application: started afresh, as in a new process.
        SASCollector.getInstance().shutdown();
        SASCollector.getInstance().initialize(app);
        AppHost host = new AppHost();
        host.launch();
        // A small in-app message whose graphic URL is built from the my3.backend system property;
        // its body text is what the test reads back from the shown view.
        String message = "{\"template\": \"creative.mobileInAppMessage.small\", \"creativeId\": \"CR1\", \"taskId\": \"T1\","
                + " \"content\": {\"body\": \"Roaming day pass from $38\", \"graphic\": \"" + System.getProperty("my3.backend") + "/img/iam-roaming.png\"},"
                + " \"actions\": [{\"event\": \"click\", \"link\": \"my3app://roaming\"}]}";
        // The MobileMessage key sends the payload to the marketing SDK instead of the notification
        // path.
        service.onMessageReceived(message(false, "MobileMessage", message));
        // Queued for the home, not posted as a notification.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        // The home takes the next message when its pop-ups allow (HomeFragment.performPostActionsIfPossible).
        assertTrue(AppData.getInstance().showNextPendingCI360InAppMessage());
        FragmentActivity screen = (FragmentActivity) host.top();
        // The message fragment is added asynchronously, so the test polls for its tag before
        // reading its views.
        assertTrue(AppHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("sas.mobile.message.tag") != null));
        View shown = screen.getSupportFragmentManager().findFragmentByTag("sas.mobile.message.tag").getView();
        assertEquals("Roaming day pass from $38", ((TextView) shown.findViewWithTag(SmallIAMRootView.TAG_BODY)).getText().toString());
        // While one message is on screen, the next pending one may not be taken.
        assertFalse(AppData.getInstance().canShowNextPendingCI360InAppMessage());

        // Closing through the view's close button must remove the fragment, which the await
        // confirms.
        shown.findViewWithTag(SmallIAMRootView.TAG_CLOSE_BTN).performClick();
        assertTrue(AppHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("sas.mobile.message.tag") == null));
    }

    /** A message as Firebase hands it over: data pairs, with a notification part when asked. */
    private static RemoteMessage message(boolean withNotification, String... data) {
        // The varargs are read as key, value pairs, data[0] with data[1] and so on; an odd count
        // leaves the last key without a value and data[i + 1] throws
        // ArrayIndexOutOfBoundsException.
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        if (withNotification) {
            // The gcm.n. keys form the notification part that RemoteMessage.getNotification()
            // reads; the fixed title and body are what the redirect test expects.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "Notice title");
            bundle.putString("gcm.n.body", "Notice body");
        }
        return new RemoteMessage(bundle);
    }

    private Notification latest() {
        // The shadow lists every notification posted and not cancelled; the last element is taken
        // as the newest.
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertFalse("no notification shown", all.isEmpty());
        return all.get(all.size() - 1);
    }

}

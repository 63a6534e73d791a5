/*
 * Exercises the inbox of a logged-in line end to end: opening a message, the unread count and its
 * reminder notification, deep links to one message, paged loading after deletes, and deletes
 * limited to the line's own messages. Tests log in through MemberPages, open the inbox page and
 * drive its RecyclerView with clicks, synthetic swipes, scrolls and local broadcasts. Results are
 * read back from the rows, AppData.getInstance().inboxUnRead, the posted notification and the
 * adapter's private list. twelveMessages writes a larger data file under target for the paging
 * test.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Adapter.InboxAdapter;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J21: the inbox of a logged-in line, its unread count and reminder, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobTest {

    @Test
    public void openingAMessageShowsItMarksItReadAndTheBinDeletesIt() {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "61234567", "pass1234");
        assertEquals("You have 2 unread messages", reminder());

        Activity screen = MemberPages.open(host, main, EnumUtils.Pages.INBOX);
        RecyclerView list = screen.findViewById(R.id.rv_inboxList);
        // Waits for all three rows and for the last one to be bound, so row() can find each view
        // holder.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null));
        // The unread marker is shown on the first row and hidden on the second, which is already
        // read.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rl_circle).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.rl_circle).getVisibility());

        row(list, 0).findViewById(R.id.rl_inbox_item).performClick();
        host.follow();
        View detail = fragment(screen, "FRAGMENT_INBOX_DETAIL").getView();
        assertEquals("Your June bill is ready", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, AppData.getInstance().inboxUnRead);
        assertEquals("You have 1 unread message", reminder());
        // The server keeps it read: the next count from the server is 1.
        AppData.getInstance().inboxUnRead = -1;
        main.apiInbox();
        assertTrue(AppHost.await(() -> AppData.getInstance().inboxUnRead == 1));

        detail.findViewById(R.id.iv_delete).performClick();
        host.follow();
        // After the bin, one of the three rows goes and the former second row moves to the top.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("Roaming offer", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aLinkToOneMessageOpensItFromTheWholeInbox() {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "61234567", "pass1234");

        main.goToLink("my3://inbox?message-id=M5003");
        Activity screen = host.follow();
        Fragment detail = fragment(screen, "FRAGMENT_INBOX_DETAIL");
        assertTrue(host.screens.toString(), detail != null && detail.isVisible());
        assertEquals("Welcome to My3", ((TextView) detail.getView().findViewById(R.id.tv_title)).getText().toString());
        // Opening the message by link marks it read, so the unread count drops from 2 to 1.
        assertEquals(1, AppData.getInstance().inboxUnRead);
    }

    /** Paging: pages of 10 as the last row comes into view; after a delete the next page neither repeats nor skips. */
    @Test
    public void scrollingLoadsTheNextPageWithoutRepeatsAfterADelete() throws IOException {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, twelveMessages(), "61234567", "pass1234");
        // The shipped two unread plus the five odd-numbered added ones (1, 3, 5, 7, 9) make 7.
        assertEquals(7, AppData.getInstance().inboxUnRead);

        Activity screen = MemberPages.open(host, main, EnumUtils.Pages.INBOX);
        RecyclerView list = screen.findViewById(R.id.rv_inboxList);
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 10));
        host.follow();
        // Checked after host.follow() settles pending work, so no second page has loaded without a
        // scroll.
        assertEquals("the second page waits for the scroll", 10, list.getAdapter().getItemCount());

        // Swipe the newest (unread) message away, as SwipeToDeleteCallback reports it.
        swipe(list, 0);
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 9));
        // The swiped message was unread, so the count drops from 7 to 6 and the reminder text
        // follows.
        assertEquals(6, AppData.getInstance().inboxUnRead);
        assertEquals("You have 6 unread messages", reminder());

        list.scrollToPosition(8);
        // Scrolling to the last of the 9 remaining rows loads the next page. 9 rows plus the 2
        // messages left after the deleted one make 11.
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 11));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            ids.add(item(list, i).id);
        }
        // The deleted 5001 is gone and the list runs on with no repeat or gap at the page
        // boundary.
        assertEquals(List.of("5002", "5003", "6001", "6002", "6003", "6004", "6005", "6006", "6007", "6008", "6009"), ids);
    }

    /** A delete names a message by id: the line's own one goes, another line's is refused and stays. */
    @Test
    public void aDeleteRemovesOnlyTheLinesOwnMessage() {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "61234567", "pass1234");
        Activity screen = MemberPages.open(host, main, EnumUtils.Pages.INBOX);
        RecyclerView list = screen.findViewById(R.id.rv_inboxList);
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 3));

        // The swiped message was already read, so the unread count stays at 2.
        swipe(list, 1); // "Roaming offer", already read
        assertTrue(AppHost.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(2, AppData.getInstance().inboxUnRead);

        // The other line's message, asked for by id as the detail's bin asks.
        Intent delete = new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_CONTENT_USER_DELETE);
        delete.putExtra(Constant.LOCAL_BROADCAST_INTENT_ACTION_KEY_INBOX_CONTENT_DELETED_MESSAGE_ID, "5101");
        LocalBroadcastManager.getInstance(screen).sendBroadcast(delete);
        host.follow();
        // The refused delete leaves both rows.
        assertEquals(2, list.getAdapter().getItemCount());

        MemberPages.dismissAlert();
        // Logging in as the other line and finding its one unread message proves the refused
        // delete left it on the server.
        MemberPages.logIn(main, "62345678", "gold5678");
        assertEquals(1, AppData.getInstance().inboxUnRead);
    }

    /** A slow drag of the row to the left, as a finger swipes it (SwipeToDeleteCallbackTest's gesture). */
    private static void swipe(RecyclerView list, int position) {
        assertTrue(AppHost.await(() -> list.findViewHolderForAdapterPosition(position) != null));
        View row = row(list, position);
        // The touch runs through the row's vertical middle and starts at 90% of the list's width.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Eight moves 50 ms apart, each x/9 further left. With a width of 1000, x is 900, and
            // the moves go 800, 700 ... down to 100.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, x - i * x / 9, y, 0));
        }
        // The lift comes at 450 ms at x/9, so the drag covers eight ninths of its start point.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 450, MotionEvent.ACTION_UP, x / 9, y, 0));
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException if that position is not currently bound, which is why
        // callers wait for the view holder first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static com.hk3.i3.Utils.Object.InboxObject.InboxItem item(RecyclerView list, int position) {
        try {
            // The adapter's list is private and read by reflection. The cast is unchecked and
            // assumes the field holds InboxItem objects.
            java.lang.reflect.Field f = InboxAdapter.class.getDeclaredField("inboxItemList");
            f.setAccessible(true);
            return ((List<com.hk3.i3.Utils.Object.InboxObject.InboxItem>) f.get(list.getAdapter())).get(position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Fragment fragment(Activity screen, String tag) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The text of the unread-inbox reminder notification, or null when there is none. */
    private static String reminder() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 2988. If none is posted, the assertion fails the
        // test instead of returning null.
        Notification n = shadowOf(nm).getNotification(2988);
        assertFalse(n == null);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** The shipped data with nine more, older messages for 61234567 (6001 to 6009, the odd ones unread). */
    private static String twelveMessages() throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(new File(AppHost.DATA).toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray inbox = data.getAsJsonArray("inbox");
        for (int i = 1; i <= 9; i++) {
            JsonObject m = new JsonObject();
            // Ids 6001 to 6009, each with an "M"-prefixed message id, all for the same line as the
            // tests log in with.
            m.addProperty("id", "600" + i);
            m.addProperty("inboxMessageId", "M600" + i);
            m.addProperty("msisdn", "61234567");
            m.addProperty("inboxMessageType", "NOTICE");
            m.addProperty("subject", "Notice " + i);
            m.addProperty("desc", "Notice " + i);
            m.addProperty("content", "<p>Notice " + i + "</p>");
            // The day of the month falls as i rises, so 6001 is the newest of the added messages
            // and 6009 the oldest, matching the order the paging test expects.
            m.addProperty("postDate", "2025-04-" + (30 - i) + "T08:00:00+08:00");
            // Even i values are read and odd ones unread, which adds five unread messages.
            m.addProperty("read", i % 2 == 0);
            inbox.add(m);
        }
        // Written under target so the backend can be pointed at it by path, like the shipped data
        // file.
        File file = new File("target/inbox-twelve.json");
        Files.writeString(file.toPath(), data.toString(), StandardCharsets.UTF_8);
        return file.getPath();
    }
}

/*
 * Three tests of the gamer club page, each opened by deep link after sign-in. In the first, a
 * visitor taps join. The test then drives the registration fragment's WebView by hand: its link
 * interception, the two scripts the app evaluates and their answers, and the page-load callbacks.
 * It then goes back and pulls to refresh, after which the greeting replaces the join button. The
 * second test taps an offer, plays the in-app browser's notify link, and waits for the claimed
 * mark. The third signs in with data whose offer list is empty and checks that the club still
 * opens with its three tabs. The helpers find fragments, and the offers list, through nested
 * fragment managers.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J28 3Gamer club: a visitor sees the club with a join button, joins through the terms page and is then greeted as a member; an offer redeemed on its page shows as claimed. */
@RunWith(RobolectricTestRunner.class)
public class _3GamerHomeFragmentTest {

    @Test
    public void aVisitorJoinsAndTheHomeThenGreetsAMember() {
        logIn();
        Activity screen = new AppHost().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://gamer")));
        View join = screen.findViewById(R.id.iv_join_btn);
        // The join button is awaited because the page fills in after launch; the greeting stays
        // GONE while the user is not a member.
        assertTrue(AppHost.await(() -> join.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_greeting).getVisibility());
        assertEquals(3, ((TabLayout) screen.findViewById(R.id.tl_menu)).getTabCount());

        // Cleared so the later toast check sees only toasts shown after this point.
        ShadowToast.reset();
        join.performClick();
        // Both the fragment and its view are needed before its WebView can be looked up.
        assertTrue(AppHost.await(() -> fragment(screen, _3GamerRegistrationFragment.class) != null
                && fragment(screen, _3GamerRegistrationFragment.class).getView() != null));
        WebView page = fragment(screen, _3GamerRegistrationFragment.class).getView().findViewById(R.id.wv_content);
        // This wait's result is not checked; the assertion on the next line fails if no data was
        // loaded.
        AppHost.await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("accept the terms"));
        // The terms page: its join link, then its answers to the app's scripts (no error, the accepted terms).
        ShadowWebView web = shadowOf(page);
        // true means the client handles the join link itself instead of loading it; the app then
        // evaluates getErrorMessage() in the page.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, "my3://join"));
        assertEquals("getErrorMessage()", web.getLastEvaluatedJavascript());
        // Each answer goes through the callback of the latest script and leads to the next script:
        // the JSON null means no error, and the second answer is a JSON string, hence the quotes.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals("getTNCArgs()", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"TNC-2025\"");

        assertTrue(AppHost.await(() -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Welcome to the club")));
        // Plays the page-load callbacks, so the client treats the welcome page as finished
        // loading.
        web.performSuccessfulPageLoadClientCallbacks();

        // Back on the club's home: it shows what it had and asks for a pull, which brings the member's page.
        fragment(screen, _3GamerRegistrationFragment.class).getView().findViewById(R.id.iv_back).performClick();
        String pull = screen.getString(R.string.please_pull_to_refresh_content);
        // Going back shows a toast asking for a pull, not a reload of the home.
        assertTrue(AppHost.await(() -> pull.equals(ShadowToast.getTextOfLatestToast())));
        ((SmartRefreshLayout) fragment(screen, _3GamerHomeFragment.class).getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // After the refresh the home shows the member's view: join is GONE and the greeting has
        // text.
        assertTrue(AppHost.await(() -> join.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_greeting).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.tv_greeting)).getText().length() > 0);
    }

    @Test
    public void anOfferRedeemedOnItsPageShowsAsClaimedInTheClub() {
        logIn();
        AppHost host = new AppHost();
        Activity screen = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://gamer")));
        // The offers list sits inside nested fragments, so the test waits until offers() can reach
        // it.
        assertTrue(AppHost.await(() -> offers(((FragmentActivity) screen).getSupportFragmentManager()) != null));
        RecyclerView offers = offers(((FragmentActivity) screen).getSupportFragmentManager());
        // laidOut gives the list its rows; click() then taps the first offer once the debounce
        // window has passed.
        ShopFragmentTest.click(laidOut(offers).getChildAt(0));
        // The tap alone does not mark the offer claimed.
        assertEquals(View.GONE, offers.getChildAt(0).findViewById(R.id.fl_claimed).getVisibility());

        // The offer's page opens in the in-app browser; when the member redeems there, the page tells the app.
        WebView page = host.follow().findViewById(R.id.webview);
        // The client takes the notify link, which carries the offer's id, and returns true instead
        // of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "my3notify://3gamer-did-redeem-item?id=GO1"));
        // Laid out again because the list rebinds its rows once the claim is reported.
        assertTrue(AppHost.await(() -> laidOut(offers).getChildAt(0).findViewById(R.id.fl_claimed).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aClubWithNoOffersThisTimeStillOpens() throws Exception {
        // AppHost.data changes a copy of the data so the offer page has an empty offer list; this
        // test uses MemberPages.signIn instead of loggedIn.
        MemberPages.signIn(new AppHost(), AppHost.data(data -> data.getAsJsonObject("gamer").getAsJsonObject("offerPage").add("offerList", new JsonArray())), "61234567", "pass1234");
        Activity screen = new AppHost().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://gamer")));
        assertTrue(AppHost.await(() -> screen.findViewById(R.id.iv_join_btn).getVisibility() == View.VISIBLE));
        assertEquals(3, ((TabLayout) screen.findViewById(R.id.tl_menu)).getTabCount());
    }

    private static void logIn() {
        MemberPages.loggedIn(new AppHost(), AppHost.DATA, "61234567", "pass1234");
    }

    /** The list of the offers tab's first group, wherever the pages keep it. */
    private static RecyclerView offers(FragmentManager fragments) {
        // Depth-first search: the first TabFragment that has a view wins; otherwise each added
        // fragment's child manager is searched in turn.
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof _3GamerOfferFragment.TabFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_special_offers);
            }
            // Only added fragments are searched further, because getChildFragmentManager throws
            // for a fragment that is not attached.
            RecyclerView inside = f.isAdded() ? offers(f.getChildFragmentManager()) : null;
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // The same forced 1080 by 8000 px layout as the other lists, so every row becomes a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static Fragment fragment(Activity activity, Class<? extends Fragment> type) {
        // Searches only the activity's top-level fragments, unlike offers(); returns the first
        // instance of the type, or null.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }
}

package com.hk3.i3.Fragment;

import static com.hk3.i3.Fragment.My3FragmentTest.logIn;
import static com.hk3.i3.Fragment.My3FragmentTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hk3.i3.AppHost;
import com.hk3.i3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18: membership detail, reached by the app's "member" link, for a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class MembershipDetailFragmentTest {

    @Test
    public void spendingOfTheLastBillsAgainstTheNextClass() {
        logIn("61234567", "pass1234");
        AppHost host = new AppHost();
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://member")));
        My3FragmentTest.closePopUp();
        assertTrue(host.screens.toString(), AppHost.await(() -> host.follow() != null && visible(host.top(), MembershipDetailFragment.class) != null));
        android.view.View page = visible(host.top(), MembershipDetailFragment.class).getView();

        // Six bills of 198: 1188 spent, one ring segment each, of the 3000 that Gold, the class
        // above this member's, needs.
        assertTrue(AppHost.await(() -> ((ViewGroup) page.findViewById(R.id.rl_circle)).getChildCount() == 6));
        assertEquals("Spending of your last 6 bills", ((TextView) page.findViewById(R.id.tv_cycle_duration)).getText().toString());
        String status = shadowOf((WebView) page.findViewById(R.id.wv_membership_status_desc)).getLastLoadDataWithBaseURL().data;
        assertEquals("<p>You spent $1188 in this period. Spend $1812 more to become Gold.</p>", status);
    }
}

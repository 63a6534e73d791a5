/*
 * Follows a roaming deep link that names a destination and a pass all the way to the pass detail,
 * then activates the pass. It checks the shared AppData singleton: roaming is active, and the pass
 * list stays empty until the status page loads again, after which it holds the pass with five days
 * and no usage. Going back and opening the pass again checks that an active pass has no activate
 * button. Login and teardown reuse the rewards test's helpers.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Object.PlanActiveObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J24 Roaming: status and passes, a destination's passes, a pass's detail and its activation. */
@RunWith(RobolectricTestRunner.class)
public class RoamingFragmentV2Test {

    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        RewardsFragmentTest.close(host);
    }

    @Test
    public void theRoamingLinkOpensAPassWhichActivatesForItsDaysOnce() {
        RewardsFragmentTest.logIn("61234567", "pass1234");
        // The roaming deep link with a destination and a pass: the status page, the destination's passes, the pass.
        FragmentActivity roaming = (FragmentActivity) host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://roaming?location-id=JP&plan-id=PASS-JP-5")));
        // The link stacks the status page, the destination's passes and the pass detail; the
        // detail's tag being present means the last page has been pushed.
        assertTrue(AppHost.await(() -> roaming.getSupportFragmentManager().findFragmentByTag("RoamingFragmentV2PlanDetail") != null));
        host.follow();
        // AppData is a process-wide singleton, so these values are what this test's login and
        // launch loaded; before activation the pass list is empty.
        assertTrue(AppData.getInstance().RoamisActive);
        assertEquals(0, AppData.getInstance().PlanList.size());
        assertEquals("Japan 5-day pass", ((TextView) roaming.findViewById(R.id.tv_plan_name_on_image)).getText().toString());

        // click() first lets the app's tap debounce window pass, so the tap is not dropped.
        ShopFragmentTest.click(roaming.findViewById(R.id.tv_activate_now_btn));
        assertTrue(AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog said = ShadowDialog.getLatestDialog();
        assertEquals("Your pass is now active.", ((TextView) said.findViewById(android.R.id.message)).getText().toString());
        said.dismiss();
        // After activation, the activated label is shown on the detail page.
        assertEquals(View.VISIBLE, roaming.findViewById(R.id.tv_activated).getVisibility());

        // Back to the destination's passes and into the pass again: it is active, so it cannot be activated twice.
        roaming.onBackPressed();
        host.follow();
        RecyclerView plans = roaming.findViewById(R.id.rv_searchResultList);
        plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 1080, 8000);
        // Takes the last row as the pass; this works only because the forced 8000 px layout makes
        // every row a child.
        ShopFragmentTest.click(plans.getChildAt(plans.getChildCount() - 1));
        host.follow();
        Fragment again = roaming.getSupportFragmentManager().findFragmentByTag("RoamingFragmentV2PlanDetail");
        // The newly opened detail is found by tag again; its button is GONE because the pass is
        // already active.
        assertEquals(View.GONE, again.getView().findViewById(R.id.tv_activate_now_btn).getVisibility());
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.tv_activated).getVisibility());

        // Back on the status page, my passes hold it with its five days.
        roaming.onBackPressed();
        host.follow();
        roaming.onBackPressed();
        host.follow();
        // The list is refilled only after going back to the status page, so its size is awaited
        // rather than read at once.
        assertTrue(AppHost.await(() -> AppData.getInstance().PlanList.size() == 1));
        PlanActiveObject.PlanList pass = AppData.getInstance().PlanList.get(0);
        assertEquals("PASS-JP-5", pass.roamingCode);
        // total is the pass's day count, 5, and usage is still 0 right after activation.
        assertEquals(5, pass.total);
        assertEquals(0, pass.usage);
    }
}

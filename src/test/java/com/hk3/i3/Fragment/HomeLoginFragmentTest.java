/*
 * Checks the logged-out home end to end: with the app reset and the shipped data file loaded,
 * launching as a new user shows only the promotion banners still running and one ad card per
 * marketing spot. No login happens, so MainActivity opens the home registered under
 * "FRAGMENT_HOME_LOGIN".
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-out home (J14): AEM promotions, CI360 ad cards, from the start. */
@RunWith(RobolectricTestRunner.class)
public class HomeLoginFragmentTest {

    @Test
    public void loggedOutHomeShowsTodaysPromotionsAndAdCards() {
        // Clears static app data and cached answers so that no earlier test's login leaks into
        // this logged-out start.
        AppData.appData = null;
        APISimpleCallback.clearResponseCache();
        AppHost.backend(AppHost.DATA);
        Context context = RuntimeEnvironment.getApplication();
        SharedPerferencesUtils.setTutorial(context, false);
        SharedPerferencesUtils.acceptLatestTNCVersion(context);
        AppHost host = new AppHost();
        Activity main = host.launch();
        // The cast fails if a logged-in home was shown instead.
        HomeLoginFragment home = (HomeLoginFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("FRAGMENT_HOME_LOGIN");

        // The AEM list holds the two banners running today (the ended one is left out), best first.
        RecyclerView banners = home.getView().findViewById(R.id.rv_newsList);
        // The adapter is set only after the promotions list arrives, so its presence marks the
        // load as done.
        assertTrue(AppHost.await(() -> banners.getAdapter() != null));
        // Only two banners remain after the ended one is filtered out.
        assertEquals(2, banners.getAdapter().getItemCount());
        // One ad card per CI360 spot of the logged-out config.
        assertEquals(1, ((ViewGroup) home.getView().findViewById(R.id.ll_ci360SpotContainer)).getChildCount());

    }
}

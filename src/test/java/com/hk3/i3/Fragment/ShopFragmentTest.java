/*
 * Opens the shop tab from the main screen with the backend data, without logging in, and reads the
 * addresses each page of the shop list shows after forcing a layout. A location fix is pushed
 * directly into the fragment's private LocationCallback. After that, both the nearby page and the
 * district page list the nearest shop first. A filter chosen in the filter panel narrows both the
 * pages and the map fragment's private store list. The click() helper, also used by the other
 * tests in this package, waits out the app's tap debouncing before each click.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** J25 3Shop: the store locator from the main screen's 3Shop tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    private final AppHost host = new AppHost();

    @After
    public void closeScreens() {
        RewardsFragmentTest.close(host);
    }

    @Test
    public void theShopTabListsNearestFirstFiltersAndOpensADetail() throws Exception {
        // The same setup as RewardsFragmentTest.logIn, without the login itself.
        AppHost.backend(AppHost.DATA);
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
        // Expects 5 tabs and selects index 4, the fifth, which opens the shop screen.
        FragmentActivity shops = RewardsFragmentTest.openTab(host, 5, 4);
        // Page 1 having its one shop shows that the list data has arrived; only then is the empty
        // page 0 meaningful.
        assertTrue(AppHost.await(() -> page(shops, 1).size() == 1));
        // Without a position the nearby tab says so, and the districts list their shops.
        assertEquals(Collections.emptyList(), page(shops, 0));
        assertEquals(List.of("Shop 12, 500 Nathan Road, Mong Kok", "Shop 8, 300 Nathan Road, Yau Ma Tei"), page(shops, 2));

        // The position fix, as the fused location provider hands it to the fragment's callback.
        ShopFragment shop = (ShopFragment) shops.getSupportFragmentManager().findFragmentByTag("FRAGMENT_STORE");
        // The callback field is not public, so reflection reads it; calling its onLocationResult
        // directly does what the fused provider would do.
        Field callback = ShopFragment.class.getDeclaredField("mLocationCallback");
        callback.setAccessible(true);
        Location here = new Location("fused");
        here.setLatitude(22.3120);
        here.setLongitude(114.1712);
        ((LocationCallback) callback.get(shop)).onLocationResult(LocationResult.create(List.of(here)));
        // The fix fills page 0 with both shops; the next lines check that both lists are now
        // ordered by distance from the given point.
        assertTrue(AppHost.await(() -> page(shops, 0).size() == 2));
        assertEquals(List.of("Shop 8, 300 Nathan Road, Yau Ma Tei", "Shop 12, 500 Nathan Road, Mong Kok"), page(shops, 0));
        assertEquals(List.of("Shop 8, 300 Nathan Road, Yau Ma Tei", "Shop 12, 500 Nathan Road, Mong Kok"), page(shops, 2));

        // Filter: fixed-network service for new customers; only Mong Kok offers it.
        click(shops.findViewById(R.id.rl_filter_btn));
        click(shops.findViewById(R.id.rl_fixed_btn));
        click(shops.findViewById(R.id.rl_finish_btn));
        host.follow();
        // After the filter, page 0 keeps only the shop that offers the service, and page 1 is
        // empty.
        assertEquals(List.of("Shop 12, 500 Nathan Road, Mong Kok"), page(shops, 0));
        assertEquals(Collections.emptyList(), page(shops, 1));
        // The map marks the same stores (its markers are made from this list once the map is ready).
        Field marked = ShopMapFragment.class.getDeclaredField("storeList");
        marked.setAccessible(true);
        List<?> onMap = (List<?>) marked.get(shops.getSupportFragmentManager().findFragmentByTag("FRAGMENT_STORE_MAP"));
        assertEquals(1, onMap.size());

        // The shop's detail: hours and services.
        click(pageList(shops, 0).getChildAt(0).findViewById(R.id.rl_shop_item));
        host.follow();
        assertEquals("Shop 12, 500 Nathan Road, Mong Kok", ((TextView) shops.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Mon-Fri 11:00-21:00", ((TextView) shops.findViewById(R.id.tv_normal)).getText().toString());
    }

    /** A tap, after the pause that the app's click debouncing asks between taps. */
    static void click(View view) {
        // Forty steps of 20 ms move the main looper's clock 800 ms in total and run whatever falls
        // due along the way, so a tap made soon after an earlier one is not debounced away.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // performClick returns true only when a click listener is set, so a view with no listener
        // fails the test here.
        assertTrue(view.performClick());
        // Runs the tasks the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView pageList(FragmentActivity a, int page) {
        ViewPager pager = a.findViewById(R.id.vp_list);
        // The pager's child at index page is read as that tab's page, and its list is found inside
        // it.
        return ((ViewGroup) pager.getChildAt(page)).findViewById(R.id.rv_shopList);
    }

    /** The addresses that a tab of the list shows. */
    private static List<String> page(FragmentActivity a, int page) {
        List<String> r = new ArrayList<>();
        ViewPager pager = a.findViewById(R.id.vp_list);
        // A missing pager, or a page not yet created, reads as an empty list instead of failing.
        if (pager == null || pager.getChildCount() <= page) {
            return r;
        }
        RecyclerView list = pageList(a, page);
        // Room for every row, whatever the screen's size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            r.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_address)).getText().toString());
        }
        return r;
    }
}

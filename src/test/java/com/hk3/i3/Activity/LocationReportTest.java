/*
 * Drives the app's background location reporting end to end under Robolectric. logInWith starts
 * the app against a JSON data file and logs in, and locationService finds the service start that
 * login caused. Each test feeds a location fix straight into a private LocationCallback read by
 * reflection. One test checks the foreground notification and the report recorded by the backend.
 * One disables the feature in a copied data file and expects no start. One routes a fix through
 * the roaming page's address lookup, using the Places geocoder shadow.
 */
package com.hk3.i3.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hk3.i3.Adapter.RoamingV2MyPlanAdapter;
import com.hk3.i3.AppHost;
import com.hk3.i3.Fragment.RoamingFragmentV2;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.LoginV4Manager;
import com.hk3.i3.Service.FetchAddressIntentService;
import com.hk3.i3.Service.MyLocationService;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

/** J36 background location: started after login, reported to the backend, unless the server switch turns it off. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {

    /**
     * The Robolectric application, whose shadow records started services and granted permissions
     * for all tests here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void afterLoginTheServiceRunsInTheForegroundAndReportsTheLocation() throws Exception {
        logInWith(AppHost.DATA);
        Intent started = locationService();
        assertNotNull(started);

        // Robolectric does not run the service by itself. Creating it and delivering the start
        // intent runs its onStartCommand, so it can go to the foreground.
        MyLocationService service = Robolectric.buildService(MyLocationService.class, started).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.three_shop), shown.extras.getString(Notification.EXTRA_TITLE));

        // The device's location service delivers a fix to the service's callback.
        Location fix = new Location("fused");
        fix.setLatitude(22.3);
        fix.setLongitude(114.17);
        // No location provider runs in the test, so the fix is delivered by reading the service's
        // private callback field and calling it directly. Renaming that field breaks the test.
        Field callback = MyLocationService.class.getDeclaredField("mLocationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(service)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        // Reporting happens asynchronously, so the test waits until the backend has recorded at
        // least one report before reading the first.
        assertTrue(AppHost.await(() -> BackendServer.recorded("locationReports").size() > 0));
        JsonObject report = BackendServer.recorded("locationReports").get(0).getAsJsonObject();
        // The msisdn is the number logged in with; value1 and value2 carry the latitude and
        // longitude as strings.
        assertEquals("61234567", report.get("msisdn").getAsString());
        assertEquals("22.3", report.get("value1").getAsString());
        assertEquals("114.17", report.get("value2").getAsString());
    }

    @Test
    public void theServerSwitchKeepsTheServiceFromStarting() throws Exception {
        // Reads the shipped data file and sets the IS_BACKGROUND_LOCATION_REPORT_DISABLED entry of
        // its config array to Y. The shipped file itself stays unchanged.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(AppHost.DATA).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray config = data.getAsJsonArray("config");
        config.forEach(e -> {
            if (e.getAsJsonObject().get("type").getAsString().equals("IS_BACKGROUND_LOCATION_REPORT_DISABLED")) {
                e.getAsJsonObject().addProperty("value", "Y");
            }
        });
        // The edited copy goes to a temporary file that is removed when the JVM exits; its path is
        // what logInWith receives.
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));

        logInWith(file.getPath());
        // Null means no start intent named MyLocationService was recorded after login.
        assertNull(locationService());
    }

    @Test
    @Config(shadows = LocationReportTest.Places.class)
    public void theRoamingPageTurnsTheDeviceFixIntoItsCountry() throws Exception {
        logInWith(AppHost.DATA);
        // The roaming deep link opens the activity holding RoamingFragmentV2; the loop keeps the
        // last such fragment found.
        FragmentActivity roaming = (FragmentActivity) new AppHost().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://roaming")));
        RoamingFragmentV2 page = null;
        for (Fragment f : roaming.getSupportFragmentManager().getFragments()) {
            if (f instanceof RoamingFragmentV2) {
                page = (RoamingFragmentV2) f;
            }
        }
        RecyclerView passes = page.getView().findViewById(R.id.rv_my_roaming_plan_list);
        // The plan list gets its adapter only after the page's data arrives, so the adapter is
        // awaited before any fix is fed.
        assertTrue(AppHost.await(() -> passes.getAdapter() != null));

        // The device's location service delivers a fix in Tokyo to the page's callback; the page asks for its address.
        Address tokyo = new Address(Locale.US);
        tokyo.setCountryCode("JP");
        tokyo.setCountryName("Japan");
        tokyo.setLatitude(35.68);
        tokyo.setLongitude(139.69);
        // The geocoder shadow returns this address for any coordinates, so the fix below only
        // needs to be a valid location.
        Places.known.add(tokyo);
        Location fix = new Location("fused");
        fix.setLatitude(35.68);
        fix.setLongitude(139.69);
        Field callback = RoamingFragmentV2.class.getDeclaredField("mLocationCallback");
        callback.setAccessible(true);
        // Clearing recorded starts first makes the next started service the one the callback
        // triggers, not one left from login.
        shadowOf(app).clearStartedServices();
        ((LocationCallback) callback.get(page)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        Intent fetch = shadowOf(app).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), fetch.getComponent().getClassName());

        // Running the address service by hand performs the geocoder lookup; the page then stores
        // the resulting address on the adapter.
        Robolectric.buildService(FetchAddressIntentService.class, fetch).create().startCommand(0, 1);
        RoamingV2MyPlanAdapter adapter = (RoamingV2MyPlanAdapter) passes.getAdapter();
        assertTrue(AppHost.await(() -> adapter.getDeviceAddress() != null));
        assertEquals("Japan", adapter.getDeviceAddress().getCountryName());
    }

    /** The device's geocoder: answers with the places a test knows, as Robolectric's own shadow does for one geocoder. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Returned in insertion order; the list is empty until a test adds an address.
         */
        static final List<Address> known = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets code that checks isPresent go on to call
            // getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and returns the first maxResults known addresses. For
            // example, maxResults 1 with one known address gives that address, and none known
            // gives an empty list. The result is a view over the shared list.
            return known.subList(0, Math.min(maxResults, known.size()));
        }
    }

    /** Starts the app against the data file, logs in as the login screen does, and returns to the main screen with its result. */
    private void logInWith(String dataFile) {
        AppHost.backend(dataFile);
        SharedPerferencesUtils.setTutorial(app, false);
        SharedPerferencesUtils.acceptLatestTNCVersion(app);
        // Location permissions are granted up front, so the app can start the location service
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = (MainActivity) new AppHost().launch();
        new LoginV4Manager(1, false, false, main).loginWithUsernameAndPassword("61234567", "pass1234");
        // Login completes asynchronously; AppData's login flag shows it succeeded.
        assertTrue(AppHost.await(() -> AppData.getInstance().login));
        // Forgetting earlier service starts makes locationService see only what the returned
        // result starts.
        shadowOf(app).clearStartedServices();
        // Delivers the result the login screen would return to the main screen. In the first test,
        // this is what is followed by the location service start.
        main.onActivityResult(0, 80, null);
    }

    private Intent locationService() {
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            // Intents without a component are skipped; the first one naming MyLocationService is
            // returned, otherwise null.
            if (started.getComponent() != null && started.getComponent().getClassName().equals(MyLocationService.class.getName())) {
                return started;
            }
        }
        return null;
    }
}

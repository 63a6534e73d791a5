/*
 * Runs the marketing SDK against MarketingStandIn, mounted on a local HttpServer, and checks two
 * flows. In the first, events recorded while the tag server cannot be reached stay in the events
 * database. They are sent once setTagServer points at a live server, and the database then
 * empties. In the second, an identity attached through CI360BannerManager sends nothing until the
 * next event, then reaches the server as a POST to the device path. Both tests poll with await,
 * because delivery happens after the calls return.
 */
package com.ralnoro.mkt.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.hk3.i3.Utils.CI360BannerManager;
import com.ralnoro.mkt.mobile.sdk.database.EventsDataSource;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.MarketingStandIn;

/** The marketing SDK's events and the identity after login, as the app sends them, reaching the marketing service. */
@RunWith(RobolectricTestRunner.class)
public class SASCollectorTest {

    private HttpServer server;
    private SASCollector collector;

    @Before
    public void startServiceAndSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, and serviceUrl reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        MarketingStandIn.mount(server);
        server.start();
        MarketingStandIn.events.clear();
        MarketingStandIn.calls.clear();

        // The collector is a shared instance; initialize runs before every test and must leave it
        // initialized.
        collector = SASCollector.getInstance();
        collector.initialize(app);
        assertTrue(collector.isInitialized());
    }

    @After
    public void stopService() {
        // stop(0) closes the server at once without waiting for exchanges in progress.
        server.stop(0);
    }

    private String serviceUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    public void eventsWaitInTheDatabaseWhileTheServiceIsDownAndReachItLater() throws Exception {
        int closedPort;
        // Binding a socket and closing it again gives a local port that nothing listens on, so
        // sends to it are refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        collector.setTagServer("http://127.0.0.1:" + closedPort + "/");
        collector.newPage("home");
        // Waits until the page load is stored locally, which shows that an unsent event is kept
        // rather than dropped.
        await(() -> storedEventTypes().contains("load"));

        collector.setTagServer(serviceUrl());
        collector.addAppEvent("in_app_message_request", null);
        // Both the earlier load and the new event must arrive, so pointing at a reachable server
        // also sends what was stored.
        await(() -> receivedEventTypes().contains("load") && receivedEventTypes().contains("in_app_message_request"));

        JsonObject load = MarketingStandIn.events.stream()
                .filter(e -> "load".equals(e.get("eventType").getAsString())).findFirst().get();
        // The page name given to newPage arrives with a prefix, as i3/home, in
        // eventAttributes.uri, and the event carries the collector's device id.
        assertEquals("i3/home", load.getAsJsonObject("eventAttributes").get("uri").getAsString());
        assertEquals(collector.getDeviceID(), load.get("deviceId").getAsString());
        // The stored rows are removed once sent, and the test waits for that as well.
        await(() -> storedEventTypes().isEmpty());
    }

    @Test
    public void identityWaitsForTheSessionThatTheNextEventBrings() throws Exception {
        collector.setTagServer(serviceUrl());
        // The device id is reset first, and the identity call is checked against whatever
        // getDeviceID returns afterwards.
        collector.resetDeviceID();
        CI360BannerManager.sharedManager().attachIdentity("C1234567");
        // Attaching the identity on its own sends nothing to the server.
        assertTrue(MarketingStandIn.calls.isEmpty());

        collector.addAppEvent("login", null);
        await(() -> MarketingStandIn.calls.stream().anyMatch(call -> call.contains("\"value\":\"C1234567\"")));
        String call = MarketingStandIn.calls.stream().filter(c -> c.contains("\"value\":\"C1234567\"")).findFirst().get();
        // For example, with device id D the request line must start with POST /device/hk3/D
        // followed by a space, so the id must be the whole last path segment.
        assertTrue(call, call.startsWith("POST /device/hk3/" + collector.getDeviceID() + " "));
        assertTrue(call, call.contains("\"type\":\"customer_id\""));
    }

    private static List<String> receivedEventTypes() {
        List<String> types = new ArrayList<>();
        for (JsonObject event : MarketingStandIn.events) {
            types.add(event.get("eventType").getAsString());
        }
        return types;
    }

    private static List<String> storedEventTypes() {
        EventsDataSource dataSource = EventsDataSource.getInstance();
        List<String> types = new ArrayList<>();
        // Locks the shared data source while it opens, reads and closes it, so this read cannot
        // overlap other code that holds the same lock.
        synchronized (dataSource) {
            dataSource.open();
            for (MobileEvent event : dataSource.getAllEvents()) {
                types.add(event.getEventType());
            }
            dataSource.close();
        }
        return types;
    }

    /**
     * Polls every 50 ms for up to 15 seconds and fails with "timed out" after that; an exception
     * from the condition propagates.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}

package com.hk3.i3.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J1 start, J2 deep links, J3 update gate and J5 quit, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void firstRunPassesTutorialAndTermsThenLaterRunsGoStraightToTheMenu() {
        AppHost.backend(AppHost.DATA);
        AppHost host = new AppHost();
        Activity screen = host.launch();
        assertTrue(screen instanceof TutorialActivityV2);
        for (int page = 0; page < 10 && screen instanceof TutorialActivityV2; page++) {
            screen.findViewById(R.id.tv_skip_btn).performClick();
            screen = host.follow();
        }
        assertTrue(screen instanceof TCActivity);
        screen.findViewById(R.id.tv_accept).performClick();
        assertTrue("accept without the tick stays", host.follow() instanceof TCActivity);
        screen.findViewById(R.id.ck_agree).performClick();
        screen.findViewById(R.id.tv_accept).performClick();
        screen = host.follow();
        assertTrue(screen instanceof MainActivity);
        assertEquals(List.of("Home", "My3", "Roaming", "3Shop"), menu(screen));
        assertTrue(visible(screen).contains("HomeLoginFragment"));

        // A later run skips both; with the once-per-device crazy ad seen and no remembered login, the
        // launch offers the login screen over the menu.
        AppHost again = new AppHost();
        assertTrue(again.launch() instanceof AdditionActivity);
        assertEquals(List.of("SplashActivity", "MainActivity[HomeLoginFragment]", "AdditionActivity[LoginFragmentV2_]"), again.screens);
    }

    @Test
    public void deepLinkOpensItsDestinationAndLoginOnlyOnesAskForLoginFirst() {
        AppHost.backend(AppHost.DATA);
        skipFirstRun();
        Activity screen = new AppHost().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://3shop")));
        assertTrue(screen instanceof AdditionActivity);
        assertTrue(visible(screen).contains("ShopFragment"));

        screen = new AppHost().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3://inbox")));
        assertTrue(screen instanceof AdditionActivity);
        assertTrue(visible(screen).toString(), visible(screen).contains("LoginV3Fragment"));
    }

    @Test
    public void softUpdateCanBePutOffAndHardUpdateCannot() throws Exception {
        AppHost.backend(data("2.0", "1.0"));
        skipFirstRun();
        Activity screen = new AppHost().launch();
        assertTrue(DialogUtils.showAppUpdateDialogIfNecessary((FragmentActivity) screen, null));
        AlertDialog soft = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, soft.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        soft.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.await(() -> !soft.isShowing());
        assertFalse(soft.isShowing());

        AppHost.backend(data("2.0", "2.0"));
        screen = new AppHost().launch();
        assertTrue(DialogUtils.showAppUpdateDialogIfNecessary((FragmentActivity) screen, null));
        AlertDialog hard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(hard.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        hard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a forced update stays", hard.isShowing());

        AppHost.backend(data("1.0", "1.0"));
        screen = new AppHost().launch();
        assertFalse(DialogUtils.showAppUpdateDialogIfNecessary((FragmentActivity) screen, null));
    }

    @Test
    public void backOnTheMainScreenAsksToQuitAndLeaves() {
        AppHost.backend(AppHost.DATA);
        skipFirstRun();
        Activity screen = new AppHost().launch();
        MainActivity main = (MainActivity) screen;
        if (main.isCrazyBannerVisible()) {
            main.onBackPressed();
            assertTrue("back closes the full-screen ad first", AppHost.await(() -> !main.isCrazyBannerVisible()));
        }
        main.onBackPressed();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(quit);
        assertEquals(screen.getString(R.string.dialog_quit_app), ((TextView) quit.findViewById(android.R.id.message)).getText().toString());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(screen::isFinishing));
    }

    private static void skipFirstRun() {
        SharedPerferencesUtils.setTutorial(RuntimeEnvironment.getApplication(), false);
        SharedPerferencesUtils.acceptLatestTNCVersion(RuntimeEnvironment.getApplication());
    }

    /** The shipped data file with the app config's soft and hard versions replaced. */
    private static String data(String soft, String hard) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(AppHost.DATA).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("config").forEach(e -> {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsString().equals("ANDROID_SOFT_VERSION")) c.addProperty("value", soft);
            if (c.get("type").getAsString().equals("ANDROID_HARD_VERSION")) c.addProperty("value", hard);
        });
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private static List<String> menu(Activity main) {
        AHBottomNavigation bar = main.findViewById(R.id.menu_bar);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < bar.getItemsCount(); i++) {
            titles.add(bar.getItem(i).getTitle(main));
        }
        return titles;
    }

    private static List<String> visible(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                names.add(f.getClass().getSimpleName());
            }
        }
        return names;
    }
}

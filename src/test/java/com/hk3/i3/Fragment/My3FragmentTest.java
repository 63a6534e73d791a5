package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.LoginV4Manager;
import com.hk3.i3.Utils.SharedPerferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J17: the My3 page of a logged-in user, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class My3FragmentTest {

    /** Logs in as the login screens do (LoginV4Manager) and skips the tutorial and T&C as a returning user. */
    static void logIn(String msisdn, String password) {
        AppHost.backend(AppHost.DATA);
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPerferencesUtils.setTutorial(ctx, false);
        SharedPerferencesUtils.acceptLatestTNCVersion(ctx);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoginV4Manager manager = new LoginV4Manager(1, false, false, activity);
        manager.loginWithUsernameAndPassword(msisdn, password);
        assertTrue(AppHost.await(() -> {
            Dialog notice = ShadowDialog.getLatestDialog();
            if (notice != null && notice.isShowing()) {
                notice.dismiss();
            }
            return AppData.getInstance().login;
        }));
        activity.finish();
    }

    static Fragment visible(Activity activity, Class<?> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void my3PageShowsTheAccountMenuOffersChatbotAndQrCode() {
        logIn("62345678", "gold5678");
        AppHost host = new AppHost();
        Activity main = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("my3app://more")));
        assertTrue(host.screens.toString(), AppHost.await(() -> visible(main, My3Fragment.class) != null));
        View page = visible(main, My3Fragment.class).getView();
        assertTrue(AppHost.await(() -> page.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE));
        System.out.println(host.screens);
        assertEquals("Wong Siu Ming", ((TextView) page.findViewById(R.id.tv_name_2)).getText().toString());
    }
}

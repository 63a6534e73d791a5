/*
 * Tests the My3 member page and the pages it leads to, starting from a launch of the app by a
 * logged-in user. logIn signs in through LoginV4Manager on a throwaway activity, so the next
 * launch is already logged in. visible and withText locate fragments and views, and tap and
 * openMy3 click as a user would while keeping to the app's double-tap guard. closePopUp clears the
 * home's check-in pop-up. Each test logs in, launches, opens My3, then follows the host through
 * the pages each button opens.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hk3.i3.Activity.MainActivity;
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
        // A bare AppCompatActivity only hosts the manager; the login state left in AppData is what
        // the later launch uses, and the activity is finished afterwards.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoginV4Manager manager = new LoginV4Manager(1, false, false, activity);
        manager.loginWithUsernameAndPassword(msisdn, password);
        // Every showing dialog is dismissed on each poll, whatever it is, until the login flag is
        // true.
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
        // Only top-level fragments are checked, and a match must also be visible; null when none
        // is.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** The shown view whose text is exactly text, or null. */
    static TextView withText(View view, String text) {
        // Searches depth-first; a match must be shown and its text must equal text exactly, so
        // hidden copies or longer texts are skipped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a one-line outline of the view tree for assertion messages: the class name,
     * "(hidden)" for views not shown, quoted text, and children in braces.
     */
    static StringBuilder dump(View v, StringBuilder b) {
        b.append(v.getClass().getSimpleName()).append(v.isShown() ? "" : "(hidden)");
        if (v instanceof TextView) b.append("'").append(((TextView) v).getText()).append("'");
        if (v instanceof ViewGroup) { b.append("{"); for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), b).append(","); b.append("}"); }
        return b;
    }

    /** Closes the home page's check-in pop-up when it comes up, as a user would. */
    static void closePopUp() {
        // The wait's result is ignored, so if no pop-up with mb_close shows in time, the caller
        // just goes on.
        AppHost.await(() -> {
            Dialog popUp = ShadowDialog.getLatestDialog();
            if (popUp != null && popUp.isShowing() && popUp.findViewById(R.id.mb_close) != null) {
                popUp.findViewById(R.id.mb_close).performClick();
                return true;
            }
            return false;
        });
    }

    /** Taps the text as a user does: the nearest view around it that takes clicks gets the click. */
    static void tap(View root, String text) {
        // The message's dump is built once, before the wait starts, so a failure shows the tree as
        // it was when tap was called.
        assertTrue(text + " in " + dump(root, new StringBuilder()), AppHost.await(() -> {
            // A pop-up in front (the home page's check-in) is closed first, as a user would.
            Dialog popUp = ShadowDialog.getLatestDialog();
            if (popUp != null && popUp.isShowing() && popUp.findViewById(R.id.mb_close) != null) {
                popUp.findViewById(R.id.mb_close).performClick();
            }
            return withText(root, text) != null;
        }));
        // A user's taps are further apart than the app's double-tap guard.
        long t0 = System.currentTimeMillis();
        // The wait measures real time: 800 ms from the moment the text was found.
        AppHost.await(() -> System.currentTimeMillis() > t0 + 800);
        View v = withText(root, text);
        // Text views often have no listener of their own; walking up the parents gives the click
        // to the nearest container that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the bottom bar's My3 tab until the page shows: a first tap may only close the launch's full-screen ad (rl_crazy). */
    static void openMy3(AppHost host, Activity main) {
        // Holds the earliest time for the next tap; starting at 0 lets the first poll tap at once.
        long[] again = {0};
        assertTrue(host.screens.toString(), AppHost.await(() -> {
            if (visible(main, My3Fragment.class) != null) {
                return true;
            }
            if (System.currentTimeMillis() > again[0]) {
                // Taps are at least 5000 ms apart, so a tap that only closed the ad is followed by
                // another once the page has had time to show.
                again[0] = System.currentTimeMillis() + 5000;
                tap(main.findViewById(R.id.menu_bar), "My3");
            }
            return false;
        }));
    }

    @Test
    public void my3PageShowsTheAccountMenuMoneyBackAndChatbot() {
        // The user logs in before the host launches, so the launch opens the logged-in home.
        logIn("61234567", "pass1234");
        AppHost host = new AppHost();
        Activity main = host.launch();
        closePopUp();
        openMy3(host, main);
        View page = visible(main, My3Fragment.class).getView();
        assertTrue(AppHost.await(() -> page.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE));

        // The profile card, the money-back state and the chatbot of this account.
        assertTrue(AppHost.await(() -> withText(page, "Chan Tai Man") != null));
        TextView moneyBack = page.findViewById(R.id.tv_moneyback_state);
        assertTrue(AppHost.await(() -> moneyBack.isShown() && moneyBack.getText().toString().trim().equals("$50 money back this month")));
        assertTrue(AppHost.await(() -> page.findViewById(R.id.iv_chatbot_button).isShown()));

        // The member-service menu: a page of tiles, a group's list, then its sub-list; back closes one level at a time.
        ((RecyclerView) page.findViewById(R.id.rv_3supreme_menu_list)).scrollToPosition(2);
        // Scrolling to position 2 first makes the Help tile laid out and shown, so withText can
        // find it.
        tap(page, "Help");
        assertTrue(AppHost.await(() -> page.findViewById(R.id.rl_menu).isShown()));
        // A web item opens its page in the app's browser.
        tap(page.findViewById(R.id.rl_menu), "FAQ");
        // The FAQ item opens a new activity with a BrowserFragment; the shadow WebView's last
        // loaded URL shows which page it loaded.
        Activity faq = host.follow();
        assertTrue(host.screens.toString(), visible(faq, BrowserFragment.class) != null);
        WebView web = visible(faq, BrowserFragment.class).getView().findViewById(R.id.webview);
        assertTrue(AppHost.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/web/faq")));
        // Back closes the browser, and follow returns the host to the main screen with the menu
        // still open.
        faq.onBackPressed();
        host.follow();
        tap(page.findViewById(R.id.rl_menu), "Contact us");
        assertTrue(AppHost.await(() -> page.findViewById(R.id.ll_menu2).isShown() && withText(page.findViewById(R.id.ll_menu2), "Live chat") != null));
        assertEquals("Contact us", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // One back press leaves the sub-list and returns the title to the group's.
        page.findViewById(R.id.rl_back_btn).performClick();
        assertEquals("Help", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(AppHost.await(() -> !page.findViewById(R.id.ll_menu2).isShown()));
        // Taps closer together than the app's double-tap guard are ignored: tap again until it takes.
        assertTrue(AppHost.await(() -> !page.findViewById(R.id.rl_back_btn).performClick() || !page.findViewById(R.id.rl_back_btn).isShown()));

        // A native tile opens its page.
        tap(page.findViewById(R.id.rv_3supreme_menu_list), "Settings");
        Activity settings = host.follow();
        assertTrue(host.screens.toString(), visible(settings, SettingFragmentV2.class) != null);
    }

    /** J18: the app's "member" link, logged in, opens the My3 page and then the membership detail. */
    @Test
    public void memberLinkShowsSpendingOfTheLastBillsAgainstTheNextClass() {
        AppHost host = new AppHost();
        // MemberPages.loggedIn leaves the main screen logged in, so goToLink handles the member
        // link for a member.
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "61234567", "pass1234");
        main.goToLink("my3://member");
        // Polls follow until the top screen shows the membership detail, since the link opens the
        // My3 page first and the detail after.
        assertTrue(host.screens.toString(), AppHost.await(() -> host.follow() != null && visible(host.top(), MembershipDetailFragment.class) != null));
        // Under the detail, the main screen shows the My3 page (the host may not have noted it between the two).
        assertTrue(host.screens.toString(), visible(main, My3Fragment.class) != null);
        View page = visible(host.top(), MembershipDetailFragment.class).getView();

        // Six bills of 198: 1188 spent, one ring segment each, of the 3000 that Gold, the class
        // above this member's, needs.
        assertTrue(AppHost.await(() -> ((ViewGroup) page.findViewById(R.id.rl_circle)).getChildCount() == 6));
        assertEquals("Spending of your last 6 bills", ((TextView) page.findViewById(R.id.tv_cycle_duration)).getText().toString());
        // The status is loaded into a WebView with a base URL, so the shadow's last
        // loadDataWithBaseURL call holds the HTML; 3000 minus 1188 gives the 1812 still to spend.
        String status = shadowOf((WebView) page.findViewById(R.id.wv_membership_status_desc)).getLastLoadDataWithBaseURL().data;
        assertEquals("<p>You spent $1188 in this period. Spend $1812 more to become Gold.</p>", status);
        // A web item of its menu opens its page.
        tap(page.findViewById(R.id.rv_menu), "Membership terms");
        assertTrue(host.screens.toString(), visible(host.follow(), BrowserFragment.class) != null);
    }

    /** J18: a Gold member's 3Supreme offers and membership QR code, from the My3 page's buttons. */
    @Test
    public void goldMemberSeesTheOffersAndShowsTheQrCodeAtFullBrightness() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "62345678", "gold5678");
        // follow and the alert dismissal clear what this account's login leaves on screen before
        // the pop-up and the My3 tab are handled.
        host.follow();
        MemberPages.dismissAlert();
        closePopUp();
        openMy3(host, main);
        View page = visible(main, My3Fragment.class).getView();
        assertTrue(AppHost.await(() -> page.findViewById(R.id.rl_main).getVisibility() == View.VISIBLE && withText(page, "Gold") != null));

        // "3Supreme offers": the offers of this member's class, with the categories to filter them by.
        assertTrue(withText(page, "3Supreme offers") != null);
        // Forgetting the last click lets this direct performClick pass the double-tap guard
        // without a wait.
        AppHost.forgetLastClick();
        page.findViewById(R.id.rl_all_offers_btn).performClick();
        Activity offers = host.follow();
        Fragment offerPage = visible(offers, SupremeOfferFragment.class);
        assertTrue(host.screens.toString(), offerPage != null);
        RecyclerView list = offerPage.getView().findViewById(R.id.rv_offer_list);
        assertTrue(AppHost.await(() -> withText(list, "Fine dining 20% off") != null));
        assertTrue(withText(list, "Airport lounge") == null); // a Diamond offer
        AppHost.forgetLastClick();
        offerPage.getView().findViewById(R.id.ll_filter_btn).performClick();
        // The filter's category list must include dining.
        assertTrue(withText(offerPage.getView().findViewById(R.id.rv_category_list), "dining") != null);
        offers.onBackPressed();
        host.follow();

        // The QR code of the member's profile, the window at full brightness while it shows and back to the system's after.
        AppHost.forgetLastClick();
        page.findViewById(R.id.iv_qrcode_btn).performClick();
        Activity qr = host.follow();
        Fragment qrPage = visible(qr, SupremeQRCodeFragment.class);
        assertTrue(host.screens.toString(), qrPage != null);
        Bitmap code = ((BitmapDrawable) ((ImageView) qrPage.getView().findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // The bitmap's pixels are copied row by row into one array of width times height, the
        // layout RGBLuminanceSource takes; HybridBinarizer and QRCodeReader then decode it, so the
        // test checks the encoded content, not the image.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        Result read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))));
        assertEquals("MEMBER:C100002:62345678", read.getText());
        // A screenBrightness of 1f is full brightness for this window.
        assertTrue(AppHost.await(() -> qr.getWindow().getAttributes().screenBrightness == 1f));
        qr.onBackPressed();
        host.opened.get(host.opened.size() - 1).pause().stop(); // the system stops the finished screen
        // -1f is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE: once the screen is stopped,
        // the window follows the system's brightness again.
        assertEquals(-1f, qr.getWindow().getAttributes().screenBrightness, 0f);
    }
}

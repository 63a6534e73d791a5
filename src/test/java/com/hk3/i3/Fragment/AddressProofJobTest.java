/*
 * Exercises the address-proof sheet and the letter page of MainActivity end to end, with AppHost,
 * the shipped data file and a logged-in member. PINs go in either typed box by box or as a scanner
 * result handed back directly. The tests tap the positive buttons of the dialogs and await the
 * server's answers, both in the dialog texts and in AppData's address-proof object. Each test
 * builds its own AppHost, and the helpers rely on follow() and await() to run the main looper
 * between steps.
 */
package com.hk3.i3.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.Activity.AddressProofQRCodeScanActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.AppHost;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** J22: verifying the address with the letter's PIN, and changing the address, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressProofJobTest {

    /**
     * The four PIN boxes in order. type() puts character i of the PIN into box i.
     */
    private final int[] digits = {R.id.til_digit_1, R.id.til_digit_2, R.id.til_digit_3, R.id.til_digit_4};

    @Test
    public void aTypedPinIsConfirmedAndVerifiesTheAddress() {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "62345678", "gold5678");
        AddressProofBottomSheetFragment sheet = sheet(host, main);
        View v = sheet.getView();
        assertEquals("Please verify your address with the PIN in our letter.", text(v, R.id.tv_address_proof_state_msg));
        assertEquals("Verify by 31/07/2025", text(v, R.id.tv_deadline_msg));

        type(sheet, "4826");
        AlertDialog confirm = MemberPages.alert();
        // The typed PIN is shown back for confirmation before anything is sent.
        assertEquals("4826", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Compared by identity, so the confirmation dialog still on screen cannot satisfy the
        // wait.
        assertTrue(AppHost.await(() -> MemberPages.alert() != null && MemberPages.alert() != confirm));
        AlertDialog done = MemberPages.alert();
        assertEquals("Your address has been verified.", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the app act on the tap before the sheet and the stored state are checked.
        host.follow();
        assertFalse(sheet.isAdded());
        assertFalse(AppData.getInstance().getAddressProofDataObject().needProof);
    }

    /** Wrong PINs are refused; the third locks the boxes, and then even the right PIN is refused. */
    @Test
    public void wrongPinsAreRefusedAndTheThirdLocksTheSheet() {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "62345678", "gold5678");
        AddressProofBottomSheetFragment sheet = sheet(host, main);

        String[] answers = {"The PIN does not match our letter. Please try again.", "The PIN does not match our letter. Please try again.",
                "Too many incorrect PINs. Please try again later."};
        // Three wrong PINs in a row. answers[attempt] is what each one should show: a retry
        // message twice, then the lock message.
        for (int attempt = 0; attempt < 3; attempt++) {
            type(sheet, "1111");
            MemberPages.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The dialog posts the tap: run it, so the last answer is cleared and the request sent, before waiting for this one's.
            shadowOf(Looper.getMainLooper()).idle();
            String answer = answers[attempt];
            // The first box must stay enabled after the retry answers and be disabled after the
            // lock answer.
            assertTrue(answer, AppHost.await(() -> text(sheet.getView(), R.id.tv_address_proof_state_msg).equals(answer)
                    && sheet.getView().findViewById(R.id.til_digit_1).isEnabled() == !answer.startsWith("Too many")));
        }
        // The scanned, right PIN while locked.
        scan(main, sheet, "4826");
        // Waits for the message to be shown again, then checks that it is still the lock and that
        // proof is still needed.
        assertTrue(AppHost.await(() -> sheet.getView().findViewById(R.id.tv_address_proof_state_msg).getVisibility() == View.VISIBLE));
        assertEquals("Too many incorrect PINs. Please try again later.", text(sheet.getView(), R.id.tv_address_proof_state_msg));
        assertTrue(AppData.getInstance().getAddressProofDataObject().needProof);
    }

    @Test
    public void aScannedPinIsSentAtOnceAndAccepted() {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "62345678", "gold5678");
        AddressProofBottomSheetFragment sheet = sheet(host, main);

        // No confirmation dialog comes first here, unlike type(), so the wait is only for the
        // stored state to change.
        scan(main, sheet, "4826");
        assertTrue(AppHost.await(() -> !AppData.getInstance().getAddressProofDataObject().needProof));
        assertEquals("Verified", ((TextView) MemberPages.alert().findViewById(R.id.alertTitle)).getText().toString());
    }

    /** The letter page resends the letter to the address on file, then takes a new address and sends the letter there. */
    @Test
    public void theLetterPageResendsTheLetterAndChangesTheAddress() {
        AppHost host = new AppHost();
        MainActivity main = MemberPages.loggedIn(host, AppHost.DATA, "62345678", "gold5678");
        MemberPages.dismissAlert();
        Activity page = letterPage(host, main);
        assertEquals("Flat A, 12/F, 8 Harbour Road, Wan Chai", text(page.getWindow().getDecorView(), R.id.tv_current_address_line_1));
        // Resend confirms the address already on file, and the page finishes once the server has
        // answered.
        click(page.findViewById(R.id.btn_resend));
        assertEquals("Flat A, 12/F, 8 Harbour Road, Wan Chai", confirm("Letter resent", "We will send the letter again."));
        host.follow();
        assertTrue(page.isFinishing());

        page = letterPage(host, main);
        // The first tap reveals the new-address fields; the second tap, after they are filled,
        // submits them.
        click(page.findViewById(R.id.btn_update_and_resend));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_new_address).getVisibility());
        String[] lines = {"Flat B, 3/F", "1 Queen's Road", "Central", "Hong Kong"};
        int[] fields = {R.id.til_new_address_line_1, R.id.til_new_address_line_2, R.id.til_new_address_line_3, R.id.til_new_address_line_4};
        for (int i = 0; i < 4; i++) {
            ((TextInputLayout) page.findViewById(fields[i])).getEditText().setText(lines[i]);
        }
        click(page.findViewById(R.id.btn_update_and_resend));
        // The confirmation shows the four new lines joined by line breaks.
        assertEquals(String.join("\n", lines), confirm("Address updated", "Your new address has been saved. We will send the letter to it."));
        host.follow();
        assertEquals(2, AppData.getInstance().getAddressProofDataObject().letterState);

        // Reopening the page reloads the address on file, which now has the new first and last
        // lines.
        Activity again = letterPage(host, main);
        assertEquals("Flat B, 3/F", text(again.getWindow().getDecorView(), R.id.tv_current_address_line_1));
        assertEquals("Hong Kong", text(again.getWindow().getDecorView(), R.id.tv_current_address_line_4));
    }

    /** A user's tap, a second after the last one: the app's tap guard lets it through. */
    private static void click(View button) {
        // One second of looper time, plus a cleared last-click time, so the app's tap guard lets
        // this tap through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.forgetLastClick();
        button.performClick();
    }

    /** Opens the letter page by its link and waits for the address on file. */
    private static Activity letterPage(AppHost host, MainActivity main) {
        AppHost.forgetLastClick();
        main.goToLink("my3://addr-letter");
        Activity page = host.follow();
        // The address comes from the server, so this waits for the first line to fill. On failure,
        // the message lists the screens passed through.
        assertTrue(host.screens.toString(), AppHost.await(() -> !text(page.getWindow().getDecorView(), R.id.tv_current_address_line_1).isEmpty()));
        return page;
    }

    /** Confirms the address that the page asks about (returned), then checks the server's answer and closes it. */
    private static String confirm(String title, String message) {
        AlertDialog ask = MemberPages.alert();
        // Read before the tap, since the dialog is dismissed after it.
        String address = ((TextView) ask.findViewById(android.R.id.message)).getText().toString();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a different dialog carrying the expected title, not just for any dialog to
        // appear.
        assertTrue(title, AppHost.await(() -> MemberPages.alert() != null && MemberPages.alert() != ask
                && title.equals(((TextView) MemberPages.alert().findViewById(R.id.alertTitle)).getText().toString())));
        AlertDialog answer = MemberPages.alert();
        assertEquals(message, ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return address;
    }

    /** The sheet that login's address-proof state brings up (my3://addr-proof, as the home and links open it). */
    private static AddressProofBottomSheetFragment sheet(AppHost host, MainActivity main) {
        // Login may already have brought up the sheet. Only when it is missing is the link opened
        // to show it.
        host.follow();
        if (main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_ADDRESS_PROOF") == null) {
            MemberPages.dismissAlert();
            main.goToLink("my3://addr-proof");
            host.follow();
        }
        return (AddressProofBottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_ADDRESS_PROOF");
    }

    /** Types the PIN box by box, then the keyboard closes (what the keyboard listener hears). */
    private void type(AddressProofBottomSheetFragment sheet, String pin) {
        for (int i = 0; i < 4; i++) {
            EditText box = ((TextInputLayout) sheet.getView().findViewById(digits[i])).getEditText();
            box.requestFocus();
            box.setText(pin.substring(i, i + 1));
        }
        // Tells the sheet's keyboard listener directly that the keyboard has closed, which is what
        // prompts the confirmation dialog that the wait below expects.
        sheet.keyboardVisibilityEventListener.onVisibilityChanged(false);
        assertTrue("confirm " + pin, AppHost.await(() -> MemberPages.alert() != null && MemberPages.alert().findViewById(android.R.id.message) != null
                && pin.equals(((TextView) MemberPages.alert().findViewById(android.R.id.message)).getText().toString())));
    }

    /** Taps "Scan QR code"; the scanner answers with the PIN it read. */
    private static void scan(FragmentActivity host, AddressProofBottomSheetFragment sheet, String pin) {
        // One second of looper time so the tap guard accepts the scan button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sheet.getView().findViewById(R.id.btn_scan_qr_code).performClick();
        // The scanner is never run. The test checks that the request targets it, then delivers
        // RESULT_OK with the PIN extra, as the scanner would.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AddressProofQRCodeScanActivity.class.getName(), started.intent.getComponent().getClassName());
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(AddressProofQRCodeScanActivity.RESULT_PIN, pin));
    }

    private static String text(View root, int id) {
        // Expects a TextView at that id; any other view type throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

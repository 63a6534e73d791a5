/*
 * Shows a SupremeAppPopupFragment dialog carrying the intent's message, and finishes itself when
 * that fragment detaches, so dismissing the popup also closes the activity.
 */
package com.hk3.i3.Activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hk3.i3.Fragment.SupremeAppPopupFragment;

public class SupremeAppPopupActivity extends AppCompatActivity {
    /**
     * Extra that holds the popup text; when it is absent, null is passed on to newFragment as is.
     */
    public static final String MESSAGE_KEY = "com.hk3.i3.Activity.SupremeAppPopupActivity.MESSAGE_KEY";

    /**
     * Runs for every fragment in the support manager, but only the popup's detach finishes the
     * activity.
     */
    private FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
            if (f instanceof SupremeAppPopupFragment) {
                finish();
            }
            super.onFragmentDetached(fm, f);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        // Registered before the early return below, so a dialog restored after re-creation still
        // finishes the activity when it detaches; false means fragments nested inside it are not
        // observed.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
        // On re-creation the fragment manager restores the dialog, so it is not shown a second
        // time.
        if (savedInstanceState != null){
            return;
        }
        String message = getIntent().getStringExtra(MESSAGE_KEY);
        SupremeAppPopupFragment.newFragment(message).show(getSupportFragmentManager(), null);
    }
}

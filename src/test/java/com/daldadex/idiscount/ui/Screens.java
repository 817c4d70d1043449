/*
 * Helpers shared by the screen tests. register() builds a RegisterNormalActivity, fills phone,
 * password and repeat, then taps the register button. until() then pumps the main looper until a
 * condition holds. Requests run on OkHttp threads and post their answers back to the main looper;
 * without until(), those answers would never be handled in a Robolectric test.
 */
package com.daldadex.idiscount.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.esunapp.db.R;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Drives the screens as a user does and waits for the background work that follows. */
final class Screens {

    /** Runs the main looper until done holds, as the background request and its answer come in. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Ten-second cap; a condition still false by then fails the test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives the background thread time; idle() then runs what it posted,
            // including listener calls.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Fills the register screen and taps 注册. */
    static RegisterNormalActivity register(String phone, String password, String repeat) {
        // setupActivity runs create, start and resume, so the views exist before the fields are
        // filled.
        RegisterNormalActivity activity = Robolectric.setupActivity(RegisterNormalActivity.class);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_verify)).setText(repeat);
        activity.findViewById(R.id.btn_register).performClick();
        return activity;
    }
}

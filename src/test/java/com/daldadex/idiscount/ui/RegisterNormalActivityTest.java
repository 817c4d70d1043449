/*
 * Checks RegisterNormalActivity against a fresh ShopServer per test. A valid form finishes the
 * screen, starts HomeActivity and saves the returned userid under "userid" in the "config"
 * preferences. Bad input is refused on the screen before any request, with its toast already there
 * when the tap returns. Server refusals and an unreachable server arrive later as toasts, so those
 * cases wait with Screens.until.
 */
package com.daldadex.idiscount.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.daldadex.idiscount.utils.ApiConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterNormalActivityTest {
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        ApiConstants.getIntence.ip = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registersStoresUseridAndOpensHome() throws Exception {
        RegisterNormalActivity activity = Screens.register("13800138000", "secret", "secret");
        Screens.until(activity::isFinishing);

        // getNextStartedActivity pops the intent the screen started. Userid "1" is expected
        // because this is the first phone the fresh server has seen.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("userid", null));
    }

    @Test
    public void refusalsShowTheirToastAndKeepTheScreen() throws Exception {
        // Each case is checked right after the tap with no wait, as these refusals happen before
        // any request is sent.
        assertRefused("您输入的手机号码格式不正确~", "12800138000", "secret", "secret");
        assertRefused("请输入密码~", "13800138000", "", "");
        assertRefused("您两次输入的密码不一致~", "13800138000", "secret", "other");

        // None of the above reached the server: this phone is its first user.
        RegisterNormalActivity first = Screens.register("13800138000", "secret", "secret");
        Screens.until(first::isFinishing);
        assertEquals("1", first.getSharedPreferences("config", Context.MODE_PRIVATE).getString("userid", null));

        // Clears the earlier toast so until() waits for the answer to this registration.
        ShadowToast.reset();
        RegisterNormalActivity again = Screens.register("13800138000", "secret", "secret");
        Screens.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        // Offline: the screen shows its own 注册失败 rather than a server message, and stays open.
        server.stop();
        ShadowToast.reset();
        RegisterNormalActivity offline = Screens.register("13900139000", "secret", "secret");
        Screens.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        assertFalse(offline.isFinishing());
    }

    /**
     * Reads the latest toast straight after the tap, so it only suits refusals made synchronously
     * in the click handler.
     */
    private static void assertRefused(String toast, String phone, String password, String repeat) {
        RegisterNormalActivity activity = Screens.register(phone, password, repeat);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

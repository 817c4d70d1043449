package com.daldadex.idiscount.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.daldadex.idiscount.utils.ApiConstants;
import com.esunapp.db.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * A JSON array of goods, which the server takes as an order; the bad-order case sends plain
     * text instead.
     */
    private static final String ORDER = "[{\"goodsid\":\"7\",\"num\":\"2\"}]";
    private ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        ApiConstants.getIntence.ip = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
        // The paid flag is static in PayTask, so it must go back to false, or later tests would
        // see payments succeed.
        PayTask.answerPaid(false);
    }

    @Test
    public void paysOrderThroughAlipay() throws Exception {
        signIn();
        // Extras are shopName, shopMoney and jsonData; the name is shown after a 商品： prefix, the
        // money unchanged.
        PayActivity activity = open("茶杯", "12.50", ORDER);
        assertEquals("商品：茶杯", ((TextView) activity.findViewById(R.id.tv_shopname)).getText().toString());
        assertEquals("12.50", ((TextView) activity.findViewById(R.id.tv_moneys)).getText().toString());

        // First tap: PayTask answers 6001, so AlipayReq shows 支付未完成 and the screen stays open.
        assertEquals("支付未完成", tapAlipay(activity));
        assertFalse(activity.isFinishing());

        PayTask.answerPaid(true);
        // Now PayTask answers 9000, so the screen toasts 支付完成 and finishes.
        assertEquals("支付完成", tapAlipay(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalsAndFailuresShowTheirReasonAndBackCloses() throws Exception {
        // Opened before any registration on this fresh server, so the server knows no userid and
        // refuses the order.
        PayActivity notSignedIn = open("", "", ORDER);
        assertEquals("商品：", ((TextView) notSignedIn.findViewById(R.id.tv_shopname)).getText().toString());
        assertEquals("用户不存在，请先登录", tapAlipay(notSignedIn));

        signIn();
        // Not JSON, so the server answers 订单格式错误 and the screen stays.
        PayActivity badOrder = open("茶杯", "12.50", "茶杯两个");
        assertEquals("订单格式错误", tapAlipay(badOrder));
        assertFalse(badOrder.isFinishing());

        // With the server stopped, the connection fails, and the failure text shown names the
        // loopback address.
        server.stop();
        PayActivity offline = open("茶杯", "12.50", ORDER);
        assertTrue(tapAlipay(offline).contains("127.0.0.1"));
        assertFalse(offline.isFinishing());

        offline.findViewById(R.id.header_back).performClick();
        assertTrue(offline.isFinishing());
    }

    /**
     * Registers a phone on the current server and waits until the register screen finishes, so
     * later orders carry a userid the server knows.
     */
    private static void signIn() throws InterruptedException {
        RegisterNormalActivity register = Screens.register("13800138000", "secret", "secret");
        Screens.until(register::isFinishing);
    }

    private static PayActivity open(String name, String money, String order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("shopName", name).putExtra("shopMoney", money).putExtra("jsonData", order);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /**
     * Clears old toasts first, so the wait ends on this tap's toast; until() also runs the main
     * looper, which is what delivers the background answer.
     */
    private static String tapAlipay(PayActivity activity) throws InterruptedException {
        ShadowToast.reset();
        activity.findViewById(R.id.ly_zhifubao).performClick();
        Screens.until(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}

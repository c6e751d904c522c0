/*
 * Tests the czhifubao channel against a local PayServer and PayTask's paid switch. Each test
 * starts the server and inits the channel, checking the init answer. The after step stops the
 * server and resets paid, so no test leaks state. pay starts one payment, waits for its callback
 * and returns it as code, message and data.
 */
package com.qf.game.sdk.czhifubao;

import android.app.Activity;
import android.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.hd.ads.AdTestBase;
import com.qf.game.sdk.base.GenericCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The czhifubao payment channel and the base's exit popup. */
public class PaymentTest extends AdTestBase {
    private final QfGameCenterSub channel = new QfGameCenterSub();
    private final List<String> answers = new ArrayList<>();
    /**
     * Each answer is recorded as code, message and data joined by spaces, so an empty message
     * shows as two spaces, as in "1  {...}".
     */
    private final GenericCallback callback = (code, msg, data) -> answers.add(code + " " + msg + " " + data);
    private Activity activity;
    private PayServer server;

    @Before
    public void startServerAndInit() throws Exception {
        server = new PayServer(PayServer.PORT);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel.init(activity, "appKey", "chargeKey", callback);
        // Removing the init answer leaves the list empty for the payment checks.
        assertEquals("0 初始化成功 null", answers.remove(0));
    }

    @After
    public void stopServer() {
        server.stop();
        PayTask.setPaid(false);
    }

    private String pay(String orderNo) throws Exception {
        channel.startPayment(activity, orderNo, 600, "plt-" + orderNo, "gold", callback);
        // The wait runs in real time because the request runs on a worker thread.
        await(() -> !answers.isEmpty());
        return answers.remove(0);
    }

    @Test
    public void unpaidAlipayCallsBackOneWithThePayInfo() throws Exception {
        // Unpaid gives code 1, an empty message, and the pay info as data, with the order id,
        // cbData and amount from the call.
        assertEquals("1  {\"type\":\"zhifubao\",\"orderId\":\"o-1\",\"cbData\":\"gold\",\"amount\":600}", pay("o-1"));
    }

    @Test
    public void paidAlipayCallsBackZero() throws Exception {
        PayTask.setPaid(true);
        assertTrue(pay("o-2").startsWith("0  {\"type\":\"zhifubao\",\"orderId\":\"o-2\""));
    }

    @Test
    public void withoutThePayServerThePaymentFails() throws Exception {
        server.stop();
        // With the server down the request fails and the channel reports 34.
        assertEquals("34 支付失败 null", pay("o-3"));
    }

    @Test
    public void aSecondPaymentWhilePayingIsIgnored() throws Exception {
        channel.startPayment(activity, "o-4", 600, "plt", "gold", callback);
        // o-4 is still running, so o-5 is dropped and the answer that arrives belongs to o-4.
        assertTrue(pay("o-5").contains("\"orderId\":\"o-4\""));
        // Gives any late answer for o-5 time to arrive; none does.
        Thread.sleep(300);
        idleFor(0);
        assertTrue(answers.isEmpty());
        // Once o-4 has finished, a new payment is accepted again.
        assertTrue(pay("o-6").contains("\"orderId\":\"o-6\""));
    }

    @Test
    public void otherOrUnparsableAlipayAnswersCallBack34() throws Exception {
        pay("o-7");
        // Posting raw result strings to resultHandler shows two outcomes: a status other than paid
        // or unpaid gives 34 with the order's pay info, and a string with no status gives 34 with
        // no data.
        channel.resultHandler.obtainMessage(136, "resultStatus={4000};memo={系统繁忙};result={}").sendToTarget();
        channel.resultHandler.obtainMessage(136, "no result").sendToTarget();
        idleFor(0);
        assertEquals("34  {\"type\":\"zhifubao\",\"orderId\":\"o-7\",\"cbData\":\"gold\",\"amount\":600}", answers.get(0));
        assertEquals("34  null", answers.get(1));
    }

    @Test
    public void exitPopupConfirmCallsBackZeroAndCancelOne() {
        // Confirm first, then cancel, each on a fresh popup.
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            channel.openExitPopup(activity, callback);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            idleFor(0);
        }
        assertEquals(2, answers.size());
        assertTrue(answers.get(0).startsWith("0 ") && answers.get(1).startsWith("1 "));
    }
}

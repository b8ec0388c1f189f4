/*
 * Walks from the wallet's three buttons to cash-back, task center and online recharge, then buys
 * the first recharge option. That creates a server order and opens the confirm screen with its id.
 * Paying by the first payment item ends in a failure toast: the screen stays open, the order stays
 * unpaid and the user's coins remain 8.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.rendavia.ybsfqmrm.activity.CashBackActivity;
import com.rendavia.ybsfqmrm.activity.ConfirmOrderActivity;
import com.rendavia.ybsfqmrm.activity.OnlineRechargeActivity;
import com.rendavia.ybsfqmrm.activity.TaskCenterActivity;
import com.rendavia.ybsfqmrm.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class WalletRechargeTest extends AppTestBase {

    @Test
    public void rechargeOrderIsPaidThroughAlipayWhichAnswersUnpaid() throws Exception {
        login(PHONE);
        WalletActivity wallet = start(WalletActivity.class);
        wallet.findViewById(R.id.btn_second).performClick();
        assertEquals(CashBackActivity.class.getName(), started(wallet).getComponent().getClassName());
        wallet.findViewById(R.id.btn_third).performClick();
        assertEquals(TaskCenterActivity.class.getName(), started(wallet).getComponent().getClassName());
        wallet.findViewById(R.id.btn_first).performClick();
        OnlineRechargeActivity recharge = next(wallet, OnlineRechargeActivity.class);

        recharge.findViewById(R.id.btn_first).performClick();
        // The order is created asynchronously, so the test waits for the launch before reading it.
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        ConfirmOrderActivity confirm = next(recharge, ConfirmOrderActivity.class);
        String orderId = confirm.getIntent().getStringExtra("id");
        // The "id" extra must be the first order the server holds for this user.
        assertEquals(server.orders(PHONE).get(0), orderId);
        // payInfo arrives after loading; only then do the "充值10超级币" text and the ¥10 price show.
        waitFor(() -> confirm.payInfo != null);
        assertTrue(text(confirm).contains("充值10超级币"));
        assertEquals("¥10", confirm.tvPrice.getText().toString());

        confirm.tvSubmitOrder.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);     // 支付宝支付
        waitFor(() -> toast() != null && toast().startsWith("支付失败"));
        assertFalse(confirm.isFinishing());
        assertFalse(record("orders", "id", orderId).get("paid").getAsBoolean());
        assertEquals(8, user(PHONE).get("coins").getAsInt());
    }
}

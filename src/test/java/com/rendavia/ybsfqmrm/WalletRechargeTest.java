package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonElement;
import com.rendavia.ybsfqmrm.activity.CashBackActivity;
import com.rendavia.ybsfqmrm.activity.ConfirmOrderActivity;
import com.rendavia.ybsfqmrm.activity.OnlineRechargeActivity;
import com.rendavia.ybsfqmrm.activity.WalletActivity;

import java.lang.reflect.Field;

import org.junit.Test;

public class WalletRechargeTest extends ShopTestBase {

    @Test
    public void rechargeOrderIsPaidThroughAlipayWhichAnswersUnpaid() throws Exception {
        login(PHONE);
        WalletActivity wallet = start(WalletActivity.class, null);
        wallet.findViewById(R.id.btn_second).performClick();
        assertEquals(CashBackActivity.class.getName(), started(wallet).getComponent().getClassName());
        wallet.findViewById(R.id.btn_first).performClick();
        OnlineRechargeActivity recharge = next(wallet, OnlineRechargeActivity.class);

        recharge.findViewById(R.id.btn_first).performClick();
        waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        ConfirmOrderActivity confirm = next(recharge, ConfirmOrderActivity.class);
        String orderId = confirm.getIntent().getStringExtra("id");
        assertEquals(server.orders(PHONE).get(0), orderId);
        try { waitFor(() -> confirm.payInfo != null); } catch (AssertionError e) { throw new AssertionError(toast() + " " + orderId); }
        assertTrue(text(confirm).contains("充值10超级币"));
        assertEquals("¥10", confirm.tvPrice.getText().toString());

        confirm.tvSubmitOrder.performClick();
        try { waitFor(() -> toast() != null && toast().startsWith("支付失败")); } catch (AssertionError e) { throw new AssertionError("toast " + toast()); }
        assertFalse(confirm.isFinishing());
        assertFalse(order(orderId).get("paid").getAsBoolean());
        assertEquals(8, user(PHONE).get("coins").getAsInt());
    }

    private com.google.gson.JsonObject order(String id) throws Exception {
        Field field = server.getClass().getDeclaredField("db");
        field.setAccessible(true);
        for (JsonElement o : ((com.google.gson.JsonObject) field.get(server)).getAsJsonArray("orders")) {
            if (id.equals(o.getAsJsonObject().get("id").getAsString())) {
                return o.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }
}

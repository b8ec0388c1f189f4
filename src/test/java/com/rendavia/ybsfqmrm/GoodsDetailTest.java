/*
 * Covers the gift detail screen and the order screen it leads to. open() starts the detail screen
 * with the same pid and cridits extras the store sends and waits until the gift's price has
 * loaded. Quantity changes recompute the total and enable exchange only while quantity times price
 * fits the credits passed in. Exchange hands pid, quantity, total and image to
 * CriditsOrderActivity, which shows the default address, can switch it through MyAddressActivity,
 * and on submit has the server deduct the credits and record the exchange. Failed loading and a
 * logged-out user are covered too.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.rendavia.ybsfqmrm.activity.CriditsOrderActivity;
import com.rendavia.ybsfqmrm.activity.GoodsDetailActivity;
import com.rendavia.ybsfqmrm.activity.LoginActivity;
import com.rendavia.ybsfqmrm.activity.MyAddressActivity;

import app.util.AppConstants;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class GoodsDetailTest extends AppTestBase {

    /** Opened as the gift store opens it: the gift id and the user's credits. */
    private GoodsDetailActivity open(String pid, int credits) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("pid", pid);
        extras.putInt("cridits", credits);
        GoodsDetailActivity goods = start(GoodsDetailActivity.class, extras);
        // price stays null until the gift has loaded, so later checks see the loaded screen.
        waitFor(() -> goods.price != null);
        return goods;
    }

    @Test
    public void giftIsFavouritedAndExchangedForChosenQuantity() throws Exception {
        login(PHONE);
        GoodsDetailActivity goods = open("2", 120);
        assertEquals("练字笔记本", goods.giftName.getText().toString());
        // Quantity starts at 1, so the total is one gift at 60.
        assertEquals("60", goods.totalText.getText().toString());
        assertTrue(goods.goodImage.getLayoutParams().height > 0);
        assertEquals(View.GONE, goods.loadingLayout.getVisibility());

        // The seeded user already has gift 2 among favourites; each tap toggles both the field and
        // the stored list.
        assertTrue(goods.favourite);
        goods.favouriteLayout.performClick();
        waitFor(() -> !goods.favourite);
        assertFalse(user(PHONE).getAsJsonArray("favorites").contains(new JsonPrimitive("2")));
        goods.favouriteLayout.performClick();
        waitFor(() -> goods.favourite);
        assertTrue(user(PHONE).getAsJsonArray("favorites").contains(new JsonPrimitive("2")));

        goods.addButton.performClick();
        // Two gifts at 60 each.
        assertEquals("120", goods.totalText.getText().toString());
        goods.exchangeButton.performClick();
        // The order screen is built from the intent the detail screen started, since Robolectric
        // does not launch it.
        ActivityController<CriditsOrderActivity> controller = Robolectric.buildActivity(CriditsOrderActivity.class, started(goods)).setup();
        CriditsOrderActivity order = controller.get();
        Intent sent = order.getIntent();
        assertEquals("2", sent.getStringExtra("pid"));
        // Quantity and total travel as strings, not ints.
        assertEquals("2", sent.getStringExtra("exchangeNum"));
        assertEquals("120", sent.getStringExtra("criditsNum"));
        assertTrue(sent.getStringExtra("imageURL").endsWith("gift_2.png"));
        waitFor(() -> text(order).contains("收货人: 王小明"));          // the default address first
        assertTrue(text(order).contains("练字笔记本"));

        order.findViewById(R.id.btn_first).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, pick.intent).setup().get();
        waitFor(() -> addresses.addresses.size() == 2);
        // Choosing row 1 sets the picker's result to the second address.
        shadowOf(addresses.lvAddress).performItemClick(1);
        // Pausing before the result is delivered and resuming after follows the order an activity
        // sees when it returns from another one, and the chosen address must still show after the
        // resume.
        controller.pause();
        shadowOf(order).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        controller.resume();
        waitFor(() -> text(order).contains("收货人: 王大明  13900000009\n收货地址: 上海市 市辖区 徐汇区 漕溪北路88号"));
        order.findViewById(R.id.btn_second).performClick();
        waitFor(order::isFinishing);
        assertEquals("兑换成功", toast());
        JsonObject user = user(PHONE);
        // The user's 120 credits are all spent on two gifts at 60.
        assertEquals(0, user.get("credits").getAsInt());
        JsonArray exchanges = user.getAsJsonArray("exchanges");
        JsonObject exchange = exchanges.get(exchanges.size() - 1).getAsJsonObject();
        assertEquals("练字笔记本 ×2", exchange.get("name").getAsString());
        assertEquals(120, exchange.get("credits").getAsInt());
        assertEquals("王大明", exchange.get("receiver").getAsString());
        JsonArray log = user.getAsJsonArray("credit_log");
        assertEquals("-120", log.get(log.size() - 1).getAsJsonObject().get("credits").getAsString());
    }

    @Test
    public void exchangeWithoutAnAddressShowsTheServersMessageAndStays() throws Exception {
        // The seeded second user has no address.
        login(PHONE2);                                   // no address yet
        CriditsOrderActivity order = start(CriditsOrderActivity.class,
                extras("pid", "1", "exchangeNum", "1", "criditsNum", "100", "imageURL", "", "productName", "钢笔字帖"));
        waitFor(() -> text(order).contains("还没有收货地址"));
        order.findViewById(R.id.btn_second).performClick();
        // The message comes from the server's reply to the submit.
        waitFor(() -> "请先添加收货地址".equals(toast()));
        assertFalse(order.isFinishing());
        // The failed exchange leaves the user's 40 credits untouched.
        assertEquals(40, user(PHONE2).get("credits").getAsInt());
    }

    @Test
    public void exchangeIsOfferedOnlyWhileQuantityTimesPriceFitsTheCredits() throws Exception {
        login(PHONE);
        GoodsDetailActivity goods = open("2", 120);      // 60 each
        goods.addButton.performClick();                  // 120 of 120
        assertTrue(goods.exchangeButton.isEnabled());
        assertEquals(View.GONE, goods.stockWarning.getVisibility());
        // Quantity may go past the limit; only the button and the warning react.
        goods.addButton.performClick();                  // 180: too many
        assertEquals("3", goods.quantityText.getText().toString());
        assertFalse(goods.exchangeButton.isEnabled());
        assertEquals(View.VISIBLE, goods.stockWarning.getVisibility());
        goods.minusButton.performClick();
        assertTrue(goods.exchangeButton.isEnabled());
        goods.minusButton.performClick();
        // Quantity never drops below 1.
        goods.minusButton.performClick();                // stays at 1
        assertEquals("1", goods.quantityText.getText().toString());
        assertEquals("60", goods.totalText.getText().toString());

        // One gift at 300 already exceeds 120 credits, so exchange is off from the start.
        GoodsDetailActivity dear = open("3", 120);       // 300 each
        assertFalse(dear.exchangeButton.isEnabled());
        assertEquals(View.VISIBLE, dear.stockWarning.getVisibility());
    }

    @Test
    public void giftThatFailedToLoadOffersNoQuantityOrExchange() throws Exception {
        // A request to this address is expected to fail, leaving the gift unloaded.
        AppConstants.baseUrl = "http://127.0.0.1:9/";
        Bundle extras = new Bundle();
        extras.putString("pid", "2");
        GoodsDetailActivity goods = start(GoodsDetailActivity.class, extras);
        waitFor(() -> goods.loadingLayout.getVisibility() == View.GONE);
        // With no price loaded, neither quantity nor exchange can be used.
        assertFalse(goods.addButton.isEnabled() || goods.minusButton.isEnabled() || goods.exchangeButton.isEnabled());
    }

    @Test
    public void loggedOutFavouriteAndExchangeGoToLogin() throws Exception {
        GoodsDetailActivity goods = open("1", 120);
        // Logged out, the gift starts as not favourite, and both favourite and exchange open the
        // login screen.
        assertFalse(goods.favourite);
        goods.favouriteLayout.performClick();
        assertEquals(LoginActivity.class.getName(), started(goods).getComponent().getClassName());
        goods.exchangeButton.performClick();
        assertEquals(LoginActivity.class.getName(), started(goods).getComponent().getClassName());
    }
}

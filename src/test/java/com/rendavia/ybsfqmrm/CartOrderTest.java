/*
 * Drives the cart, package detail and order confirmation screens against the server, and checks
 * both what they show and what the server ends up holding. Each test logs in a seed user, prepares
 * the cart through direct api() calls, opens a screen with the extras its callers pass, and then
 * waits for server replies before reading lists, prices, toasts and started intents. Checkouts are
 * followed through to the order id the server recorded, and payments are settled with
 * server.markPaid so the cart and purchase records can be checked afterwards.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonPrimitive;
import com.rendavia.ybsfqmrm.activity.ConfirmOrderActivity;
import com.rendavia.ybsfqmrm.activity.PackageDetailActivity;
import com.rendavia.ybsfqmrm.activity.ShoppingCartActivity;

import java.util.List;

import org.junit.Test;

public class CartOrderTest extends OrderTestBase {

    @Test
    public void cartListsItsCoursesRemovesAndChecksOut() throws Exception {
        login(PHONE);
        // Courses 3 and 4 join the course already in the seed cart, which gives the three rows
        // checked below.
        api().postAddShopCar(3, 0).execute();
        api().postAddShopCar(4, 0).execute();
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, new Intent().putExtra("shopping_num", 3));
        waitFor(() -> cart.courses.size() == 3);
        String shown = text(cart.lvCart);
        assertTrue(shown, shown.contains("三年级同步练字") && shown.contains("二年级同步练字") && shown.contains("毛笔基本功"));
        // ¥197 is the sum of the three course prices; removing the third row drops the total to
        // ¥98, so that row costs ¥99 and the other two cost ¥49 each, as the confirm screen in a
        // later test also shows.
        assertEquals("¥197", cart.tvPrice.getText().toString());

        // Row 2 is the third row; its cart icon removes that course from the server's cart, and
        // courses shrinks once the reply comes back.
        cart.lvCart.getChildAt(2).findViewById(R.id.iv_cart).performClick();
        waitFor(() -> cart.courses.size() == 2);
        assertEquals("¥98", cart.tvPrice.getText().toString());
        assertEquals(2, cartCount());

        cart.findViewById(R.id.tv_submitOrder).performClick();
        // Peeks rather than takes, so the intent stays queued for started() on the next line.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent confirm = started(cart);
        assertEquals("ConfirmOrderActivity", target(confirm));
        List<String> orders = server.orders(PHONE);
        // The confirm screen must carry the newest order the server made for this user.
        assertEquals(orders.get(orders.size() - 1), confirm.getStringExtra("id"));

        cart.onBackPressed();
        // Back reports result code 1 together with the current cart size; the course center uses
        // these to update its cart badge.
        assertEquals(1, shadowOf(cart).getResultCode());
        assertEquals(2, shadowOf(cart).getResultIntent().getIntExtra("shopCarNum", -1));
    }

    @Test
    public void packagesFromTheirDetailAreListedRemovedAndCheckedOutInTheCart() throws Exception {
        login(PHONE);
        // (0, 2) puts package 2 in the cart, so once its detail screen has loaded, the add
        // button's label sends the user to the cart instead of adding.
        api().postAddShopCar(0, 2).execute();
        PackageDetailActivity added = start(PackageDetailActivity.class, new Intent().putExtra("sid", "2"));
        waitFor(() -> "前往购物车".equals(added.btnAddcart.getText().toString()));
        PackageDetailActivity p = start(PackageDetailActivity.class, new Intent().putExtra("sid", "1"));
        waitFor(() -> p.courses.size() == 3);
        // The first tap adds package 1 and shows a toast; the second tap, made after the label has
        // changed, opens the cart instead.
        p.btnAddcart.performClick();
        waitFor(() -> "套餐已成功加入购物车".equals(toast()));
        p.btnAddcart.performClick();
        ShoppingCartActivity cart = next(p, ShoppingCartActivity.class);
        // ¥326 is the ¥49 course plus package 1 at ¥89 plus package 2, which therefore costs ¥188;
        // removing package 2 leaves 49 + 89 = ¥138.
        waitFor(() -> cart.courses.size() == 1 && cart.packages.size() == 2 && "¥326".equals(cart.tvPrice.getText().toString()));
        String shown = text(cart.lvCart);
        assertTrue(shown, shown.contains("三年级同步练字") && shown.contains("【套餐】硬笔全能套餐") && shown.contains("【套餐】毛笔楷书套餐"));

        cart.lvCart.getChildAt(2).findViewById(R.id.iv_cart).performClick();
        waitFor(() -> cart.packages.size() == 1 && "¥138".equals(cart.tvPrice.getText().toString()));
        assertEquals(2, cartCount());
        cart.findViewById(R.id.tv_submitOrder).performClick();
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // Paying the order empties the cart and adds package 1 to the user's purchases on the
        // server.
        server.markPaid(started(cart).getStringExtra("id"));
        assertEquals(0, cartCount());
        assertTrue(user(PHONE).get("packages").toString(), user(PHONE).getAsJsonArray("packages").contains(new JsonPrimitive(1)));
    }

    @Test
    public void emptyCartCheckoutIsRefusedByTheServer() throws Exception {
        login(PHONE);
        // Removes what the seed cart holds, so the screen loads with zero courses.
        api().postDelShopCar(2, null).execute();
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, new Intent());
        waitFor(() -> !cart.loadingDialog.isShowing());
        assertEquals(0, cart.courses.size());
        cart.findViewById(R.id.tv_submitOrder).performClick();
        // The click still goes out; the refusal comes back as a toast, and no confirm screen
        // starts.
        waitFor(() -> "请选择要购买的商品".equals(toast()));
        assertNull(started(cart));
    }

    @Test
    public void confirmOrderShowsLinesAndPaymentsAnswerUnpaid() throws Exception {
        login(PHONE);
        // Orders courses 2 and 3 directly, without the cart screen, and confirmation opens on the
        // new order id.
        String id = api().postSubmitOrder("2,3", "", "").execute().body().getData().getId();
        ConfirmOrderActivity order = start(ConfirmOrderActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> order.payInfo != null);
        // Two rows at ¥49 each give the ¥98 total shown below.
        assertEquals("三年级同步练字  ¥49 | 二年级同步练字  ¥49", text(order.lvConfirmorder).replaceAll(" \\| $", ""));
        assertEquals("共2件 合计: ", order.tvPriceTotal.getText().toString());
        assertEquals("¥98", order.tvPrice.getText().toString());

        pay(order, 0);                           // the Alipay stand-in answers unpaid
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(order.isFinishing());
        pay(order, 1);                           // the real WeChat SDK finds no WeChat here
        assertEquals("请先安装微信应用", toast());
        assertFalse(order.isFinishing());

        // The order only finishes here, with a successful Alipay answer and the order already
        // marked paid on the server.
        PayTask.setNextResult("resultStatus={9000};result={};memo={}");
        server.markPaid(id);                     // paid: only this test can say so
        pay(order, 0);
        waitFor(order::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(order).getResultCode());   // 5015 is for "onDemand" only
        // Paying through this screen also empties the server's cart.
        assertEquals(0, cartCount());
    }

    @Test
    public void packageDetailShowsThePackageAddsToCartAndBuys() throws Exception {
        login(PHONE);
        PackageDetailActivity p = start(PackageDetailActivity.class, new Intent().putExtra("sid", "1"));
        waitFor(() -> p.courses.size() == 3);
        assertEquals("笔画入门 + 两个年级同步练字", p.tvDesc.getText().toString());
        assertEquals("¥89", p.tvNowPrice.getText().toString());
        assertEquals("¥237", p.tvOldPrice.getText().toString());
        // Three separate views are joined with spaces so they can be checked in one comparison.
        assertEquals("3门课程 7个视频 14道练习", p.tvCourse.getText() + " " + p.tvVideo.getText() + " " + p.tvExercise.getText());
        waitFor(() -> p.mlvImgList.getVisibility() == View.VISIBLE);
        // Once the image list is shown, the single preview image stays hidden.
        assertEquals(View.GONE, p.ivPreView.getVisibility());
        assertEquals(1, p.mlvImgList.getAdapter().getCount());

        // Grid position 1 is the package's second course, which opens with cid 2.
        p.gvCourses.performItemClick(null, 1, 1);
        Intent course = started(p);
        assertEquals("VideoDetailActivity", target(course));
        assertEquals("2", course.getStringExtra("cid"));

        p.btnAddcart.performClick();
        waitFor(() -> "套餐已成功加入购物车".equals(toast()));
        assertEquals(2, cartCount());
        // Result code 1 after adding tells the calling screen that the cart changed.
        assertEquals(1, shadowOf(p).getResultCode());
        p.btnAddcart.performClick();
        assertEquals("ShoppingCartActivity", target(started(p)));

        p.btnBuy.performClick();
        waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
        Intent confirm = started(p);
        assertEquals("ConfirmOrderActivity", target(confirm));
        // No order existed before this, so the first order for PHONE is the one just made.
        assertEquals(server.orders(PHONE).get(0), confirm.getStringExtra("id"));
    }

    @Test
    public void packageAlreadyBoughtIsNotSoldAgain() throws Exception {
        // PHONE2 already owns package 1, so both buy and add-to-cart stop at a toast and start
        // nothing.
        login(PHONE2);
        PackageDetailActivity p = start(PackageDetailActivity.class, new Intent().putExtra("sid", "1"));
        waitFor(() -> p.courses.size() == 3);
        p.btnBuy.performClick();
        waitFor(() -> "您已购买该商品".equals(toast()));
        p.btnAddcart.performClick();
        waitFor(() -> "您已购买，无需加入购物车".equals(toast()));
        assertNull(started(p));
    }
}

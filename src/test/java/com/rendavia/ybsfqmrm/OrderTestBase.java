/*
 * Helpers shared by the order-flow tests, built on the main-screen test base. They call the app's
 * server interface directly, read the cart count from it, and drive the pay dialog.
 */
package com.rendavia.ybsfqmrm;

import static org.robolectric.Shadows.shadowOf;

import com.rendavia.ybsfqmrm.activity.ConfirmOrderActivity;
import com.rendavia.ybsfqmrm.net.APIService;
import com.rendavia.ybsfqmrm.net.RetrofitClient;

import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers for the course center, cart, order and my-course screens. */
public abstract class OrderTestBase extends MainScreenTestBase {

    /** The app's own server interface, with the logged-in user's token, for giving the stand-in input. */
    static APIService api() {
        return RetrofitClient.getAPIService();
    }

    /**
     * Asks the server for the cart count on the calling thread. If the call fails, body() is null
     * and the chain throws.
     */
    static int cartCount() throws Exception {
        return api().getNumShopCar().execute().body().getData().getCount();
    }

    /** Taps "pay" and picks a way in the dialog: 0 Alipay, 1 WeChat. */
    static void pay(ConfirmOrderActivity order, int way) {
        order.tvSubmitOrder.performClick();
        // The dialog opened by the click above is found as the latest alert dialog, so it must
        // already be showing when this line runs.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
    }
}

/*
 * Covers the invite screen and the commission pages. APPShareActivity takes the uid from the saved
 * USER_DATA bean and shows it as the code and in the SMS and share texts. A WebDisActivity with
 * jump_type shareRebates gets a right-hand topbar button that leads to CashBackActivity and then
 * CashBackListActivity. That list's paging, blank page and service dialog are checked. Tests that
 * need a session call login(PHONE) first, while the last test relies on having none.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.rendavia.ybsfqmrm.activity.APPShareActivity;
import com.rendavia.ybsfqmrm.activity.CashBackActivity;
import com.rendavia.ybsfqmrm.activity.CashBackListActivity;
import com.rendavia.ybsfqmrm.activity.WebDisActivity;
import com.rendavia.ybsfqmrm.bean.PersonalBean;

import app.util.AppConstants;
import app.util.PrefsUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Inviting friends with the own code, and the commission pages that a rebates page leads to. */
public class InviteAndRebatesTest extends AppTestBase {

    @Test
    public void inviteShowsOwnCodeAndSendsItBySmsOrShare() {
        // Only uid is set. The bean must be saved under USER_DATA before the activity is built for
        // tvCode to show it.
        PersonalBean me = new PersonalBean();
        me.setUid("10001");
        PrefsUtils.saveObject(app, "USER_DATA", me);
        APPShareActivity a = Robolectric.buildActivity(APPShareActivity.class).setup().get();
        assertEquals("10001", a.tvCode.getText().toString());
        a.btnSms.performClick();
        // SMS goes out as ACTION_SENDTO to a bare smsto: with no recipient, and the code ends
        // sms_body.
        Intent sms = started(a);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("10001"));
        a.btnShare.performClick();
        // Sharing is wrapped in a chooser, and the share Intent itself sits in EXTRA_INTENT.
        Intent chooser = started(a);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("10001"));
    }

    @Test
    public void rebatesPageLeadsToCommissionListWithPagingAndService() throws Exception {
        login(PHONE);
        Intent intent = new Intent(app, WebDisActivity.class).putExtra("jump_url", "http://eduapp.example/rebates")
                .putExtra("jump_type", "shareRebates");
        WebDisActivity page = Robolectric.buildActivity(WebDisActivity.class, intent).setup().get();
        assertEquals("我的佣金", page.topbar.getTv_right().getText().toString());
        assertEquals(View.VISIBLE, page.topbar.getTv_right().getVisibility());
        page.topbar.getTv_right().performClick();
        CashBackActivity cashBack = next(page, CashBackActivity.class);
        cashBack.findViewById(R.id.btn_first).performClick();
        CashBackListActivity list = next(cashBack, CashBackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.can_content_view);
        // The first load gives 3 rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);

        View noMore = list.findViewById(R.id.tv_no_more);
        // With the 3 rows loaded, onLoadMore adds none and shows tv_no_more. A refresh reloads the
        // same 3 rows and sets tv_no_more back to INVISIBLE, not GONE.
        list.onLoadMore();
        waitFor(() -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(3, rows.getAdapter().getItemCount());
        list.onRefresh();
        waitFor(() -> noMore.getVisibility() == View.INVISIBLE);
        assertEquals(3, rows.getAdapter().getItemCount());

        list.findViewById(R.id.iv_custom_service).performClick();
        Dialog service = dialog();
        // The dialog already says the id was copied before tv_sure is pressed. Pressing it puts
        // the id on the clipboard and, with no matching app installed, shows the install toast.
        assertEquals("微信号:yb_kefu01 已复制", ((TextView) service.findViewById(R.id.tv_wechat_id)).getText().toString());
        service.findViewById(R.id.tv_sure).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("yb_kefu01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("请先安装微信应用", toast());
    }

    @Test
    public void failedLoadMoreKeepsTheLoadedRows() throws Exception {
        login(PHONE);
        CashBackListActivity list = start(CashBackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.can_content_view);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // baseUrl is static, so this change sends the next page request to an address where it
        // fails.
        AppConstants.baseUrl = "http://127.0.0.1:9/";
        list.onLoadMore();
        // settle() is static on MainScreenTestBase, so this AppTestBase subclass can call it.
        MainScreenTestBase.settle();
        // After the failed page, the refresh layout stays visible and tv_blank stays hidden, so
        // the loaded rows remain on screen.
        assertEquals(View.VISIBLE, list.findViewById(R.id.crl_refresh).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_blank).getVisibility());
    }

    @Test
    public void commissionListShowsBlankPageWhenLoggedOut() throws Exception {
        // Without a session, the list hides crl_refresh as GONE and shows tv_blank.
        CashBackListActivity list = Robolectric.buildActivity(CashBackListActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.tv_blank).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((CanRefreshLayout) list.findViewById(R.id.crl_refresh)).getVisibility());
    }
}

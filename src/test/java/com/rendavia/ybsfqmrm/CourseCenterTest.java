/*
 * Tests the course center, which shows one pager page per course module of a subject, along with
 * version and grade filters, a subject switch in the title popup, and a cart badge. Screens are
 * opened with a subject extra and used only after the loading dialog closes. row() switches the
 * pager and looks up the view holder of a row, and openTitlePopupAndPick opens the title popup and
 * taps an entry in it. Cart changes are checked both on the badge and on the server's count, and
 * result codes from the cart and package detail screens are fed back through receiveResult to
 * check that the screen reloads.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rendavia.ybsfqmrm.activity.CourseCenterActivity;
import com.rendavia.ybsfqmrm.activity.MainActivity;
import com.rendavia.ybsfqmrm.fragment.HostFragment;
import com.rendavia.ybsfqmrm.adapter.RvCourseCenterAdapter;

import java.time.Duration;

import app.util.AppConstants;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class CourseCenterTest extends OrderTestBase {

    /** Opened as the home screen's subject row opens it. */
    private CourseCenterActivity open(String subject) throws Exception {
        // The subject extra selects which subject's modules are loaded.
        Intent intent = new Intent(app, CourseCenterActivity.class).putExtra("subject", subject);
        CourseCenterActivity a = Robolectric.buildActivity(CourseCenterActivity.class, intent).setup().get();
        // The loading dialog closing is taken as the sign that the first load has finished.
        waitFor(() -> !a.loadingDialog.isShowing());
        return a;
    }

    private static RvCourseCenterAdapter.ViewHolder row(CourseCenterActivity a, int page, int position) {
        // Switches page without a smooth scroll, and the idle lets the page's list lay out; the
        // holder is null if the row has not been laid out.
        a.vpCourseChoose.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (RvCourseCenterAdapter.ViewHolder) ((RecyclerView) a.pageViews.get(page)).findViewHolderForAdapterPosition(position);
    }

    private void openTitlePopupAndPick(CourseCenterActivity a, int position) {
        ((View) a.titleText.getParent()).performClick();
        // The looper runs so the popup is showing before an entry is picked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.statisticsPopup.isShowing());
        tap(a.statisticsRecycler, position);
    }

    @Test
    public void pagesPerModuleAndCartFromTheRows() throws Exception {
        login(PHONE);
        CourseCenterActivity a = open("1");
        assertEquals("硬笔书法", a.titleText.getText().toString());
        assertEquals("[基础笔画, 同步练字]", a.moduleTitles.toString());
        assertEquals(2, a.tlCouseType.getTabCount());
        String first = text(a.pageViews.get(0)), second = text(a.pageViews.get(1));
        assertTrue(first, first.contains("【套餐】硬笔全能套餐") && first.contains("硬笔笔画入门"));
        assertTrue(second, second.contains("三年级同步练字") && second.contains("二年级同步练字"));
        // The badge starts at 1 because the seed cart holds one course.
        assertEquals(1, a.fabShopcar.getCount());

        row(a, 1, 1).ivCart.performClick();     // 二年级同步练字 into the cart
        waitFor(() -> cartCount() == 2);
        // The badge only shows the new count after 800 ms of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(2, a.fabShopcar.getCount());
        // A removal updates the badge at once, before the server confirms, so the badge is checked
        // before waiting on the server.
        row(a, 1, 0).ivCart.performClick();     // 三年级同步练字 (seeded in the cart) out of it
        assertEquals(1, a.fabShopcar.getCount());
        waitFor(() -> cartCount() == 1);

        a.fabShopcar.performClick();
        Intent cart = started(a);
        assertEquals("ShoppingCartActivity", target(cart));
        // The cart screen receives the current badge count.
        assertEquals(1, cart.getIntExtra("shopping_num", -1));
        shadowOf(a).receiveResult(cart, 1, new Intent().putExtra("shopCarNum", 7));
        assertEquals(7, a.fabShopcar.getCount());
        // Result 1 first puts the shopCarNum extra (7) on the badge; a reload then replaces it
        // with the server's count.
        waitFor(() -> a.fabShopcar.getCount() == 1);   // the reload reads the server's count again

        row(a, 0, 0).itemView.performClick();   // the package row; its detail answers 1 when it filled the cart
        ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
        // Package rows open their detail screen with request code 1111 and the package id as sid.
        assertEquals(1111, detail.requestCode);
        assertEquals("1", detail.intent.getStringExtra("sid"));
        api().postAddShopCar(0, 1).execute();
        // Result 1 with no data makes the screen reload the count, which is now 2 after the direct
        // add.
        shadowOf(a).receiveResult(detail.intent, 1, null);
        waitFor(() -> a.fabShopcar.getCount() == 2);
    }

    @Test
    public void subjectSwitchAndVersionGradeFilters() throws Exception {
        login(PHONE);
        CourseCenterActivity a = open("1");
        a.cbGrade.performClick();
        // Choosing a grade before a version is refused with a toast, and the box stays unchecked.
        assertEquals("请先选择教材版本", toast());
        assertFalse(a.cbGrade.isChecked());

        a.cbVersion.performClick();
        assertTrue(a.versionPopup.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        tap(a.versionRecycler, 1);              // 人教版 opens the grade popup
        // Picking a version closes its popup and opens the grade popup with that version's grades.
        assertEquals(1, a.versionId);
        assertFalse(a.versionPopup.isShowing());
        assertTrue(a.gradePopup.isShowing());
        assertEquals("[一年级, 二年级, 三年级]", a.gradeNames.toString());
        tap(a.gradeRecycler, 2);
        // Position 2 sets gradeId to 1003 and triggers a reload, after which page 1 holds one
        // course.
        assertEquals(1003, a.gradeId);
        waitFor(() -> !a.loadingDialog.isShowing());
        assertEquals(1, ((RecyclerView) a.pageViews.get(1)).getAdapter().getItemCount());
        assertEquals("三年级同步练字", row(a, 1, 0).tvTitle.getText().toString());

        openTitlePopupAndPick(a, 4);            // 套餐
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.packageFragment.isAdded());
        // The package entry shows the package fragment and hides the cart button.
        assertEquals(View.GONE, a.fabShopcar.getVisibility());
        waitFor(() -> text(a.packageFragment.getView()).contains("毛笔楷书套餐"));

        openTitlePopupAndPick(a, 1);            // 毛笔书法: filters reset, the pager and cart come back
        waitFor(() -> a.moduleTitles.toString().equals("[毛笔入门, 楷书进阶]"));
        // Switching subject resets versionId to -1 and puts the pager back into flContainer.
        assertEquals(-1, a.versionId);
        assertEquals("毛笔书法", a.titleText.getText().toString());
        assertTrue(a.packageFragment.isHidden());
        assertEquals(a.flContainer, a.vpCourseChoose.getParent());
        assertEquals(View.VISIBLE, a.fabShopcar.getVisibility());
        assertTrue(text(a.pageViews.get(1)).contains("颜体楷书"));
    }

    @Test
    public void loggedOutCartOpensLoginAndServiceDialogCopiesId() throws Exception {
        MainActivity main = launch();
        HostFragment home = (HostFragment) main.tabManager.fragments[1];
        // Waits for both the subject rows and the WeChat id from the server, because the dialog
        // check below reads AppConstants.WECHAT_ID.
        waitFor(() -> home.llSubject.getChildCount() > 0 && !AppConstants.WECHAT_ID.isEmpty());
        home.llSubject.getChildAt(1).performClick();
        CourseCenterActivity a = next(main, CourseCenterActivity.class);
        waitFor(() -> a.pageViews.size() == 2);
        // Nobody is logged in, so the badge shows 0 and the cart button opens login instead of the
        // cart.
        assertEquals(0, a.fabShopcar.getCount());
        a.fabShopcar.performClick();
        assertEquals("LoginActivity", target(started(a)));

        a.topbar.getTv_right().performClick();
        assertTrue(a.wechatDialog.isShowing());
        assertTrue(text(a.wechatDialog.getWindow().getDecorView()).contains(AppConstants.WECHAT_ID));
        // Confirming copies the id to the clipboard; the screen then tries WeChat and finds it
        // missing.
        a.wechatDialog.findViewById(com.rendavia.ybsfqmrm.R.id.tv_sure).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AppConstants.WECHAT_ID, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("请先安装微信应用", toast());
    }
}

/*
 * Checks the rate-and-reward screen: rating needs an app market, and the customer service dialog
 * shows and copies the WeChat id that the server sends.
 */
package com.rendavia.ybsfqmrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.rendavia.ybsfqmrm.activity.CommentRewardActivity;

import org.junit.Test;

public class CommentRewardTest extends AppTestBase {

    @Test
    public void noMarketToRateInAndServiceDialogCopiesTheServerId() throws Exception {
        // With activity checking on, starting an intent that no installed activity resolves
        // throws, and the screen reports this as a toast.
        shadowOf(app).checkActivities(true);             // no app market on this device
        CommentRewardActivity reward = start(CommentRewardActivity.class);
        reward.btnComment.performClick();
        assertEquals("未检测到应用市场", toast());

        // The id comes from the server, so the dialog is opened only after it has arrived.
        waitFor(() -> "yb_kefu01".equals(reward.wechatId));
        reward.btnCustom.performClick();
        assertTrue(reward.dialog.isShowing());
        TextView id = reward.dialog.findViewById(R.id.tv_wechat_id);
        assertEquals("微信号:yb_kefu01 已复制", id.getText().toString());
        // Confirming copies the id and then tries to open WeChat, which is not installed here.
        reward.dialog.findViewById(R.id.tv_sure).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("yb_kefu01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("请先安装微信应用", toast());
    }
}

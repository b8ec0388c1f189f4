/*
 * Sets up and shows a confirm dialog on an AlertDialog the caller already built, and routes the
 * confirm tap to the caller's own listener.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 通用确认对话框
 */
public class DialogUtils {

    /**
     * 在给定的dialog上显示标题、内容、"取消"和确认按钮；点确认时调用listener(由它关闭对话框)
     */
    public static void showConfirmDialog(final AlertDialog dialog, Activity activity, boolean cancelable, String title,
                                         String message, String confirmText, final View.OnClickListener listener) {
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        // Both buttons are registered without a listener; the positive button must exist so that
        // getButton can return it after show.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmText, (DialogInterface.OnClickListener) null);
        dialog.show();
        // getButton only returns a button after show, so the listener is attached last. This
        // replaces the button view's own click handling, so a confirm tap does not close the
        // dialog, while "取消" still closes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener);
    }
}

/*
 * Collects dialog settings in public fields and turns them into a new AlertDialog each time show()
 * is called, so one builder can show several dialogs. create() and build() do no work and exist
 * only so calls can be chained. show() adds the buttons, shows the dialog, and then swaps in its
 * own click handlers, which pass the dialog to the stored listeners. The window background and
 * width are changed last, once the window is showing.
 */
package com.rendavia.ybsfqmrm.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框构建器: 标题/内容/按钮或自定义布局, 可设宽度占屏幕的比例. create()/build() 后 show() 显示并返回对话框.
 * 按钮回调收到对话框本身, 由回调自己决定是否关闭.
 */
public class MyDailogBuilder {

    public interface DialogButtonListener {
        void onClick(AlertDialog dialog);
    }

    public interface OnNegativeClickListener {
        void onClick(AlertDialog dialog);
    }

    public Context context;
    /**
     * Zero means no theme: show() then uses the AlertDialog.Builder constructor without a theme
     * argument.
     */
    public int themeRes;
    public String title;
    public String message;
    public String positiveText;
    public DialogButtonListener positiveListener;
    public String negativeText;
    public OnNegativeClickListener negativeListener;
    public View contentView;
    public boolean transparent;
    /**
     * A value of 0 or less leaves the window width as the system sets it.
     */
    public float widthScale;
    public boolean cancelable = true;

    public MyDailogBuilder(Context context) {
        this(context, 0);
    }

    public MyDailogBuilder(Context context, int themeRes) {
        this.context = context;
        this.themeRes = themeRes;
    }

    public MyDailogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MyDailogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public MyDailogBuilder setPositiveButton(String text, DialogButtonListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public MyDailogBuilder setNegativeButton(String text, OnNegativeClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * 加一个"取消"按钮, 点击后关闭对话框.
     */
    public MyDailogBuilder addCancelButton() {
        return setNegativeButton("取消", new OnNegativeClickListener() {
            @Override
            public void onClick(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 使用自定义布局; transparent 为 true 时窗口背景透明, 只显示布局自己的背景.
     */
    public MyDailogBuilder setView(View view, boolean transparent) {
        this.contentView = view;
        this.transparent = transparent;
        return this;
    }

    /**
     * 对话框宽度 = 屏幕宽度 * scale.
     */
    public MyDailogBuilder setWidthScale(float scale) {
        this.widthScale = scale;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MyDailogBuilder create() {
        return this;
    }

    public MyDailogBuilder build() {
        return create();
    }

    public AlertDialog show() {
        // A new dialog is built on every call, so settings changed after one show() apply to the
        // next one.
        final AlertDialog dialog = themeRes == 0 ? new AlertDialog.Builder(context).create()
                : new AlertDialog.Builder(context, themeRes).create();
        if (title != null) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        if (contentView != null) {
            dialog.setView(contentView);
        }
        if (positiveText != null) {
            // The null listener only makes AlertDialog create the button; the real handler is
            // attached after show().
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (DialogInterface.OnClickListener) null);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (DialogInterface.OnClickListener) null);
        }
        // Set before show() so the back key and outside taps follow the flag from the start.
        dialog.setCancelable(cancelable);
        dialog.show();
        // 按钮在 show() 之后才存在; 这里替换点击处理, 点击时不自动关闭.
        if (positiveText != null) {
            // getButton works only after show(), which is why the listeners are wired here and not
            // when the button is added.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveListener.onClick(dialog);
                }
            });
        }
        if (negativeText != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeListener.onClick(dialog);
                }
            });
        }
        Window window = dialog.getWindow();
        if (transparent) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (widthScale > 0) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is a fraction of the screen width in pixels; a 1080 px wide screen with
            // scale 0.8 gives 864 px.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthScale);
            window.setAttributes(params);
        }
        return dialog;
    }
}

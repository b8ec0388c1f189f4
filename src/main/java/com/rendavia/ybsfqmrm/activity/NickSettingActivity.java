/*
 * Lets the user change their nickname. A tap on the complete button validates the text, locks the
 * button with a "submitting" label and posts the new nickname with flag "nick". An error restores
 * the button and shows the server message; success restores it, returns result code 5021 with the
 * nickname in the "nick" extra and closes the screen. onResume and onPause report this page's
 * start and end to Umeng analytics.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.InputValidator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class NickSettingActivity extends BaseActivity {

    @BindView(R.id.edit_nick)
    public EditText editNick;
    @BindView(R.id.btn_complete)
    public Button btnComplete;

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nicksetting;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is locked only when validation passes, so a rejected nickname leaves
                // it tappable for another try.
                if (InputValidator.getInstance().checkNickname(editNick.getText().toString(), NickSettingActivity.this)) {
                    btnComplete.setText("提交中…");
                    // Stops repeat taps from sending duplicate requests until a callback unlocks
                    // the button.
                    btnComplete.setClickable(false);
                    submitNick();
                }

            }
        });
    }

    private void submitNick() {
        String nick = editNick.getText().toString();
        String flag = "nick";
        apiService.postUpdateProfile(nick, flag).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String msg) {
                btnComplete.setClickable(true);

                btnComplete.setText("完成");
                Toast.makeText(NickSettingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                btnComplete.setClickable(true);
                btnComplete.setText("完成");

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The returned nickname is read from the field again, so it is the text on screen
                // when the response arrives.
                bundle.putString("nick", editNick.getText().toString());
                intent.putExtras(bundle);
                // The caller recognises a successful change by result code 5021 and reads the
                // "nick" extra.
                setResult(5021, intent);
                Toast.makeText(NickSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();

            }
        });

    }

    @Override
    public void onPause() {
        // Ends the page timing started in onResume with the same page name, so each visit is
        // counted once.
        MobclickAgent.onPageEnd("昵称设置页面");

        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("昵称设置页面");

        super.onResume();
    }
}

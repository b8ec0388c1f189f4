/*
 * Lets the user change their password. Tapping the confirm button checks all three inputs; only
 * when each passes InputValidator.checkPassword, and the new and repeated entries match, are the
 * old, new and repeated values sent to the server. While the request is in flight the button is
 * disabled and relabelled. Both outcomes restore the button: success then closes the screen, and
 * failure shows the server message. Page start and end are reported to MobclickAgent on resume and
 * pause.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.util.InputValidator;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

/**
 * 修改密码界面
 */
public class PassWordSetting extends BaseActivity {
    @BindView(R.id.edit_oldpassword)
    public EditText editOldpassword;
    @BindView(R.id.edit_newpassword)
    public EditText editNewpassword;
    @BindView(R.id.edit_surepassword)
    public EditText editSurepassword;
    @BindView(R.id.btn_sure)
    public Button btnSure;

    private void requestPasswordReset() {
        // The fields are read at call time, so the values sent are the ones that just passed
        // validation.
        apiService.postResetPasword(editOldpassword.getText().toString(),
                editNewpassword.getText().toString(),editSurepassword.getText().toString()).
                enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        btnSure.setClickable(true);
                        btnSure.setText(R.string.sure_reset);
                        Toast.makeText(mContext, "密码修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(int errorEvent, String message) {
                        // Re-enabled on error so the user can correct the input and retry.
                        btnSure.setClickable(true);
                        btnSure.setText(R.string.sure_reset);
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onPause() {
        // Page end is recorded before super.onPause, just as page start is recorded before
        // super.onResume.
        MobclickAgent.onPageEnd("密码修改页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("密码修改页面");
        super.onResume();
    }

    @Override
    public void initListener() {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputValidator validator = InputValidator.getInstance();
                // The nested checks stop at the first failing field, and each check receives this
                // activity as its context argument.
                if(validator.checkPassword(editOldpassword.getText().toString(), PassWordSetting.this)){
                    if(validator.checkPassword(editNewpassword.getText().toString(), PassWordSetting.this)){
                        if(validator.checkPassword(editSurepassword.getText().toString(), PassWordSetting.this)){
                            if(validator.checkPasswordMatch(editNewpassword.getText().toString(),
                                    editSurepassword.getText().toString(),
                                    PassWordSetting.this)){
                                requestPasswordReset();
                                // The button is disabled after the request is queued; only the two
                                // callbacks re-enable it.
                                btnSure.setText("正在修改…");
                                btnSure.setClickable(false);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_passwordsetting;
    }

    @Override
    public void afterInit() {

    }
}

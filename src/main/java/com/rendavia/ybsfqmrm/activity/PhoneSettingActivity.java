/*
 * Binds or replaces the account's phone number. initView reads "type" to choose the title and the
 * success message. Tapping the confirm text checks the input with InputValidator and sends it to
 * the profile update only if the check passes. Success closes the page.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.InputValidator;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;

import retrofit2.Call;

/**
 * 绑定或更换手机号,"type"为"0"绑定,"1"更换
 */
public class PhoneSettingActivity extends BaseActivity {

    public TopBar topBar;
    public EditText etPhone;
    public TextView tvSure;
    public boolean isReplace;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_setting;
    }

    @Override
    public void initView() {
        topBar = findViewById(R.id.topbar);
        etPhone = findViewById(R.id.et_phone);
        tvSure = findViewById(R.id.tv_sure);
        // The intent must carry extras, since getExtras returns null without them. Any type other
        // than "1", including a missing one, is treated as binding.
        isReplace = "1".equals(getIntent().getExtras().getString("type"));
        topBar.setTitle(isReplace ? "更换手机" : "绑定手机");
    }

    @Override
    public void initListener() {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read once for the check and again for the request within the same
                // click, so both see the same value.
                if (InputValidator.getInstance().checkPhone(etPhone.getText().toString(), context)) {
                    updatePhone(etPhone.getText().toString());
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    private void updatePhone(String phone) {
        apiService.postUpdateProfile(phone, "phone").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // The page closes only on success; on error it stays open with the number still in
                // the field so the user can retry.
                Toast.makeText(context, isReplace ? "更换成功" : "绑定成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

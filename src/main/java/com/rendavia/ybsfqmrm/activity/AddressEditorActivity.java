/*
 * Form screen that adds, edits or deletes a delivery address on the server. initView reads the id
 * and type extras, and for type edit, loadAddress fills the form, the province, city and area ids,
 * and the default flag from the server. The region row starts PlaceSettingActivity, and
 * onActivityResult stores the ids and names it returns. Submitting runs four validations and then
 * submitAddress posts to an add or edit path picked by the type. Delete posts to a remove path
 * after a confirmation dialog. A successful request shows a toast and closes the screen.
 */
package com.rendavia.ybsfqmrm.activity;

import app.util.InputValidator;
import app.util.DensityUtils;
import app.util.DialogUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.AddressForEditBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.IconTextView;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class AddressEditorActivity extends BaseActivity {
    // 默认地址勾选图标
    private IconTextView checkIcon;
    // 地区栏右箭头
    private IconTextView arrowIcon;

    // 地区的值
    private TextView placeValueView;


    // 返回按钮
    private TextView backButton;
    // 标题
    private TextView titleView;
    // 名字编辑框
    private EditText nameEdit;
    // 手机号码编辑框
    private EditText phoneEdit;
    // 地址编辑框
    private EditText placeEdit;

    private RelativeLayout areaLayout;
    // 删除按钮
    private Button deleteButton;
    // 保存按钮
    private Button submitButton;
    // 默认地址标记
    private boolean isDefaultAddress = true;
    // 编辑类型
    private String editType;
    private String placeholderText;
    // 要编辑或删除的地址的id
    private  String addressId;

    //上传数据服务器的省份id,市id,区id
    private String provinceId, cityId, areaId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only resultCode 2 is read as a region pick. Any other result leaves the current ids and
        // label as they are.
        if (resultCode == 2)
        {
            Bundle bundle = data.getExtras();
            provinceId = bundle.getString("province_id");
            cityId = bundle.getString("city_id");
            areaId = bundle.getString("area_id");
            // Joins the three names with spaces, so names A, B and C give "A B C". checkRegion
            // later validates this label text, not the ids.
            String showStr = bundle.getString("province_str") + " " + bundle.getString("city_str") + " "
                    + bundle.getString("area_str");
            placeValueView.setText(showStr);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onPause() {
        // onPageEnd here pairs with onPageStart in onResume under the same page name, so the
        // analytics page time is counted only while the screen is in front.
        MobclickAgent.onPageEnd("AddressSettingScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("AddressSettingScreen");
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_setting;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                InputValidator validator = InputValidator.getInstance();
                // && short-circuits, so the checks run in this order and stop at the first one
                // that fails. Each check receives the activity as its context.
                if (validator.checkRealName(nameEdit.getText().toString(), AddressEditorActivity.this)
                        && validator.checkPhone(phoneEdit.getText().toString(), AddressEditorActivity.this)
                        && validator.checkRegion(placeValueView.getText().toString(), AddressEditorActivity.this)
                        && validator.checkStreet(placeEdit.getText().toString(), AddressEditorActivity.this)) {
                    // editType is the type extra from the intent. It decides which path
                    // submitAddress posts to.
                    submitAddress(editType);
                }
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog dialog = new AlertDialog.Builder(AddressEditorActivity.this).create();
                // The remove request is sent only from the dialog's confirm button. The dialog
                // closes as soon as the request is queued, not when it completes.
                DialogUtils.showConfirmDialog(dialog, AddressEditorActivity.this, true, "删除地址", "确认删除此地址？", "删除", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteAddress();
                        dialog.dismiss();
                    }
                });
            }
        });
        checkIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag and the icon together, using the same icon and color pairs that
                // loadAddress sets for the default and non-default states.
                if (isDefaultAddress) {
                    checkIcon.setText(R.string.icon_uncheck_round);
                    checkIcon.setTextColor(0xff555555);
                } else {
                    checkIcon.setText(R.string.icon_checked_round);
                    checkIcon.setTextColor(0xff1997eb);
                }
                isDefaultAddress = !isDefaultAddress;
            }
        });
    }

    @Override
    public void initView() {

        // Both extras are read here without a null check. type decides the title, whether the
        // delete button is shown, and which request is sent. id is used only by the edit and
        // delete paths.
        addressId=getIntent().getExtras().getString("id");
        editType = getIntent().getExtras().getString("type");

        backButton = (TextView) findViewById(R.id.icon_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        arrowIcon = (IconTextView) findViewById(R.id.icon_toright);

        checkIcon = (IconTextView) findViewById(R.id.icon_check);
        placeValueView = (TextView) findViewById(R.id.tv_place_value);
        titleView = (TextView) findViewById(R.id.tv_title);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        placeEdit = (EditText) findViewById(R.id.edit_place);
        areaLayout = (RelativeLayout) findViewById(R.id.layout_area);

        areaLayout.setOnClickListener(new OnClickListener()
        {
            public void onClick(View view)
            {
                Intent intent = new Intent(AddressEditorActivity.this, PlaceSettingActivity.class);
                Bundle bundle = new Bundle();
                // Passes provinceid 0 and settype 2 to the picker. Request code 0 is not checked
                // on return, since onActivityResult looks only at resultCode.
                bundle.putInt("provinceid", 0);
                bundle.putInt("settype", 2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        });
        deleteButton = (Button) findViewById(R.id.btn_delete);
        submitButton = (Button) findViewById(R.id.btn_submit);
        // In add mode the delete button is hidden, and the submit button is pinned to the bottom
        // with a height of 50dp, which DensityUtils converts to pixels.
        if (editType.equals("add")) {
            titleView.setText("新增收货地址");
            deleteButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(AddressEditorActivity.this, 50.0f));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            submitButton.setLayoutParams(params);
        } else if (editType.equals("edit")) {
            titleView.setText("修改收货地址");
            // Edit mode fills the form asynchronously. Until the reply arrives, the region ids
            // stay null and isDefaultAddress keeps its initial true.
            loadAddress(addressId);
        }
    }

    private void loadAddress(String addressId) {
        // Token comes from the Login preferences and is null when none is stored. It is passed to
        // the request as is.
        String token = getSharedPreferences("Login", MODE_PRIVATE).getString("token", null);
        apiService.getAddressData(addressId, token).enqueue(new HttpCallback<BaseResponse<AddressForEditBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<AddressForEditBean>> call, BaseResponse<AddressForEditBean> response) {
                AddressForEditBean data = response.getData();
                if (data != null) {
                    nameEdit.setText(data.getRealname());
                    phoneEdit.setText(data.getMobile());
                    placeEdit.setText(data.getAddress());
                    placeValueView.setText(data.getProvince_name() + " " + data.getCity_name() + " " + data.getArea_name());

                    provinceId = data.getProvince_id();
                    cityId= data.getCity_id();
                    areaId= data.getArea_id();
                    // The default flag arrives as a string and is parsed as an int. Only 1 marks
                    // the address as default, and any other number clears the flag.
                    if (Integer.parseInt(data.getDefaultX()) == 1) {
                        isDefaultAddress = true;
                        checkIcon.setText(R.string.icon_checked_round);
                        checkIcon.setTextColor(0xff1997eb);
                    } else {
                        isDefaultAddress = false;
                        checkIcon.setText(R.string.icon_uncheck_round);
                        checkIcon.setTextColor(0xff555555);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * 添加或修改地址
     */
    private void submitAddress(final String type) {
        String url = "";
        if (type.equals("add")) {
            url = "mobile/credits/add_address";
        } else if (type.equals("edit")) {
            url = "mobile/credits/edit_address/" + addressId;
        }
        apiService.postAddress(url, provinceId, cityId, areaId, placeEdit.getText().toString()
                , nameEdit.getText().toString(), phoneEdit.getText().toString(), String.valueOf(isDefaultAddress ? 1 : 0)).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(AddressEditorActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {

                // type is the final parameter captured from the call, so the toast matches the
                // request that was sent even if editType were read again.
                if (type.equals("add")) {
                    Toast.makeText(AddressEditorActivity.this, "增加成功", Toast.LENGTH_SHORT).show();
                } else if (type.equals("edit")) {
                    Toast.makeText(AddressEditorActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        // Reuses postAddress with every form value null. Only the path, ending in addressId, says
        // which address to remove.
        apiService.postAddress("mobile/credits/remove_address/" + addressId, null, null, null, null
                , null, null, null).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(AddressEditorActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(AddressEditorActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                AddressEditorActivity.this.finish();
            }
        });
    }
}

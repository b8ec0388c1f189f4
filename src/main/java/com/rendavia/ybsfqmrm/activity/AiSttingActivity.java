/*
 * Shows the activity_ai_setting layout and nothing more; its view, data and listener setup hooks
 * from BaseActivity are all left empty.
 */
package com.rendavia.ybsfqmrm.activity;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;

public class AiSttingActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}

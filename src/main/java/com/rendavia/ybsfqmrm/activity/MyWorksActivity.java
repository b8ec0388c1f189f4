package com.rendavia.ybsfqmrm.activity;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;

/**
 * 我的作品. 服务端接口中没有列出自己作品的调用, 所以只显示标题.
 */
public class MyWorksActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_works;
    }
}

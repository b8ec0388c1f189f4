/*
 * Lets the user pick a grade and then a class for their profile on one list screen. The list first
 * shows grades; choosing one sends a grade id to the server, and only when that succeeds does the
 * list switch to classes with a new click handler. Choosing a class sends the class number and
 * closes the screen on success. The starting intent must carry extras, from which the grade labels
 * and the two preselected positions are read.
 */
package com.rendavia.ybsfqmrm.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

import com.rendavia.ybsfqmrm.adapter.SingleChoiceAdapter;

public class GradeSettingActivity extends BaseActivity {
    @BindView(R.id.listview) public ListView listview;
    @BindView(R.id.topbar) public TopBar topBar;
    public SingleChoiceAdapter gradeAdapter;
    /**
     * Default grade labels; a "gradeArray" extra replaces them, but ids are still worked out from
     * the row position.
     */
    public String[] grades = {"小一", "小二", "小三", "小四", "小五", "小六", "初一", "初二", "初三", "高一", "高二", "高三", "大一"};
    public SingleChoiceAdapter classAdapter;
    public String[] classes = {"1班", "2班", "3班", "4班", "5班", "6班", "7班", "8班", "9班", "10班", "11班", "12班", "13班",
            "14班", "15班", "16班", "17班", "18班", "19班", "20班", "21班", "22班", "23班", "24班", "25班", "26班", "27班", "28班",
            "29班", "30班"};

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("GradeSettingScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("GradeSettingScreen");
        super.onResume();
    }

    @Override
    public void initListener() {
        // This first handler serves the grade stage only; a successful grade update replaces it.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                gradeAdapter.setSelectedPosition(i);
                String gradeId;
                // The id is "100" or "10" followed by the 1-based position, giving four digits up
                // to 13 rows: row 8 gives "1009" and row 9 gives "1010", while row 12 gives
                // "1013".
                if (i < 9)
                    gradeId = "100" + (i + 1);
                else
                    gradeId = "10" + (i + 1);
                updateGrade(gradeId);
            }
        });
    }

    @Override
    public void initViews() {
        String[] gradeArray = getIntent().getExtras().getStringArray("gradeArray");
        // Both values go to the adapters as the position to mark as selected at first.
        int classid = getIntent().getExtras().getInt("classid");
        int gradeid = getIntent().getExtras().getInt("gradeid");
        if (gradeArray != null)
            grades = gradeArray;
        gradeAdapter = new SingleChoiceAdapter(this, grades, gradeid);
        // The class adapter is built up front but is attached only after the grade is saved.
        classAdapter = new SingleChoiceAdapter(this, classes, classid);
        listview.setAdapter(gradeAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gradesetting;
    }

    @Override
    public void initData() {

    }

    /**
     * The class number is sent as is, and the screen closes only on success; on error it stays
     * open for another try.
     */
    private void updateClass(String classid) {
        //这里回传的是多少班
        apiService.postUpdateProfile(classid, "classes").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse baseResponse) {
                Toast.makeText(GradeSettingActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                Toast.makeText(GradeSettingActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateGrade(String gradeId) {
        //这里回传的是年级id（小一就是"1001"）
        apiService.postUpdateProfile(gradeId, "grade").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse baseResponse) {
                //加载班级的item
                listview.setAdapter(classAdapter);
                // The title and the click handler change together, so the list and its handler
                // always agree on whether a grade or a class is being chosen.
                topBar.setTitle("选择班级");
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Marks the row right away, before the server answers; a failed update
                        // leaves that row marked.
                        classAdapter.setSelectedPosition(i);
                        //传班级就传i+1就好啦
                        updateClass("" + (i + 1));
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure the list stays on grades with the old handler, so the user can pick
                // again.
                Toast.makeText(GradeSettingActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Reads the region file once into regions. picked then works as a stack of chosen entries whose
 * size is the current level: 0 lists provinces, 1 lists the picked province's cities, and 2 lists
 * the picked city's districts. A tap pushes an entry and back pops one. showLevel rebuilds shown
 * and the adapter from regions by matching code prefix and suffix. The third pick ends the
 * activity with the result.
 */
package com.rendavia.ybsfqmrm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.view.TopBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择: 省, 市, 区逐级选择, 选到区后以结果码 2 返回三级的 id 和名称.
 * 数据在 res/raw/region.txt, 每行 "行政区划代码 名称": 省 XX0000, 市 XXXX00, 区县其余.
 * extra "provinceid" 为 0 时从省开始, 否则从该省的市开始.
 */
public class PlaceSettingActivity extends BaseActivity {
    /**
     * Every non-blank line of the file as {code, name}, in file order.
     */
    private final List<String[]> regions = new ArrayList<>();
    /**
     * Entries currently listed, in the same order as the adapter's strings, so a tap position
     * indexes both.
     */
    private final List<String[]> shown = new ArrayList<>();
    // 已选的省, 市
    private final List<String[]> picked = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_setting;
    }

    @Override
    public void initView() {
        ((TopBar) findViewById(R.id.topbar)).setTitle("选择地区");
        ListView listView = (ListView) findViewById(R.id.lv_place);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked.add(shown.get(position));
                // After the first and second picks the list moves down a level. The third pick
                // means picked holds province, city and district at indexes 0 to 2.
                if (picked.size() < 3) {
                    showLevel();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("province_id", picked.get(0)[0]);
                data.putExtra("city_id", picked.get(1)[0]);
                data.putExtra("area_id", picked.get(2)[0]);
                data.putExtra("province_str", picked.get(0)[1]);
                data.putExtra("city_str", picked.get(1)[1]);
                data.putExtra("area_str", picked.get(2)[1]);
                setResult(2, data);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    getResources().openRawResource(R.raw.region), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    // Trimmed and split at the first space with limit 2, so a name keeps any
                    // further spaces. A line without a space gives a one-element array.
                    regions.add(line.trim().split(" ", 2));
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // provinceid is compared as a string against the codes. A province code such as 440000 is
        // pre-picked, so the list opens on that province's cities. The default 0 matches no
        // six-digit code, so the list opens on provinces.
        int provinceId = getIntent().getIntExtra("provinceid", 0);
        for (String[] region : regions) {
            if (region[0].equals(String.valueOf(provinceId))) {
                picked.add(region);
            }
        }
        showLevel();
    }

    /**
     * 列出当前一级: 省, 所选省的市, 所选市的区县
     */
    private void showLevel() {
        shown.clear();
        adapter.clear();
        for (String[] region : regions) {
            String code = region[0];
            boolean match;
            if (picked.isEmpty()) {
                match = code.endsWith("0000");
            } else if (picked.size() == 1) {
                // Example: province 440000 gives the prefix "44". 440100 matches, 440000 is
                // excluded by the "0000" check, and 440103 is excluded by the "00" check.
                match = code.startsWith(picked.get(0)[0].substring(0, 2)) && code.endsWith("00") && !code.endsWith("0000");
            } else {
                // Example: city 440100 gives the prefix "4401". 440103 matches, and 440100 itself
                // is excluded because it ends in "00".
                match = code.startsWith(picked.get(1)[0].substring(0, 4)) && !code.endsWith("00");
            }
            if (match) {
                shown.add(region);
                adapter.add(region[1]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves up one level and only leaves the page from the province list. A pre-picked
        // province is popped as well, which leads back to the full province list.
        if (picked.isEmpty()) {
            super.onBackPressed();
        } else {
            picked.remove(picked.size() - 1);
            showLevel();
        }
    }
}

/*
 * Lists purchasable packages as text rows. onCreateView inflates the list, attaches an empty
 * string adapter and starts an asynchronous getChapterData request. Its success callback refills
 * packages and the adapter together. Because both are filled in the same order, a tapped row's
 * position picks out the package whose id is passed to the detail screen.
 */
package com.rendavia.ybsfqmrm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.PackageDetailActivity;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.ChapterData;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.net.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 课程中心的套餐页(科目 8): 列出套餐, 点击打开套餐详情
 */
public class PackageListFragment extends Fragment {
    /**
     * Kept parallel to the adapter rows: row n in the list view is packages.get(n).
     */
    private final List<ChapterData.PagckageBean> packages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static PackageListFragment newInstance() {
        return new PackageListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_list, container, false);
        ListView listView = view.findViewById(R.id.lv_packages);
        // Starts empty, so no rows appear until the request succeeds.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), PackageDetailActivity.class);
                // The id is sent as a string under the key sid.
                intent.putExtra("sid", String.valueOf(packages.get(position).getId()));
                startActivity(intent);
            }
        });
        // The positional arguments become the query values subject=8, version=-1, grade=-1,
        // module=-1, sort=0 and platform=android.
        RetrofitClient.getAPIService().getChapterData(8, -1, -1, -1, 0, "android").enqueue(new HttpCallback<BaseResponse<ChapterData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ChapterData>> call, BaseResponse<ChapterData> response) {
                // Both lists are cleared before refilling, so a later response replaces the rows
                // instead of appending to them. A null package list leaves both empty.
                packages.clear();
                adapter.clear();
                if (response.getData().getPackages() != null) {
                    packages.addAll(response.getData().getPackages());
                }
                for (ChapterData.PagckageBean bean : packages) {
                    // Example: a package with title T and price 99 shows as "T    ¥99", with four
                    // spaces before the yen sign.
                    adapter.add(bean.getTitle() + "    ¥" + bean.getPrice());
                }
            }

            // Failures are dropped, so the list stays as it was, which is empty on the first load.
            @Override
            public void onError(int code, String message) {
            }
        });
        return view;
    }
}

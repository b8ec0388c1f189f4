/*
 * Shows a two-level, expandable task list for one of two task kinds chosen by the "type" argument:
 * 1 loads credit tasks and any other value loads super-coin tasks. initView creates the empty
 * lists and the adapter, initListener wires the top bar and the expand clicks, and loadData starts
 * the request whose callback fills the lists and hides the loading overlay. For credit tasks,
 * allTasks keeps every row in its final order while displayTasks holds only the visible ones.
 * Expanding copies a header's children from allTasks into displayTasks, and collapsing removes
 * them. A header's indexFlag is its child count, and its expandFlag (1 shown, 2 hidden in the
 * initial build) is flipped on each toggle.
 */
package com.rendavia.ybsfqmrm.fragment;

import app.util.DensityUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import android.support.v7.util.DiffUtil;

import butterknife.BindView;

import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.MyCreditsActivity;
import com.rendavia.ybsfqmrm.adapter.RvTaskCenterAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseResponse;
import com.rendavia.ybsfqmrm.bean.CreditsTaskBean;
import com.rendavia.ybsfqmrm.bean.StandardTaskBean;
import com.rendavia.ybsfqmrm.bean.SuperCoinTaskBean;
import com.rendavia.ybsfqmrm.callback.HttpCallback;
import com.rendavia.ybsfqmrm.view.LoadingView;
import com.rendavia.ybsfqmrm.view.TopBar;

import com.rendavia.ybsfqmrm.adapter.TaskDiffCallback;

import java.util.LinkedList;
import java.util.List;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

/**
 * <p>新人任务
 * Fragment
 * </p>
 */
public class NewTaskFragment extends BaseFragment {
    /**
     * The four view fields are assigned by NewTaskFragment_ViewBinding from the inflated layout
     * and set back to null on unbind, so they can be used only between those two points.
     */
    @BindView(R.id.rv_new_task)
    public RecyclerView rvNewTask;
    @BindView(R.id.layout_loading)
    public FrameLayout flLoadding;
    @BindView(R.id.loadingview)
    public LoadingView loadingView;
    @BindView(R.id.tb)
    public TopBar topBar;

    public RvTaskCenterAdapter adapter;
    /**
     * Full flattened credit list, including the children of collapsed headers; expand looks up a
     * header's id here and copies the rows that follow it.
     */
    public List<StandardTaskBean> allTasks;
    /**
     * Rows passed to the adapter; the expand listener uses its positions as indexes into this list
     * and inserts or removes rows in place.
     */
    public List<StandardTaskBean> displayTasks;
    public List<SuperCoinTaskBean> superCoinTasks;
    /**
     * Reset before each section and raised in buildTaskItem, then read into that section's header
     * title.
     */
    public int completeCount;//完成的任务
    public int type = 1;//超级币和积分的 1是积分 其他是超级币

    /**
     * Stores the task kind under the "type" key, which initView reads back; pass 1 for credit
     * tasks.
     */
    public static NewTaskFragment newInstance(int type) {
        NewTaskFragment fragment = new NewTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_task, container, false);
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // The lists are created before the adapter below, which receives displayTasks and
        // superCoinTasks when it is constructed.
        superCoinTasks = new LinkedList<>();
        allTasks = new LinkedList<>();
        displayTasks = new LinkedList<>();
        // Loading animation: a 2-second cycle, two ball colours, and a distance and radii
        // converted from dp to pixels for the screen density.
        loadingView.setDuration(2000L);
        loadingView.setTwoBallColor(0xFF1997EB);
        loadingView.setOneBallColor(0xFFFFFFFF);
        loadingView.setDistance(DensityUtils.dp2px(getActivity(), 15f));
        loadingView.setMaxRadius(DensityUtils.dp2px(getActivity(), 7f));
        loadingView.setMinRadius(DensityUtils.dp2px(getActivity(), 3f));
        adapter = new RvTaskCenterAdapter(displayTasks, superCoinTasks, context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvNewTask.setLayoutManager(layoutManager);
        rvNewTask.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // The top bar's right button opens MyCreditsActivity.
        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCreditsActivity.class);
                startActivity(intent);
            }
        });
        // position is the clicked row's index in displayTasks; the id "noExpand" selects collapse
        // and any other id selects expand.
        adapter.setOnExpandListener(new RvTaskCenterAdapter.OnExpandListener() {
            @Override
            public void onExpandChanged(int position, String id) {
                if (!id.equals("noExpand")) {//展开：从完整列表中插入子项
                    // A header's indexFlag is its child count, so this is the number of rows to
                    // insert.
                    int endPosition = displayTasks.get(position).getIndexFlag();
                    String parentId = displayTasks.get(position).getId();
                    // The header's id must be present in allTasks, and the first match is used.
                    int allIndex = 0;
                    for (int i = 0; i < allTasks.size(); i++) {
                        if (allTasks.get(i).getId().equals(parentId)) {
                            allIndex = i;
                            break;
                        }
                    }
                    // Snapshot taken before the change so that DiffUtil can compare the old and
                    // new lists.
                    List<StandardTaskBean> tasks = new LinkedList<>(displayTasks);

                    // Example: a header at position 5 with indexFlag 3, found at allIndex 8,
                    // inserts allTasks[9], [10] and [11] at positions 6, 7 and 8, keeping the full
                    // list's order.
                    for (int i = 1; i < endPosition + 1; i++) {
                        StandardTaskBean b = allTasks.get(allIndex + i);
                        displayTasks.add(position + i, b);
                    }
                    // Flips expandFlag between 1 and 2 so the header's state follows the rows just
                    // added or removed.
                    toggleExpand(position);
                    // The diff between the snapshot and the changed list is sent to the adapter as
                    // insert and remove updates.
                    DiffUtil.calculateDiff(new TaskDiffCallback(tasks, displayTasks)).dispatchUpdatesTo(adapter);
                    // Then every row from position + 1 onward is rebound, including rows the diff
                    // left unchanged.
                    adapter.notifyItemRangeChanged(position + 1, displayTasks.size() - position);
                } else {//收起：移除子项
                    List<StandardTaskBean> tasks = new LinkedList<>(displayTasks);
                    int endIndex = displayTasks.get(position).getIndexFlag();
                    // Removes exactly indexFlag rows after the header; for example, a header at 10
                    // with indexFlag 2 clears positions 11 and 12. If fewer rows follow, subList
                    // throws IndexOutOfBoundsException.
                    displayTasks.subList(position + 1, endIndex + position + 1).clear();
                    toggleExpand(position);
                    DiffUtil.calculateDiff(new TaskDiffCallback(tasks, displayTasks)).dispatchUpdatesTo(adapter);
                    adapter.notifyItemRangeChanged(position + 1, displayTasks.size() - position);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Only type 1 loads credit tasks; every other value goes to the super-coin request.
        if (type == 1) {
            loadCreditsTasks();
        } else {
            loadSuperCoinTasks();
        }
    }

    private void loadSuperCoinTasks() {
        // The request runs asynchronously; on error the message is shown in a toast and the
        // overlay is hidden, leaving the lists unchanged.
        retrofit2.Call<BaseResponse<List<SuperCoinTaskBean>>> call = apiService.getSuperCoinTaskData("coins");
        call.enqueue(new HttpCallback<BaseResponse<List<SuperCoinTaskBean>>>() {
            @Override
            public void onError(int status, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                flLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(retrofit2.Call<BaseResponse<List<SuperCoinTaskBean>>> call, BaseResponse<List<SuperCoinTaskBean>> response) {
                superCoinTasks = response.getData();
                // A null or empty list skips the adapter update, but the overlay is still hidden
                // below.
                if (superCoinTasks != null && superCoinTasks.size() != 0) {
                    int count = 0;
                    for (int i = 0; i < superCoinTasks.size(); i++) {
                        SuperCoinTaskBean bean = superCoinTasks.get(i);
                        // Every task becomes a level-2 row, and tasks with complete == 1 are
                        // counted.
                        bean.setLevel(2);
                        if (superCoinTasks.get(i).getComplete() == 1) {
                            count++;
                        }
                    }
                    // The size is read before the header is added, so 3 tasks with 1 done give the
                    // title "(1/3)" and a 4-row list with the level-1 header first.
                    SuperCoinTaskBean task = new SuperCoinTaskBean();
                    task.setLevel(1);
                    task.setTitle("超级币任务(" + count + "/" + superCoinTasks.size() + ")");
                    superCoinTasks.add(0, task);
                    // The super-coin list goes to the adapter with null in place of the credit
                    // list.
                    adapter.updateData(null, superCoinTasks);
                }
                flLoadding.setVisibility(View.GONE);
            }
        });
    }

    private void loadCreditsTasks() {
        retrofit2.Call<BaseResponse<CreditsTaskBean>> call = apiService.getCreditsTaskData("credits");
        call.enqueue(new HttpCallback<BaseResponse<CreditsTaskBean>>() {
            @Override
            public void onError(int status, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                flLoadding.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(retrofit2.Call<BaseResponse<CreditsTaskBean>> call, BaseResponse<CreditsTaskBean> response) {
                CreditsTaskBean data = response.getData();
                // Both are cleared first so a second load does not append duplicate rows, and the
                // adapter is told even when no data came.
                displayTasks.clear();
                allTasks.clear();
                if (data != null) {//有数据的情况下
                    buildCreditsList(data);
                }
                // allTasks is filled only inside buildCreditsList; the adapter receives just the
                // visible rows.
                adapter.updateData(displayTasks, null);
                flLoadding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 这个加载会根据各个标题下的任务数量的多少计算出各自的索引值
     */
    private void buildCreditsList(CreditsTaskBean creditsTasks) {
        // Builds the fully expanded list by appending each section's tasks and then inserting
        // headers at computed positions, copies it into allTasks, then hides the children of the
        // three cumulative subheaders. Every sublist in the response must be non-null, because
        // size() is called on each.
        List novice = creditsTasks.getNovice();
        CreditsTaskBean.DailyEntity daily = creditsTasks.getDaily();
        CreditsTaskBean.CumulativeEntity cumulative = creditsTasks.getCumulative();
        completeCount = 0;
        /**
         * 新人任务
         */
        for (int i = 0; i < novice.size(); i++) {
            // Novice tasks become level-2 rows; their header is inserted afterwards at 0, so the
            // count in its title is already known.
            StandardTaskBean temp = buildTaskItem(novice.get(i), 2, i);
            displayTasks.add(temp);
        }
        //新人任务分类标题
        StandardTaskBean type1Tasks = new StandardTaskBean();
        type1Tasks.setLevel(1);
        type1Tasks.setId("新人任务");
        type1Tasks.setTitle("新人任务(" + completeCount + "/" + novice.size() + ")");
        displayTasks.add(0, type1Tasks);


        /**
         * 每日任务
         */
        int index2 = novice.size() + 1;
        completeCount = 0;
        /* *
         * 每日任务中的每日登录
         */
        //每日登录任务
        List login = daily.getLogin();
        // Daily-login tasks are level 3 and carry their index within the group; the other daily
        // tasks are level 2 and follow them.
        for (int i = 0; i < login.size(); i++) {
            StandardTaskBean temp = buildTaskItem(login.get(i), 3, i);
            displayTasks.add(temp);
        }


        /**
         * 每日任务中的除去每日登录
         */
        //每日任务
        List others = daily.getOthers();
        for (int i = 0; i < others.size(); i++) {
            StandardTaskBean temp = buildTaskItem(others.get(i), 2, i);
            displayTasks.add(temp);
        }

        //每日任务分类标题
        StandardTaskBean type2Tasks = new StandardTaskBean();
        type2Tasks.setLevel(1);
        type2Tasks.setId("每日任务");
        type2Tasks.setTitle("每日任务(" + completeCount + "/" + (others.size() + login.size()) + ")");
        // Inserting at index2 shifts the daily tasks down by one; index2 is then increased so the
        // login subheader lands between the daily header and the login tasks.
        displayTasks.add(index2, type2Tasks);

        //每日登录标题
        index2++;
        StandardTaskBean dailyLogin = new StandardTaskBean();
        dailyLogin.setLevel(2);
        dailyLogin.setTitle("每日登录");
        dailyLogin.setId("每日登录");
        // This subheader starts with expandFlag 1, and its login rows are kept in displayTasks,
        // unlike the cumulative subheaders below.
        dailyLogin.setIndexFlag(login.size());
        dailyLogin.setCanExpand(true);
        dailyLogin.setExpandFlag(1);
        displayTasks.add(index2, dailyLogin);


        /**
         * 累计任务
         */
        completeCount = 0;
        // Example: 2 novice, 1 login and 3 other daily tasks give header 0, novice 1-2, daily
        // header 3, login subheader 4, login 5 and others 6-8, so index3 = 4 + 1 + 3 + 1 = 9, the
        // current end of the list.
        int index3 = index2 + login.size() + others.size() + 1;
        /**
         * 累计登录
         */
        //累计登录
        List<CreditsTaskBean.NoviceEntity> totalLogin = cumulative.getLogin();
        for (int i = 0; i < totalLogin.size(); i++) {
            StandardTaskBean temp = buildTaskItem(totalLogin.get(i), 3, i);
            displayTasks.add(temp);
        }


        /**
         * 累计听课
         */
        //累计听课
        List<CreditsTaskBean.NoviceEntity> listen = cumulative.getListen();
        for (int i = 0; i < listen.size(); i++) {
            StandardTaskBean temp = buildTaskItem(listen.get(i), 3, i);
            displayTasks.add(temp);
        }
        /**
         * 累计评论
         */
        //累计评论
        List<CreditsTaskBean.NoviceEntity> exercise = cumulative.getExercise();
        for (int i = 0; i < exercise.size(); i++) {
            StandardTaskBean temp = buildTaskItem(exercise.get(i), 3, i);
            displayTasks.add(temp);
        }

        //累计任务分类标题
        StandardTaskBean type3Tasks = new StandardTaskBean();
        type3Tasks.setLevel(1);
        type3Tasks.setTitle("累计任务");
        type3Tasks.setId("累计任务");
        // Each subheader goes in front of its own group: with 2 login, 1 listen and 1 comment task
        // starting at 9, the subheaders land at 10, 13 and 15, and the recharge row lands at 17.
        displayTasks.add(index3, type3Tasks);

        //累计登录标题
        index3++;
        StandardTaskBean totalLoginBean = new StandardTaskBean();
        totalLoginBean.setLevel(2);
        totalLoginBean.setTitle("累计登录");
        totalLoginBean.setId("累计登录");
        totalLoginBean.setDescription("登录越多，积分越多");
        totalLoginBean.setCanExpand(true);
        totalLoginBean.setExpandFlag(2);
        totalLoginBean.setIndexFlag(totalLogin.size());
        displayTasks.add(index3, totalLoginBean);

        //累计听课标题
        index3 += totalLogin.size() + 1;
        StandardTaskBean totalListenBean = new StandardTaskBean();
        totalListenBean.setLevel(2);
        totalListenBean.setTitle("累计听课");
        totalListenBean.setId("累计听课");
        totalListenBean.setCanExpand(true);
        totalListenBean.setExpandFlag(2);
        totalListenBean.setIndexFlag(listen.size());
        totalListenBean.setDescription("听课越多，积分越多");
        displayTasks.add(index3, totalListenBean);

        //累计评论标题
        index3 += listen.size() + 1;
        StandardTaskBean totalExerciseBean = new StandardTaskBean();
        totalExerciseBean.setLevel(2);
        totalExerciseBean.setTitle("累计评论");
        totalExerciseBean.setId("累计评论");
        totalExerciseBean.setDescription("评论越多，积分越多");
        totalExerciseBean.setCanExpand(true);
        totalExerciseBean.setExpandFlag(2);
        totalExerciseBean.setIndexFlag(exercise.size());
        displayTasks.add(index3, totalExerciseBean);

        //累计充值标题
        index3 += exercise.size() + 1;
        StandardTaskBean totalKeysBean = new StandardTaskBean();
        totalKeysBean.setLevel(2);
        // The recharge row has no child tasks and is not marked expandable; its description and
        // jump come from the response.
        totalKeysBean.setDescription(cumulative.getRecharge().getDescription());
        totalKeysBean.setTitle("累计充值");
        totalKeysBean.setId("累计充值");
        totalKeysBean.setJump(cumulative.getRecharge().getJump());
        displayTasks.add(index3, totalKeysBean);
        // allTasks receives the whole expanded list before any rows are hidden, so expand can copy
        // the children back from it.
        allTasks.addAll(displayTasks);

        //默认初始的二级展开项
        int loginIndex = displayTasks.indexOf(totalLoginBean);
        int loginNum = displayTasks.get(loginIndex).getIndexFlag();
        displayTasks.subList(loginIndex + 1, loginIndex + loginNum + 1).clear();
        int listenIndex = displayTasks.indexOf(totalListenBean);
        int listenNum = displayTasks.get(listenIndex).getIndexFlag();
        displayTasks.subList(listenIndex + 1, listenIndex + listenNum + 1).clear();
        int exerciseIndex = displayTasks.indexOf(totalExerciseBean);
        int exerciseNum = displayTasks.get(exerciseIndex).getIndexFlag();
        displayTasks.subList(exerciseIndex + 1, exerciseIndex + exerciseNum + 1).clear();
    }

    /**
     * Casts to NoviceEntity, so any other element type throws ClassCastException, and a
     * non-numeric get_ids throws NumberFormatException. Completed tasks raise completeCount, and
     * only level-3 rows keep indexFlag, their position within the group.
     */
    private StandardTaskBean buildTaskItem(Object object, int level, int indexFlag) {
        StandardTaskBean taskBean = new StandardTaskBean();
        CreditsTaskBean.NoviceEntity temp = (CreditsTaskBean.NoviceEntity) object;
        taskBean.setLevel(level);
        taskBean.setId(temp.getId());
        taskBean.setCoins(temp.getCoins());
        taskBean.setComplete(temp.getComplete());
        taskBean.setCredits(temp.getCredits());
        taskBean.setDescription(temp.getDescription());
        taskBean.setGet_ids(Integer.parseInt(temp.getGet_ids()));
        taskBean.setJump(temp.getJump());
        taskBean.setTitle(temp.getTitle());
        taskBean.setType(temp.getType());
        if (temp.getComplete() == 1) {
            completeCount = completeCount + 1;
        }
        if (level == 3) {
            taskBean.setIndexFlag(indexFlag);
        }
        return taskBean;
    }

    private void toggleExpand(int position) {
        // A flag of 1 becomes 2, and any other value becomes 1.
        if (displayTasks.get(position).getExpandFlag() == 1) {
            displayTasks.get(position).setExpandFlag(2);
        } else {
            displayTasks.get(position).setExpandFlag(1);
        }
    }
}

/*
 * Tells DiffUtil how the task list changed between two snapshots. Rows match only when they are
 * the same object, and a matched row counts as unchanged when its expand flag, completion and
 * get_ids values are equal.
 */
package com.rendavia.ybsfqmrm.adapter;

import android.support.v7.util.DiffUtil;

import com.rendavia.ybsfqmrm.bean.StandardTaskBean;

import java.util.List;

/**
 * 任务中心展开/收起前后两份列表的差异. 行对象在两份列表里是同一实例.
 */
public class TaskDiffCallback extends DiffUtil.Callback {
    public List<StandardTaskBean> oldTasks;
    public List<StandardTaskBean> newTasks;

    public TaskDiffCallback(List<StandardTaskBean> oldTasks, List<StandardTaskBean> newTasks) {
        this.oldTasks = oldTasks;
        this.newTasks = newTasks;
    }

    @Override
    public int getOldListSize() {
        return oldTasks.size();
    }

    @Override
    public int getNewListSize() {
        return newTasks.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // This is reference equality, not equals, so a task rebuilt as a new object counts as
        // removed and inserted rather than changed.
        return oldTasks.get(oldItemPosition) == newTasks.get(newItemPosition);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        StandardTaskBean oldTask = oldTasks.get(oldItemPosition);
        StandardTaskBean newTask = newTasks.get(newItemPosition);
        // If any of the three differs, DiffUtil reports a change and the row is bound again.
        return oldTask.getExpandFlag() == newTask.getExpandFlag()
                && oldTask.getComplete() == newTask.getComplete()
                && oldTask.getGet_ids() == newTask.getGet_ids();
    }
}

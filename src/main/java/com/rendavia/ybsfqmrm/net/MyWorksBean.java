/*
 * Holds a list of WorksBean items together with a nested PageBean of paging figures, all as public
 * fields with matching getters and setters. Nothing here computes or cross-checks these values, so
 * they are only as consistent as whatever filled the object.
 */
package com.rendavia.ybsfqmrm.net;

import com.rendavia.ybsfqmrm.bean.WorksBean;

import java.util.List;

public class MyWorksBean {

    /**
     * This starts as null, and nothing here replaces null with an empty list, so callers must
     * check before iterating.
     */
    public List<WorksBean> data;

    public List<WorksBean> getData() {
        return data;
    }

    public void setData(List<WorksBean> data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public PageBean page;

    /**
     * A plain holder of seven figures with no logic of its own.
     */
    public static class PageBean {

        public int count;
        /**
         * current_page is a String while every other figure here is an int, so it must be parsed
         * before any arithmetic or comparison with them.
         */
        public String current_page;
        public int last_page;
        public int next_page;
        public int page_size;
        public int pre_page;
        public int total;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public int getNext_page() {
            return next_page;
        }

        public void setNext_page(int next_page) {
            this.next_page = next_page;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public int getPre_page() {
            return pre_page;
        }

        public void setPre_page(int pre_page) {
            this.pre_page = pre_page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}

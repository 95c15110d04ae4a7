/*
 * One page of results, with its paging counters and the rows of the current page.
 */
package com.braratra.cloud.common.network.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据
 * page: 当前页，total: 总页数，records: 总记录数，rows: 当前页数据
 */
public class ListPager<T> {

    private int page;

    private int total;

    private int records;

    private List<T> rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public List<T> getRows() {
        // Never returns null: a missing rows list yields a new empty list on each call, so items
        // added to that result are not kept.
        return rows == null ? new ArrayList<T>() : rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}

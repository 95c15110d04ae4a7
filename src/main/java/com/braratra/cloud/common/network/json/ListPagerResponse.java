/*
 * Envelope carrying a ListPager under obj. getData returns a new empty pager when it is absent,
 * never null.
 */
package com.braratra.cloud.common.network.json;

public class ListPagerResponse<T> extends BaseResponse {

    private ListPager<T> obj;

    public ListPager<T> getData() {
        return obj == null ? new ListPager<T>() : obj;
    }

    public void setData(ListPager<T> data) {
        this.obj = data;
    }
}

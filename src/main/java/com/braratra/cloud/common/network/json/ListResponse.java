/*
 * Envelope carrying a list under obj. getData returns a new empty ArrayList when it is absent, so
 * items added to that list are not stored.
 */
package com.braratra.cloud.common.network.json;

import java.util.ArrayList;
import java.util.List;

public class ListResponse<T> extends BaseResponse {

    private List<T> obj;

    public List<T> getData() {
        return obj == null ? new ArrayList<T>() : obj;
    }

    public void setData(List<T> data) {
        this.obj = data;
    }
}

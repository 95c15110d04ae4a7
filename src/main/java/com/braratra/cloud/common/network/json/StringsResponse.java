/*
 * Envelope carrying a string list under obj. getData returns a new empty ArrayList when it is
 * absent, so items added to that list are lost.
 */
package com.braratra.cloud.common.network.json;

import java.util.ArrayList;
import java.util.List;

public class StringsResponse extends BaseResponse {

    private List<String> obj;

    public List<String> getData() {
        return obj == null ? new ArrayList<String>() : obj;
    }

    public void setData(List<String> data) {
        this.obj = data;
    }
}

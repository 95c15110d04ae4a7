/*
 * Envelope carrying a string-keyed map under obj. getData returns a new empty HashMap when it is
 * absent; that map is not stored, so entries put into it are lost.
 */
package com.braratra.cloud.common.network.json;

import java.util.HashMap;
import java.util.Map;

public class MapResponse extends BaseResponse {

    private Map<String, Object> obj;

    public Map<String, Object> getData() {
        return obj == null ? new HashMap<String, Object>() : obj;
    }

    public void setData(Map<String, Object> data) {
        this.obj = data;
    }
}

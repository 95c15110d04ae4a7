/*
 * Adapts the xUtils common callback and inspects each successful reply before handing it on. The
 * body is parsed into BaseResponse, and when its msgType equals Status.INVALID, invaild is called
 * instead of success. Errors and finish pass straight through, and cancellation is ignored.
 */
package com.braratra.cloud.common.network.http;

import com.braratra.cloud.common.network.json.BaseResponse;
import com.braratra.cloud.common.network.json.ResponseParser;

import org.xutils.common.Callback;

/**
 * 普通请求回调
 * 会话失效(msgType为4)时调用invaild，否则调用success
 */
public abstract class xResponse implements Callback.CommonCallback<String> {

    public abstract void success(String result);

    public abstract void error(Throwable err, boolean isOnCallback);

    public abstract void invaild();

    public abstract void finished();

    @Override
    public void onSuccess(String result) {
        BaseResponse response = ResponseParser.toBaseResponse(result);
        // When the parser returns null, the raw text still goes to success, so subclasses must
        // cope with bodies that have no envelope.
        if (response != null && response.getMsgType() == Status.INVALID) {
            invaild();
        } else {
            success(result);
        }
    }

    @Override
    public void onError(Throwable err, boolean isOnCallback) {
        error(err, isOnCallback);
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        finished();
    }
}

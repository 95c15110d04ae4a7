/*
 * Adapts the xUtils progress callback to five abstract hooks. loading, success and error receive
 * the callback arguments unchanged, and finished runs on onFinished, while waiting, started and
 * cancelled are ignored. invaild is declared but never called here, so unlike xResponse a
 * session-expired reply still reaches success.
 */
package com.braratra.cloud.common.network.http;

import org.xutils.common.Callback;

/**
 * 带进度的请求回调(下载)
 */
public abstract class pResponse implements Callback.ProgressCallback<String> {

    public abstract void loading(long total, long current, boolean isDownloading);

    public abstract void success(String result);

    public abstract void error(Throwable err, boolean isOnCallback);

    public abstract void invaild();

    public abstract void finished();

    @Override
    public void onWaiting() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        loading(total, current, isDownloading);
    }

    @Override
    public void onSuccess(String result) {
        success(result);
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

/*
 * Sends the app's HTTP calls through xUtils on two paths. download fetches a file with long
 * timeouts and passes success, error, finish and progress on to a String callback. request
 * rebuilds the caller's parameters: POST gets a JSON body, GET gets form parameters. It then sends
 * them with x.http() and screens each reply before the caller sees it. Both reply handling paths
 * read the last activity from ActivityManager, to pick a message context and to treat the two
 * login screens differently.
 */
package com.braratra.cloud.common.network.http;

import android.content.Context;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.ActivityManager;
import com.braratra.cloud.common.network.json.BaseResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.dialog.InfoDialog;
import com.braratra.cloud.login.ui.LoginFirstActivity;
import com.braratra.cloud.login.ui.LoginMoreActivity;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpRequest {

    public HttpRequest() {
    }

    public static void download(RequestParams params, final Callback.ProgressCallback<String> callback) {
        printParams(params);
        // The connect timeout is 5 × 60 × 1000 = 300000 ms, five minutes, far above the 15 s used
        // for ordinary requests. Auto-rename avoids overwriting an existing file, and up to 3
        // retries are allowed.
        params.setConnectTimeout(5 * 60 * 1000);
        params.setAutoRename(true);
        params.setMaxRetryCount(3);
        // The downloaded File is not passed on; on success the caller receives an empty string and
        // must know the target path from its own params.
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File resp) {
                LogUtil.d("下载成功");
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onError(Throwable err, boolean isOnCallback) {
                LogUtil.d("下载失败");
                if (callback != null) {
                    callback.onError(err, isOnCallback);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onStarted() {
                LogUtil.d("开始下载");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is forwarded before it is logged, so the caller sees every tick that
                // the log shows.
                if (callback != null) {
                    callback.onLoading(total, current, isDownloading);
                }
                LogUtil.d("正在下载: total=" + total + ",current=" + current + ",isDownloading=" + isDownloading);
            }

            @Override
            public void onWaiting() {
                LogUtil.d("等待下载");
            }
        });
    }

    /**
     * Only the URI and string parameters of params reach the network. Timeouts, retries and other
     * settings come from convertParams, so values the caller set on params are replaced.
     */
    public static void request(Method method, RequestParams params, final Callback.CommonCallback<String> callback) {
        RequestParams convertParam = convertParams(method, params);
        printParams(convertParam);
        xResponse response = new xResponse() {
            @Override
            public void success(String result) {

            }

            @Override
            public void error(Throwable err, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {

            }

            @Override
            public void onSuccess(String result) {
                // The raw reply is parsed only as a BaseResponse to read its status. If parsing
                // fails this is null and the reply goes to the caller unchanged.
                BaseResponse baseResponse = ResponseParser.toBaseResponse(result);
                boolean isReturn = true;
                // Status.INVALID (4) marks a rejected session. Off the login screens the timeout
                // dialog is shown and the caller's onSuccess is skipped, but onFinished is still
                // forwarded. The caller then sees onFinished with no onSuccess or onError. On
                // LoginFirstActivity or LoginMoreActivity the reply is passed on so the login
                // screen can handle it.
                if(baseResponse!=null && baseResponse.getMsgType()== Status.INVALID){
                    Class currentClass = ActivityManager.getInstance().getLastActivity().getClass();
                    if (!currentClass.equals(LoginFirstActivity.class) && !currentClass.equals(LoginMoreActivity.class)) {
                        isReturn = false;
                        InfoDialog.getInstance().showSessionTimeoutDialog();
                    }
                }
                if (isReturn && callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(Throwable err, boolean isOnCallback) {
                // A null error shows no message but is still forwarded below. The checks after
                // this are separate ifs, so one exception can raise more than one message.
                if (err != null) {
                    Context context = ActivityManager.getInstance().getLastActivity();
                    // The errno name inside the exception message picks the text. ENETUNREACH
                    // gives the no-network string and ECONNREFUSED the server-unreachable string.
                    // A message holding both shows both.
                    if (err instanceof ConnectException) {
                        String errorMsg = err.getMessage();
                        if (errorMsg != null) {
                            if (errorMsg.contains("ENETUNREACH")) {//没有网络
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.network_failed));
                            }
                            if (errorMsg.contains("ECONNREFUSED")) {//无法连接服务器
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.system_connection_failed));
                            }
                        }
                    }

                    // ConnectException is a subclass of SocketException, so a ConnectException
                    // also reaches this check. Its message is tested again here for EHOSTUNREACH.
                    if (err instanceof SocketException) {
                        String errorMsg = err.getMessage();
                        if (errorMsg != null) {
                            if (errorMsg.contains("EHOSTUNREACH")) {//无法连接服务器
                                Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.system_connection_failed));
                            }
                        }
                    }

                    // Login screens get the plain timeout text. Every other screen gets the
                    // variant carrying a refresh tip.
                    if (err instanceof SocketTimeoutException) {//网站无法连接
                        Class currentClass = ActivityManager.getInstance().getLastActivity().getClass();
                        if (currentClass.equals(LoginFirstActivity.class) || currentClass.equals(LoginMoreActivity.class)) {
                            Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.connect_timeout));
                        } else {
                            Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.connect_timeout_tip_refresh));
                        }

                    }

                    // Every HttpException shows the same error_http string, whatever its status
                    // code.
                    if (err instanceof HttpException) {
                        int errCode = ((HttpException) err).getCode();
                        String errorMsg = ((HttpException) err).getMessage();
                        Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.error_http));
                    }
                }
                // The caller's onError runs for every error after any message is shown, so callers
                // should not show a second message for these cases.
                if (callback != null) {
                    callback.onError(err, isOnCallback);
                }
            }

            @Override
            public void onFinished() {
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (callback != null) {
                    callback.onCancelled(cex);
                }
            }
        };

        // Method has exactly Post and Get, and both start the request with the same wrapped
        // callback.
        switch (method) {
            case Get:
                x.http().get(convertParam, response);
                break;
            case Post:
                x.http().post(convertParam, response);
                break;
        }
    }

    /**
     * 构建专用参数
     */
    private static RequestParams convertParams(Method method, RequestParams params) {
        // A fresh RequestParams is built from the URI alone, so headers and other settings on the
        // original are not copied.
        RequestParams newParams = new RequestParams(params.getUri());
        JSONObject json = new JSONObject();
        newParams.setAsJsonContent(true);
        // These are 15 s connect timeout, a single retry, and cancelFast so a cancel stops the
        // request promptly.
        newParams.setConnectTimeout(15000);
        newParams.setMaxRetryCount(1);
        newParams.setCancelFast(true);

        List<KeyValue> paramList = params.getStringParams();
        if (paramList != null && paramList.size() > 0) {
            for (KeyValue kv : paramList) {
                switch (method) {
                    case Get:
                        // GET values pass through String.valueOf, so a null value is sent as the
                        // text "null".
                        newParams.addBodyParameter(kv.key, String.valueOf(kv.value));
                        break;
                    case Post:
                        try {
                            // POST values are gathered into one JSON object. A repeated key
                            // replaces the earlier value, so only the last one is sent.
                            json.put(kv.key, kv.value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
        // For example, string params name=a and page=1 become the body {"name":"a","page":"1"}.
        // GET sets no body content, so printParams logs its parameters one by one instead.
        if (method == Method.Post) {
            newParams.setBodyContent(json.toString());
        }
        return newParams;
    }

    /**
     * Logs the body content if there is any, otherwise each body parameter. After convertParams
     * this means POST logs its JSON and GET logs its form pairs.
     */
    private static void printParams(RequestParams params) {
        if (params == null) {
            return;
        }
        String bodyContent = params.getBodyContent();
        if (bodyContent != null) {
            LogUtil.d("POST请求参数:" + bodyContent);
        } else {
            List<KeyValue> paramList = params.getBodyParams();
            if (paramList != null && paramList.size() > 0) {
                for (KeyValue kv : paramList) {
                    LogUtil.d("" + kv.toString());
                }
            }
        }
    }
}

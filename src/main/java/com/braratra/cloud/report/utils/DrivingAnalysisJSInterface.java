/*
 * Exposes updateChart to page JavaScript through the JavascriptInterface annotation; the call only
 * writes its arguments to the debug log, and setWebView stores a WebView reference.
 */
package com.braratra.cloud.report.utils;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.xutils.common.util.LogUtil;

public class DrivingAnalysisJSInterface {

    private WebView webView;

    public void DrivingAnalysisJSInterface() {
    }

    @JavascriptInterface
    public void updateChart(String xAxisDataJson, String[][] yAxisDataJsonArray) {
        LogUtil.d(xAxisDataJson + "\n" + yAxisDataJsonArray);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}

/*
 * A tappable download label for a navigation bar. It inflates its own layout and forwards taps on
 * the whole view to a single external listener. It can be switched between enabled and disabled,
 * which both gates those taps and recolors the text.
 */
package com.braratra.cloud.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

/**
 * 下载
 */
public class DownloadView extends LinearLayout {
    private Context context;

    private TextView textView;

    private ImageView imageView;

    private OnClickListener listener;

    /**
     * Starts true, so taps reach the listener until setEnableDownload(false) is called.
     */
    private boolean enableDownload=true;

    public DownloadView(Context context) {
        super(context);
        initView(context);
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_download, this);
        textView = (TextView) findViewById(R.id.download_text);
        imageView = (ImageView) findViewById(R.id.download_image);
        // The view keeps its own click listener and checks the flag here, so callers set their
        // handler with setListener rather than setOnClickListener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null&&enableDownload) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setEnableDownload(final boolean enable) {
        // The flag changes at once, while the recolor is posted to the view's message queue so
        // that it runs on the UI thread.
        enableDownload = enable;
        post(new Runnable() {
            @Override
            public void run() {
                // White text when enabled, light gray when disabled.
                if(enable){
                    textView.setTextColor(CommonUtil.getResourceColor(context, R.color.white));
                }else{
                    textView.setTextColor(CommonUtil.getResourceColor(context, R.color.f_light_gray));
                }
            }
        });
    }
}

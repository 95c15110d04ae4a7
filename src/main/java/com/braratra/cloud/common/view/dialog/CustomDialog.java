package com.braratra.cloud.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.braratra.cloud.business.R;

/**
 * Class :CustomDialog
 * Describe:按给定布局和尺寸居中显示的对话框，点击外部可关闭
 */
public class CustomDialog extends Dialog {

    /**
     * The content is set here, so findViewById works right after construction.
     *
     * @param context   上下文
     * @param resLayout 布局Id
     * @param width     窗口宽度(px)，或LayoutParams常量
     * @param height    窗口高度(px)，或LayoutParams常量
     */
    public CustomDialog(Context context, int resLayout, int width, int height) {
        super(context, R.style.CustomDialog);
        // The content is set before the window attributes are adjusted.
        setContentView(resLayout);
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // width and height accept either pixels or MATCH_PARENT/WRAP_CONTENT.
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        // Changes to the attributes take effect only once they are set back on the window.
        mWindow.setAttributes(params);
        // The back key also cancels, because Dialog is cancelable by default.
        setCanceledOnTouchOutside(true);
    }
}

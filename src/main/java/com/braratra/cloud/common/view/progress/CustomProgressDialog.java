/*
 * A DialogFragment that shows a centered, untitled loading dialog whose image runs a frame
 * animation. The factory methods store optional arguments; onCreateDialog reads only the
 * cancelable flag, defaulting to true, and when it is false the dialog cannot be cancelled and the
 * back key is consumed. Touches outside never dismiss it. The animation starts when the dialog is
 * built and is stopped in onDismiss.
 */
package com.braratra.cloud.common.view.progress;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.braratra.cloud.business.R;

public class CustomProgressDialog extends DialogFragment {

    public final static String TAG = CustomProgressDialog.class.getSimpleName();

    /**
     * Overwritten in onCreateDialog from the arguments and read by the key listener each time a
     * key arrives.
     */
    boolean cancelable = true;

    private ImageView imgProgress;
    private AnimationDrawable mDrawable;


    public CustomProgressDialog() {
        super();
    }

    /**
     * 初始化弹出框控制器
     *
     * @return 弹出框控制器
     */
    public static CustomProgressDialog newInstance() {
        CustomProgressDialog fragment = new CustomProgressDialog();
        return fragment;
    }

    /**
     * 初始化弹出框控制器
     *
     * @param message 进度信息
     * @return 弹出框控制器
     */
    public static CustomProgressDialog newInstance(String message) {
        CustomProgressDialog fragment = new CustomProgressDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化弹出框控制器
     *
     * @param cancelable true 可以取消，false 不可取消
     * @return 弹出框控制器
     */
    public static CustomProgressDialog newInstance(boolean cancelable) {
        CustomProgressDialog fragment = new CustomProgressDialog();
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle mBundle = getArguments();
        // With newInstance() there are no arguments, and with newInstance(String) the key is
        // absent, so in both cases cancelable stays true.
        if (mBundle != null)
            cancelable = mBundle.getBoolean("cancelable", true);
        final Dialog mDialog = new Dialog(getActivity(), R.style.LoadingDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_progress_dialog, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(cancelable);
        //不可取消时屏蔽返回键
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back press; returning false leaves the dialog's
                // default handling, which cancels only when cancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable)
                    return true;
                return false;
            }
        });
        imgProgress = (ImageView)view.findViewById(R.id.img_progress);
        /** 动画效果 **/
        mDrawable = (AnimationDrawable)imgProgress.getDrawable();
        mDrawable.start();

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Wrap-content width with center gravity sizes the window to its content in the middle of
        // the screen.
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return mDialog;
    }

    /***
     * 停止加载动画
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both fields stay null if onCreateDialog never ran, so the check avoids a
        // NullPointerException on stop.
        if (imgProgress != null && mDrawable != null) {
            mDrawable.stop();

        }
    }

}

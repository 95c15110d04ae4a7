/*
 * Shows a circular progress gauge with a rotating image, a percent readout, a tappable status
 * label and a message line, inflated from a layout and sized to a square of 70% of the screen
 * width. Tapping the status label starts a run: it starts the rotation, shows the value and unit,
 * and calls progressBegin on the listener. Callers feed progress through setProgress, which adds,
 * or setProgressWithoutCumulation, which replaces; both cap the value at 100 and post the redraw
 * through a Handler. When the shown value reaches 100 the view resets to zero, shows the retry
 * label and calls progressFinish.
 */
package com.braratra.cloud.common.view.progress;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.utils.ScreenHelper;

public class CircleProgressLayout extends LinearLayout {

    /**
     * Created in initView on the thread that builds the view, so posted progress and message
     * updates run on that thread rather than on the caller's.
     */
    private Handler progressHandler;

    private RoundProgressBar roundProgressBar;
    private TextView inspectionValueTV, inspectionUnitTV, inspectionStatusTV, inspectionMessageTV;
    private ImageView inspectionProgressImage;
    private RelativeLayout progressLayout;

    private Animation progressAnimation; // 旋转动画

    /**
     * Only the upper bound of 100 is enforced; a negative input is stored as given. endInspection
     * puts it back to 0 so the next run starts empty.
     */
    private int progressValue = 0;
    private String progressMessage = "";
    /**
     * True from the tap that starts a run until endInspection; a tap while it is true shows the
     * inspecting message instead of restarting.
     */
    private boolean isProgress = false;
    private CircleProgressInterface circleProgressInterface;

    private Context context;

    public CircleProgressLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CircleProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CircleProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_circle_progress, this);

        inspectionValueTV = (TextView) findViewById(R.id.circle_progress_inspection_value);
        inspectionValueTV.setVisibility(View.GONE);

        inspectionUnitTV = (TextView) findViewById(R.id.circle_progress_inspection_unit);
        inspectionUnitTV.setText("%");
        inspectionUnitTV.setVisibility(View.GONE);

        inspectionStatusTV = (TextView) findViewById(R.id.circle_progress_inspection_status);
        inspectionStatusTV.setVisibility(View.VISIBLE);
        inspectionStatusTV.setText("开始\n检测");
        inspectionStatusTV.setOnClickListener(beginInspection);

        inspectionMessageTV = (TextView) findViewById(R.id.circle_progress_inspection_message);

        inspectionProgressImage = (ImageView) findViewById(R.id.circle_progress_image);
        progressAnimation = AnimationUtils.loadAnimation(context, R.anim.circle_progress);
        LinearInterpolator lin = new LinearInterpolator();
        progressAnimation.setInterpolator(lin);

        progressLayout = (RelativeLayout) findViewById(R.id.circle_progress_layout);

        // Side of the square gauge, e.g. a 1080 px wide screen gives (int) 756.0 = 756 px.
        int inspectionLayoutWH = (int) (ScreenHelper.getScreenWidthPix(context) * 0.7);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(inspectionLayoutWH, inspectionLayoutWH);
        progressLayout.setLayoutParams(layoutParams);

        roundProgressBar = (RoundProgressBar) findViewById(R.id.circle_progress_bar);

        progressHandler = new Handler();
    }

    /**
     * Reached only from updateCircleProgress once the value hits 100, so the bar draws 100 and is
     * then reset to 0 in the same posted run.
     */
    private synchronized void endInspection() {
        isProgress = false;
        inspectionProgressImage.clearAnimation();
        inspectionValueTV.setVisibility(View.GONE);
        inspectionUnitTV.setVisibility(View.GONE);
        inspectionStatusTV.setText("重新\n检测");
        inspectionMessageTV.setText("");
        progressValue = 0;
        roundProgressBar.setProgress(progressValue);
        if (circleProgressInterface != null)
            circleProgressInterface.progressFinish();
    }

    /**
     * 累加修改进度
     * @param progressValue
     */
    public synchronized void setProgress(int progressValue) {
        // Example: at 95, adding 10 gives 105, clamped to 100, which the posted update treats as
        // the end of the run.
        this.progressValue += progressValue;
        if (this.progressValue > 100)
            this.progressValue = 100;
        // The runnable reads the field when it runs, so several quick calls may redraw only the
        // latest total.
        progressHandler.post(progressRunnable);
    }

    /**
     * 设置进度
     * @param progressValue
     */
    public synchronized void setProgressWithoutCumulation(int progressValue) {
        this.progressValue = progressValue;
        if (progressValue > 100)
            this.progressValue = 100;
        progressHandler.post(progressRunnable);
    }

    public void setCircleProgressInterface(CircleProgressInterface circleProgressInterface) {
        this.circleProgressInterface = circleProgressInterface;
    }

    /**
     * The message is kept in a field and read when the runnable runs; two calls before it runs
     * show only the second message.
     */
    public void setInspectionMessage(String message) {
        progressMessage = message;
        progressHandler.post(messageRunnable);
    }

    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            updateCircleProgress();
        }
    };

    /**
     * Synchronized with the setters so it reads a value they are not midway through changing.
     */
    private synchronized void updateCircleProgress() {
        roundProgressBar.setProgress(progressValue);
        inspectionValueTV.setText(String.valueOf(progressValue));
        if (progressValue >= 100) {
            endInspection();
        }
    }

    private Runnable messageRunnable = new Runnable() {
        @Override
        public void run() {
            inspectionMessageTV.setText(progressMessage);
        }
    };

    /**
     * When false, taps on the status label are ignored entirely, neither starting a run nor
     * showing the inspecting message.
     */
    private boolean isAction = true;

    private OnClickListener beginInspection =new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isAction){
                if (!isProgress) {
                    isProgress = true;
                    if (progressAnimation != null)
                        inspectionProgressImage.startAnimation(progressAnimation);
                    // Shows the current value, which is not 0 if progress was set before the tap.
                    inspectionValueTV.setText(String.valueOf(progressValue));
                    inspectionValueTV.setVisibility(View.VISIBLE);
                    inspectionUnitTV.setVisibility(View.VISIBLE);
                    inspectionStatusTV.setText("检测中");
                    if (circleProgressInterface != null)
                        circleProgressInterface.progressBegin();
                } else {
                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.inspecting));
                }
            }
        }
    };

    public  void setIsAction(boolean isAction){
        this.isAction = isAction;
    }

}

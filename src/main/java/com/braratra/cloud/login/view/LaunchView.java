/*
 * Builds a full-screen vertical LinearLayout holding one ImageView, stretched with FIT_XY to fill
 * it. The image can show a drawable resource given to the constructor.
 */
package com.braratra.cloud.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class LaunchView extends LinearLayout {

    private Context context;

    private int imageId;

    private ImageView imageView;

    public LaunchView(Context context, int imageId) {
        super(context);
        this.context = context;
        this.imageId = imageId;
        initView();
    }

    public LaunchView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LaunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        // The same MATCH_PARENT params fill both the container and the image.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // imageId stays 0 for the constructors that do not take it, and 0 means no drawable is
        // set.
        if (imageId != 0) {
            imageView.setImageDrawable(context.getResources().getDrawable(imageId));
        }
        imageView.setLayoutParams(layoutParams);
        this.addView(imageView);
    }

}

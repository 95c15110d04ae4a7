/*
 * Draws a centered, vertical pair of a user photo above a user name. The view has two styles:
 * setNormal sizes the photo to a fixed square from the screen width and uses the smaller font.
 * setForce lets the photo wrap its content and switches background, text color and font size. Each
 * style call replaces the photo's layout params and background, so the last call wins.
 */
package com.braratra.cloud.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.ScreenHelper;

public class LoginUserPhotoView extends LinearLayout {

    private Context context;

    private ImageView userPhotoImage;

    private TextView userNameTV;

    public LoginUserPhotoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LoginUserPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(mLayoutParams);

        // Used only for the name, giving it a top margin of margin_micro below the photo.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        userPhotoImage = new ImageView(context);
        userNameTV = new TextView(context);
        userNameTV.setGravity(Gravity.CENTER);
        int margin = (int) CommonUtil.getResourceDimension(context, R.dimen.margin_micro);
        layoutParams.setMargins(0, margin, 0, 0);

        // setNormal runs before addView, so the photo already carries its square params; addView
        // without params keeps them.
        setNormal();

        this.addView(userPhotoImage);
        this.addView(userNameTV, layoutParams);
    }

    public void setUserPhotoImage(int photoId) {
        userPhotoImage.setImageDrawable(context.getResources().getDrawable(photoId));
    }

    public void setUserName(String userName) {
        userNameTV.setText(userName);
    }

    /**
     * 强制样式
     */
    public void setForce() {
        // The forced style drops the fixed square, so the photo sizes to its content.
        LayoutParams mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        userPhotoImage.setLayoutParams(mLayoutParams);
        userPhotoImage.setBackgroundResource(R.drawable.shape_login_user_force);

        userNameTV.setTextColor(CommonUtil.getResourceColor(context, R.color.login_btn_normal));
        userNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getResourceDimension(context, R.dimen.font_normal));
    }

    /**
     * 正常样式
     */
    public void setNormal() {
        // The square's side is 20% of the screen width: a 1080 px wide screen gives 1080 * 0.6 / 3
        // = 216 px, truncated to an int.
        int widthH = (int) (ScreenHelper.getScreenWidthPix(context) * 0.6 / 3);
        LayoutParams mLayoutParams = new LayoutParams(widthH, widthH);

        userPhotoImage.setLayoutParams(mLayoutParams);
        userPhotoImage.setBackgroundResource(R.drawable.shape_login_user_normal);

        userNameTV.setTextColor(CommonUtil.getResourceColor(context, R.color.login_info_title));
        userNameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getResourceDimension(context, R.dimen.font_micro));
    }
}

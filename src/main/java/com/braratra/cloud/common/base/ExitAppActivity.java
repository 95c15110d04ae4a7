/*
 * Activity that needs two back presses within 3000 ms to finish. The first press shows a tip and
 * records the time, and a second press inside the window calls finish.
 */
package com.braratra.cloud.common.base;

import android.view.KeyEvent;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;

public class ExitAppActivity extends BaseActivity {

    /**
     * Starts at 0, so the very first back press always shows the tip instead of finishing.
     */
    private long exitTime = 0;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                // For example, a press at 10000 ms sets exitTime. A second press at 12500 ms
                // finishes the activity, but one at 13500 ms shows the tip again.
                if (System.currentTimeMillis() - exitTime > 3000) {
                    Helper.showMsg(context, CommonUtil.getResourceString(context, R.string.exist_app_tip));
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }

            // Every back key event is consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

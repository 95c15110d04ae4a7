/*
 * Shows one session timeout dialog on top of the most recent activity. getInstance must run first,
 * because it lazily creates both the singleton and the shared dialog fragment. The fragment's
 * showing flag is set before show, so repeated calls while it is marked showing do nothing.
 */
package com.braratra.cloud.common.view.dialog;

import android.app.Activity;

import com.braratra.cloud.common.base.ActivityManager;

/**
 * Class :InfoDialog
 * Describe:message dialog
 */
public class InfoDialog {

    private static InfoDialog instance;

    private static InfoDialogFragment infoDialogFragment;

    public static InfoDialog getInstance() {
        if (instance == null) {
            instance = new InfoDialog();
        }
        if (infoDialogFragment == null) {
            infoDialogFragment = new InfoDialogFragment();
        }
        return instance;
    }

    /**
     * session timeout dialog
     */
    public static synchronized void showSessionTimeoutDialog() {
        // The dialog attaches to whatever activity ActivityManager reports last, through the
        // platform FragmentManager.
        Activity activity = ActivityManager.getInstance().getLastActivity();
        if (!infoDialogFragment.isShowing()) {
            infoDialogFragment.setIsShowing(true);
            infoDialogFragment.show(activity.getFragmentManager(), InfoDialogFragment.TAG);
        }
    }
}

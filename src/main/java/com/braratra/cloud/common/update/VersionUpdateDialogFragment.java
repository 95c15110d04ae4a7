/*
 * Dialog that shows a version's name, date and release notes, with either a download button or an
 * install/cancel pair chosen by showType. The content, the force flag and the click listener come
 * from setters that must be called before the dialog is shown. onCreateView reads them when it
 * builds the view. Clicks on the close, download, install and cancel views all go to the one
 * shared listener, which tells them apart by view id.
 */
package com.braratra.cloud.common.update;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.DateHelper;

import java.util.Date;

public class VersionUpdateDialogFragment extends DialogFragment {
    public static final String TAG = VersionUpdateDialogFragment.class.getSimpleName();

    /**
     * Update shows the download button; Install shows the install and cancel pair.
     */
    public enum ShowType {
        Update, Install
    }

    private String versionName = "";
    private String updateDate = "";
    private String updateContent = "";
    private View.OnClickListener listener;
    private ShowType showType = ShowType.Update;
    /**
     * When true, the close icon and the install cancel button are hidden, so the dialog offers
     * only the download or install button.
     */
    private boolean isForce;

    public VersionUpdateDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, restored process), the dialog has lost its texts and
        // listener, so it closes rather than stay up with buttons that do nothing.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflating against the window's content frame with attachToRoot false keeps the layout's
        // own parameters without attaching the view early.
        View view = inflater.inflate(R.layout.dialog_version_update,
                (ViewGroup) window.findViewById(android.R.id.content), false);
        ((TextView) view.findViewById(R.id.update_version_name)).setText(versionName);
        ((TextView) view.findViewById(R.id.update_version_time)).setText(updateDate);
        ((TextView) view.findViewById(R.id.update_version_content)).setText(updateContent);
        ImageButton updateButton = (ImageButton) view.findViewById(R.id.update_version_confirm_btn);
        LinearLayout installView = (LinearLayout) view.findViewById(R.id.update_version_install_view);
        TextView cancelInstallTV = (TextView) view.findViewById(R.id.update_version_install_cancel_btn);
        ImageView closeIV = (ImageView) view.findViewById(R.id.update_version_close);
        TextView confirmInstallTV = (TextView) view.findViewById(R.id.update_version_install_confirm_btn);

        //隐藏按钮
        if (isForce) {
            view.findViewById(R.id.update_version_close).setVisibility(View.GONE);
            view.findViewById(R.id.update_version_install_cancel_btn).setVisibility(View.GONE);
        }

        // This plain dismiss is replaced by the shared listener below when one is set, because a
        // view keeps only one click listener.
        view.findViewById(R.id.update_version_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionUpdateDialogFragment.this.dismiss();
            }
        });

        if (listener != null) {
            closeIV.setOnClickListener(listener);
            updateButton.setOnClickListener(listener);
            cancelInstallTV.setOnClickListener(listener);
            confirmInstallTV.setOnClickListener(listener);
        }

        if (showType == ShowType.Update) {
            updateButton.setVisibility(View.VISIBLE);
            installView.setVisibility(View.GONE);
        } else {
            updateButton.setVisibility(View.GONE);
            installView.setVisibility(View.VISIBLE);
        }

        // A transparent background and wrap-content size let the layout's own look and size show
        // instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);


        return view;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setUpdateDate(String updateDate) {
        try {
            // Text in yyyy-MM-dd HH:mm:ss form is reformatted to year, month and day only, with
            // the epoch milliseconds passed on divided by 1000. Text that fails to parse is kept
            // as given.
            Date date = DateHelper.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(updateDate);
            if (date != null) {
                updateDate = DateHelper.longToString(date.getTime() / 1000, "yyyy年MM月dd日");
            }
        } catch (Exception e) {
        }
        this.updateDate = updateDate;
    }


    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    public void setForce(boolean isForce) {
        this.isForce = isForce;
    }
}

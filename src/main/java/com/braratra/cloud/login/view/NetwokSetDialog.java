/*
 * Lets the user pick a server environment. A DialogFragment lists the servers loaded by
 * ServerManage and marks the current one through NetworkAdapter. Tapping a row writes that
 * server's endpoints into ServerManage, shows the chosen description and closes the dialog. If the
 * server list cannot be read, the dialog is returned with an empty list and a toast.
 */
package com.braratra.cloud.login.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.entity.Server;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.utils.ViewHolder;

import java.io.IOException;
import java.util.List;

///网络环境设置
@SuppressWarnings("deprecation")
public class NetwokSetDialog extends DialogFragment {

    public static final String TAG = NetwokSetDialog.class.getSimpleName();

    public static NetwokSetDialog newInstance() {
        NetwokSetDialog fragment = new NetwokSetDialog();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.LoadingDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        /**
         * 获得layout
         */
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_network_set, null);
        dialog.setContentView(view);

        //点击背景不可以取消
        dialog.setCanceledOnTouchOutside(false);
        // The back key still cancels the dialog, though touching outside it does not.
        dialog.setCancelable(true);

        ListView listView = (ListView) ViewHolder.get(view, R.id.listView);
        final NetworkAdapter adapter;

        List<Server> servers;
        try {
            servers = ServerManage.getServers(getActivity());
        } catch (IOException e) {
            e.printStackTrace();
            Helper.showMsg(getActivity(),"获取服务器地址失败");
            // The dialog is returned without an adapter, so it opens with no rows.
            return dialog;
        }

        adapter = new NetworkAdapter(getActivity(), servers);
        // Marks the row whose position equals the index saved in ServerManage.
        adapter.setIndex(ServerManage.getIndex());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
                // The server is taken from the adapter's list at the clicked position. Its index
                // and every endpoint are stored in ServerManage so that later requests use them.
                Server net = adapter.getList().get(index);
                ServerManage.setIndex(net.getIndex());
                ServerManage.setServer(net.getPlatform());
                ServerManage.setWs(net.getWebSocket());
                ServerManage.setUpdateServer(net.getUpdate());
                ServerManage.setBehaviorServer(net.getBehavior());
                ServerManage.setAlarmServer(net.getAlarm());
                ServerManage.setOrganServer(net.getOrgan());
                ServerManage.setHihvisionServer(net.getHikvision());
                Helper.showMsg(getActivity(), "切换地址为\"" + net.getDesc() + "\"");
                dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Centers the dialog and lets its width wrap the list content.
        wlp.gravity = Gravity.CENTER;
        wlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public static class NetworkAdapter extends BaseListAdapter<Server> {

        /**
         * Position of the row that shows the check mark; 0 until setIndex is called.
         */
        private int index = 0;

        public NetworkAdapter(Context context, List<Server> list) {
            super(context, list);
        }

        public void setIndex(int index) {
            this.index = index;
        }

        @Override
        public View bindView(int position, View convertView, ViewGroup parent) {

            // Inflates a row only when no recycled view is offered; otherwise the recycled one is
            // refilled.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_network, null);

            TextView desc = (TextView) ViewHolder.get(convertView, R.id.txv_desc);
            ImageView imgCheck = (ImageView) ViewHolder.get(convertView, R.id.img_check);

            Server net = list.get(position);
            if (net != null) {
                desc.setText(net.getDesc());
            }

            // GONE must be set on every other row, because a recycled row may still show the check
            // image from its last position.
            if (position == index)
                imgCheck.setVisibility(View.VISIBLE);
            else
                imgCheck.setVisibility(View.GONE);

            return convertView;
        }

    }

}

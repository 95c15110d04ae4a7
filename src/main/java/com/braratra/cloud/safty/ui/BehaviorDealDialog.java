/*
 * A dialog fragment that handles a single behavior record. It is created through getInstance with
 * the record in its arguments, shows handling methods from the shared cache or from the server,
 * and posts the record's id with the chosen method and description. On success it dismisses
 * itself, sets result code 2 with the record on the host activity and finishes the host. The host
 * must be a BaseActivity, because the progress dialog and the result both go through casts to it.
 */
package com.braratra.cloud.safty.ui;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.BaseResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.utils.ScreenHelper;
import com.braratra.cloud.entity.Behavior;
import com.braratra.cloud.entity.CodeDesc;
import com.braratra.cloud.safty.adapter.BehaviorDealMethodAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * @Description: 处理行为的对话框
 */

public class BehaviorDealDialog extends DialogFragment implements View.OnClickListener {
    /**
     * The class's simple name, usable as the fragment tag when the dialog is shown.
     */
    public static final String TAG = BehaviorDealDialog.class.getSimpleName();
    private ImageView imgClose;
    private TextView txvClose;
    private TextView txvDeal;
    private GridView gridView;
    private EditText edtDesc;

    private BehaviorDealMethodAdapter adapter;
    private List<CodeDesc> codes;
    private Behavior behavior;

    //获取实例,传入实体对象
    public static BehaviorDealDialog getInstance(Behavior behavior) {
        // The record travels in the arguments bundle, which Android keeps when it recreates the
        // fragment, instead of in a field.
        BehaviorDealDialog dialog = new BehaviorDealDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("behavior", behavior);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the style in onCreate applies it before the dialog window is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);    //设置Dialog风格
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed before the inflated view is attached to the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_deal_behavior, null);
        initView(view);
        return view;
    }


    private void initView(View view) {
        int width = ScreenHelper.getScreenWidthPix(getActivity());
        // Width is nine tenths of the screen by integer math; for example, 1080 px gives 972 px,
        // with height wrapping the content.
        getDialog().getWindow().setLayout(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);//设置宽度
        // Reads the record before any click can reach onClick, which uses it.
        getBundleData();
        gridView = (GridView) view.findViewById(R.id.gridview);
        adapter = new BehaviorDealMethodAdapter(getActivity(), new ArrayList<CodeDesc>());
        gridView.setAdapter(adapter);
        adapter.setOnInViewClickListener(R.id.linear_item, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

        edtDesc = (EditText) view.findViewById(R.id.edt_desc);
        txvClose = (TextView) view.findViewById(R.id.txv_close);
        txvClose.setOnClickListener(this);
        txvDeal = (TextView) view.findViewById(R.id.txv_deal);
        txvDeal.setOnClickListener(this);
        imgClose = (ImageView) view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);

        // Uses the same cache as the batch screen, so methods fetched by either one are reused by
        // the other.
        codes = CacheManage.getBehaviorDealMethod();
        if (codes == null || codes.size() == 0) {
            queryBehaviorCodeDesc();
        } else {
            adapter.setSelectedPosition(0);
            adapter.removeAll();
            adapter.addAll(codes);
        }
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        behavior = (Behavior) bundle.getSerializable("behavior");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txv_close || id == R.id.img_close) {
            close();
        } else if (id == R.id.txv_deal) {
            // Taps are ignored until methods are loaded, so getItem is never called on an empty
            // adapter.
            if (adapter.getCount() == 0) return;
            String dealType = ((CodeDesc) adapter.getItem(adapter.getSelectedPosition())).getCodeValue();
            String dealDesc = edtDesc.getText().toString();
            String rcrdId = behavior.getRcrdId();
            // A one-element array lets the request use the same indexed-field format as the batch
            // screen.
            String[] ids = {rcrdId};
            dealBehavior(ids, dealType, dealDesc);
        }
    }


    //关闭对话框
    private void close() {
        dismiss();
    }

    //获取处理方式信息
    private void queryBehaviorCodeDesc() {
        RequestParams params = new RequestParams(ServerManage.getCodeDesc());
        params.addBodyParameter("codeClId", "DEAL0000");    //查询处理方式

        ((BaseActivity) getActivity()).showProgressDialog();
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListResponse<CodeDesc> response = ResponseParser.toListResponse(result, CodeDesc.class);
                if (response != null) {
                    if (1 == response.getMsgType()) {
                        codes = response.getData();
                        // Saves the methods so later openings skip the request.
                        CacheManage.saveBehaviorDealMethod(codes);
                        adapter.setSelectedPosition(0);
                        adapter.removeAll();
                        adapter.addAll(codes);
                    } else {
                        String errorMsg = response.getMessage();
                        if (!CommonUtil.checkStringEmpty(errorMsg)) {
                            Helper.showMsg(getActivity(), errorMsg);
                        }
                    }
                } else {
                    Helper.showMsg(getActivity(), CommonUtil.getResourceString(getActivity(), R.string.error_contact));
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                Helper.showMsg(getActivity(), CommonUtil.getResourceString(getActivity(), R.string.error_http));
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
                ((BaseActivity) getActivity()).removeProgressDialog();
            }
        });
    }

    //处理行为
    private void dealBehavior(String[] rcrdIds, String dealType, String dealDesc) {
        RequestParams params = new RequestParams(ServerManage.dealBehavior());
        params.addBodyParameter("dealType", dealType);
        params.addBodyParameter("dealDesc", dealDesc);
        for (int i = 0; i < rcrdIds.length; i++) {
            params.addBodyParameter("rcrdIds[" + i + "]", rcrdIds[i]);
        }
        // For a single record this is always "1".
        params.addBodyParameter("size", String.valueOf(rcrdIds.length));

        ((BaseActivity) getActivity()).showProgressDialog();
        HttpRequest.request(Method.Post, params, new xResponse() {
            @Override
            public void success(String result) {
                BaseResponse response = ResponseParser.toBaseResponse(result);
                if (response != null) {
                    if (1 == response.getMsgType()) {
                        Helper.showMsg(getActivity(), "处理成功");
                        // The dialog is dismissed first, then the host gets result code 2 with the
                        // handled record and is finished.
                        close();
                        Intent intent = new Intent();
                        intent.putExtra("behavior",behavior);
                        ((BaseActivity)getActivity()).setResult(2,intent);
                        ((BaseActivity)getActivity()).finish();
                    } else {
                        String errorMsg = response.getMessage();
                        if (!CommonUtil.checkStringEmpty(errorMsg)) {
                            Helper.showMsg(getActivity(), errorMsg);
                        }
                    }
                } else {
                    Helper.showMsg(getActivity(), CommonUtil.getResourceString(getActivity(), R.string.error_contact));
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                Helper.showMsg(getActivity(), CommonUtil.getResourceString(getActivity(), R.string.error_http));
            }

            @Override
            public void invaild() {
            }

            @Override
            public void finished() {
                ((BaseActivity) getActivity()).removeProgressDialog();
            }
        });
    }
}

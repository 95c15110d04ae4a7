/*
 * One screen serving three alarm-setting lists, picked by the KEY_ENTRY string extra: driving
 * behavior, overspeed or fault level. initData reads the entry, sets the matching title and loads
 * that list with a GET into a single shared adapter. Tapping a row flips its CheckBox based on the
 * adapter's position-to-checked map, and the save text on the right of the navigation bar reads
 * that map to post the chosen items. Behavior and fault saves send the checked items' code values
 * joined by commas, while the overspeed save sends one numbered flag for every item in the list.
 */
package com.braratra.cloud.system.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.BaseResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.entity.BehaviorSettingBean;
import com.braratra.cloud.entity.FaultSettingBean;
import com.braratra.cloud.entity.OverspeedSettingBean;
import com.braratra.cloud.system.adapter.AlarmSettingDetailAdpapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 驾驶行为设置、超速设置、故障等级设置
 */
public class AlarmSettingDetailActivity extends BaseActivity
{
    // 页面入口
    public static final String KEY_ENTRY = "KEY_ENTRY";
    // 驾驶行为设置
    public static final String ENTRY_BEHAVIOR_SETTING = "ENTRY_BEHAVIOR_SETTING";
    // 超速设置
    public static final String ENTRY_OVERSPEED_SETTING = "ENTRY_OVERSPEED_SETTING";
    // 故障等级设置
    public static final String ENTRY_FAULT_SETTING = "ENTRY_FAULT_SETTING";

    private Navigation navigation;

    private ListView listView;

    // 页面入口类型
    private String entry;

    /**
     * One adapter holds whichever bean type the entry loads; it starts with an empty list that
     * setList replaces when a GET succeeds.
     */
    private AlarmSettingDetailAdpapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting_detail);
        // initView runs first because initData sets the title on the navigation bar and fills the
        // adapter that initView creates.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.navigation);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setRightText(R.string.save);
        // The activity itself is the listener; leftImageOnClick and rightTextOnClick are
        // overridden below.
        navigation.setListener(this);
        navigation.setMiddleCenter();

        listView = (ListView) findViewById(R.id.listview);
        adapter = new AlarmSettingDetailAdpapter(context, new ArrayList<>());
        listView.setAdapter(adapter);
        // The listener is bound to the linear_item view inside each row; v is that view, so the
        // CheckBox is searched for within it.
        adapter.setOnInViewClickListener(R.id.linear_item, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.check);
                Map<Integer, Boolean> checked = adapter.getChecked();
                // A position missing from the map counts as unchecked. For example, if position 2
                // has no entry, c stays false and the CheckBox is set checked; if the map holds
                // true for it, the CheckBox is cleared. The map is only read here.
                boolean c = false;
                if (checked.containsKey(position)) {
                    c = checked.get(position);
                }
                if (c) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // entry comes only from the intent extra. A value matching none of the three constants
        // leaves the title unset and the list empty.
        getIntentData();
        if (entry.equals(ENTRY_BEHAVIOR_SETTING)) {
            navigation.setTitle(CommonUtil.getResourceString(context, R.string.behavior_setting));
            getBehaviorSetting();
        } else if (entry.equals(ENTRY_OVERSPEED_SETTING)) {
            navigation.setTitle(CommonUtil.getResourceString(context, R.string.overspeed_setting));
            getOverspeedSetting();
        } else if (entry.equals(ENTRY_FAULT_SETTING)) {
            navigation.setTitle(CommonUtil.getResourceString(context, R.string.fault_setting));
            getFaultSetting();
        }
    }

    /**
     * 获取页面入口类型
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Without an intent, entry keeps its default null.
        if (intent != null) {
            entry = intent.getStringExtra(KEY_ENTRY);
        }
    }

    /**
     * 获取驾驶行为设置
     */
    private void getBehaviorSetting() {
        // A null parse result shows a message and closes the screen; a parsed response with null
        // data keeps the current list without any message.
        showProgressDialog();

        RequestParams params = new RequestParams(ServerManage.searchAlarmUnsafeSetting());

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListResponse<BehaviorSettingBean> listResponse =
                        ResponseParser.toListResponse(result, BehaviorSettingBean.class);
                if (listResponse != null) {
                    List<BehaviorSettingBean> list = listResponse.getData();
                    if (list != null) {
                        adapter.setList(list);
                    }
                } else {
                    // Only the behavior loader finishes the activity on a parse failure; the
                    // overspeed and fault loaders show a message and stay open.
                    Helper.showMsg(context, R.string.get_alarm_switch_fail);
                    finish();
                }
            }

            // Errors and invalid responses show nothing; the dialog is removed only in finished.
            @Override
            public void error(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    /**
     * 获取超速设置
     */
    private void getOverspeedSetting() {
        showProgressDialog();

        // Same flow as getBehaviorSetting but with OverspeedSettingBean items from the
        // speed-setting endpoint, and a parse failure keeps the screen open.
        RequestParams params = new RequestParams(ServerManage.searchAlarmSpeedSetting());

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListResponse<OverspeedSettingBean> listResponse =
                        ResponseParser.toListResponse(result, OverspeedSettingBean.class);
                if (listResponse != null) {
                    List<OverspeedSettingBean> list = listResponse.getData();
                    if (list != null) {
                        adapter.setList(list);
                    }
                } else {
                    Helper.showMsg(context, R.string.set_alarm_switch_fail);
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    /**
     * 获取故障设置
     */
    private void getFaultSetting() {
        showProgressDialog();

        // Same flow again for FaultSettingBean items from the fault-grade endpoint.
        RequestParams params = new RequestParams(ServerManage.searchAlarmMftGradeSetting());

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                ListResponse<FaultSettingBean> listResponse =
                        ResponseParser.toListResponse(result, FaultSettingBean.class);
                if (listResponse != null) {
                    List<FaultSettingBean> list = listResponse.getData();
                    if (list != null) {
                        adapter.setList(list);
                    }
                } else {
                    Helper.showMsg(context, R.string.set_alarm_switch_fail);
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    /**
     * 设置驾驶行为设置
     */
    private void setBehaviorSetting(List<BehaviorSettingBean> list) {
        showProgressDialog();

        RequestParams params = new RequestParams(ServerManage.setAlarmUnsafe());
        // The loop counts items so a comma follows every value but the last. For three items with
        // values v1, v2 and v3, i is 1, 2, 3 and commas are added after the first two, giving
        // v1,v2,v3; an empty list sends an empty string.
        StringBuffer drvBhvs = new StringBuffer();
        int i = 0;
        for (BehaviorSettingBean bean : list) {
            ++i;
            drvBhvs.append(bean.getFieldCodeValue());
            if (i < list.size()) {
                drvBhvs.append(",");
            }
        }
        params.addBodyParameter("drvBhvs", drvBhvs.toString());

        HttpRequest.request(Method.Post, params, new xResponse() {
            @Override
            public void success(String result) {
                BaseResponse baseResponse = ResponseParser.toBaseResponse(result);
                // A save counts as successful only when the response parses and msgType is 1;
                // either way only a message is shown and the screen stays open.
                if (baseResponse != null && baseResponse.getMsgType() == 1) {
                    Helper.showMsg(context, R.string.save_success);
                } else {
                    Helper.showMsg(context, R.string.save_fail);
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    /**
     * 设置超速设置
     */
    private void setOverspeedSetting(List<OverspeedSettingBean> list) {
        showProgressDialog();

        RequestParams params = new RequestParams(ServerManage.setAlarmSpeed());
        StringBuffer spdingLevels = new StringBuffer();
        // Every item gets its own parameter, numbered from 1 in list order, so the server sees the
        // full set rather than only the checked ones. For example, items whose ischecked values
        // are 1, 0 and 1 give spdingLevel1=1, spdingLevel2=0 and spdingLevel3=1. Any ischecked
        // value other than 1 is sent as 0.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIschecked().equals("1")) {
                params.addBodyParameter("spdingLevel" + (i + 1), "1");
            } else {
                params.addBodyParameter("spdingLevel" + (i + 1), "0");
            }
        }

        HttpRequest.request(Method.Post, params, new xResponse() {
            @Override
            public void success(String result) {
                BaseResponse baseResponse = ResponseParser.toBaseResponse(result);
                if (baseResponse != null && baseResponse.getMsgType() == 1) {
                    Helper.showMsg(context, R.string.save_success);
                } else {
                    Helper.showMsg(context, R.string.save_fail);
                }
            }

            // As with the loaders, errors and invalid responses in the save callbacks show no
            // message.
            @Override
            public void error(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    /**
     * 设置故障等级设置
     */
    private void setFaultSetting(List<FaultSettingBean> list) {
        showProgressDialog();

        // Fault levels use the same comma join as behaviors, with the same drvBhvs parameter name
        // but the fault-grade save endpoint.
        RequestParams params = new RequestParams(ServerManage.setAlarmMftGrade());
        StringBuffer drvBhvs = new StringBuffer();
        int i = 0;
        for (FaultSettingBean bean : list) {
            ++i;
            drvBhvs.append(bean.getFieldCodeValue());
            if (i < list.size()) {
                drvBhvs.append(",");
            }
        }
        params.addBodyParameter("drvBhvs", drvBhvs.toString());

        HttpRequest.request(Method.Post, params, new xResponse() {
            @Override
            public void success(String result) {
                BaseResponse baseResponse = ResponseParser.toBaseResponse(result);
                if (baseResponse != null && baseResponse.getMsgType() == 1) {
                    Helper.showMsg(context, R.string.save_success);
                } else {
                    Helper.showMsg(context, R.string.save_fail);
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    /**
     * 导航条左边图标点击事件
     */
    @Override
    public void leftImageOnClick() {
        finish();
    }

    /**
     * 导航条右边文本点击事件
     */
    @Override
    public void rightTextOnClick() {
        // Collects the adapter items at every position whose map value is true, in the map's
        // iteration order; positions marked false are skipped. The raw List is passed on unchanged
        // to the typed save methods.
        List items = new ArrayList<>();
        for(Map.Entry<Integer, Boolean> entry: adapter.getChecked().entrySet()){
            int position = entry.getKey();
            boolean check = entry.getValue();
            if (check) {
                items.add(adapter.getItem(position));
            }
        }

        // The same entry that chose the loader chooses the save call, so each screen posts back to
        // its own endpoint.
        if (entry.equals(ENTRY_BEHAVIOR_SETTING)) {
            setBehaviorSetting(items);
        } else if (entry.equals(ENTRY_FAULT_SETTING)) {
            setFaultSetting(items);
        } else if (entry.equals(ENTRY_OVERSPEED_SETTING)) {
            // Overspeed ignores the collected items and sends the whole adapter list, because
            // setOverspeedSetting reads each item's own ischecked flag.
            List list = adapter.getList();
            setOverspeedSetting(list);
        }
    }
}

/*
 * Lists the user's alarm time windows fetched from the server and lets them be added, edited or
 * deleted through AlarmTimeDetailSettingActivity. Request code 0 means add and request code 1
 * means edit or delete of the row at the returned position. Changes stay in the adapter's list
 * until the navigation bar's save text is tapped; then every window is posted to the server in one
 * request as comma-joined parallel strings. If loading fails, the screen shows a message and
 * closes.
 */
package com.braratra.cloud.system.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.braratra.cloud.entity.TimeSettingBean;
import com.braratra.cloud.system.adapter.AlarmTimeSettingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 告警功能 时间设置 列表界面
 * 
 */

public class AlarmTimeSettingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private Navigation navigation;
	private ListView listView;
	private Button btnAddTime;
	/**
	 * The adapter's list is the working copy of all windows: it starts empty, is filled by the
	 * fetch, and is what rightTextOnClick sends.
	 */
	private AlarmTimeSettingAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_time_setting);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		navigation = (Navigation) findViewById(R.id.notification_time_setting_nav);
		navigation.setLeftImage(R.mipmap.ic_back);
		navigation.setRightText(R.string.save);
		navigation.setTitle(CommonUtil.getResourceString(context,
				R.string.time_setting));
		navigation.setMiddleCenter();
		navigation.setListener(this);

		btnAddTime = (Button) findViewById(R.id.btn_add_time);
		btnAddTime.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.notification_time_setting_list);
		listView.setOnItemClickListener(this);
		adapter = new AlarmTimeSettingAdapter(context, new ArrayList<>());
		listView.setAdapter(adapter);
		// Tapping a row's inner item opens the editor with request code 1 and passes the row's
		// position and bean, which come back in onActivityResult.
		adapter.setOnInViewClickListener(R.id.linear_item,
				new BaseListAdapter.onInternalClickListener() {
					@Override
					public void OnClickListener(View parentV, View v,
							Integer position, Object values) {
						TimeSettingBean time = (TimeSettingBean) adapter
								.getItem(position);
						Intent intent = new Intent();
						intent.setClass(context,
								AlarmTimeDetailSettingActivity.class);
						intent.putExtra("position", position);
						intent.putExtra("time", time);
						startActivityForResult(intent, 1);
					}
				});
	}

	@Override
	protected void initData() {
		searchAlarmTimeSetting();
	}

	/**
	 * 高级告警 > 查询告警时间段设置
	 */
	private void searchAlarmTimeSetting() {
		// The dialog is removed in finished().
		showProgressDialog();
		RequestParams params = new RequestParams(
				ServerManage.searchAlarmTimeSetting());
		HttpRequest.request(Method.Get, params, new xResponse() {
			@Override
			public void success(String result) {
				ListResponse<TimeSettingBean> response = ResponseParser
						.toListResponse(result, TimeSettingBean.class);
				// A response that cannot be parsed closes the screen, while parsed data with a
				// null list just leaves the list empty.
				if (response != null) {
					List<TimeSettingBean> times = response.getData();
					if (times != null)
						adapter.setList(times);
				} else {
					Helper.showMsg(context, R.string.get_alarm_time_fail);
					finish();
				}
			}

			@Override
			public void invaild() {
			}

			@Override
			public void finished() {
				removeProgressDialog();
			}

			@Override
			public void error(Throwable ex, boolean isOnCallback) {
				// A network error also closes the screen, because there is no list to edit.
				Helper.showMsg(context, R.string.get_alarm_time_fail);
				finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens the editor with request code 0 and no extras, so it behaves as adding a new
		// window, the same as the add button.
		Intent i = new Intent(this, AlarmTimeDetailSettingActivity.class);
		startActivityForResult(i, 0);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_add_time) {
			Intent i = new Intent(this, AlarmTimeDetailSettingActivity.class);
			startActivityForResult(i, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 appends the new window returned by the editor.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (data != null) {
				TimeSettingBean time = (TimeSettingBean) data
						.getSerializableExtra("time");
				adapter.add(time);
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			if (data != null) {
				TimeSettingBean time = (TimeSettingBean) data
						.getSerializableExtra("time");
				int position = data.getIntExtra("position", -1);
				boolean del = data.getBooleanExtra("del", false);
				if (del)
					adapter.getList().remove(position);
				else
					adapter.getList().set(position, time);
				// The list is changed directly through getList(), so the adapter has to be told to
				// refresh.
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void leftImageOnClick() {
		finish();
	}

	@Override
	public void rightTextOnClick() {
		List<TimeSettingBean> times = adapter.getList();
		// An empty list is not sent; a message asks the user to add a window first.
		if (times.size() < 1) {
			Helper.showMsg(context, R.string.please_set_alarm_time);
		} else {
			saveAlarmTimeSetting(times);
		}
	}

	/**
	 * 高级告警 > 设置告警时间段
	 */
	private void saveAlarmTimeSetting(List<TimeSettingBean> times) {
		showProgressDialog();
		RequestParams params = new RequestParams(ServerManage.setAlarmTime());
		// Index i of each joined string belongs to the same window: 08:00–12:00 "1111100" and
		// 14:00–18:00 "0000011" give beginTimes "08:00,14:00", endTimes "12:00,18:00" and weeks
		// "1111100,0000011".
		StringBuffer beginTimes = new StringBuffer();
		StringBuffer endTimes = new StringBuffer();
		StringBuffer weeks = new StringBuffer();
		for (int i = 0; i < times.size(); i++) {
			beginTimes.append(times.get(i).getTimeStart());
			endTimes.append(times.get(i).getTimeEnd());
			weeks.append(times.get(i).getTimeWeek());
			if (i < times.size() - 1) {
				beginTimes.append(",");
				endTimes.append(",");
				weeks.append(",");
			}
		}
		params.addBodyParameter("beginTimes", beginTimes.toString());
		params.addBodyParameter("endTimes", endTimes.toString());
		params.addBodyParameter("weeks", weeks.toString());
		HttpRequest.request(Method.Post, params, new xResponse() {
			@Override
			public void success(String result) {
				BaseResponse response = ResponseParser.toBaseResponse(result);
				// A msgType of 1 counts as success; anything else, or an unparsable reply, counts
				// as failure.
				if (response != null && response.getMsgType() == 1) {
					Helper.showMsg(context, R.string.save_success);
				} else
					Helper.showMsg(context, R.string.save_fail);
			}

			@Override
			public void invaild() {
			}

			@Override
			public void finished() {
				removeProgressDialog();
			}

			@Override
			public void error(Throwable ex, boolean isOnCallback) {
				// Unlike a load failure, a save failure keeps the screen open so the user can try
				// again.
				Helper.showMsg(context, R.string.save_fail);
			}
		});
	}
}

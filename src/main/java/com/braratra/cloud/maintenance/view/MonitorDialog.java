/*
 * Runs a live monitoring session over a WebSocket for a caller-supplied MonitorInterface, which
 * builds the request text and renders each data frame. startMonitor shows a progress dialog and
 * stops any running session. It then opens a socket whose callbacks send the request on open and
 * parse each message into the caller's type T. stopMonitor sends the same request built with zero
 * values, and onDestory also disconnects the shared socket.
 */
package com.braratra.cloud.maintenance.view;

import android.content.Context;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.json.Head;
import com.braratra.cloud.common.network.json.ObjectSokcetResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.network.socket.SocketClient;
import com.braratra.cloud.common.network.socket.sResponse;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.spinnerwheel.AbstractWheel;
import com.braratra.cloud.common.view.spinnerwheel.OnWheelChangedListener;
import com.braratra.cloud.maintenance.listener.MonitorInterface;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorDialog<T> {
	private Context context;
	private boolean isOpened;
	/**
	 * Limits error toasts to one per session; startMonitor clears it, and onDestory sets it so
	 * that later errors stay silent.
	 */
	private boolean isShowError = false;
	/**
	 * Defaults handed to getMsgForMonitor; they are read once per startMonitor call, so changing
	 * them affects only the next session.
	 */
	private String timeSpan = "1";
	private String interval = "2";
	private MonitorInterface monitorInterface;
	private SocketClient socketClient;
	private Class<T> clazz;

	public MonitorDialog(MonitorInterface monitorInterface, Class<T> clazz,
			String title) {
		this.monitorInterface = monitorInterface;
		context = monitorInterface.getDialogContext();
		this.clazz = clazz;
		isOpened = false;
		initView();
		initData();
	}

	private void initView() {
	}

	private void initData() {
	}

	public void startMonitor() {
		((BaseActivity) context).showProgressDialog();
		// Sends the stop request to a session still marked open before the new client replaces
		// socketClient.
		stopMonitor();
		isShowError = false;
		final String msg = monitorInterface.getMsgForMonitor(getTimeSpan(),
				getInterval());
		socketClient = SocketClient.init(ServerManage.getWs(),
				new sResponse() {

					// Counts data frames in this session, which decides at the end between the
					// no-data message and the finished message.
					private int receiveDataCount = 0;

					@Override
					public void onOpen(ServerHandshake handshakedata) {
						super.onOpen(handshakedata);
						isOpened = true;
						receiveDataCount = 0;
						try {
							// The request was built when startMonitor ran, so setter changes made
							// after that do not reach this session.
							socketClient.send(msg);
						} catch (Exception e) {
						}
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onMessage(String message) {
						((BaseActivity) context).removeProgressDialog();
						ObjectSokcetResponse<T> sResponseData = ResponseParser
								.toObjectSocketResponse(message, clazz);
						// Stays true when the message cannot be parsed, has no head, or has state
						// code 0 but no usable body; any such message ends the session.
						boolean isEndMonitor = true;
						String body = null;
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(message);
							body = jsonObject.getString("body");
						} catch (JSONException e1) {
						}
						if (sResponseData != null) {
							Head head = sResponseData.getHead();
							if (head != null) {
								if (head.getState_code() == 0) {
									T response = sResponseData.getBody();
									// A body of two characters or fewer, such as "{}", counts as
									// no data; a first frame with body "{}" leaves the count at 0
									// and shows the no-data message.
									if (response != null && (null != body)
											&& body.length() > 2) {
										isEndMonitor = false;
										receiveDataCount++;
										// 刷新数据
										monitorInterface.invalidate(response);
									}
								} else {
									String errorMsg = head.getState_desc();
									if (!CommonUtil.checkStringEmpty(errorMsg)
											&& !isShowError) {
										isShowError = true;
										Helper.showMsg(context, errorMsg);
									}
									// A non-zero state code marks the session closed but skips the
									// end branch, so no finish message follows the error.
									isOpened = false;
									isEndMonitor = false;
								}
							}
						}
						if (isEndMonitor) {
							stopMonitor();
							isOpened = false;
							if (receiveDataCount == 0) {
								Helper.showMsg(
										context,
										CommonUtil
												.getResourceString(
														context,
														R.string.no_monitor_data));
							} else {
								Helper.showMsg(context, CommonUtil
										.getResourceString(context,
												R.string.monitor_finish));
							}
						}
					}

					@Override
					public void onError(Exception e) {
						((BaseActivity) context).removeProgressDialog();
						isOpened = false;
						Helper.showMsg(
								context,
								CommonUtil.getResourceString(context,
										R.string.connection_failed));
					}
				});
	}

	public void stopMonitor() {
		if (isOpened) {
			String stopMsg = monitorInterface.getMsgForMonitor(
					String.valueOf(0),
					String.valueOf(0));
			try {
				socketClient.send(stopMsg);
			} catch (Exception e) {
			}
		}
	}

	public void onDestory() {
		// Setting the flag before stopping keeps late server errors from showing a toast after
		// teardown.
		isShowError = true;
		stopMonitor();
		SocketClient.disConnect();
	}

	private void addChangingListener(final AbstractWheel wheel) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue,
					int newValue) {
			}
		});
	}

	public String getTimeSpan() {
		return timeSpan;
	}

	public void setTimeSpan(String timeSpan) {
		this.timeSpan = timeSpan;
	}

	public String getInterval() {
		return interval;
	}

	public void setInterval(String interval) {
		this.interval = interval;
	}
}

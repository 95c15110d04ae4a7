/*
 * Shows three circular service items on the home screen: serving vehicles and total vehicles, each
 * in 辆, and mileage in KM. It inflates a layout into itself and then fetches and styles the three
 * IndexCircleLayout children. Both constructors call initView, so every field is set before a
 * setter or animation method runs. In setServiceItemsName the parameter names shadow the fields,
 * so the body reaches the fields through this. The animation overrides start or stop all three
 * circles together.
 */
package com.braratra.cloud.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.index.BaseIndexLayout;
import com.braratra.cloud.common.view.index.IndexCircleLayout;

/**
 * @Description 首页车辆服务统计
 */
public class HomeServiceIndexLayout extends BaseIndexLayout {

	public static final String TAG = HomeServiceIndexLayout.class
			.getSimpleName();

	/**
	 * Used only by initView to get a LayoutInflater.
	 */
	private Context context;
	private IndexCircleLayout serviceVehicleIndex;// 提供服务车辆数
	private IndexCircleLayout totalVehicleIndex;// 总车辆数
	private IndexCircleLayout mileageIndex;// 车辆行驶总里程

	public HomeServiceIndexLayout(Context context) {
		super(context);
		this.context = context;
		initView();// 构造方法一定要初始化视图
	}

	public HomeServiceIndexLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	@Override
	public void startAnimation() {
		// Start and stop cover the same three circles, so a new circle field needs a line in both
		// methods.
		serviceVehicleIndex.startImageAnimation();
		totalVehicleIndex.startImageAnimation();
		mileageIndex.startImageAnimation();

	}

	@Override
	public void stopAnimation() {

		serviceVehicleIndex.stopImageAnimation();
		totalVehicleIndex.stopImageAnimation();
		mileageIndex.stopImageAnimation();

	}

	private void initView() {
		// With this as the root, the inflated children become children of this view, which lets
		// findViewById below find them.
		LayoutInflater.from(context).inflate(R.layout.layout_home_service, this);

		// 首页服务-提供服务车辆数
		serviceVehicleIndex = (IndexCircleLayout) findViewById(R.id.main_home_index_service_vehicle);
		// The positions LEFT_TOP, LEFT and TOP, with different images, keep the three circles
		// distinct.
		serviceVehicleIndex.setImage(R.mipmap.circle_small_yellow,
				IndexCircleLayout.ImagePosition.LEFT_TOP);

		// 首页服务-所有车辆数
		totalVehicleIndex = (IndexCircleLayout) findViewById(R.id.main_home_index_total_vehicle);
		totalVehicleIndex.setImage(R.mipmap.circle_small_cyan,
				IndexCircleLayout.ImagePosition.LEFT);

		// 首页服务-车辆行驶总里程
		mileageIndex = (IndexCircleLayout) findViewById(R.id.main_home_index_mileage);
		mileageIndex.setImage(R.mipmap.circle_small_violet,
				IndexCircleLayout.ImagePosition.TOP);

	}

	/**
	 * 设置服务指数名称
	 */
	public void setServiceItemsName(String serviceVehicleIndex,
			String totalVehicleIndex, String mileageIndex) {
		// 服务车辆
		this.serviceVehicleIndex.getIndexLayout().setItemName(
				serviceVehicleIndex);
		// 所有车辆数
		this.totalVehicleIndex.getIndexLayout().setItemName(totalVehicleIndex);

		// 车辆行驶总里程
		this.mileageIndex.getIndexLayout().setItemName(mileageIndex);

	}

	/**
	 * 设置服务車辆index
	 * 
	 * @param value
	 *            服务車辆
	 */
	public void setServiceVehicleIndex(String value, String floatVal) {
		// The value and the unit 辆 go through the inherited getStyle, and its result becomes the
		// shown value.
		serviceVehicleIndex.getIndexLayout().setItemValue(
				getStyle(value, "辆"));
		// The float part is hidden on each update, so only the main value shows.
		serviceVehicleIndex.getIndexLayout().hiddenFloatLayout();
	}

	/**
	 * 设置总车辆数index
	 * 
	 * @param value
	 *            总车辆数
	 */
	public void setTotalVehicleIndex(String value, String floatVal) {
		// The serving and total vehicle setters share the unit 辆 and differ only in the circle
		// they update.
		totalVehicleIndex.getIndexLayout().setItemValue(
				getStyle(value, "辆"));
		totalVehicleIndex.getIndexLayout().hiddenFloatLayout();

	}

	/**
	 * 设置车辆行驶总里程index
	 * 
	 * @param value
	 *            里程
	 * @param floatVal
	 */
	public void setMileageIndex(String value, String floatVal) {
		// Mileage is the only service item that uses the unit KM.
		mileageIndex.getIndexLayout().setItemValue(
				getStyle(value, "KM"));
		mileageIndex.getIndexLayout().hiddenFloatLayout();

	}

}

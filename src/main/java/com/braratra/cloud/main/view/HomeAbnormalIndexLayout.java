/*
 * Shows two circular index items on the home screen: a total count shown with the unit 次 and a
 * vehicle count shown with the unit 辆. It inflates a layout into itself and then fetches and
 * styles the two IndexCircleLayout children. Both constructors run initView, so both fields are
 * set before any setter or animation method can be called. Callers give each item a name and a
 * value through the setters. The BaseIndexLayout overrides start or stop both circle animations
 * together.
 */
package com.braratra.cloud.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.index.BaseIndexLayout;
import com.braratra.cloud.common.view.index.IndexCircleLayout;

/**
 * @Desc 首页监控信息
 * 
 */
public class HomeAbnormalIndexLayout extends BaseIndexLayout {

	public static final String TAG = HomeAbnormalIndexLayout.class
			.getSimpleName();

	/**
	 * Kept only so initView can get a LayoutInflater.
	 */
	private Context context;
	private IndexCircleLayout hugeAbnoamalTotalNumberIndex;// 超速/长怠速早晚回家总次数
	private IndexCircleLayout hugeVehicleAbnormalTotalNumberIndex;// 超速/长怠速早晚回家车辆数

	public HomeAbnormalIndexLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public HomeAbnormalIndexLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	@Override
	public void startAnimation() {
		// Both circles are toggled together, so a circle added in initView also needs a line here
		// and in stopAnimation.
		hugeAbnoamalTotalNumberIndex.startImageAnimation();
		hugeVehicleAbnormalTotalNumberIndex.startImageAnimation();

	}

	@Override
	public void stopAnimation() {
		hugeAbnoamalTotalNumberIndex.stopImageAnimation();
		hugeVehicleAbnormalTotalNumberIndex.stopImageAnimation();

	}

	private void initView() {
		// Inflating with this as the root attaches the layout's children to this view, which is
		// why the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.layout_home_abnormal,
				this);

		// 首页监控-超速/长怠速早晚回家总次数
		hugeAbnoamalTotalNumberIndex = (IndexCircleLayout) findViewById(R.id.main_home_index_abnormal_total_huge_number);
		// Each circle gets its own image and corner, LEFT_TOP here and RIGHT_TOP for the vehicle
		// circle, so the two are drawn differently.
		hugeAbnoamalTotalNumberIndex.setImage(
				R.mipmap.circle_small_khaki2,
				IndexCircleLayout.ImagePosition.LEFT_TOP);

		// 首页监控-超速/长怠速早晚回家车辆数
		hugeVehicleAbnormalTotalNumberIndex = (IndexCircleLayout) findViewById(R.id.main_home_index_abnormal_total_huge_vehicle_number);
		hugeVehicleAbnormalTotalNumberIndex.setImage(
				R.mipmap.circle_small_red,
				IndexCircleLayout.ImagePosition.RIGHT_TOP);

	}

	/**
	 * 设置监控指数名称
	 * 
	 */
	public void setAbnormalItemsName(String hugeAbnoamalTotalNumber,
									 String hugeVehicleAbnormalTotalNumber) {
		// 超速/长怠速早晚回家总次数
		hugeAbnoamalTotalNumberIndex.getIndexLayout().setItemName(
				hugeAbnoamalTotalNumber);
		// 超速/长怠速早晚回家车辆数index
		hugeVehicleAbnormalTotalNumberIndex.getIndexLayout().setItemName(
				hugeVehicleAbnormalTotalNumber);


	}

	/**
	 * 设置出行-超速/长怠速早晚回家总次数index
	 * 
	 * @param value 次数
	 */
	public void setAbnormalTotalHugeNumberIndex(String value, String floatVal) {
		// The value and the unit 次 go through the inherited getStyle, and the item shows whatever
		// that returns.
		hugeAbnoamalTotalNumberIndex.getIndexLayout().setItemValue(
				getStyle(value, "次"));
		// The float part is hidden on every update, so only the main value stays visible.
		hugeAbnoamalTotalNumberIndex.getIndexLayout().hiddenFloatLayout();

	}

	/**
	 * 设置出行-超速/长怠速早晚回家车辆数index
	 *
	 * @param value 车辆数
	 */
	public void setAbnormalTotalHugeVehicleNumberIndex(String value, String floatVal) {
		// Same steps as the count setter, but with the unit 辆 and the vehicle circle.
		hugeVehicleAbnormalTotalNumberIndex.getIndexLayout().setItemValue(
				getStyle(value, "辆"));
		hugeVehicleAbnormalTotalNumberIndex.getIndexLayout().hiddenFloatLayout();


	}

}

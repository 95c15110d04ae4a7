/*
 * Shows three circular energy items on the home screen: electricity in KWH, and oil and gas each
 * in L. It inflates a layout into itself and then fetches and styles the three IndexCircleLayout
 * children. Both constructors call initView, so the three fields are set before any animation or
 * setter method runs. The setters put a name, or a value with its unit, into each item's index
 * layout and hide its float part. The animation overrides start or stop all three circles at once.
 */
package com.braratra.cloud.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.view.index.BaseIndexLayout;
import com.braratra.cloud.common.view.index.IndexCircleLayout;

public class HomeEnergyIndexLayout extends BaseIndexLayout {

	public static final String TAG = HomeEnergyIndexLayout.class
			.getSimpleName();
	private Context context;
	private IndexCircleLayout energyEleIndex;// 能耗用电
	private IndexCircleLayout energyOilIndex;// 能耗油量
	private IndexCircleLayout energyGasIndex;// 能耗用气

	/**
	 * 首页能耗
	 * 
	 * @param context
	 */

	public HomeEnergyIndexLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public HomeEnergyIndexLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	@Override
	public void startAnimation() {
		// All three circles are toggled in one call, so a circle added in initView needs a line
		// here and in stopAnimation.
		energyGasIndex.startImageAnimation();
		energyEleIndex.startImageAnimation();
		energyOilIndex.startImageAnimation();
	}

	@Override
	public void stopAnimation() {
		energyGasIndex.stopImageAnimation();
		energyEleIndex.stopImageAnimation();
		energyOilIndex.stopImageAnimation();
	}

	private void initView() {
		// Inflating with this as the root attaches the children to this view, so the findViewById
		// calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.layout_home_energy, this);

		// 首页能耗用电
		energyEleIndex = (IndexCircleLayout) findViewById(R.id.main_home_index_energy_ele);
		// The three circles use different images and the positions LEFT_TOP, LEFT and TOP, so each
		// is placed and drawn apart from the others.
		energyEleIndex.setImage(R.mipmap.circle_small_violet2,
				IndexCircleLayout.ImagePosition.LEFT_TOP);

		// 首页能耗油量
		energyOilIndex = (IndexCircleLayout) findViewById(R.id.main_home_index_energy_oil);
		energyOilIndex.setImage(R.mipmap.circle_small_green,
				IndexCircleLayout.ImagePosition.LEFT);

		// 首页能耗用气
		energyGasIndex = (IndexCircleLayout) findViewById(R.id.main_home_index_energy_gas);
		energyGasIndex.setImage(R.mipmap.circle_small_khaki,
				IndexCircleLayout.ImagePosition.TOP);

	}

	/**
	 * 设置能耗指数名称
	 * 
	 */
	public void setEnergyItemsName(String EleEnergy, String OilEnergy,
			String GasEnergy) {
		// 用电KWH
		energyEleIndex.getIndexLayout().setItemName(EleEnergy);
		// 用油L
		energyOilIndex.getIndexLayout().setItemName(OilEnergy);

		// 气量L
		energyGasIndex.getIndexLayout().setItemName(GasEnergy);

	}

	/**
	 * 设置能耗用电index
	 * 
	 * @param value
	 *            用电量
	 */
	public void setEnergyEleIndex(String value, String floatVal) {
		// The value and the unit KWH go through the inherited getStyle, and the item displays
		// whatever it returns.
		energyEleIndex.getIndexLayout().setItemValue(
				getStyle(value, "KWH"));

		// Hiding the float layout on each update leaves only the main value visible.
		energyEleIndex.getIndexLayout().hiddenFloatLayout();
	}

	/**
	 * 设置能耗油量index
	 * 
	 * @param value
	 *            用油量
	 * @param floatVal2
	 */
	public void setEnergyOilIndex(String value, String floatVal2) {
		// Oil and gas both use the unit L, so only the target circle tells the two setters apart.
		energyOilIndex.getIndexLayout().setItemValue(
				getStyle(value, "L"));
		energyOilIndex.getIndexLayout().hiddenFloatLayout();

	}

	/**
	 * 能耗用气index
	 * 
	 * @param value
	 *            用气量
	 * @param floatVal
	 */
	public void setEnergyGasIndex(String value, String floatVal) {
		energyGasIndex.getIndexLayout().setItemValue(
				getStyle(value, "L"));
		energyGasIndex.getIndexLayout().hiddenFloatLayout();
	}

}

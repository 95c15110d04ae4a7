/*
 * Builds a four-cell statistics row inside the activity's statistics container and refreshes its
 * values from a DashBoard snapshot. The cells show total mileage, total energy use, subtotal
 * mileage and instant energy use. The constructor clears the container, inflates one row chosen by
 * dashboard type and keeps references to its value views; invalidate rewrites those views using
 * the same type branching. Type 1 uses L or m³ depending on the organization's type detail, type 2
 * uses KW.H, and any other type shows the combined "L|m³" units. Each value is joined to its unit
 * with a newline, so every cell shows the number above its unit.
 */
package com.braratra.cloud.maintenance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.entity.DashBoard;
import com.braratra.cloud.enumrate.CarType;
import com.braratra.cloud.enumrate.DashboardType;
import com.braratra.cloud.organization.entity.OrganizationEntity;

/**
 * The lint InflateParams warning is suppressed because rows are inflated with a null parent and
 * added to the container afterwards.
 */
@SuppressLint("InflateParams")
public class DashBoardStatistics {
	
	/**
	 * Set once in the constructor. Both initView and invalidate branch on it, so later updates
	 * always match the row layout that was built.
	 */
	private int dashboardType;
	private Context context;
	/**
	 * Only read for type 1, where getTypeDetail decides between m³ and L units; a null type detail
	 * there would throw on equals.
	 */
	private OrganizationEntity organzation;
	private LinearLayout statisticsView;

	private TextView txvName1;
	private TextView txvValue1;
	private TextView txvName2;
	private TextView txvValue2;
	private TextView txvName3;
	private TextView txvValue3;
	private TextView txvName4;
	private TextView txvValue4;
	
	public DashBoardStatistics(BaseActivity activity, int dashboardType, OrganizationEntity organzation) {
		this.dashboardType = dashboardType;
		this.organzation = organzation;
		this.context = activity;

		statisticsView = (LinearLayout) activity.findViewById(R.id.statistics);
		// Clearing first means that building another instance for the same activity replaces the
		// earlier row instead of stacking a second one.
		statisticsView.removeAllViews();
		
		initView();
	}

	/**
	 * Type 1 gets the item_four_dbstatistics layout. Type 2 and every unrecognised type both use
	 * item_four and differ only in unit text.
	 */
	private void initView() {
		if (dashboardType == DashboardType.DASHBOARD_TYPE_1.getFlag()) {
			intiTradView();
		} else if (dashboardType == DashboardType.DASHBOARD_TYPE_2.getFlag()) {
			initElecView();
		} else {
			initHybridView();
		}
	}
	
	/**
	 * Fills the labels and zero placeholders. The energy cells get their units only after the
	 * type-detail check: "0\nm³" and "0\nm³/H" for NEW_ENERGY_CAR_3, otherwise "0\nL" and
	 * "0\nL/H".
	 */
	private void intiTradView() {
		// With a null root, the root layout params from the XML are not applied, so the row takes
		// the container's default params when added.
		View item = LayoutInflater.from(context).inflate(R.layout.item_four_dbstatistics, null);
			
		txvName1 = (TextView) item.findViewById(R.id.txv_name_1);
		txvName1.setText("总里程");
		txvValue1 = (TextView) item.findViewById(R.id.txv_value_1);
		txvValue1.setText("0\nKM");
		
		txvName2 = (TextView) item.findViewById(R.id.txv_name_2);
		txvName2.setText("总能耗");
		txvValue2 = (TextView) item.findViewById(R.id.txv_value_2);
		
		txvName3 = (TextView) item.findViewById(R.id.txv_name_3);
		txvName3.setText("小计里程");
		txvValue3 = (TextView) item.findViewById(R.id.txv_value_3);
		txvValue3.setText("0\nKM");
		
		txvName4 = (TextView) item.findViewById(R.id.txv_name_4);
		txvName4.setText("瞬时能耗");
		txvValue4 = (TextView) item.findViewById(R.id.txv_value_4);
		if (organzation.getTypeDetail().equals(CarType.NEW_ENERGY_CAR_3.getFlag())) {
			txvValue2.setText("0\nm³");
			txvValue4.setText("0\nm³/H");
		} else {
			txvValue2.setText("0\nL");
			txvValue4.setText("0\nL/H");
		}
		statisticsView.addView(item);
	}
	
	private void initElecView() {
		View item = LayoutInflater.from(context).inflate(R.layout.item_four, null);
				
		txvName1 = (TextView) item.findViewById(R.id.txv_name_1);
		txvName1.setText("总里程");
		txvValue1 = (TextView) item.findViewById(R.id.txv_value_1);
		txvValue1.setText("0\nKM");
		
		txvName2 = (TextView) item.findViewById(R.id.txv_name_2);
		txvName2.setText("总能耗");
		txvValue2 = (TextView) item.findViewById(R.id.txv_value_2);
		txvValue2.setText("0\nKW.H");
		
		txvName3 = (TextView) item.findViewById(R.id.txv_name_3);
		txvName3.setText("小计里程");
		txvValue3 = (TextView) item.findViewById(R.id.txv_value_3);
		txvValue3.setText("0\nKM");
		
		txvName4 = (TextView) item.findViewById(R.id.txv_name_4);
		txvName4.setText("瞬时能耗");
		txvValue4 = (TextView) item.findViewById(R.id.txv_value_4);
		txvValue4.setText("0\nKW.H/H");
		
		statisticsView.addView(item);
	}
	
	/**
	 * Used for every type other than 1 and 2.
	 */
	private void initHybridView() {
		View item = LayoutInflater.from(context).inflate(R.layout.item_four, null);
				
		txvName1 = (TextView) item.findViewById(R.id.txv_name_1);
		txvName1.setText("总里程");
		txvValue1 = (TextView) item.findViewById(R.id.txv_value_1);
		txvValue1.setText("0\nKM");
		
		txvName2 = (TextView) item.findViewById(R.id.txv_name_2);
		txvName2.setText("总能耗");
		txvValue2 = (TextView) item.findViewById(R.id.txv_value_2);
		txvValue2.setText("0\nL|m³");
		
		txvName3 = (TextView) item.findViewById(R.id.txv_name_3);
		txvName3.setText("小计里程");
		txvValue3 = (TextView) item.findViewById(R.id.txv_value_3);
		txvValue3.setText("0\nKM");
		
		txvName4 = (TextView) item.findViewById(R.id.txv_name_4);
		txvName4.setText("瞬时能耗");
		txvValue4 = (TextView) item.findViewById(R.id.txv_value_4);
		txvValue4.setText("0\n(L|m³)/H");
		
		statisticsView.addView(item);
	}

	/**
	 * Must only be called after construction, because the value fields are assigned only by the
	 * init methods. Each getter result is turned into text by string concatenation; for example, a
	 * total mileage of 1234.5 becomes "1234.5\nKM".
	 */
	public void invalidate(DashBoard dashBoard) {
		if (dashboardType == DashboardType.DASHBOARD_TYPE_1.getFlag()) {
			txvValue1.setText(dashBoard.getTotalMile() + "\nKM");
			txvValue3.setText(dashBoard.getSubtotalMile() + "\nKM");
			if (organzation.getTypeDetail().equals(CarType.NEW_ENERGY_CAR_3.getFlag())) {
				txvValue2.setText(dashBoard.getTotalFuelConsumption() + "\nm³");
				txvValue4.setText(dashBoard.getInstantFuelConsumption() + "\nm³/H");
			} else {
				txvValue2.setText(dashBoard.getTotalFuelConsumption() + "\nL");
				txvValue4.setText(dashBoard.getInstantFuelConsumption() + "\nL/H");
			}
		} else if (dashboardType == DashboardType.DASHBOARD_TYPE_2.getFlag()) {
			txvValue1.setText(dashBoard.getTotalMile() + "\nKM");
			txvValue2.setText(dashBoard.getTotalFuelConsumption() + "\nKW.H");
			txvValue3.setText(dashBoard.getSubtotalMile() + "\nKM");
			txvValue4.setText(dashBoard.getInstantFuelConsumption() + "\nKW.H/H");
		} else {
			txvValue1.setText(dashBoard.getTotalMile() + "\nKM");
			txvValue2.setText(dashBoard.getTotalFuelConsumption() + "\nL|m³");
			txvValue3.setText(dashBoard.getSubtotalMile() + "\nKM");
			txvValue4.setText(dashBoard.getInstantFuelConsumption() + "\n(L|m³)/H");
		}
	}
}

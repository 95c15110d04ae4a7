/*
 * A compound row that inflates one layout holding an icon, an item label, a value and a unit, and
 * keeps references to those four views. The six-argument constructor fills them from a drawable, a
 * color resource, a string resource and two plain strings. After that, only the value can be
 * changed, through setValue.
 */
package com.braratra.cloud.maintenance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

public class VehicleAnalysisEnergy extends LinearLayout {
	private Context context;
	private ImageView imageView;
	private TextView itemTV, valueTV, unitTV;

	public VehicleAnalysisEnergy(Context context) {
		super(context);
		this.context = context;
		inflaterLayout();
	}
	public VehicleAnalysisEnergy(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflaterLayout();
	}
	
	public VehicleAnalysisEnergy(Context context, int imageId, int imageBgId,
			int itemId, String value, String unit) {
		super(context);
		this.context = context;
		inflaterLayout();
		imageView.setImageResource(imageId);
		imageView.setBackgroundColor(CommonUtil.getResourceColor(context,
				imageBgId));
		itemTV.setText(CommonUtil.getResourceString(context, itemId));
		valueTV.setText(value);
		unitTV.setText(unit);
	}

	private void inflaterLayout() {
		// Attaches the inflated views to this layout; the view fields stay null until this runs,
		// so every constructor calls it before any setter.
		inflate(context, R.layout.layout_vehicle_analysis_energy, this);

		imageView = (ImageView) this
				.findViewById(R.id.vehicle_analysis_energy_image);
		itemTV = (TextView) this
				.findViewById(R.id.vehicle_analysis_energy_item);
		valueTV = (TextView) this
				.findViewById(R.id.vehicle_analysis_energy_value);
		unitTV = (TextView) this
				.findViewById(R.id.vehicle_analysis_energy_unit);
	}

	public void setValue(String value) {
		this.valueTV.setText(value);
	}
}

/*
 * Shows engine parameters, one row each, with a name, a value and a progress bar. The bar is
 * either a ring with a separate unit text or a linear bar whose fill depends on the sign of the
 * value. The style chosen when a row is first built decides which layout is inflated and which
 * holder views are set. If the map already holds a row for a position, that row and its tag holder
 * are reused instead. getMaxValue and getProgressValue turn the entry's maximum and its text value
 * into integer bar units. Both apply the same scaling by 100 to maxima of 1 or less.
 */
package com.braratra.cloud.maintenance.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.ScreenHelper;
import com.braratra.cloud.common.view.progress.CustomProgressBar;
import com.braratra.cloud.common.view.progress.RoundProgressBar;
import com.braratra.cloud.entity.EngineParamInfo;
import com.braratra.cloud.enumrate.ProgressBarStyle;

import java.util.List;

/** 
 * @Description 发动机参数列表适配器
 */
public class MonitorEngineAdapter extends BaseListAdapter {
	
	/**
	 * Views of the row being bound; each call replaces it.
	 */
	private ViewHolder holder;
	
	/**
	 * Defaults to RING. A holder built in one style has only that style's views, e.g. unitTV stays
	 * null in the linear style. So the style should be set before rows are bound and not changed
	 * afterwards.
	 */
	private ProgressBarStyle progressBarStyle= ProgressBarStyle.RING;
	
	public MonitorEngineAdapter(Context context, List<EngineParamInfo> list) {
		super(context, list);
	}

	@SuppressLint("InflateParams")
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(map.get(position) == null) {
			holder = new ViewHolder();
			if(progressBarStyle.equals(ProgressBarStyle.RING)) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_engine_param, null);
				holder.progressBar = (RoundProgressBar)convertView.findViewById(R.id.item_engine_param_progress);
				holder.paramNameTV = (TextView)convertView.findViewById(R.id.item_engine_param_name);
				holder.paramValueTV = (TextView)convertView.findViewById(R.id.item_engine_param_value);
				holder.unitTV = (TextView)convertView.findViewById(R.id.item_engine_param_unit);
				// 设置进度游标长宽
				int margin = (int)CommonUtil.getResourceDimension(context, R.dimen.margin_small);
				// Square ring size: a quarter of the screen width less the outer margins, minus a
				// margin on each side. With a 1080 px screen and a 10 px margin: (1080 - 20) / 4 -
				// 20 = 245 px.
				int width = (ScreenHelper.getScreenWidthPix(context)-margin*2)/4 - margin*2;
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
				holder.progressBar.setLayoutParams(layoutParams);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_engine_param2, null);
				holder.customProgressBar = (CustomProgressBar)convertView.findViewById(R.id.item_engine_param2_progress);
				holder.paramNameTV = (TextView)convertView.findViewById(R.id.item_engine_param2_name);
				holder.paramValueTV = (TextView)convertView.findViewById(R.id.item_engine_param2_value);
			}
			convertView.setTag(holder);
		} else {
			convertView = map.get(position);
			holder = (ViewHolder)convertView.getTag();
		}

		EngineParamInfo epi = (EngineParamInfo) list.get(position);
		holder.paramNameTV.setText(CommonUtil.stringToEmpty(epi.getParamName()));
		
		if(progressBarStyle.equals(ProgressBarStyle.RING)) {
			holder.paramValueTV.setText(CommonUtil.stringToEmpty(epi.getParamValue()));
			holder.unitTV.setText(CommonUtil.stringToEmpty(epi.getUnit()));
			holder.progressBar.setMax(getMaxValue(epi.getMaxValue()));
			holder.progressBar.setProgress(getProgressValue(epi));
		} else {
			// Negative values select the second drawable. The bar is then filled with the absolute
			// value, so -30 fills 30 units.
			int progressValue = getProgressValue(epi);
			if(progressValue >= 0) {
				holder.customProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.shape_engine_param_progressbar));
			}else {
				holder.customProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.shape_engine_param_progressbar2));
			}
			// Value and unit are joined into one text here, whereas the ring style shows the unit
			// in its own view.
			holder.paramValueTV.setText(CommonUtil.stringToEmpty(epi.getParamValue()+CommonUtil.stringToEmpty(epi.getUnit())));
			holder.customProgressBar.setMax(getMaxValue(epi.getMaxValue()));
			holder.customProgressBar.setProgress(Math.abs(progressValue));
		}
		
		return convertView;
	}
	
	/**
	 * Maxima of 1 or less are taken as fractions and scaled by 100, e.g. 0.8 becomes 80. Larger
	 * ones are truncated, e.g. 250.7 becomes 250.
	 */
	private int getMaxValue(double maxValue) {
		if(maxValue <= 1) {
			maxValue = maxValue * 100;
			return (int) maxValue;
		}else {
			return (int) maxValue;
		}
	}
	
	/**
	 * Returns 0 when the value is null, not numeric or fails to parse. Otherwise it parses the
	 * value, caps it at the maximum, and scales it by 100 when the maximum lies between 0 and 1,
	 * matching getMaxValue. For example, "120" with maximum 100 gives 100. "0.5" with maximum 0.8
	 * gives 50 out of 80.
	 */
	private int getProgressValue(EngineParamInfo epi) {
		double maxValue = epi.getMaxValue();
		double progressValue = 0;
		
		String paramValue = epi.getParamValue();
		try {
			if(null != paramValue && CommonUtil.isNumber(paramValue)) {
				progressValue = Double.valueOf(paramValue);
				// Only the upper bound is capped. A negative value passes through unchanged, and
				// the linear style relies on that sign.
				progressValue = progressValue <= maxValue ? progressValue : maxValue;
				if(0<=maxValue && maxValue<=1) {
					progressValue = progressValue*100;
				}
			}
		} catch (Exception e) {}
		
		// The cast truncates toward zero, so 49.9 gives 49.
		return (int) progressValue;
	}
	
	public void setProgressBarStyle(ProgressBarStyle progressBarStyle) {
		this.progressBarStyle = progressBarStyle;
	}
	
	private class ViewHolder {
		RoundProgressBar progressBar;
		TextView paramNameTV;
		TextView paramValueTV;
		TextView unitTV;
		
		CustomProgressBar customProgressBar;
	}
}

/*
 * Shows each alarm time window as its start time, end time and the weekdays it applies to.
 * convertWeek turns the week flag string into localized day names joined by "、"; the times are
 * shown exactly as TimeSettingBean holds them.
 */
package com.braratra.cloud.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.ViewHolder;
import com.braratra.cloud.entity.TimeSettingBean;

import java.util.List;

public class AlarmTimeSettingAdapter extends BaseListAdapter<TimeSettingBean> {
    public AlarmTimeSettingAdapter(Context context, List<TimeSettingBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_time_setting, null);
        }
        TextView txvBeginTime = ViewHolder.get(convertView, R.id.txv_begin_time);
        TextView txvEndTime = ViewHolder.get(convertView, R.id.txv_end_time);
        TextView txvWeek = ViewHolder.get(convertView, R.id.txv_week);
        TimeSettingBean time = list.get(position);
        // A null entry sets no text on the three views.
        if(time != null) {
            txvBeginTime.setText(time.getTimeStart());
            txvEndTime.setText(time.getTimeEnd());
            txvWeek.setText(convertWeek(time.getTimeWeek()));
        }
        return convertView;
    }

    /**
     * Reads timeWeek as one flag per day, Monday at index 0 through Sunday at index 6, and only
     * '1' counts as on. A null string or one shorter than six characters gives an empty result.
     * Sunday is read only when a seventh character exists, so "111110" covers Monday to Friday.
     * Example: "1010001" gives the Monday, Wednesday and Sunday strings joined by "、".
     */
    private String convertWeek(String timeWeek) {
        String week = "";
        if(timeWeek != null && timeWeek.length() >= 6) {
            StringBuffer sb = new StringBuffer();
            if(timeWeek.charAt(0) == '1') {
                sb.append(CommonUtil.getResourceString(context, R.string.w_monday));
                sb.append("、");
            }
            if(timeWeek.charAt(1) == '1') {
                sb.append(CommonUtil.getResourceString(context, R.string.w_tuesday));
                sb.append("、");
            }
            if(timeWeek.charAt(2) == '1') {
                sb.append(CommonUtil.getResourceString(context, R.string.w_wednesday));
                sb.append("、");
            }
            if(timeWeek.charAt(3) == '1') {
                sb.append(CommonUtil.getResourceString(context, R.string.w_thursday));
                sb.append("、");
            }
            if(timeWeek.charAt(4) == '1') {
                sb.append(CommonUtil.getResourceString(context, R.string.w_friday));
                sb.append("、");
            }
            if(timeWeek.charAt(5) == '1') {
                sb.append(CommonUtil.getResourceString(context, R.string.w_saturday));
                sb.append("、");
            }
            if(timeWeek.length() > 6 && timeWeek.charAt(6) == '1') {
                sb.append(CommonUtil.getResourceString(context, R.string.w_sunday));
                sb.append("、");
            }
            week = sb.toString();
            // Each selected day appends a trailing "、", so the last one is cut off; with no day
            // set, the result stays empty.
            if(week.length() > 0 && week.charAt(week.length() - 1) == '、') {
                week = week.substring(0, week.length() - 1);
            }
        }
        return week;
    }
}

/*
 * Binds a mixed list of behavior, fault and overspeed setting beans to rows of a label and a
 * checkbox. Each row's checked state is kept in a map keyed by position: bindView seeds it from
 * the bean, lets a state already recorded override that, and the checkbox listener updates it on
 * every change. getChecked completes the map from bean state for rows never bound and returns it.
 * On each toggle, overspeed beans also get their own flag written as "1" or "0".
 */
package com.braratra.cloud.system.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.ViewHolder;
import com.braratra.cloud.entity.BehaviorSettingBean;
import com.braratra.cloud.entity.FaultSettingBean;
import com.braratra.cloud.entity.OverspeedSettingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmSettingDetailAdpapter extends BaseListAdapter<Object> {

    /**
     * Keyed by row position: a row's box state once toggled or bound; getChecked() fills the rows
     * not yet seen from their beans.
     */
    private Map<Integer,Boolean> checked = new HashMap<Integer,Boolean>();  /** 记录选中的条目 **/

    public AlarmSettingDetailAdpapter(Context context, List<Object> list) {
        super(context, list);
    }

    /**获取选中的条目**/
    public Map<Integer, Boolean> getChecked() {
        // Entries already present are kept, so the user's toggles win over bean state; the map
        // itself is returned, not a copy, so later toggles show up in it.
        for (int i = 0; i < list.size(); i++) {
            if (!checked.containsKey(i)) checked.put(i, isPreset(list.get(i)));
        }
        return checked;
    }

    /** 数据本身是否选中 **/
    private boolean isPreset(Object item) {
        // Behavior and fault rows count as checked when their field is non-null and non-empty,
        // overspeed rows only when the flag is exactly "1", and any other object as unchecked.
        if (item instanceof BehaviorSettingBean) return ((BehaviorSettingBean) item).getDrvBhv() != null && !((BehaviorSettingBean) item).getDrvBhv().isEmpty();
        if (item instanceof FaultSettingBean) return ((FaultSettingBean) item).getMftGrade() != null && !((FaultSettingBean) item).getMftGrade().isEmpty();
        if (item instanceof OverspeedSettingBean) return "1".equals(((OverspeedSettingBean) item).getIschecked());
        return false;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alarm_setting, null);
        }
        CheckBox check = ViewHolder.get(convertView, R.id.check);
        TextView text = ViewHolder.get(convertView, R.id.text);
        final Object item = list.get(position);
        // A state already recorded for this row wins over the bean state below (user toggles
        // survive re-binding).
        Boolean saved = checked.get(position);
        // The listener is attached before the setChecked calls below, so those calls also write
        // into the map and, for overspeed rows, into the bean; that is why saved is read first.
        // Attaching it here also replaces a recycled view's old listener, so these changes are not
        // recorded under the row that view showed before.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only overspeed beans store the box state in their own field; behavior and fault
                // beans are never changed here, only the map.
                checked.put(position,b);
                //是超速报警的话，需要设置状态为1,或0
                if (item instanceof OverspeedSettingBean){
                    if (b){
                        ((OverspeedSettingBean) item).setIschecked("1");
                    }
                    else {
                        ((OverspeedSettingBean) item).setIschecked("0");
                    }
                }
            }
        });
        if (item instanceof BehaviorSettingBean){
            text.setText(((BehaviorSettingBean) item).getFieldCodeDsc());   //名称
            if (((BehaviorSettingBean) item).getDrvBhv() == null || ((BehaviorSettingBean) item).getDrvBhv().isEmpty()){
                check.setChecked(false);
            }
            else {
                check.setChecked(true);
            }
        }
        else if (item instanceof FaultSettingBean){
            text.setText(((FaultSettingBean) item).getFieldCodeDsc());
            if (((FaultSettingBean) item).getMftGrade() == null || ((FaultSettingBean) item).getMftGrade().isEmpty()){
                check.setChecked(false);
            }
            else {
                check.setChecked(true);
            }
        }
        else if (item instanceof OverspeedSettingBean){
            text.setText(((OverspeedSettingBean) item).getSpdingDsc());
            if (((OverspeedSettingBean) item).getIschecked() != null && ((OverspeedSettingBean) item).getIschecked().equals("1")){
                check.setChecked(true);
            }
            else {
                check.setChecked(false);
            }
        }
        // Example: a behavior row with an empty drvBhv that the user checked first binds unchecked
        // from the bean, then saved true checks it again.
        if (saved != null) check.setChecked(saved);
        // A recycled box already in this state fires no change, so the state is recorded here.
        checked.put(position, check.isChecked());

        return convertView;
    }

}

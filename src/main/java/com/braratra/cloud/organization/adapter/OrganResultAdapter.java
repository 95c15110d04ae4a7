/*
 * Shows organization search results as list rows, each with the entity's name, and marks the one
 * row whose position equals the selected index with a check icon and a highlighted background.
 * Rows whose type is "car", in any letter case, take their text color from the parsed status and
 * can show a vehicle label from CommonUtil in place of the name. setSelected only stores the
 * index, so a new highlight appears only when rows are bound again through bindView.
 */
package com.braratra.cloud.organization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.ViewHolder;
import com.braratra.cloud.enumrate.CarState;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.util.List;

/**
 * 组织机构搜索Adapter
 */
public class OrganResultAdapter extends BaseListAdapter<OrganizationEntity> {
    /**
     * -1 matches no position, because list positions start at 0, so no row is highlighted until
     * setSelected is called.
     */
    private int selected = -1;

    public OrganResultAdapter(Context context, List<OrganizationEntity> list) {
        super(context, list);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as it is, so every property set below must be set
            // on each bind or it keeps the value from an earlier row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_organ_result, null);
        }
        LinearLayout linearBack = ViewHolder.get(convertView, R.id.linear_background);
        TextView txvName = ViewHolder.get(convertView, R.id.txv_name);
        ImageView check = ViewHolder.get(convertView, R.id.img_check);

        OrganizationEntity organ = list.get(position);
        if (organ != null) {
            txvName.setText(organ.getName());
            // White is set first so a recycled row that last showed an offline car does not keep
            // that color when it now shows a non-car entry.
            txvName.setTextColor(context.getResources().getColor(R.color.white));
            // equalsIgnoreCase lets both "car" and "CAR" match, while any other type keeps the
            // plain name in white.
            if (organ.getType().equalsIgnoreCase("car")) {
                try {
                    // A status that is not a number, for example "abc", throws here, and the empty
                    // catch leaves the row with the name already set, in white.
                    int status = Integer.parseInt(organ.getStatus());
                    // Only a status equal to the CAR_STATUS_1 flag gets the offline color, and
                    // every other number is white.
                    if (CarState.CAR_STATUS_1.getFlag() == status) {
                        txvName.setTextColor(context.getResources().getColor(R.color.organ_offline_car_color));
                    } else {
                        txvName.setTextColor(context.getResources().getColor(R.color.white));
                    }
                    // The name is replaced only when isShowVehicleNo returns false, using the
                    // label built from the entity's cd and carInCd.
                    if (!CommonUtil.isShowVehicleNo()) {
                        String vehicleNo = CommonUtil.getOrganVehicle(organ.getCd(), organ.getCarInCd());
                        txvName.setText(vehicleNo);
                    }
                } catch (Exception e) {
                }
            }

        }

        // Both branches set the check and the background, so a reused row loses an old highlight.
        // With selected at 2, only position 2 shows the check.
        if (selected == position) {
            check.setVisibility(View.VISIBLE);
            linearBack.setBackgroundResource(R.color.organ_selected);
        } else {
            check.setVisibility(View.GONE);
            linearBack.setBackgroundResource(R.color.transparent);
        }
        return convertView;
    }
}

/*
 * Builds the row view for one organization-tree node, choosing an icon and left indent from the
 * node's type. Types containing "COM" and the type "LINE" get an arrow that reflects the expansion
 * state at the time the row is built. Any other type is treated as a vehicle and gets a car icon.
 * The label text comes from the entity held in the holder's field, while the type, status and icon
 * come from the value the tree passes in.
 */
package com.braratra.cloud.common.view.tree;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.enumrate.CarState;
import com.braratra.cloud.enumrate.CarType;
import com.braratra.cloud.organization.entity.OrganizationEntity;

// 自定义控制(ViewHolder)
public class OrganzationViewHolder extends TreeNode.BaseNodeViewHolder<OrganizationEntity> {

    /**
     * Entity whose name is shown as the row label; the one-argument constructor sets it to an
     * empty entity.
     */
    private OrganizationEntity organzation;

    public OrganzationViewHolder(Context context) {
        super(context);
        organzation = new OrganizationEntity();
    }

    public OrganzationViewHolder(Context context, OrganizationEntity organzation) {
        super(context);
        this.organzation = organzation;
    }

    @Override
    public View createNodeView(final TreeNode node, OrganizationEntity value) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout params set below are the only ones the row
        // gets.
        View convertView = inflater.inflate(R.layout.exlist_item_organization, null, false);
        TextView txt = (TextView) convertView.findViewById(R.id.group_txt);
        ImageView img = (ImageView) convertView.findViewById(R.id.group_img);
        // The label uses the field, not the value argument, so a holder built with the
        // one-argument constructor shows the name of an empty entity.
        txt.setText(organzation.getName());

        // 按层级设置控件左间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // 调整图标、子菜单、按钮等背景图片
        if (value.getType().contains("COM")) {
            // The arrow is chosen only here, when the row is built; toggle does not redraw it.
            if (!node.isExpanded()) {
                img.setImageResource(R.mipmap.ic_arrow_right);
            } else {
                img.setImageResource(R.mipmap.ic_arrow_down);
            }
            // Indents are raw pixel margins that step by 35 per level: 35 for "COM" types, 70 for
            // lines and 105 for vehicles.
            params.setMargins(35, 0, 0, 0);
        } else if (value.getType().equalsIgnoreCase("LINE")) {//线路
            if (!node.isExpanded()) {
                img.setImageResource(R.mipmap.ic_arrow_right);
            } else {
                img.setImageResource(R.mipmap.ic_arrow_down);
            }
            params.setMargins(70, 0, 0, 0);
        } else {
            // A null type makes the check below false, so no car icon is set.
            String type = value.getTypeDetail();// 车辆类型
            String status = value.getStatus();// 车辆状态
            // A null, empty or literal "null" status becomes "0", so the status check on the next
            // test always passes and only the type decides.
            if (status == null || TextUtils.isEmpty(status) || status.equals("null")) {
                status = "0";
            }
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(status)) {
                img.setBackgroundResource(R.mipmap.ic_car);
            }
            params.setMargins(105, 0, 0, 0);
        }
        // 设置控件左间距
        img.setLayoutParams(params);
        // A fresh params object is needed because the first one now belongs to the icon; the row
        // itself spans the full parent width.
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(params);
        return convertView;
    }

    /**
     * Traditional car types map to the "_tri" icons and every other type maps to the "_new" icons.
     * A status that matches none of the three known flags falls back to the plain car icon.
     */
    private int getBgResource(String type, int status) {

        if (CarType.TRADITIONAL_CAR_1.getFlag().equals(type) ||
                CarType.TRADITIONAL_CAR_2.getFlag().equals(type)) {
            if (status == CarState.CAR_STATUS_1.getFlag())
                return R.mipmap.ic_car_off_tri;
            else if (status == CarState.CAR_STATUS_2.getFlag())
                return R.mipmap.ic_car_on_tri;
            else if (status == CarState.CAR_STATUS_3.getFlag())
                return R.mipmap.ic_car_go_tri;
            else
                return R.mipmap.ic_car;
        } else {
            if (status == CarState.CAR_STATUS_1.getFlag())
                return R.mipmap.ic_car_off_new;
            else if (status == CarState.CAR_STATUS_2.getFlag())
                return R.mipmap.ic_car_on_new;
            else if (status == CarState.CAR_STATUS_3.getFlag())
                return R.mipmap.ic_car_go_new;
            else
                return R.mipmap.ic_car;
        }
    }

    /**
     * Does nothing, so expanding or collapsing a node leaves an already built row unchanged.
     */
    @Override
    public void toggle(boolean active) {
    }
}

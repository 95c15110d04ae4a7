/*
 * Fills each cell of a grid of Function entries with an icon and a label and gives every cell the
 * same height from a dimension resource. The icon is found by reflection: the entry's image name
 * is looked up as a field of R.mipmap, and that field's int value is used as the drawable id.
 */
package com.braratra.cloud.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.ViewHolder;
import com.braratra.cloud.entity.Function;

import java.lang.reflect.Field;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 首页功能
 */
public class FunctionGridViewAdapter extends BaseListAdapter<Function> {

    public FunctionGridViewAdapter(Context context, List<Function> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as is. A new one is inflated with no parent, so the
            // layout's root params are not applied and are set just below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_function, null);
        }
        ImageView imageImg = ViewHolder.get(convertView, R.id.home_img_func);
        TextView nameTxv = ViewHolder.get(convertView, R.id.home_txv_func);
        //规定item的大小
        int h = (int) CommonUtil.getResourceDimension(context, R.dimen.function_item_height);
        // The width fills the column and the height comes from function_item_height, so a cell's
        // content does not change its height.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        convertView.setLayoutParams(param);
        Function function = list.get(position);
        if(function != null) {
            try {
                String imgName = function.getImageName();
                if(imgName != null && !"".equals(imgName)){
                    // A name with no matching mipmap field throws NoSuchFieldException, which the
                    // catch below takes, so the icon is left unchanged.
                    Field field = R.mipmap.class.getField(function.getImageName());
                    // The field is static, so getInt ignores its object argument and returns the
                    // resource id.
                    imageImg.setImageDrawable(context.getResources().getDrawable(field.getInt(field.getName())));
                }else{
                    imageImg.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                LogUtil.d("");
            }
            String functionName = function.getFunctionName();
            if(functionName != null) {
                nameTxv.setText(function.getFunctionName());
            } else {
                nameTxv.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}

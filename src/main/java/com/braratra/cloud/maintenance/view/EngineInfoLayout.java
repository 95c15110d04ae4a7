/*
 * Compound row view that inflates an image, a name and a value into itself and exposes one setter
 * for each part.
 */
package com.braratra.cloud.maintenance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;

public class EngineInfoLayout extends LinearLayout {
	private ImageView imageView;  //图片
	private TextView itemNameTV;   //名称
	private TextView itemValueTV;  //值
	private Context context;
	
	public EngineInfoLayout(Context context) {
		super(context);
		initView(context);
	}
	
	public EngineInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public EngineInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	/**
	 * All three constructors end here, so the children exist whichever constructor is used.
	 * Inflating with this as the root attaches the layout's children directly to this
	 * LinearLayout. The value shows "-" until setInfoContent is called.
	 */
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_engine_info, this);
		imageView = (ImageView) findViewById(R.id.engine_info_image);
		itemNameTV = (TextView) findViewById(R.id.engine_info_item_name);
		itemValueTV = (TextView) findViewById(R.id.engine_info_item_value);
		
		itemValueTV.setText("-");
	}
	
	/**
	 * imageId must be a drawable resource id; it is resolved through the context stored in
	 * initView.
	 */
	public void setImage(int imageId) {
		imageView.setImageDrawable(context.getResources().getDrawable(imageId));
	}
	
	/**
	 * Takes a string resource id, not text; an id that matches no string resource makes setText
	 * throw Resources.NotFoundException.
	 */
	public void setInfoName(int infoNameId) {
		itemNameTV.setText(infoNameId);
	}
	
	public void setInfoContent(String infoContent) {
		itemValueTV.setText(infoContent);
	}
}

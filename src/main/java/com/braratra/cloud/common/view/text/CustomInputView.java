/*
 * An input row built from an inflated layout with a label, an edit field and an image. The
 * container's pressed state follows the edit field's focus, so any pressed-state styling on the
 * container shows while the user is typing. The getters hand out the inflated child views so
 * callers can set text, hints or images on them directly.
 */
package com.braratra.cloud.common.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;

public class CustomInputView extends FrameLayout {

	private Context context;

	private TextView labelTV;

	private EditText editTV;

	private ImageView image;

	private RelativeLayout layout_2;

	public CustomInputView(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	public CustomInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initView();
	}

	public CustomInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.layout_input, this);

		// Found before the focus listener is attached, because the listener reads this field.
		layout_2 = (RelativeLayout) findViewById(R.id.custom_input_layout);

		labelTV = (TextView) findViewById(R.id.custom_input_label);
		editTV = (EditText) findViewById(R.id.custom_input_text);
		// Puts the container into the pressed state when the field gains focus and takes it out
		// when focus is lost.
		editTV.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					layout_2.setPressed(true);
				} else {
					layout_2.setPressed(false);
				}
			}
		});

		image = (ImageView) findViewById(R.id.custom_input_image);

	}

	/**
	 * These return the live child views, not copies, so changes made through them show on screen.
	 */
	public TextView getLabelTV() {
		return labelTV;
	}

	public EditText getEditTV() {
		return editTV;
	}

	public ImageView getImage() {
		return image;
	}

}

/*
 * Builds a titled dialog from one inflated layout, where each with- method reveals the panel it
 * fills and returns this for chaining. Positive and negative buttons share a panel, and
 * buttonCount tracks the button calls so the divider between the buttons appears with the second.
 * show() hides the title panel when no title text is set, then shows the dialog.
 */
package com.melvora.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvora.DrawableRes;
import com.melvora.IdRes;
import com.melvora.LayoutIds;

public class CustomDialog extends Dialog {

	private Context context;
	
	private View rootView;
	
	private TextView titleView;
	private TextView messageView;
	
	private View titleDivider;
	private ImageView iconView;
	
	/**
	 * Counts calls to the two button methods. Only the call made while it is 1 turns on
	 * buttonDivider.
	 */
	private int buttonCount = 0;
	
	public CustomDialog(Context context) {
		super(context);
		this.context = context;
		
		// View inflater, used to inflate the customised view
		rootView = View.inflate(context, LayoutIds.qustom_dialog_layout	, null);
		
		// Get references to all the views from the custom view
		titleView = (TextView)rootView.findViewById(IdRes.alertTitle);
		messageView = (TextView)rootView.findViewById(IdRes.message);
		iconView = (ImageView)rootView.findViewById(IdRes.icon);
		titleDivider = rootView.findViewById(IdRes.titleDivider);
		
		// call to the parent class(Dialog) to avoid the normal default style
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setBackgroundDrawableResource(DrawableRes.dialog_full_holo_light);
		
		// set the content of the view from our custom layout
		setContentView(rootView);
	}
	
	public CustomDialog withDividerColor(int color)
	{
		titleDivider.setBackgroundColor(color);
		
		return this;
	}
	
	public CustomDialog withCancelListener(DialogInterface.OnCancelListener listener)
	{
		// Wraps setOnCancelListener only so the call returns this for chaining.
		super.setOnCancelListener(listener);
		return this;
	}
	
	public CustomDialog withTitleText(CharSequence text) {
		LinearLayout topPanel = (LinearLayout)rootView.findViewById(IdRes.topPanel);
		topPanel.setVisibility(View.VISIBLE);
		titleView.setText(text);
		
		return this;
	}

	public CustomDialog withNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		
		RelativeLayout buttonPanel = (RelativeLayout)rootView.findViewById(IdRes.buttonPanel);
		TextView negativeBtn = (TextView)rootView.findViewById(IdRes.negativeButton);
		
		buttonPanel.setVisibility(View.VISIBLE);
		negativeBtn.setVisibility(View.VISIBLE);
		negativeBtn.setText(text);
		negativeBtn.setOnClickListener(new NegativeClickListener(this, listener));
		
		// Example: withPositiveButton then withNegativeButton. The first call sees 0 and shows no
		// divider; the second sees 1 and shows it; a third call would see 2 and change nothing.
		if(buttonCount == 1)
		{
			rootView.findViewById(IdRes.buttonDivider).setVisibility(View.VISIBLE);
		}
		
		buttonCount++;
		return this;
	}

	public CustomDialog withTitleColor(int color) {
		titleView.setTextColor(color);
		return this;
	}

	public CustomDialog withMessage(CharSequence text) {
		LinearLayout contentPanel = (LinearLayout)rootView.findViewById(IdRes.contentPanel);
		contentPanel.setVisibility(View.VISIBLE);
		messageView.setText(text);
		return this;
	}

	public CustomDialog withPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		RelativeLayout buttonPanel = (RelativeLayout)rootView.findViewById(IdRes.buttonPanel);
		TextView positiveBtn = (TextView)rootView.findViewById(IdRes.positiveButton);
		
		buttonPanel.setVisibility(View.VISIBLE);
		positiveBtn.setVisibility(View.VISIBLE);
		positiveBtn.setText(text);
		positiveBtn.setOnClickListener(new PositiveClickListener(this, listener));
		
		if(buttonCount == 1)
		{
			rootView.findViewById(IdRes.buttonDivider).setVisibility(View.VISIBLE);
		}
		
		buttonCount++;
		return this;
	}

	@Override
	public void show() {
		// Hides the header when the title text equals the empty String. This covers dialogs never
		// given withTitleText and ones given empty text, which withTitleText had made visible.
		if(titleView.getText().equals(""))
		{
			rootView.findViewById(IdRes.topPanel).setVisibility(View.GONE);
		}
		super.show();
	}
	
}

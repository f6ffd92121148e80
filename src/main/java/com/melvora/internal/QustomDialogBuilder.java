/*
 * A Dialog that inflates one fixed layout and fills its sections through chained setters. Each
 * setter makes its section visible and returns this dialog. Setting an icon or a title shows the
 * top panel, and show() hides it again if the title text is empty. Button and item listeners
 * receive this dialog and an index, and every such click dismisses the dialog after the listener
 * runs. buttonCount records how many buttons were added, which decides when the divider between
 * them appears.
 */
package com.melvora.internal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvora.R;

public class QustomDialogBuilder extends Dialog {

	private Context context;
	private TextView mTitle;// Dialog 的title
	private TextView mMessage;
	private ImageView mIcon;
	private View mDialogView, mDivider;
	/**
	 * Incremented by setPositiveButton and setNegativeButton, including repeat calls to the same
	 * setter.
	 */
	private int buttonCount = 0;

	public QustomDialogBuilder(Context context) {
		super(context);
		this.context = context;
		mDialogView = View.inflate(context, R.layout.qustom_dialog_layout, null);
		mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
		mMessage = (TextView) mDialogView.findViewById(R.id.message);
		mIcon = (ImageView) mDialogView.findViewById(R.id.icon);
		mDivider = mDialogView.findViewById(R.id.titleDivider);
		// Android requires window features to be requested before content is set, so this must
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(
				R.drawable.dialog_full_holo_light);
		setContentView(mDialogView);
	}

	/**
	 * Inflates the given layout into the custom panel and shows the panel.
	 */
	public QustomDialogBuilder setCustomView(int layoutResID, Context context) {
		// Inflates with the context passed in, not the stored one. Each call adds another view to
		// the same panel.
		View customView = View.inflate(context, layoutResID, null);
		FrameLayout customPanel = (FrameLayout) mDialogView
				.findViewById(R.id.customPanel);
		customPanel.setVisibility(View.VISIBLE);
		customPanel.addView(customView);
		return this;
	}

	public QustomDialogBuilder setDividerColor(int color) {
		mDivider.setBackgroundColor(color);
		return this;
	}

	public QustomDialogBuilder setDividerColor(String colorString) {
		// Color.parseColor throws IllegalArgumentException for strings it cannot parse. For
		// example, "#FF0000" parses to opaque red.
		mDivider.setBackgroundColor(Color.parseColor(colorString));
		return this;
	}

	public QustomDialogBuilder setIcon(int resId) {
		LinearLayout topPanel = (LinearLayout) mDialogView
				.findViewById(R.id.topPanel);
		topPanel.setVisibility(View.VISIBLE);
		mIcon.setImageResource(resId);
		return this;
	}

	public QustomDialogBuilder setIcon(Drawable icon) {
		LinearLayout topPanel = (LinearLayout) mDialogView
				.findViewById(R.id.topPanel);
		topPanel.setVisibility(View.VISIBLE);
		mIcon.setImageDrawable(icon);
		return this;
	}

	public QustomDialogBuilder setItems(int itemsId, OnClickListener listener) {
		String[] stringArray = context.getResources().getStringArray(itemsId);
		return setItems(stringArray, listener);
	}

	public QustomDialogBuilder setItems(CharSequence[] items,
			OnClickListener listener) {
		// Each element is converted with toString, so a null element throws a NullPointerException
		// here.
		String[] stringArray = new String[items.length];
		for (int i = 0; i < stringArray.length; i++) {
			stringArray[i] = items[i].toString();
		}
		return setItems(stringArray, listener);
	}

	public QustomDialogBuilder setItems(String[] items,
			final OnClickListener listener) {

		ListView itemsList = (ListView) mDialogView.findViewById(R.id.items_list);
		itemsList.setVisibility(View.VISIBLE);
		itemsList.setAdapter(new ArrayAdapter<String>(context,
				R.layout.qustom_dialog_item_layout, items));
		itemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listener != null) {
					// The list position becomes the which argument: tapping the third item passes
					// 2.
					listener.onClick(QustomDialogBuilder.this, position);
				}
				dismiss();
			}

		});

		return this;
	}

	public QustomDialogBuilder setMessage(int messageId) {
		LinearLayout contentPanel = (LinearLayout) mDialogView
				.findViewById(R.id.contentPanel);
		contentPanel.setVisibility(View.VISIBLE);
		mMessage.setText(messageId);
		return this;
	}

	public QustomDialogBuilder setMessage(CharSequence message) {
		LinearLayout contentPanel = (LinearLayout) mDialogView
				.findViewById(R.id.contentPanel);
		contentPanel.setVisibility(View.VISIBLE);
		mMessage.setText(message);
		return this;
	}

	public QustomDialogBuilder setMessageColor(int color) {
		mMessage.setTextColor(color);
		return this;
	}

	public QustomDialogBuilder setMessageColor(String colorString) {
		mMessage.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public QustomDialogBuilder setNegativeButton(CharSequence text,
			final OnClickListener listener) {
		final RelativeLayout buttonPanel = (RelativeLayout) mDialogView
				.findViewById(R.id.buttonPanel);
		TextView negativeButton = (TextView) mDialogView
				.findViewById(R.id.negativeButton);
		buttonPanel.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);
		negativeButton.setText(text);
		negativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The negative button reports which = 0, and the positive button reports 1.
					listener.onClick(QustomDialogBuilder.this, 0);
				}
				dismiss();
			}
		});

		// The divider is shown only when exactly one button already exists. For example, positive
		// first (count 0 to 1), then negative sees 1 and shows the divider. A third call sees 2
		// and changes nothing.
		if (buttonCount == 1) {
			View divider = mDialogView.findViewById(R.id.buttonDivider);
			divider.setVisibility(View.VISIBLE);
		}

		buttonCount++;

		return this;
	}

	public QustomDialogBuilder setCancelListener(OnCancelListener listener) {
		// Delegates to Dialog's listener setter but returns this dialog, so the call can be
		// chained.
		super.setOnCancelListener(listener);
		return this;
	}

	public QustomDialogBuilder setPositiveButton(CharSequence text,
			final OnClickListener listener) {
		final RelativeLayout buttonPanel = (RelativeLayout) mDialogView
				.findViewById(R.id.buttonPanel);
		TextView positiveButton = (TextView) mDialogView
				.findViewById(R.id.positiveButton);
		buttonPanel.setVisibility(View.VISIBLE);
		positiveButton.setVisibility(View.VISIBLE);
		positiveButton.setText(text);
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(QustomDialogBuilder.this, 1);
				}
				dismiss();
			}
		});

		if (buttonCount == 1) {
			View divider = mDialogView.findViewById(R.id.buttonDivider);
			divider.setVisibility(View.VISIBLE);
		}

		buttonCount++;

		return this;
	}

	public QustomDialogBuilder setTitleText(int titleId) {
		LinearLayout topPanel = (LinearLayout) mDialogView
				.findViewById(R.id.topPanel);
		topPanel.setVisibility(View.VISIBLE);
		mTitle.setText(titleId);
		return this;
	}

	public QustomDialogBuilder setTitleText(CharSequence title) {
		LinearLayout topPanel = (LinearLayout) mDialogView
				.findViewById(R.id.topPanel);
		topPanel.setVisibility(View.VISIBLE);
		mTitle.setText(title);
		return this;
	}

	public QustomDialogBuilder setTitleColor(int color) {
		mTitle.setTextColor(color);
		return this;
	}

	public QustomDialogBuilder setTitleColor(String colorString) {
		mTitle.setTextColor(Color.parseColor(colorString));
		return this;
	}

	@Override
	public void show() {
		// Runs at each show. An icon set without a title is hidden along with the top panel.
		if (mTitle.getText().equals("")) {
			mDialogView.findViewById(R.id.topPanel).setVisibility(View.GONE);
		}
		super.show();
	}
}

/*
 * Builds a full-width dialog from one inflated layout whose parts the with- methods make visible,
 * each method returning this for chaining. Title and message also have resource-id forms that
 * resolve text through the Context and delegate to the text forms. Buttons and list rows close the
 * dialog through the click listener classes, which pass 1 for confirm, 0 for cancel and the row
 * position for items.
 */
package com.melvora.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvora.DrawableRes;
import com.melvora.IdRes;
import com.melvora.LayoutIds;

public class MaterialDialog extends Dialog {

    private View rootView;
    private TextView titleView;
    private TextView messageView;

    public MaterialDialog(Context context) {
        super(context);

        // View inflater, used to inflate the customised view
        rootView = View.inflate(context, LayoutIds.material_dialog_layout, null);
		titleView = (TextView) rootView.findViewById(IdRes.title);
        messageView = (TextView) rootView.findViewById(IdRes.message);
        
        // This must precede setContentView, since window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawableResource(DrawableRes.dialog_background_mtrl_mult);
        
        setContentView(rootView);

		// The attributes are changed and set back after setContentView so that the window spans
		// the screen width and fits its content height.
		WindowManager.LayoutParams wlp = getWindow().getAttributes();
		wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(wlp);
    }

    public MaterialDialog withTitle(int resId) {
        return withTitleText(getContext().getString(resId));
    }

    public MaterialDialog withItems(int resId, DialogInterface.OnClickListener listener) {
        return withItemList(getContext().getResources().getStringArray(resId), listener);
    }

    public MaterialDialog withCustomView(View view) {
        FrameLayout customPanel = (FrameLayout) rootView.findViewById(IdRes.custom_panel);
        customPanel.setVisibility(View.VISIBLE);
        // Each call adds another child to the panel. A view that already has a parent makes
        // addView throw IllegalStateException.
        customPanel.addView(view);

        return this;
    }

    public MaterialDialog withTitleText(CharSequence text) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(text);

        return this;
    }

    public MaterialDialog withNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // withPositiveButton also shows this panel, so either call makes visible the panel that
        // holds both buttons.
        rootView.findViewById(IdRes.button_panel).setVisibility(View.VISIBLE);
        Button cancelButton = (Button) rootView.findViewById(IdRes.cancel);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(text);
        cancelButton.setOnClickListener(new CancelClickListener(this, listener));

        return this;
    }

    public MaterialDialog withItemList(String[] items, DialogInterface.OnClickListener listener) {
        ListView itemsList = (ListView) rootView.findViewById(IdRes.items_list);

        itemsList.setVisibility(View.VISIBLE);
        // The item background selector is set only below Lollipop; newer versions keep the
        // ListView's default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			itemsList.setSelector(DrawableRes.material_dialog_item_bg);
		}
        // When given only a layout id, ArrayAdapter needs that layout's root to be a TextView, or
        // it throws when rows are built.
        itemsList.setAdapter(new ArrayAdapter(getContext(), LayoutIds.material_dialog_item_layout, items));
        itemsList.setOnItemClickListener(new ItemClickListener(this, listener));

        return this;
    }

    public MaterialDialog withMessage(int resId) {
        return withMessageText(getContext().getString(resId));
    }

    public MaterialDialog withMessageText(CharSequence text) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(text);

        return this;
    }

    public MaterialDialog withPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        rootView.findViewById(IdRes.button_panel).setVisibility(View.VISIBLE);
        Button confirmButton = (Button) rootView.findViewById(IdRes.confirm);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(text);
        confirmButton.setOnClickListener(new ConfirmClickListener(this, listener));

        return this;
    }

}

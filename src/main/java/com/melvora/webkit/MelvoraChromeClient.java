/*
 * Replaces the WebView's JavaScript alert and confirm boxes with CustomDialog popups titled with
 * the app name and tinted with a theme color, and shows or hides a progress view as pages load.
 * The Activity is held only weakly and is read again through activityRef.get() for every resource
 * lookup. Progress is shown only after setProgressBar has stored a view; until then
 * onProgressChanged does nothing.
 */
package com.melvora.webkit;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melvora.ColorRes;
import com.melvora.StringIds;
import com.melvora.internal.CustomDialog;

import java.lang.ref.WeakReference;

/**
 * ChromeClient 확장 클래스
 */
public class MelvoraChromeClient extends WebChromeClient {

	/**
	 * A weak reference keeps the client from holding the Activity alive; the dialog code calls
	 * get() without a null check, so it relies on the Activity still existing while the page runs
	 * script.
	 */
	private WeakReference<Activity> activityRef;
	/**
	 * Either a ProgressBar or a plain View used as a bar whose width grows with progress.
	 */
	private View pbar;

	public MelvoraChromeClient(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	/**
	 * Returning true tells WebView the dialog is handled here, so the script stays blocked until
	 * result is settled; both OK and a back-press cancel call confirm, so alert() returns either
	 * way.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {

		new CustomDialog(activityRef.get())
				.withTitleText(
						activityRef.get().getResources()
								.getString(StringIds.app_name))
				.withMessage(message)
				.withTitleColor(
						activityRef.get().getResources().getColor(ColorRes.main_color2))
				.withDividerColor(
						activityRef.get().getResources().getColor(ColorRes.main_color2))
				.withPositiveButton(
						activityRef.get().getResources()
								.getString(android.R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						}).withCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								result.confirm();
							}
						}).show();

		return true;
	}

	/**
	 * OK calls confirm, so the page's confirm() returns true; the Cancel button and a back-press
	 * cancel both call cancel, giving false.
	 */
	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {

		new CustomDialog(activityRef.get())
				.withTitleText(
						activityRef.get().getResources()
								.getString(StringIds.app_name))
				.withMessage(message)
				.withTitleColor(
						activityRef.get().getResources().getColor(ColorRes.main_color2))
				.withDividerColor(
						activityRef.get().getResources().getColor(ColorRes.main_color2))
				.withPositiveButton(
						activityRef.get().getResources()
								.getString(android.R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						})
				.withNegativeButton(
						activityRef.get().getResources()
								.getString(android.R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								result.cancel();
							}
						}).withCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								result.cancel();
							}
						}).show();

		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {

		if (pbar != null) {
			// A ProgressBar is only shown or hidden here, visible for any progress below 100.
			if (pbar instanceof ProgressBar) {
				if (progress == 100) {
					pbar.setVisibility(View.GONE); // 다 읽었으면 progress Bar hide
				} else {
					pbar.setVisibility(View.VISIBLE); // 다 안 읽었으면 progress Bar show
				}
			} else if (pbar instanceof View) {
				if (progress == 100) {
					pbar.setVisibility(View.GONE);
				} else {
					pbar.setVisibility(View.VISIBLE);

					if (pbar instanceof ProgressBar) {
						((ProgressBar) pbar).setProgress(progress);
					} else {
						// Multiplying before dividing keeps integer precision: a 1080 px WebView
						// at 40 gives 1080 * 40 / 100 = 432 px.
						pbar.getLayoutParams().width = view.getWidth()
								* progress / 100;
						// Needed so the changed width in the layout params takes effect on screen.
						pbar.requestLayout();
					}
				}
			}
		}

	}

	public void setProgressBar(View pbar) {
		this.pbar = pbar;
	}

	/**
	 * Same field as the View overload; this one is picked when the caller's argument is typed as
	 * ProgressBar.
	 */
	public void setProgressBar(ProgressBar pbar) {
		this.pbar = pbar;
	}

}

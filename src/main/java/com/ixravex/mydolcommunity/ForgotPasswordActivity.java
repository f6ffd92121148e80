/*
 * Collects an email and a new password entered twice, checks them locally, and sends them to the
 * "forgot" API call. Pressing confirm runs submitForm, which stops at the first failed check with
 * a toast and moves focus to that field. On success it hides the keyboard, shows the progress
 * overlay and passes the request to ApiClient with a ForgotResponseHandler that holds this
 * activity. initViews must run after setContentView because it looks up the layout's views.
 */
package com.ixravex.mydolcommunity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.ixravex.mydolcommunity.popup.BasePopupActivity;
import com.ixravex.mydolcommunity.util.ApiClient;
import com.ixravex.mydolcommunity.util.HashUtil;

public class ForgotPasswordActivity extends BasePopupActivity implements
		View.OnClickListener {

	private EditText emailField, passwordField, passwordConfirmField;
	private Button cancelButton, confirmButton;
	private RelativeLayout progressLayout;

	/**
	 * Checks run in a fixed order: email empty, password empty, confirmation empty, then the two
	 * passwords differ. Only the first failure is reported.
	 */
	private void submitForm() {
		if (this.emailField.getText().length() == 0) {
			this.emailField.requestFocus();
			Toast.makeText(this.getApplicationContext(),
					R.string.email_is_null, Toast.LENGTH_SHORT).show();
		} else if (this.passwordField.getText().length() == 0) {
			this.passwordField.requestFocus();
			Toast.makeText(this.getApplicationContext(), R.string.pw_is_null,
					Toast.LENGTH_SHORT).show();
		} else if (this.passwordConfirmField.getText().length() == 0) {
			this.passwordConfirmField.requestFocus();
			Toast.makeText(this.getApplicationContext(), R.string.pw_is_null,
					Toast.LENGTH_SHORT).show();
		} else if (!this.passwordField.getText().toString()
				.equals(this.passwordConfirmField.getText().toString())) {
			// On a mismatch, focus goes to the first password field, not the confirmation field.
			this.passwordField.requestFocus();
			Toast.makeText(this.getApplicationContext(),
					R.string.pw_is_different, Toast.LENGTH_SHORT).show();
		} else {
			this.hideKeyboard();
			this.showProgress();
			String email = this.emailField.getText().toString();
			String password = this.passwordField.getText().toString();
			String passwordConfirm = this.passwordConfirmField.getText().toString();
			RequestParams requestParams = new RequestParams();
			requestParams.put("email", email);
			requestParams.put("password1", password);
			requestParams.put("password2", passwordConfirm);
			// skey is the current time in milliseconds as a decimal string. mkey is the hash of a
			// fixed prefix joined to that skey, so the pair changes with every request.
			String skey = String.valueOf(System.currentTimeMillis());
			requestParams.put("skey", skey);
			requestParams.put("mkey",
					HashUtil.hash("<api-salt>" + skey));
			// Nothing in this class hides the overlay after this call. The handler receives this
			// activity, whose hideProgress is public.
			ApiClient.request(this.getApplicationContext(), "forgot",
					requestParams, new ForgotResponseHandler(
							ForgotPasswordActivity.this,
							this.getApplicationContext(), "forgot"));
		}
	}

	public void initViews() {
		this.emailField = (EditText) this.findViewById(R.id.email);
		this.passwordField = (EditText) this.findViewById(R.id.password);
		this.passwordConfirmField = (EditText) this
				.findViewById(R.id.passwordConfirm);
		this.cancelButton = (Button) this.findViewById(R.id.cancel);
		this.cancelButton.setOnClickListener(this);
		this.confirmButton = (Button) this.findViewById(R.id.confirm);
		this.confirmButton.setOnClickListener(this);
		this.progressLayout = (RelativeLayout) this
				.findViewById(R.id.progressLayout);
		// The overlay is clickable, so while it is visible it takes taps meant for the form
		// underneath. onClick has no case for its id, so those taps do nothing.
		this.progressLayout.setOnClickListener(this);
	}

	public void showProgress() {
		this.progressLayout.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		this.progressLayout.setVisibility(View.GONE);
	}

	public void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				this.emailField.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(
				this.passwordField.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(
				this.passwordConfirmField.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_popup);
		this.initViews();
	}

	@Override
	public void onClick(View v) {
		// Cancel closes the popup without sending anything. Confirm runs the checks and may send
		// the request.
		switch (v.getId()) {
		case R.id.cancel:
			this.finish();
			break;
		case R.id.confirm:
			this.submitForm();
			break;
		}
	}

}

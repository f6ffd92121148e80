/*
 * Keeps a LoginActivity reference, fixed at construction, in a package-private final field.
 */
package com.melvora;

public class LoginActivityHolder {
	final LoginActivity activity;

	public LoginActivityHolder(LoginActivity activity) {
		this.activity = activity;

	}
}

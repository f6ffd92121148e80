/*
 * Chainable holder for a User, a string key and a View; each setter returns the same instance. The
 * view can be set but this class has no getter for it, so only the user and the key can be read
 * back.
 */
package com.ixravex.mydolcommunity.builder;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.User;

public class UserActionBuilder
{
	private User user;
	private String key;
	private View view;

	public static UserActionBuilder create()
	{
		return new UserActionBuilder();
	}

	public UserActionBuilder setView(View view)
	{
		this.view = view;
		return this;
	}

	public UserActionBuilder setUser(User user)
	{
		this.user = user;
		return this;
	}

	public UserActionBuilder setKey(String key)
	{
		this.key = key;
		return this;
	}

	public String getKey()
	{
		return key;
	}

	public User getUser()
	{
		return user;
	}

}

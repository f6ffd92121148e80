/*
 * Chainable holder for a User and a View that inherits the bundle getter from BundleHolder. create
 * returns a new empty instance, and both setters return this for chaining.
 */
package com.ixravex.mydolcommunity.builder;

import android.view.View;

import com.ixravex.mydolcommunity.pojo.User;

public class UserViewBuilder extends BundleHolder
{
	private User user;
	private View view;

	public static UserViewBuilder create()
	{
		return new UserViewBuilder();
	}

	public UserViewBuilder setView(View view)
	{
		this.view = view;
		return this;
	}

	public UserViewBuilder setUser(User user)
	{
		this.user = user;
		return this;
	}

	public View getView()
	{
		return view;
	}

	public User getUser()
	{
		return user;
	}


}

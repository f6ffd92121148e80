/*
 * Adds a chainable View setter to BundleBuilder's bundle merging; create returns a new instance.
 */
package com.ixravex.mydolcommunity.builder;

import android.view.View;

public class ViewBundleBuilder extends BundleBuilder
{
	private View view;

	public static ViewBundleBuilder create()
	{
		return new ViewBundleBuilder();
	}

	public ViewBundleBuilder setView(View view)
	{
		this.view = view;
		return this;
	}

}

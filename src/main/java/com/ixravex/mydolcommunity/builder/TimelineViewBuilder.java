/*
 * Adds a View reference to TimelineBuilder, set and read through the chainable setView and
 * getView; create2 returns a new instance.
 */
package com.ixravex.mydolcommunity.builder;

import android.view.View;

public class TimelineViewBuilder extends TimelineBuilder
{
	private View view;

	public static TimelineViewBuilder create2()
	{
		return new TimelineViewBuilder();
	}

	public View getView()
	{
		return view;
	}

	public TimelineViewBuilder setView(View view)
	{
		this.view = view;
		return this;
	}

}

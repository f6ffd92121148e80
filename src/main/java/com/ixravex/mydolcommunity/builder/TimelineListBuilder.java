package com.ixravex.mydolcommunity.builder;

import android.view.View;

/**
 * Adds a view to TimelineBuilder; named create3 so it does not hide the parent's create.
 */
public class TimelineListBuilder extends TimelineBuilder
{
	private View view;

	public static TimelineListBuilder create3()
	{
		return new TimelineListBuilder();
	}

	public View getView()
	{
		return view;
	}

	public TimelineListBuilder setView(View view)
	{
		this.view = view;
		return this;
	}

}

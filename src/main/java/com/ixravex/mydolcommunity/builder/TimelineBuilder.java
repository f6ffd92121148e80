/*
 * Chainable holder that pairs a Timeline with a Bundle and a string key. setTimeline stores the
 * timeline and also puts it in the bundle under "data", creating the bundle if none exists yet.
 */
package com.ixravex.mydolcommunity.builder;

import android.os.Bundle;

import com.ixravex.mydolcommunity.pojo.Timeline;

public class TimelineBuilder
{
	private Timeline timeline;
	private Bundle bundle;
	private String key;

	public static TimelineBuilder create()
	{
		return new TimelineBuilder();
	}

	public TimelineBuilder mergeBundle(Bundle bundle)
	{
		if(this.bundle == null)
		{
			// The caller's bundle is kept by reference, so later merges and setTimeline write into
			// that same object.
			this.bundle = bundle;
		}
		else
		{
			this.bundle.putAll(bundle);
		}

		return this;
	}

	public TimelineBuilder setTimeline(Timeline timeline)
	{
		this.timeline = timeline;
		if(bundle == null) bundle = new Bundle();
		bundle.putParcelable("data", timeline);
		return this;
	}

	public TimelineBuilder setKey(String key)
	{
		this.key = key;
		return this;
	}

	public String getKey()
	{
		return key;
	}

	public Bundle getBundle()
	{
		return bundle;
	}

	public Timeline getTimeline()
	{
		return timeline;
	}
}

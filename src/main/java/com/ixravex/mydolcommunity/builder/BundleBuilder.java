/*
 * Builds up a Bundle by merging: the first bundle merged is kept as is, and each later one is
 * copied into it.
 */
package com.ixravex.mydolcommunity.builder;

import android.os.Bundle;

public class BundleBuilder
{
	private Bundle bundle;

	public Bundle getBundle()
	{
		return bundle;
	}

	public BundleBuilder mergeBundle(Bundle bundle)
	{
		if(this.bundle == null)
		{
			this.bundle = bundle;
		}
		else
		{
			this.bundle.putAll(bundle);
		}
		return this;
	}
}

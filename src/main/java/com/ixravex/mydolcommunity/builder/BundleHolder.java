/*
 * Holds a single Bundle reference and exposes it through a read-only getter.
 */
package com.ixravex.mydolcommunity.builder;

import android.os.Bundle;

public class BundleHolder
{
	private Bundle bundle;

	public Bundle getBundle()
	{
		return bundle;
	}

}

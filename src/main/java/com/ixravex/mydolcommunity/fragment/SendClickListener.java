/*
 * Click listener that holds one MessageSendFragment and calls its reset on every click.
 */
package com.ixravex.mydolcommunity.fragment;

import android.view.View;

class SendClickListener implements View.OnClickListener
{
	final MessageSendFragment fragment;

	SendClickListener(MessageSendFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		this.fragment.reset();
	}
}

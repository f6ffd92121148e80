/*
 * Chainable factory for the send-message fragment. withReceiver stores the recipient under
 * "receiveUser", the key MessageSendFragment reads back, and build attaches the arguments to a new
 * MessageSendFragment.
 */
package com.ixravex.mydolcommunity.fragment;

import com.ixravex.mydolcommunity.pojo.User;

import org.androidannotations.api.builder.FragmentBuilder;

public class MessageSendFragmentBuilder extends FragmentBuilder<MessageSendFragmentBuilder, SendMessageFragment>
{
	public MessageSendFragmentBuilder()
	{
	}

	public MessageSendFragmentBuilder withReceiver(User receiver)
	{
		args.putParcelable("receiveUser", receiver);

		return this;
	}

	public SendMessageFragment build()
	{
		SendMessageFragment fragment = new MessageSendFragment();
		fragment.setArguments(args);
		return fragment;
	}
}

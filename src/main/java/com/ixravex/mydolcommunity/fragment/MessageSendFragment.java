/*
 * Concrete send-message fragment that binds the view fields of SendMessageFragment. onCreate
 * installs its own OnViewChangedNotifier while init registers the listener and reads the
 * "receiveUser" argument, then restores the previous notifier. onCreateView inflates
 * message_send_fragment unless the parent already supplies a view. onViewCreated fires the
 * notifier, so onViewChanged looks up the inputs and fills the form. The home menu item goes back
 * and the send action sends.
 */
package com.ixravex.mydolcommunity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixravex.mydolcommunity.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageSendFragment extends SendMessageFragment implements HasViews, OnViewChangedListener
{
	private View rootView;
	private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

	private void init(Bundle savedInstanceState)
	{
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		readArguments();
		setHasOptionsMenu(true);
	}

	public static MessageSendFragmentBuilder newInstance()
	{
		return new MessageSendFragmentBuilder();
	}

	private void readArguments()
	{
		Bundle arguments = this.getArguments();
		if (arguments != null)
		{
			if (arguments.containsKey("receiveUser"))
			{
				recipient = arguments.getParcelable("receiveUser");
			}
		}
	}

	@Override
	public void onViewChanged(HasViews hasViews)
	{
		contentInput = (EditText) hasViews.findViewById(R.id.content);
		nicknameInput = (EditText) hasViews.findViewById(R.id.nickname);
		progressView = hasViews.findViewById(R.id.progressLayout);
		if (progressView != null)
		{
			// A click on the progress overlay calls reset on this fragment.
			progressView.setOnClickListener(new SendClickListener(this));
		}
		populateForm();
	}

	@Override
	public View findViewById(int id)
	{
		// Returns null before onCreateView and after onDestroyView, so lookups made outside that
		// window find nothing.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The swap makes the registration in init attach to this fragment's binder rather than
		// whichever notifier is current. Restoring it afterwards leaves other registrations
		// unaffected.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.binder);
		init(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.message_send, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.message_send_fragment, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		// It is cleared before the parent call, so findViewById stops returning views from the
		// destroyed hierarchy.
		rootView = null;
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				goBack();
				return true;
			case R.id.action_send:
				send();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		this.binder.notifyViewChanged(this);
	}
}

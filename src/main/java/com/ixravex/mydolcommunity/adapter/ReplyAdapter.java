/*
 * Backs a list of replies, reusing rows through a ReplyViewHolder stored in the view's tag. Each
 * row shows the author's icon and nickname, the date and the converted content. Removal goes
 * through removeReply, which matches items by id and scans from the end. Inflated rows are tracked
 * weakly so onComplete can pass them to ViewRecycler. A reply whose binding throws a
 * NullPointerException collapses to a one-pixel row.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.display.FadeInBitmapDisplayer2;
import com.ixravex.mydolcommunity.pojo.Reply;
import com.ixravex.mydolcommunity.util.StringUtil;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends ArrayAdapter<Reply> implements ActionCallback {
	private Context context;
	private int itemLayout;
	private ArrayList<Reply> replies;
	private LayoutInflater inflater;
	private List<WeakReference<View>> viewRefs = new ArrayList<>();
	private DisplayImageOptions imageOptions = MelvoRaApplication.createDisplayOptions(true, true)
			.showImageOnLoading(R.drawable.profile_icon_default)
			.showImageOnFail(R.drawable.profile_icon_default)
			.displayer(new FadeInBitmapDisplayer2(100))
			.build();

	public ReplyAdapter(Context context, int itemLayout, ArrayList<Reply> replies) {
		super(context, itemLayout, replies);
		this.context = context;
		this.itemLayout = itemLayout;
		this.replies = replies;
		this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	public void onComplete() {
		for (WeakReference<View> viewRef : viewRefs)
			ViewRecycler.recycle(viewRef.get());
	}

	public void prepend(Reply reply) {
		// Like ReactionAdapter.prepend, this edits the shared list without notifying observers.
		replies.add(0, reply);
	}

	public void append(Reply reply) {
		add(reply);
	}

	@Override
	public void remove(Reply object) {
		// Routed through removeReply, which matches items by their id instead of by
		// equality.
		removeReply(object);
	}

	/**
	 * Removes only the last item whose id equals reply's; when nothing matches, nothing is removed.
	 */
	public void removeReply(Reply reply) {
		int targetCount = reply.getId();
		// Example: with ids [5, 7, 5] and a reply whose id is 5, the scan starts at index 2,
		// matches there and removes it, leaving [5, 7].
		for (int i = getCount() - 1; i >= 0; i--)
			if (targetCount == getItem(i).getId()) {
				// The found item is passed to ArrayAdapter.remove, which also notifies observers
				// by default.
				super.remove(getItem(i));
				break;
			}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder;

		if (convertView == null) {
			convertView = this.inflater.inflate(this.itemLayout, parent, false);
			holder = new ReplyViewHolder(this, convertView);
			convertView.setTag(holder);
			viewRefs.add(new WeakReference<>(convertView));
		}
		else
			holder = (ReplyViewHolder)convertView.getTag();
		Reply reply = getItem(position);
		try {
			// Restores the full height that an earlier, collapsed reply may have left on this
			// recycled row.
			holder.rootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.rootView.requestLayout();
			ImageLoader.getInstance().displayImage(reply.getUser().getIcon(), holder.getProfileImage(), this.imageOptions);
			// Listeners are rebuilt on every bind, so a recycled row's clicks refer to the reply
			// shown now, not the one it held before.
			holder.getProfileImage().setOnClickListener(new ReplyProfileImageClickListener(this, reply));
			holder.getNickname().setText(reply.getUser().getNickname());
			holder.getNickname().setOnClickListener(new ReplyNicknameClickListener(this, holder, reply));
			holder.getCreated().setText(reply.getDate());
			// The content is converted by StringUtil.HtmlEncode.fromHtml, using the context,
			// before it is set.
			holder.getContent().setText(StringUtil.HtmlEncode.fromHtml(this.context, reply.getContent()));
		} catch (NullPointerException e) {
			// incomplete data: collapse the row
			holder.rootView.getLayoutParams().height = 1;
			holder.rootView.requestLayout();
		}

		return convertView;
	}
}

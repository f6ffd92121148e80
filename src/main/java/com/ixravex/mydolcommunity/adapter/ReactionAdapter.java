/*
 * Backs a list of reactions; each row shows the reaction text and the author's profile icon, which
 * fades in and falls back to a default icon while loading or on failure. Rows are reused through a
 * ReactionViewHolder stored in the view's tag. Every inflated row is tracked weakly so that
 * onComplete can hand them to ViewRecycler. A reaction that throws a NullPointerException while
 * binding shows as a one-pixel row instead of breaking the list.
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
import com.ixravex.mydolcommunity.pojo.Reaction;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReactionAdapter extends ArrayAdapter<Reaction> implements ActionCallback {
	private Context context;
	private int itemLayout;
	private ArrayList<Reaction> reactions;
	private LayoutInflater inflater;
	/**
	 * Weak references keep the tracking from holding discarded rows alive; a row that has been
	 * collected yields null from get(), and that null is passed on as is.
	 */
	private List<WeakReference<View>> viewRefs = new ArrayList<>();
	private DisplayImageOptions imageOptions = MelvoRaApplication.createDisplayOptions(true, true)
			.showImageOnLoading(R.drawable.profile_icon_default)
			.showImageOnFail(R.drawable.profile_icon_default)
			.displayer(new FadeInBitmapDisplayer2(100))
			.build();

	public ReactionAdapter(Context context, int itemLayout, ArrayList<Reaction> reactions) {
		super(context, itemLayout, reactions);
		this.context = context;
		this.itemLayout = itemLayout;
		this.reactions = reactions;
		this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	public void onComplete() {
		for (WeakReference<View> viewRef : viewRefs)
			ViewRecycler.recycle(viewRef.get());
	}

	public void prepend(Reaction reaction) {
		// This inserts straight into the list shared with ArrayAdapter and does not notify
		// observers. Append goes through add, which notifies by default.
		reactions.add(0, reaction);
	}

	public void append(Reaction reaction) {
		add(reaction);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReactionViewHolder holder;

		if (convertView == null) {
			// Inflating against parent without attaching gives the row layout params, and the
			// height changes below depend on them.
			convertView = this.inflater.inflate(this.itemLayout, parent, false);
			holder = new ReactionViewHolder(this, convertView);
			convertView.setTag(holder);
			viewRefs.add(new WeakReference<>(convertView));
		}
		else
			holder = (ReactionViewHolder)convertView.getTag();

		Reaction reaction = getItem(position);
		try {
			// This brings back full height on a recycled row that an earlier item had collapsed.
			holder.rowView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.rowView.requestLayout();
			holder.getContent().setText(reaction.getContent());
			ImageLoader.getInstance().displayImage(reaction.getUser().getIcon(), holder.getProfileImage(), this.imageOptions);
		} catch (NullPointerException e) {
			// incomplete data: collapse the row
			holder.rowView.getLayoutParams().height = 1;
			holder.rowView.requestLayout();
		}

		return convertView;
	}
}

/*
 * Binds User items into rows that show a nickname, a profile icon and a background image. Both
 * images load through the shared ImageLoader, using option sets built once in the constructor.
 * Tapping a row posts a profile event through UserProfileClickListener. That listener is created
 * anew at each bind, so a recycled row always refers to its current user. New rows are tracked
 * weakly for ViewRecycler in onComplete.
 */
package com.ixravex.mydolcommunity.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixravex.mydolcommunity.MelvoRaApplication;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.callback.ActionCallback;
import com.ixravex.mydolcommunity.display.FadeInBitmapDisplayer2;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.DisplayUtil;
import com.ixravex.mydolcommunity.util.ViewRecycler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends ArrayAdapter<User> implements ActionCallback {
    private Context context;
    private int layoutId;
    private LayoutInflater inflater;
    private List<WeakReference<View>> weakViews = new ArrayList<WeakReference<View>>();
    private DisplayImageOptions imageOptions;
    private DisplayImageOptions bgImageOptions;

    public UserAdapter(Context context, int layoutId, ArrayList<User> users) {
        super(context, layoutId, users);
        this.context = context;
        this.layoutId = layoutId;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The icon shows the default profile drawable while loading and on failure, and fades in
        // over 100 ms.
        imageOptions = MelvoRaApplication.createDisplayOptions(true, true)
                .showImageOnLoading(R.drawable.profile_icon_default)
                .showImageOnFail(R.drawable.profile_icon_default)
                .displayer(new FadeInBitmapDisplayer2(100))
                .build();

        // Below Lollipop, the background is drawn with its corners rounded by 4 dp converted to
        // pixels for this screen; on Lollipop and later it fades in over 100 ms instead.
        bgImageOptions = MelvoRaApplication.createDisplayOptions(true, true)
                .showImageOnLoading(R.drawable.profile_bg_default)
                .showImageOnFail(R.drawable.profile_bg_default)
                .displayer(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? new RoundedBitmapDisplayer(DisplayUtil.dpToPx(this.context.getResources(), 4)) : new FadeInBitmapDisplayer(100))
                .build();
    }

    @Override
    public void onComplete() {
        for (WeakReference<View> weakRef : weakViews) {
            ViewRecycler.recycle(weakRef.get());
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        View rootView;
        if (convertView == null) {
            rootView = inflater.inflate(layoutId, parent, false);
            holder = new UserViewHolder(this, rootView);
            rootView.setTag(holder);
            weakViews.add(new WeakReference<View>(rootView));
        } else {
            rootView = convertView;
            holder = (UserViewHolder) rootView.getTag();
        }

        User user = getItem(position);

        holder.getNickname().setText(user.getNickname());
        // Both loads pass their options objects, so each image view gets its own placeholder and
        // display effect.
        ImageLoader.getInstance().displayImage(user.getIcon(), holder.getProfileImage(), imageOptions);
        ImageLoader.getInstance().displayImage(user.getBackground(), holder.getProfileBg(), bgImageOptions);
        // The listener goes on the whole row, and it receives the holder so that it can read the
        // layout view at click time.
        holder.rootView.setOnClickListener(new UserProfileClickListener(this, user, holder));

        return rootView;
    }
}

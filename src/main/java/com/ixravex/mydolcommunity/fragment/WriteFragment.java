/*
 * Post-writing screen that adds view and menu binding on top of PostWriteFragment. onCreate makes
 * this fragment's scope the current OnViewChangedNotifier while initComponents registers it as
 * listener, fetches the InputMethodManager and turns on the options menu. Once the view exists,
 * onViewCreated fires the scope, and onViewChanged binds the editors and attachment views,
 * attaches the picker listeners and calls loadTimeline. Picker results come back through
 * onActivityResult, keyed by request code, and menu items lead either to submitting or to closing
 * the keyboard and leaving.
 */
package com.ixravex.mydolcommunity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.view.TagEditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WriteFragment extends PostWriteFragment implements HasViews, OnViewChangedListener {


    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in scope before initComponents makes the listener registration land on this
        // fragment; the earlier notifier is put back afterwards.
        OnViewChangedNotifier state_ = OnViewChangedNotifier.replaceNotifier(scope);
        initComponents(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(state_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates write_fragment when the superclass builds no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.write_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After this, findViewById returns null until a new view is created.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    private final OnViewChangedNotifier scope = new OnViewChangedNotifier();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs onViewChanged now that rootView is set, so the lookups there find the layout's
        // views.
        scope.notifyViewChanged(this);

    }

    @Override
    public void onViewChanged(HasViews host) {
        mediaContainer = (LinearLayout) host.findViewById(R.id.horizontalLayout);
        tagEdit = (TagEditText) host.findViewById(R.id.tagEdit);
        scrollView = (HorizontalScrollView) host.findViewById(R.id.attachGallery);
        contentEdit = ((EditText) host.findViewById(R.id.postEdit));
        View videoView = host.findViewById(R.id.videoLayout);
        // Each attachment row is optional; a missing id simply gets no listener.
        if (videoView != null) {
            videoView.setOnClickListener(new VideoClickListener2(this));
        }
        View fileView = host.findViewById(R.id.fileLayout);
        if (fileView != null) {
            fileView.setOnClickListener(new FileClickListener(this));
        }
        View pictureView = host.findViewById(R.id.pictureLayout);
        if (pictureView != null) {
            pictureView.setOnClickListener(new PictureClickListener(this));
        }
        // Called last, once all the fields above are bound.
        loadTimeline();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1, 2 and 3 carry image, video and audio picker results; other codes are
        // ignored here once the superclass has seen them.
        switch (requestCode) {
            case 1:
                onImagesPicked(resultCode, data);
                break;
            case 2:
                onVideoPicked(resultCode, data);
                break;
            case 3:
                onAudioPicked(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the write menu's items before the superclass adds its own.
        inflater.inflate(R.menu.write, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == R.id.action_write) {
            onSubmitClick();
        } else if (itemId == android.R.id.home) {
            // Home hides the keyboard before exiting; any other item goes to the superclass.
            hideKeyboardAndExit();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void initComponents(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Taken from the activity during onCreate, before the view exists.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        setHasOptionsMenu(true);
    }

    public static WriteFragmentBuilder newBuilder() {
        return new WriteFragmentBuilder();
    }

}

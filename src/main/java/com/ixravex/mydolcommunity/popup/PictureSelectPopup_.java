/*
 * Reads the image list from the launching intent, binds the picture_select_layout views and moves
 * several PictureSelectPopup methods onto other threads. The extras are read in onCreate before
 * the layout is set, and again whenever setIntent replaces the intent. Once the layout is set,
 * onViewChanged binds the count, grid, camera, done and progress views, attaches their listeners
 * and calls setupGrid. addImage, updateCount, showProgress and hideProgress post their work to the
 * main thread, and loadGalleryImages runs on BackgroundExecutor.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.TimelineImage;

import java.util.ArrayList;

public final class PictureSelectPopup_
    extends PictureSelectPopup
    implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so every posted runnable runs on the UI thread, whichever thread
   * called the public method.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  public static PictureSelectPopupBuilder builder(Fragment fragment) {
    return new PictureSelectPopupBuilder(fragment);
  }

  private void setupLifecycle(Bundle savedInstanceState_) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);

    // Runs before super.onCreate, so images already holds the intent's list when the superclass
    // onCreate and setupGrid run.
    loadImagesFromIntent();
  }

  private void loadImagesFromIntent() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      final String key = "images";
      // Only an existing key overwrites images. If the key is absent, images keeps its current
      // value, including when setIntent passes an intent without it.
      if (extras_.containsKey(key)) {
        this.images = extras_.<TimelineImage>getParcelableArrayList(key);
      }
    }
  }

  @Override
  public void onViewChanged(HasViews viewHost_) {
    countText = (TextView) viewHost_.findViewById(R.id.count);
    gridView = (GridView) viewHost_.findViewById(R.id.gridview);
    emptyImage = (ImageView) viewHost_.findViewById(R.id.camera);
    doneButton = (TextView) viewHost_.findViewById(R.id.next);
    progressBar = (ProgressBar) viewHost_.findViewById(R.id.pbar);
    {
      View view = viewHost_.findViewById(R.id.header);
      if (view != null) {
        view.setOnClickListener(new CancelClickListener(this));
      }
    }
    {
      if (emptyImage != null) {
        emptyImage.setOnClickListener(new CameraClickListener(this));
      }
    }
    {
      if (doneButton != null) {
        doneButton.setOnClickListener(new ConfirmClickListener(this));
      }
    }
    {
      if (this.gridView != null) {
        this.gridView.setOnItemClickListener(new ItemClickListener(this));
      }
    }

    // Called last, after every view and listener is bound.
    setupGrid();
  }

  // Let the posted runnables and the background task reach the superclass implementations.
  void superAddImage(TimelineImage image) {
    super.addImage(image);
  }

  void superUpdateCount(int count) {
    super.updateCount(count);
  }

  void superLoadGalleryImages() {
    super.loadGalleryImages();
  }

  void superShowProgress() {
    super.showProgress();
  }

  void superHideProgress() {
    super.hideProgress();
  }

  @Override
  public void addImage(final TimelineImage image) {
    // The image is added later on the main thread, so this method returns before the superclass
    // addImage has run.
    handler.post(new AddImageRunnable(this, image));
  }

  @Override
  public void updateCount(final int count) {
    handler.post(new UpdateCountRunnable(this, count));
  }

  @Override
  public void loadGalleryImages() {
    // Runs the superclass load on a BackgroundExecutor thread; the call returns at once.
    BackgroundExecutor.execute(new ImageLoadTask(this, "", 0, ""));
  }

  @Override
  public void showProgress() {
    handler.post(new ShowProgressRunnable(this));
  }

  @Override
  public void hideProgress() {
    handler.post(new HideProgressRunnable(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 1 goes to handleActivityResult; results for any other code are only passed
    // to super.
    switch (requestCode) {
      case  1 :
        handleActivityResult(resultCode, data);
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this popup's notifier current so setupLifecycle registers on it; the earlier notifier
    // is put back once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    setupLifecycle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.picture_select_layout);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    super.setIntent(intent);
    // Reloads the extras so images follows the new intent that getIntent now returns.
    loadImagesFromIntent();
  }

}

package com.ixravex.mydolcommunity.popup;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import com.ixravex.mydolcommunity.pojo.TimelineImage;

import java.util.ArrayList;

/**
 * Builds the intent for PostGalleryPopup_ and starts it from a support fragment so the fragment
 * gets the result.
 */
public class PostGalleryPopupBuilder
  extends ActivityIntentBuilder<PostGalleryPopupBuilder>
{
  public PostGalleryPopupBuilder(android.support.v4.app.Fragment fragment) {
    super(fragment.getActivity(), PostGalleryPopup_.class);
    // nativeFragment is never assigned in this class, so the support-fragment branch is taken
    // whenever this constructor was given a fragment.
    this.supportFragment = fragment;
  }

  private Fragment nativeFragment;
  private android.support.v4.app.Fragment supportFragment;

  public PostGalleryPopupBuilder setImages(ArrayList<TimelineImage> images) {
    return super.extra("images", images);
  }

  public PostGalleryPopupBuilder setPosition(int position) {
    return super.extra("position", position);
  }

  /**
   * Start the activity to get a result (calls {@link Fragment#startActivityForResult(Intent, int, Bundle)} instead of start).
   * Note that, if the activity is started within the {@link Context} of a
   * {@link Fragment}, the fragment's startActivityForResult will be called instead of the activity's.
   * 
   * @see Activity#startActivityForResult(Intent, int)
   */
  @Override
  public void startForResult(int requestCode) {
    if (supportFragment != null) {
      // Started through the fragment, so the fragment's onActivityResult receives the result.
      supportFragment.startActivityForResult(this.intent, requestCode);
    } else {
      if (nativeFragment!= null) {
        // SDK 16 added the start overload that takes an options bundle; older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          nativeFragment.startActivityForResult(this.intent, requestCode, lastOptions);
        } else {
          nativeFragment.startActivityForResult(this.intent, requestCode);
        }
        return;
      }
      // A context that is not an Activity cannot return a result, so the popup is started without
      // a request code.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult(((Activity) context), this.intent, requestCode, lastOptions);
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          context.startActivity(this.intent, lastOptions);
        } else {
          context.startActivity(this.intent);
        }
      }
    }
  }

}

/*
 * Background executor task that runs the popup's gallery load off the calling thread; any
 * Throwable is handed to the default uncaught-exception handler instead of being lost inside the
 * executor.
 */
package com.ixravex.mydolcommunity.popup;

import org.androidannotations.api.BackgroundExecutor;

class ImageLoadTask extends BackgroundExecutor.Task {
	
  final PictureSelectPopup_ popup;
	
  ImageLoadTask(PictureSelectPopup_ popup, String description, int delay, String serial) {
    super(description, delay, serial);
    this.popup = popup;
  }

  @Override
  public void execute() {
    try {
      popup.superLoadGalleryImages();
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}

/*
 * Lets the user choose device pictures from the MediaStore, or take one with the camera, and
 * returns them as an "imageArr" list extra. setupGrid must run first: it counts incoming remote
 * images, creates the adapter, pads the first grid row with blank items and fills the grid from a
 * newest-first image query, marking pictures whose path matches an incoming image as selected.
 * toggleImage caps grid selections plus remote images at five, and updateCount keeps the label,
 * done button and empty image in step with that total.
 */
package com.ixravex.mydolcommunity.popup;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.adapter.PictureSelectAdapter;
import com.ixravex.mydolcommunity.pojo.TimelineImage;
import com.ixravex.mydolcommunity.util.CacheDirUtil;

import java.io.File;
import java.util.ArrayList;

public class PictureSelectPopup extends PopupActivity {
	
	ArrayList<TimelineImage> images;
	
	GridView gridView;
	TextView countText;
	TextView doneButton;
	ProgressBar progressBar;
	ImageView emptyImage;
	
	private PictureSelectAdapter adapter;
	private int remoteImageCount = 0;
	
	void setupGrid() {
		for (TimelineImage image : images) {
			// Paths starting with "http" count as remote: they count toward the five-image cap but
			// are never shown in the grid or returned from it.
			if (image.getPath().startsWith("http")) {
				remoteImageCount++;
			}
		}
		updateCount(images.size());
		
		adapter = new PictureSelectAdapter(getApplicationContext(),
				R.layout.picture_select_item, new ArrayList<TimelineImage>());
		gridView.setAdapter(adapter);
		
		int columnCount = getResources().getInteger(R.integer.picture_select_grid_col_num);
		// One blank TimelineImage per column fills the first row, so gallery pictures start at
		// position columnCount; with 3 columns, positions 0 to 2 are blanks that ItemClickListener
		// ignores.
		for (int i = 0; i < columnCount; i++) {
			adapter.add(new TimelineImage());
		}
		
		loadGalleryImages();
	}
	
	/**
	 * Wraps the single camera or picked image as a one-item "imageArr" list, matching
	 * confirmSelection's result; any other result code, or a result without an image Uri (a camera
	 * app asked for no output file may hand back only a thumbnail), leaves the popup open.
	 */
	void handleActivityResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			
			TimelineImage timelineImage = new TimelineImage();
			String path = CacheDirUtil.getPath(getApplicationContext(), uri);
			timelineImage.setPath(path);
			timelineImage.setMimeType("image/*");
			timelineImage.setUri(uri.toString());
			
			ArrayList<TimelineImage> pickedImages = new ArrayList<TimelineImage>();
			pickedImages.add(timelineImage);
			
			Intent returnIntent = new Intent();
			returnIntent.putExtra("imageArr", pickedImages);
			setResult(RESULT_OK, returnIntent);
			finish();
		}
	}
	
	void toggleImage(int position) {
		int len = adapter.getCount();
		
		// Flip first, then count every selected item; e.g. 4 selected plus 1 remote after the flip
		// gives 5 and is kept, while one more pick gives 6, shows the toast and is flipped back.
		adapter.getItem(position).setSelected(
				adapter.getItem(position).getSelected() == 0 ? 1 : 0);
				
		int selectedCount = 0;
		for (int i = 0; i < len; i++) {
			selectedCount += adapter.getItem(i).getSelected() == 1 ? 1 : 0;
		}
		
		int addedCount = selectedCount + remoteImageCount;
		
		if (addedCount > 5) {
			Toast.makeText(
					getApplicationContext(),
					String.format(getString(R.string.image_attach_maximum),
							5), Toast.LENGTH_SHORT)
					.show();
					
			// Undoing the flip without notifying the adapter is enough, since the changed state
			// was never redrawn.
			adapter.getItem(position).setSelected(
					adapter.getItem(position).getSelected() == 0 ? 1 : 0);
		} else {
			adapter.notifyDataSetChanged();
			
			updateCount(addedCount);
		}
	}
	
	void addImage(TimelineImage image) {
		adapter.add(image);
	}
	
	void cancel() {
	}
	
	/**
	 * Only selected grid items are returned, so remote images and incoming images absent from the
	 * gallery are left out of the result.
	 */
	void confirmSelection() {
		ArrayList<TimelineImage> selectedImages = new ArrayList<TimelineImage>();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			TimelineImage image = adapter.getItem(i);
			if (image.getSelected() == 1) {
				selectedImages.add(image);
			}
		}
		Intent returnIntent = new Intent();
		returnIntent.putExtra("imageArr", selectedImages);
		setResult(RESULT_OK, returnIntent);
		finish();
	}
	
	void openCamera() {
		final Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The size limit 1048576 is 1 MiB in bytes.
		cameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,
				1048576);
		
		startActivityForResult(cameraIntent, 1);
	}
	
	void updateCount(int count) {
		String text = String.format(
				getString(R.string.picture_select_count), count);
				
		final int length = text.length();
		SpannableStringBuilder countBuilder = new SpannableStringBuilder(
				text);
		// The main_color span covers exactly the last three characters of the formatted text,
		// however many digits the count has.
		countBuilder.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.main_color)), length - 3, length,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				
		countText.setText("");
		countText.append(countBuilder);
		
		if (count > 0) {
			doneButton.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
		} else {
			doneButton.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
		}
	}
	
	void loadGalleryImages() {
		showProgress();
		
		String[] projection = new String[] {
				MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.DISPLAY_NAME,
				MediaStore.Images.ImageColumns.SIZE };
				
		// Newest-modified first, so recent pictures lead the grid; only _ID and DATA are read
		// below.
		final Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
				
		if (cursor != null && cursor.moveToFirst()) {
			int idCol = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns._ID);
					
			int dataCol = cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					
			do {
				long id = cursor.getInt(idCol);
				String imagePath = cursor.getString(dataCol);
				
				// Rows with no DATA path are skipped, since the path is both the stored value and
				// the key for matching incoming images.
				if (imagePath != null) {
					TimelineImage timelineImage = new TimelineImage();
					// File.getPath normalizes the string, e.g. collapsing a doubled separator,
					// before it is stored and compared.
					String path = new File(imagePath).getPath();
					timelineImage.setPath(path);
					timelineImage.setMimeType("image/*");
					// 실패하면 파일 경로로 URI 생성
					try {
						timelineImage
								.setUri(ContentUris.withAppendedId(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
										.toString());
					} catch (Exception e) {
						timelineImage.setUri(Uri.fromFile(new File(imagePath)).toString());
					}
					
					boolean isSelected = false;
					// Each gallery row scans every incoming image, so cost is rows times incoming;
					// a path match keeps a previously chosen picture selected.
					for (TimelineImage other : images) {
						if (other.getPath().equals(path)) {
							isSelected = true;
						}
					}
					
					timelineImage.setSelected(isSelected ? 1 : 0);
					
					addImage(timelineImage);
				}
			} while (cursor.moveToNext());
			
			cursor.close();
		}
		
		// hideProgress also notifies the adapter, so the grid refreshes once after all rows are
		// added.
		hideProgress();
	}
	
	void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}
	
	void hideProgress() {
		progressBar.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}
}

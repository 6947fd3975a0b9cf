/*
 * Background task that queries the external MediaStore for JPEG and PNG images ordered by
 * modification date, groups each file path by its parent folder's name in the activity's
 * folderPictureMap, appends every path to resourcePictures, then sends message 0x1 to the
 * activity's handler.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LoadPicturesTask implements Runnable {
		
		final ChoosePictureActivity activity;
		
		LoadPicturesTask(ChoosePictureActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

			ContentResolver mContentResolver = activity
					.getContentResolver();

			Cursor cursor = mContentResolver.query(mImageUri, null,
					MediaStore.Images.Media.MIME_TYPE + "=? or "
							+ MediaStore.Images.Media.MIME_TYPE + "=?",
					new String[] { "image/jpeg", "image/png" },
					MediaStore.Images.Media.DATE_MODIFIED);

			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA));

				// The key is the folder's bare name, so /a/Camera/x.jpg and /b/Camera/y.jpg both
				// land in the Camera list.
				String dirPath = new File(path).getParentFile().getName();

				if (!activity.folderPictureMap.containsKey(dirPath)) {
					List<String> list = new ArrayList<String>();
					list.add(path);
					activity.folderPictureMap.put(dirPath, list);
				} else {
					activity.folderPictureMap.get(dirPath).add(path);
				}
				activity.resourcePictures.add(path);
			}
			cursor.close();
			// Sent only after the cursor is drained and closed, so the handler sees the complete
			// map.
			activity.handler.sendEmptyMessage(0x1);
		}
	}

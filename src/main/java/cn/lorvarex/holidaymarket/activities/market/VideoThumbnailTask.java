/*
 * Background task that builds a thumbnail for a video and shows it in an ImageView. doInBackground
 * joins the given path onto a fixed base URL and asks BitmapUtils for a thumbnail. onPostExecute
 * runs on the UI thread and shows that bitmap, or an error drawable when the result is null.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.BitmapUtils;
import cn.lorvarex.holidaymarket.util.Logger;
import cn.lorvarex.holidaymarket.util.TimeUtils;

public class VideoThumbnailTask extends AsyncTask<String, Void, Bitmap> {
 
  /**
   * The target view, set in the constructor and written only in onPostExecute.
   */
  private ImageView imageView;
 
    
  public VideoThumbnailTask(ImageView imageView) {
    this.imageView = imageView;
  }
 
  @Override
  protected Bitmap doInBackground(String... params) {
	  Logger.debug("delay new task doInBackground:"+TimeUtils.currentDateTime());
    // With no argument array the task returns null, which onPostExecute turns into the error
    // image.
    if (params == null) {
         
        return null;
     }  
    // Only the first argument is used. A relative path such as "a.mp4" is appended directly to the
    // base URL.
    String urlPath = params[0];  
     BitmapUtils videoUtil = new BitmapUtils();
     Logger.debug("Video url:http://media.example/"+urlPath);
     Logger.debug("delay new task doInBackground call createVideoThumbnail:"+TimeUtils.currentDateTime());
     Bitmap thumbnail =  videoUtil.createVideoThumbnail("http://media.example/"+urlPath);
    return thumbnail;
  }
 
  @Override
  protected void onPostExecute(Bitmap bitmap) {
	  Logger.debug("delay new task onPostExecute:"+TimeUtils.currentDateTime());
    // A null bitmap here can come from either a missing argument array or createVideoThumbnail
    // itself, and both show the same error image.
    if (bitmap != null) {
      imageView.setImageBitmap(bitmap);
     } 
    else {
    	 imageView.setImageResource(R.drawable.ic_error);
   }
    super.onPostExecute(bitmap);
  }
 
}

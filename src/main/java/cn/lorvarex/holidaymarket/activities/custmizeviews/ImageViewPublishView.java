/*
 * Builds a publish tile from a layout. setImage records the draft name and the file, shows the
 * picture and then notifies the load listener. The upload methods switch a text overlay between a
 * percentage and a not-uploaded message. The delete corner is wired in the constructor to an
 * ImagePublishClickListener that receives this tile; type, publishValue, imageFile and
 * clickListener are package-visible.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.ImageLoader;

import java.io.File;

/**
 * A picture tile of the publish screens: the picture, a delete corner and the upload progress.
 * Deleting takes the picture out of the draft ("1" the goods draft, "2" the want-to-buy draft)
 * and then calls the delete listener. A new tile counts as uploaded (or uploading); a failed
 * upload marks it not uploaded.
 */
public class ImageViewPublishView extends RelativeLayout {

    /** Told when the tile's picture is set. */
    public interface ImageLoadListener {
        void onImageLoaded(ImageViewPublishView view);
    }

    /**
     * The draft key passed by the caller; it never changes after construction.
     */
    final String type;
    /** The picture's name in the draft. */
    String publishValue;
    File imageFile;
    View.OnClickListener clickListener;

    private final ImageView pictureView;
    private final TextView progressText;
    private ImageLoadListener imageLoadListener;
    /**
     * Starts as true, so a tile that never gets setUploadState reports itself as uploaded.
     */
    private boolean uploadState = true;

    public ImageViewPublishView(Context context, String type) {
        super(context);
        this.type = type;
        LayoutInflater.from(context).inflate(R.layout.view_publish_image, this, true);
        pictureView = (ImageView) findViewById(R.id.iv_publish_image);
        progressText = (TextView) findViewById(R.id.tv_publish_image_progress);
        findViewById(R.id.iv_publishgoods_delete).setOnClickListener(new ImagePublishClickListener(this));
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.imageLoadListener = listener;
    }

    /**
     * Shows the picture: a file of this device, or else the address as given.
     */
    public void setImage(String imageName, Uri uri) {
        this.publishValue = imageName;
        // The file is taken from the URI's path, whatever the scheme.
        setImagePath(uri.getPath());
        // A file URI is decoded by the ImageView itself; any other URI goes to ImageLoader as its
        // full string.
        if ("file".equals(uri.getScheme())) {
            pictureView.setImageURI(uri);
        } else {
            ImageLoader.displayImage(uri.toString(), pictureView);
        }
        // The listener is called in the same call, right after the picture is handed to the view.
        if (imageLoadListener != null) {
            imageLoadListener.onImageLoaded(this);
        }
    }

    void setImagePath(String path) {
        this.imageFile = new File(path);
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setUploadState(boolean uploaded) {
        this.uploadState = uploaded;
        // true hides the overlay; false shows it with the not-uploaded text.
        progressText.setVisibility(uploaded ? View.GONE : View.VISIBLE);
        if (!uploaded) {
            progressText.setText(R.string.publish_image_not_uploaded);
        }
    }

    public boolean getUploadState() {
        return uploadState;
    }

    /** The upload's progress in percent; at 100 the overlay goes. */
    public void setProgress(int percent) {
        // Any value of 100 or more hides the overlay. For example, 42 shows "42%". setProgress
        // does not change uploadState.
        progressText.setVisibility(percent < 100 ? View.VISIBLE : View.GONE);
        progressText.setText(percent + "%");
    }
}

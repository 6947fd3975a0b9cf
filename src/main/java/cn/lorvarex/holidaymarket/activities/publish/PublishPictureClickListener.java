/*
 * Handles a tap on a picture thumbnail in the publish form. The first tap starts uploading the
 * picture and marks the thumbnail as uploading. Later taps open the full-screen viewer at that
 * picture's position.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.lorvarex.holidaymarket.activities.custmizeviews.ImageViewPublishView;
import cn.lorvarex.holidaymarket.controller.PublishDraftManager;

class PublishPictureClickListener implements View.OnClickListener {

        final PublishBuyActivity activity;
        private final ImageViewPublishView imageView;
        private final Uri imageUri;


        PublishPictureClickListener(PublishBuyActivity activity, ImageViewPublishView imageView, Uri imageUri) {
            this.activity = activity;
            this.imageView = imageView;
            this.imageUri = imageUri;
        }

        @Override
        public void onClick(View v) {
            //上传状态判断，如果图片已经开始上传，则跳转到大图界面，否则开始上传。
            if (!imageView.getUploadState()) {
                // The thumbnail's tag holds the file path that is uploaded.
                activity.uploadPicture(imageView,(String)imageView.getTag());
                imageView.setUploadState(true);
            } else {
                // The loop bound is the number of sorted images in the saved draft. Each child of
                // the picture container is matched by its tag, the file path, against this
                // picture's URI path.
                int size = PublishDraftManager.getInstance().loadDraft(activity).getSortedImages().size();
                for(int i=0;i<size;i++){
                    if(activity.pictureContainer.getChildAt(i).getTag().equals(imageUri.getPath())){
                        Intent intent = new Intent(activity, PublishBuyBigImageActivity.class);
                        // The matching index is passed so the viewer opens on this picture;
                        // request code 9 tags the result.
                        intent.putExtra("PUBLISH_PICTURE_POSITION_BUY", i);
                        activity.startActivityForResult(intent, 9);
                    }
                }
            }
        }
    }

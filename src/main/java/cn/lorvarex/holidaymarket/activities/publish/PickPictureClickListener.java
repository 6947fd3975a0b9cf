/*
 * Opens the picture chooser for a result, telling it how many more pictures may be picked out of
 * five; e.g. two already chosen sends 3. Request code 3 tags the result.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.content.Intent;
import android.view.View;

class PickPictureClickListener implements View.OnClickListener {

        final PublishBuyActivity activity;

        PickPictureClickListener(PublishBuyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity,ChoosePictureActivity.class);
            intent.putExtra("PictureCountLeft",5-activity.chosenPictures.size());
            activity.startActivityForResult(intent, 3);
        }
    }

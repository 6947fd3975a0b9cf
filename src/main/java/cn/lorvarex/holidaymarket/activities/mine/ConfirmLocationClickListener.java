/*
 * Confirms the location shown in LocationActivity's currentCityView. If the text is not blank, it
 * sends the address to the server as a UserInfoEditRequest and saves it in the activity's
 * dataManager. It then returns the address to the caller under INTENT_KEY_LOCATION with result
 * code 1 and finishes.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.view.View;

import cn.lorvarex.holidaymarket.network.RequestManager;
import cn.lorvarex.holidaymarket.network.ResponseListener;
import cn.lorvarex.holidaymarket.response.UserInfoEditRequest;

class ConfirmLocationClickListener implements View.OnClickListener {
    final LocationActivity activity;

    ConfirmLocationClickListener(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        CharSequence locationChar = activity.currentCityView.getText();

        // Empty or whitespace-only text does nothing and leaves the screen open. Otherwise the
        // untrimmed text is what gets sent, stored and returned.
        if (locationChar.toString().trim().length() > 0) {
            // update location on server side
            try {
                ResponseListener rsListener = RequestManager.getInstance()
                        .createTransport(activity.getApplicationContext());
                UserInfoEditRequest request = new UserInfoEditRequest(activity);

                request.setAddress(locationChar.toString());
                // The local store is updated only after this call returns. If creating the
                // transport or the request throws, the address is not saved locally, but the
                // activity still returns it and finishes.
                rsListener.onResponse(request);

                // update location in local store
                activity.dataManager.setAddress(locationChar.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent returnIntent = new Intent();
            returnIntent.putExtra("INTENT_KEY_LOCATION",
                    locationChar.toString());

            activity.setResult(1,
                    returnIntent);
            activity.finish();
        }
    }
}

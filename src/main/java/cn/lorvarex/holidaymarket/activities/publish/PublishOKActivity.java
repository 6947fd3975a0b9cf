/*
 * Shows the publish-success screen for the Album passed in "INTENT_KEY_COMMODITY_INFO". It sets
 * the share button's label from the album id and wires the share and close buttons, and the back
 * key cannot leave the screen.
 */
package cn.lorvarex.holidaymarket.activities.publish;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.model.Album;

public class PublishOKActivity extends BaseActivity {

    Album draftCommodity;

    String commStatus;


    public PublishOKActivity() {
        super(false, R.id.rl_publish_hint_bg, "PublishSuccessPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_publish_hint);

        // The extra must be present and its album id non-null, or the next lines throw.
        draftCommodity = (Album) getIntent().getSerializableExtra("INTENT_KEY_COMMODITY_INFO");

        commStatus =  draftCommodity.getAlbumId();
        Button shareButton = (Button) findViewById(R.id.btn_publish_share);

        // Only the id "2" replaces the layout's share label.
        if(commStatus.equals("2"))
            shareButton.setText("转发");

        shareButton.setOnClickListener(new PublishOkShareListener(this));

        Button closeButton = (Button) findViewById(R.id.btn_publish_close);
        closeButton.setOnClickListener(new PublishOkCloseListener(this));

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is swallowed, so the close and share buttons are the only ways out.
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}

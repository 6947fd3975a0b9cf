/*
 * Displays a hint screen from the activity_publish_step2_hint layout. The screen is closed through
 * PublishStep1HintCloseListener when its close button is pressed, and there is no animation or tap
 * guard.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.os.Bundle;
import android.widget.Button;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

public class PublishStep1HintActivity extends BaseActivity {
    public PublishStep1HintActivity() {
        super(false, R.id.rl_publish_step2_hint_bg, "");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_step2_hint);
        Button closeBtn = (Button) findViewById(R.id.btn_publish_step2_hint_close);
        closeBtn.setOnClickListener(new PublishStep1HintCloseListener(this));
    }
}

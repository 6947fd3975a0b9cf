/*
 * Displays a hint screen from the activity_publish_step1_hint layout. Its close button is wired to
 * PublishStep2HintCloseListener, and there is no animation or tap guard.
 */
package cn.lorvarex.holidaymarket.activities.covers;

import android.os.Bundle;
import android.widget.Button;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

public class PublishStep2HintActivity extends BaseActivity {
    public PublishStep2HintActivity() {
        super(false, R.id.rl_publish_step1_hint_bg, "");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_step1_hint);

        Button closeBtn = (Button) findViewById(R.id.btn_publish_step1_hint_close);
        closeBtn.setOnClickListener(new PublishStep2HintCloseListener(this));
    }
}

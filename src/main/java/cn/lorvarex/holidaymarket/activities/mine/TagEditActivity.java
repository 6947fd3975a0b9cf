/*
 * Edits the tag list of a commodity passed in the start intent and returns the commodity to the
 * caller. onCreate reads the commodity, then wires the back, save and add controls and a ListView
 * over the tags list. TagAddListener gets the input field and TagSubmitListener gets the activity.
 * When a GenericResponseG event arrives, the current tags are written onto the commodity, which is
 * sent back with result code 1 before the screen finishes.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.model.Commodity;
import cn.lorvarex.holidaymarket.response.GenericResponseG;
import cn.lorvarex.holidaymarket.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TagEditActivity extends BaseActivity {

        Commodity commodity = null;
        TagListAdapter tagAdapter = null;
        /**
         * Starts empty and is replaced by the commodity's own tag list when that list is
         * non-empty, so edits then change that list object directly.
         */
        List<String> tags = new ArrayList<String>();

        public TagEditActivity() {
                super(true, R.id.rl_tag_edit_bg, "");
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate( savedInstanceState);
                setContentView(R.layout.activity_tag_edit);
                commodity = (Commodity) getIntent().getSerializableExtra("INTENT_KEY_COMMODITY_INFO");
                sendBackgroundStatus();
        }

        private void sendBackgroundStatus() {
                Button backButton = (Button) findViewById(R.id.btn_tag_edit_back);
                backButton.setOnClickListener(new TagEditBackListener(this));
                
                TextView saveView = (TextView) findViewById(R.id.tv_tag_edit_save);
                saveView.setOnClickListener(new TagSubmitListener(this));
                
                ListView tagList = (ListView) findViewById(R.id.lv_tag_edit_list);
                if(commodity != null){
                    List<String> tagList2 = commodity.getTagList();
                    // A null or empty tag list keeps the fresh ArrayList, so the adapter always
                    // gets a non-null list.
                    if(tagList2 != null && tagList2.size() != 0){
                        tags = tagList2;
                    }
                }
                tagAdapter = new TagListAdapter(this, getLayoutInflater(), tags);
                tagList.setAdapter(tagAdapter);
                EditText input = (EditText) findViewById(R.id.et_tag_edit_input);
                input.requestFocus();
                Button add = (Button) findViewById(R.id.btn_tag_edit_submit);
                add.setOnClickListener(new TagAddListener(this, input));
        }

        
        public void onEvent(GenericResponseG event) {
                Logger.debug("tag edit send commodity info");
                hideProgressDialog();
                // Tags are set back on the commodity even when both already share one list. This
                // covers the case where the fresh list was used.
                commodity.setTagList(tags);
                Intent intent = new Intent();
                intent.putExtra("INTENT_KEY_EDIT_TAG", commodity);
                setResult(1,intent);
                finish();
        }
}

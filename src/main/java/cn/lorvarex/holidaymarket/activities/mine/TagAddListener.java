/*
 * Adds the text typed into the tag input to the activity's tag list, refreshes the tag adapter and
 * clears the input.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;

import org.apache.commons.lang.StringUtils;

class TagAddListener implements View.OnClickListener{
    final TagEditActivity activity;
    private final EditText input;
    TagAddListener(TagEditActivity tagEditActivity,EditText tagInput){
        this.activity=tagEditActivity;
        this.input=tagInput;
    }
    @Override
    public void onClick(View v) {
        String item=input.getText().toString();
        // Blank input, including input that is only spaces, shows a hint toast and adds nothing.
        if(StringUtils.isBlank(item)){
            Toast.makeText(activity.getApplicationContext(),R.string.tag_edit_hint,Toast.LENGTH_SHORT).show();
        }else if(this.activity.tags.size()>=6){
            Toast.makeText(activity.getApplicationContext(),R.string.tag_edit_max,Toast.LENGTH_SHORT).show();
        } else {
            this.activity.tags.add(item);
            this.activity.tagAdapter.notifyDataSetChanged();
            input.setText("");
        }
    }
}

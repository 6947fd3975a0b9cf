/*
 * Screen for a single incoming friend request. It reads the FriendRequest and an IM group id from
 * the launching intent, shows the requester and postscript, and wires the accept, reject and back
 * buttons. Accept or reject sends a decision and sets the shared accepted flag. When onEvent
 * receives a GenericResponseB, a reply text chosen by that flag is sent to the group on a
 * background task; the dialog is then hidden, result 1 is set and the screen closes. A
 * CommodityEntry event instead toasts its error text and closes with the same result.
 */
package cn.lorvarex.holidaymarket.activities.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.rlymessage.db.ChatDatabase;
import cn.lorvarex.holidaymarket.model.FriendRequest;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.GenericResponseB;
import cn.lorvarex.holidaymarket.util.ImageLoader;

public class MessageActivity extends BaseActivity {
    private String imGroupId;
    FriendRequest pushMessage;
    /**
     * Written by the accept and reject handlers before the request goes out, and read in onEvent.
     */
    boolean accepted;
    public MessageActivity() {
        super(true,R.id.rl_sepmsg_bg,"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_seperate);

        Intent intent = this.getIntent();
        // The extra must be present, since the code below dereferences it without a null check.
        pushMessage = (FriendRequest)intent.getSerializableExtra("INTENT_KEY_PUSH_MESSAGE");

        ImageView avatarView = (ImageView)findViewById(R.id.iv_sepmsg_avatar);
        // An empty avatar string falls back to the bundled male avatar.
        if(pushMessage.getAvatar().equals(""))
            avatarView.setImageResource(R.drawable.avatar_male);
        else
            ImageLoader.displayImage(pushMessage.getAvatar(),avatarView, ImageLoader.getDefaultOptions());

        imGroupId = intent.getStringExtra("INTENT_KEY_IM_GROUP_ID");

        TextView tvName = (TextView)findViewById(R.id.tv_sepmsg_name);
        // The name field shows the user id, not the nickname.
        tvName.setText(pushMessage.getUserId());

        TextView tvMessage = (TextView)findViewById(R.id.tv_sepmsg_message);
        tvMessage.setText(pushMessage.getPostscript());

        ((Button)findViewById(R.id.btn_sepmsg_agree)).setOnClickListener(new AgreeClickListener(this));

        ((Button)findViewById(R.id.btn_sepmsg_disagree)).setOnClickListener(new DisagreeClickListener(this));

        ((Button)findViewById(R.id.btn_sepmsg_back)).setOnClickListener(new BackClickListener(this));
    }

    public void onEvent(GenericResponseB requestDecisionResp)
    {
        String sendMessage;
        if(accepted)
            sendMessage = "您已添加 " + pushMessage.getNickName() +" 为朋友，刷新朋友列表可以看到TA";
        else
            sendMessage = "您已拒绝添加 " + pushMessage.getNickName() + " 为朋友";

        String bJson = FriendRequest.buildDealJson(sendMessage);
        // 将发送回复消息的任务放在后台
        new SendReplyTask().execute(new String[]{bJson});
    }
    @Override
    public void onEvent(CommodityEntry requestDecisionResp)
    {
        hideProgressDialog();
        String errtostr = requestDecisionResp.getErrorMessage();
        Toast.makeText(getApplicationContext(), errtostr, Toast.LENGTH_SHORT).show();
        setResult(1);
        finish();
    }

    class SendReplyTask extends AsyncTask
    {

        @Override
        protected Object doInBackground(Object... params) {
            String resp = sendMessage((String[])params);
            return resp;
        }
        @Override
        protected void onPostExecute(Object result)
        {
            onSendFinished((String) result);
        }
        protected String sendMessage(String... param)
        {
            if(param!=null && param.length>0)
            {
                try
                {
                    // A failed send is only logged; the screen still closes in onPostExecute.
                    ChatDatabase.getInstance().sendGroupMessage(imGroupId, param[0]);

                } catch (Exception e) {
                    // 消息发送失败
                    e.printStackTrace();
                }
            }
            return null;
        }
        protected void onSendFinished(String resp)
        {
            // Reached through onPostExecute on the main thread, so hiding the dialog and finishing
            // the activity are allowed here.
            super.onPostExecute(resp);
            hideProgressDialog();
            setResult(1);
            finish();
        }
    }

}

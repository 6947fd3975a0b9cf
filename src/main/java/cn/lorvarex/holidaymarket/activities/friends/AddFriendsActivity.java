/*
 * Builds the add-friends hub. Four entry rows each get their own click listener. A card shows the
 * signed-in user's avatar, nickname, id text and a QR code encoded from that id. All user data is
 * read once in onCreate from the UserInfoStore instance, so the card is not redrawn if the stored
 * user changes while the screen is open.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.activities.barcode.qrcode.QrCodeEncoder;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.google.zxing.WriterException;

public class AddFriendsActivity extends BaseActivity {


    private RelativeLayout twoDimensionLayout, phoneContactLayout, radarLayout, marketNumberLayout;
    private DisplayImageOptions imageLoader;
    private UserInfoStore user;

    public AddFriendsActivity() {
        super(false, R.id.ll_addfriends_bg, "AddFriendPage");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfriends);
        user = UserInfoStore.getInstance(this);
        // Holds the default DisplayImageOptions, which displayImage below uses for the avatar.
        imageLoader = ImageLoader.getDefaultOptions();
        Button backButton = (Button) findViewById(R.id.btn_addfriends_back);
        backButton.setOnClickListener(new AddFriendsBackListener(this));

        // 市场号查找入口
        marketNumberLayout = (RelativeLayout) findViewById(R.id.rl_addfriends_marketnumber);
        marketNumberLayout.setOnClickListener(new AddFriendSearchClickListener2(this));

        // 雷达查找入口
        radarLayout = (RelativeLayout) findViewById(R.id.rl_addriends_radar);
        radarLayout.setOnClickListener(new AddFriendRadarClickListener(this));

        phoneContactLayout = (RelativeLayout) findViewById(R.id.rl_addriends_phonecontact);
        phoneContactLayout.setOnClickListener(new AddFriendPhoneContactClickListener(this));

        // 二维码入口
        twoDimensionLayout = (RelativeLayout) findViewById(R.id.rl_addriends_twodimension);
        twoDimensionLayout.setOnClickListener(new AddFriendScanClickListener(this));

        //添加更多好友中个人条目的设置
        ImageView iv_avatar = (ImageView) findViewById(R.id.iv_addfriends_avatar);
        ImageLoader.displayImage(user.getAvatarUrl(), iv_avatar, imageLoader);
        TextView tv_name = (TextView) findViewById(R.id.tv_addfriends_myname);
        tv_name.setText(user.getNickName());

        ImageView iv_twodimension = (ImageView) findViewById(R.id.iv_addfriends_mytwodimension);
        // The same id string feeds both the QR code and the text under it, so the two always
        // match.
        String holidayId = user.getUserId();
        Logger.log("holidayId:" + holidayId);
        try {
            // On a WriterException the trace is printed and the image view gets no bitmap. The id
            // text below is still set.
            iv_twodimension.setImageBitmap(QrCodeEncoder.encodeQrCode(holidayId, 800));
        } catch (WriterException e1) {
            e1.printStackTrace();
        }
        TextView tv_holidayid = (TextView) findViewById(R.id.tv_addfriends_holidayid);
        tv_holidayid.setText(holidayId);

    }

}

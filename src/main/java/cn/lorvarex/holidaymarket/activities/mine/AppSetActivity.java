/*
 * Drives the settings screen. onCreate fetches the user store, the FriendManager instance and the
 * push agent from the application context, and only then does sendBackgroundStatus bind every
 * control, since it reads those fields. The static helpers work on the app cache directory:
 * getDirSize sums it recursively, formatSize turns the byte total into a B/KB/MB/GB/TB label, and
 * clearCache deletes its contents while keeping the directory itself.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;
import cn.lorvarex.holidaymarket.controller.FriendManager;
import cn.lorvarex.holidaymarket.controller.UserInfoStore;

import com.umeng.message.PushAgent;

import java.io.File;
import java.math.BigDecimal;

public class AppSetActivity extends BaseActivity {
	UserInfoStore userManager;
	FriendManager settingManager;
	PushAgent pushAgent;
	
	public AppSetActivity(){
		super(false, R.id.ll_appset_bg, "SettingPage");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_app_set);
		userManager = UserInfoStore.getInstance(getApplicationContext());
		settingManager = FriendManager.getInstance(getApplicationContext());
		pushAgent = PushAgent.getInstance(getApplicationContext());
		// This must follow the three getInstance calls, because the push checkbox reads pushAgent
		// and the logoff button reads userManager.
		sendBackgroundStatus();
	}

	/**
	 * 初始化界面控件和点击事件
	 */
	private void sendBackgroundStatus() {
		/**返回个人主界面**/
		Button btnBackPersonal = (Button)findViewById(R.id.btn_appset_back);
		btnBackPersonal.setOnClickListener(new SetBackClickListener(this));
		
		/***推送设置***/
		CheckBox cbPush = (CheckBox)findViewById(R.id.cb_appset_push);
		// The box starts from the push agent's current state. It is set before the listener is
		// attached so that this first setChecked does not fire SwitchCheckedListener.
		cbPush.setChecked(pushAgent.isEnabled());
		cbPush.setOnCheckedChangeListener(new SwitchCheckedListener(this));
		
		/**关于**/
		RelativeLayout rlAbout = (RelativeLayout)findViewById(R.id.rl_appset_about);
		rlAbout.setOnClickListener(new AboutClickListener(this));

		/**帮助与反馈**/
		RelativeLayout rlHelp = (RelativeLayout)findViewById(R.id.rl_appset_help);
		rlHelp.setOnClickListener(new HelpClickListener(this));

		/**邀请好友**/
		RelativeLayout rlShareApp =  (RelativeLayout)findViewById(R.id.rl_appset_shareapp);
		rlShareApp.setOnClickListener(new ShareAppClickListener(this));
		
		/** 清除缓存**/
		TextView tvMemory = (TextView)findViewById(R.id.tv_appset_memory);
		File f = getCacheDir(); // 系统的缓存文件夹
		try {
			// If measuring fails, the error is only logged and tvMemory keeps its layout text, so
			// the controls below are still bound.
			tvMemory.setText(getCacheSizeText(f));
		} catch (Exception e) {
			
			e.printStackTrace();
		}

		RelativeLayout rlClearMemory = (RelativeLayout)findViewById(R.id.rl_appset_clear_memory);
		rlClearMemory.setOnClickListener(new ClearCacheClickListener(this,tvMemory));
		
		
		/***退出登录***/
		Button btnLogoff = (Button)findViewById(R.id.btn_appset_logoff);
		// Visibility is decided once in onCreate, so a login change while this screen stays open
		// is not reflected until the screen is created again.
		if(userManager.isLoggedIn()){
			btnLogoff.setVisibility(View.VISIBLE);
		} else {
			btnLogoff.setVisibility(View.GONE);
		}

		btnLogoff.setOnClickListener(new LogoutClickListener(this));

		
	}
	
	/**
	 * 删除缓存文件
	 */
	public static void clearCache(Context context) {
		File appCacheDir = context.getCacheDir();
		// Only the contents are removed; deleteFiles never deletes the folder it is first given.
		deleteFiles(appCacheDir);
	}

	/**
	 * 删除缓存文件夹中的文件
	 */
	private static void deleteFiles(File f) {
		// Subfolders are emptied recursively before they are deleted, since File.delete fails on
		// non-empty folders.
		if ( f != null && f.exists() && f.isDirectory()) {
			File[] files = f.listFiles();
			// Each child is emptied first (nothing happens for a plain file) and then deleted. The
			// delete results are ignored, so an entry that cannot be removed is left in place
			// without notice.
			for (File file : files) {
				deleteFiles(file);
				file.delete();
			}
		}
	}
	
	   /**
     * 获取目录文件大小
     */
    public static long getDirSize(File dir) throws Exception{
        // Sums file lengths depth first. For example, a.txt of 100 bytes plus sub/b.txt of 50
        // bytes gives 150. An exception while walking is logged and the sum so far is returned, so
        // a path that is not a readable directory yields 0.
        long dirSize = 0;
        try {
            File[] files = dir.listFiles ();
            for(int i=0; i<files.length; i++){
                if (files[i].isDirectory ()){
                    dirSize += getDirSize ( files[i] );
                }else{
                    dirSize += files[i].length ();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * 获取文件夹大小的显示文本
     */
    public static String getCacheSizeText(File file)throws Exception{
        // The long from getDirSize widens to a double for formatSize.
        return formatSize ( getDirSize ( file ) );
    }
    /**转换文件大小**/
    public static  String formatSize(double fileSize) {
		String fileSizeString;
		// Each level divides by 1024 and stops at the first unit whose value is under 1024. For
		// example, 1536 bytes gives kiloByte 1.5 and megaByte about 0.0015, so the result is
		// "1.50KB".
		double kiloByte = fileSize / 1024;
		if ( kiloByte  < 1){//不到1KB,直接显示xB
			// Bytes are printed straight from the double, so 512 bytes shows as "512.0B".
			fileSizeString = fileSize + "B";
		}
		else{ 
			double megaByte = kiloByte / 1024;
			if ( megaByte  < 1){//不到1MB，则显示xxKB
				// Going through Double.toString rounds the printed decimal form. For example,
				// 1.005 becomes 1.01 half up, whereas new BigDecimal(1.005) holds the slightly
				// smaller binary value and would give 1.00.
				BigDecimal result = new BigDecimal(Double.toString(kiloByte)); 
				fileSizeString = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";// 确保小数点后有两位数字。
			}
			else{
				double gigaByte = megaByte / 1024;
				if ( gigaByte  < 1){//不到1GB，则显示xxMB
					BigDecimal result = new BigDecimal(Double.toString(megaByte)); 
					fileSizeString = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";// 确保小数点后有两位数字。
				}
				else{
					double teraByte = gigaByte / 1024;
					if ( teraByte  < 1){//不到1TB，则显示xxGB
						BigDecimal result = new BigDecimal(Double.toString(gigaByte)); 
						fileSizeString = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";// 确保小数点后有两位数字。
					}
					else{
						// Unlike the branches above, this one builds the BigDecimal directly from
						// the double's exact binary value.
						BigDecimal result = new BigDecimal(teraByte); 
						fileSizeString = result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";// 确保小数点后有两位数字。
					}
				}
			}
		}

		return fileSizeString;
	}
}

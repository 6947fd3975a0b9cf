/*
 * Wires up the about layout. onCreate inflates it and then gives the back button and four
 * clickable rows (agreement, rules, customer service, email) each a listener built around this
 * activity, so no click handling lives in this class.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

/**
 * 此Activity是app的关于界面.
 * 提供使用协议、法律法规、联系客服和发送邮件的入口.
 */
public class AppAboutActivity extends BaseActivity{
	/**客服电话**/
	String customerServicePhone = "000-12345678";
	
	public AppAboutActivity(){
		// BaseActivity receives false, this layout's root view id and the string "AboutPage".
		super(false,R.id.ll_aboutapp_bg, "AboutPage");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before the findViewById calls below, because without the layout they
		// return null and setOnClickListener throws.
		this.setContentView(R.layout.activity_about_app);
		//设置界面离开按钮事件
		Button buttonFinishAboutApp = (Button)findViewById(R.id.btn_aboutapp_back);
		buttonFinishAboutApp.setOnClickListener (new AppAboutFinishListener(this));
		
		//设置应用的使用协议事件
		RelativeLayout rlAgreement = (RelativeLayout)findViewById(R.id.rl_aboutapp_checked_http);
		rlAgreement.setOnClickListener(new AgreementClickListener(this));
		
		//设置法律法规事件
		RelativeLayout rlRules = (RelativeLayout)findViewById(R.id.rl_aboutapp_checked_rules);
		rlRules.setOnClickListener(new OpenRulesListener(this));
		
		//设置联系客服事件
		RelativeLayout rlCustomerService  = (RelativeLayout)findViewById(R.id.rl_aboutapp_contact);
		rlCustomerService.setOnClickListener(new CallPhoneClickListener(this));
		
		//设置发送邮件事件
		RelativeLayout rlEmail = (RelativeLayout)findViewById(R.id.rl_aboutapp_email);
		rlEmail.setOnClickListener(new FeedbackMailClickListener(this));
	}
}

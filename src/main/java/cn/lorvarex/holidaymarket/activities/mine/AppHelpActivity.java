/*
 * Builds a feedback form with a spinner filled from feedbackTypes, fields for content and contact,
 * a submit view and a back button. Each control's handling is given to a listener that receives
 * this activity. feedbackType, contentEdit and contactEdit are package-visible, so classes in this
 * package can read them.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.BaseActivity;

/***************************************
 * 帮助与反馈界面，用户选择反馈类型，
 * 填写反馈内容和联系方式后提交
 **************************************/
public class AppHelpActivity extends BaseActivity {
	private Spinner typeSpinner;
	/**
	 * Array order is spinner order: position 0 is 功能意见, and position 5, the last, is 其他.
	 */
	static final String[] feedbackTypes = {"功能意见","页面意见","您的需求","操作意见","流量问题","其他"};
	/**
	 * This is never assigned in this class, so it stays null until other code sets it.
	 */
	String feedbackType;
	EditText contentEdit;
	EditText contactEdit;
	private TextView feedbackButton;

	public AppHelpActivity(){
		super(false, R.id.ll_apphelp_bg, "FeedbackPage");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_app_help);
		
		Button btnBackHelp = (Button)findViewById(R.id.btn_apphelp_back);
		btnBackHelp.setOnClickListener(new AppHelpBackClickListener(this));
		
		typeSpinner = (Spinner) findViewById(R.id.sp_apphelp_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        		R.layout.simple_spinner_item, feedbackTypes);
        adapter.setDropDownViewResource(R.layout.app_help_drop_down_item);
        typeSpinner.setAdapter(adapter);
        typeSpinner.setOnItemSelectedListener(
                new HelpItemSelectedListener(this));
        
        feedbackButton = (TextView)findViewById(R.id.tv_apphelp_feedback); 
        feedbackButton.setOnClickListener(new FeedbackSubmitClickListener(this));
        // These fields are looked up after the submit listener is set. That works because no click
        // can be dispatched before onCreate returns.
        contentEdit = (EditText)findViewById(R.id.et_apphelp_content);
        contactEdit = (EditText)findViewById(R.id.et_apphelp_contact);
	}
}

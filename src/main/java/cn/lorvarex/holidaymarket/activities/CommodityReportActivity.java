/*
 * Screen for reporting a commodity: a radio group of choices with back and submit buttons, each
 * wired to its own listener. It joins the event bus. A successful operation response hides the
 * progress, toasts the server's alert text and closes the screen. An error event hides the
 * progress and shows a fixed failure toast but leaves the screen open.
 */
package cn.lorvarex.holidaymarket.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.activities.custmizeviews.TinkerRadioGroup;
import cn.lorvarex.holidaymarket.response.CommodityEntry;
import cn.lorvarex.holidaymarket.response.OperationResponse;

public class CommodityReportActivity extends BaseActivity {

	TinkerRadioGroup reportRadioGroup;
	
    private Button backButton;

    private Button submitButton;
	
	public CommodityReportActivity() {
        super(true, R.id.rl_commodity_report_bg, "CommodityReport");
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_report);
        initViews();
    }

    private void initViews() {
        
        reportRadioGroup = (TinkerRadioGroup)findViewById(R.id.rg_commodity_report);

        backButton = (Button)findViewById(R.id.btn_commodity_report_back);
        backButton.setOnClickListener(new CommodityReportCloseListener(this));

        submitButton = (Button)findViewById(R.id.btn_commodity_report);
        submitButton.setOnClickListener(new CommodityReportSubmitListener(this));
    }

    /**
     * Shows the progress until the server answers the report the submit button sends.
     */
    final void submitReport() {
        showProgressDialog();
    }

    /**
     * Any OperationResponse posted while this screen is registered lands here and is treated as
     * the report result.
     */
    public void onEvent(OperationResponse commodityReportResponse) {
        hideProgressDialog();
        Toast.makeText(CommodityReportActivity.this,
                        commodityReportResponse.getCommonHeader().getAlertMessage(), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Replaces the base handler completely, so the not-logged-in handling in BaseActivity does not
     * run on this screen.
     */
    @Override
    public void onEvent(CommodityEntry errorInfo) {
        hideProgressDialog();
        Toast.makeText(CommodityReportActivity.this, "举报失败", Toast.LENGTH_SHORT).show();
    }
}

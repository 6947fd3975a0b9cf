/*
 * Comment action dialog with delete, report and cancel rows that forwards delete and report clicks
 * to a CommentDialogListener. onCreate inflates the layout, styles its background and gives each
 * row its own click listener. onStart then shows or hides the delete and report rows according to
 * the type passed to setType, so setType must be called before the dialog is shown. Each row's
 * listener dismisses the dialog after it acts.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.ViewUtils;

public class CommentDialog extends Dialog {

  public enum CommentDialogType {
    CommentDialogTypeOthersReport,
    CommentDialogTypeSelfReport,
    CommentDialogTypeDelete
  }

  public interface CommentDialogListener {
    public void onReport();
    public void onDelete();
    public void onCancel();
  }


  private Context context;
  /**
   * Package-private so the delete and report click listeners can reach it.
   */
  CommentDialogListener listener;
  private RelativeLayout deleteLayout;
  private RelativeLayout reportLayout;
  private RelativeLayout cancelLayout;

  private CommentDialogType type;

  public CommentDialog(final Context context, CommentDialogListener listener) {
    super(context, R.style.VideoPlayActivity);
    this.context = context;
    this.listener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_comment);
    RelativeLayout mainView = (RelativeLayout)this.findViewById(R.id.rl_dialog_comment_bg);
    ViewUtils.applyBackground(mainView);
    // The back key and touches outside the dialog also close it, and those paths call no listener
    // method.
    this.setCancelable(true);
    this.setCanceledOnTouchOutside(true);
    initViews();
  }

  public void setType(CommentDialogType type) {
    this.type = type;
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (type == CommentDialogType.CommentDialogTypeOthersReport) {
      deleteLayout.setVisibility(View.GONE);
      reportLayout.setVisibility(View.VISIBLE);
    }
    else if (type == CommentDialogType.CommentDialogTypeSelfReport) {
      deleteLayout.setVisibility(View.VISIBLE);
      reportLayout.setVisibility(View.VISIBLE);
    }
    else {
      deleteLayout.setVisibility(View.VISIBLE);
      reportLayout.setVisibility(View.GONE);
    }
  }

  private void initViews() {
    deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete_comment);
    reportLayout = (RelativeLayout) findViewById(R.id.rl_report_comment);
    cancelLayout = (RelativeLayout) findViewById(R.id.rl_cancel_comment);
    deleteLayout.setOnClickListener(new CommentDeleteClickListener(this));
    reportLayout.setOnClickListener(new CommentReportClickListener(this));
    cancelLayout.setOnClickListener(new CommentCancelClickListener(this));
  }


}

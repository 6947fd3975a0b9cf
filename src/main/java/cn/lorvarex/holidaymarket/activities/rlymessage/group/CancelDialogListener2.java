/*
 * Click handler that only dismisses the dialog it was clicked in; the stored ChatMenuCallback is
 * never read.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
  CancelDialogListener2(final ChatMenuCallback owner) {
    this.owner = owner;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  final ChatMenuCallback owner;
}

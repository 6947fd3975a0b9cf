// Stand-in for the Cloopen (hisun) VoIP SDK's OnIMListener: the instant-message events the app's
// ImHelper implements. Nothing in this stand-in raises them; the app calls ImHelper itself.
package com.hisun.phone.core.voice.listener;

import com.hisun.phone.core.voice.model.CloopenReason;
import com.hisun.phone.core.voice.model.im.InstanceMsg;

public interface OnIMListener {

    void onSendInstanceMessage(CloopenReason reason, InstanceMsg msg);

    void onDownloadAttached(CloopenReason reason, String attached);

    void onReceiveInstanceMessage(InstanceMsg msg);

    void onConfirmIntanceMessage(CloopenReason reason);

    void onRecordingTimeOut(long time);

    void onRecordingAmplitude(double amplitude);

    void onFinishedPlaying();
}

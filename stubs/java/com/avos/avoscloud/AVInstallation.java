// Stand-in for LeanCloud's AVInstallation: one per process; there is no server to save it to.
package com.avos.avoscloud;

public class AVInstallation {

    private static final AVInstallation CURRENT = new AVInstallation();

    private AVInstallation() {
    }

    public static AVInstallation getCurrentInstallation() {
        return CURRENT;
    }

    public void saveInBackground() {
    }
}

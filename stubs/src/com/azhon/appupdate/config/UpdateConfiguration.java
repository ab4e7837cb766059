/*
 * A stand-in for the app-update library's settings, written from the app's callers. The stand-in uses
 * forced upgrade and the two listeners; the other settings are only kept.
 */
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

public class UpdateConfiguration {
    /**
     * Only forcedUpgrade and the two listeners are read back; the log, install-page, notification
     * and toast flags and the button colour are kept but unused, whereas the library acts on each.
     */
    private boolean enableLog, jumpInstallPage, showNotification, showBgdToast, forcedUpgrade;
    private int dialogButtonTextColor;
    private OnButtonClickListener buttonClickListener;
    private OnDownloadListener onDownloadListener;

    public UpdateConfiguration setEnableLog(boolean enableLog) { this.enableLog = enableLog; return this; }

    public UpdateConfiguration setJumpInstallPage(boolean jump) { this.jumpInstallPage = jump; return this; }

    public UpdateConfiguration setDialogButtonTextColor(int color) { this.dialogButtonTextColor = color; return this; }

    public UpdateConfiguration setShowNotification(boolean show) { this.showNotification = show; return this; }

    public UpdateConfiguration setShowBgdToast(boolean show) { this.showBgdToast = show; return this; }

    public UpdateConfiguration setForcedUpgrade(boolean forced) { this.forcedUpgrade = forced; return this; }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener l) { this.buttonClickListener = l; return this; }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener l) { this.onDownloadListener = l; return this; }

    public boolean isForcedUpgrade() { return forcedUpgrade; }

    public OnButtonClickListener getButtonClickListener() { return buttonClickListener; }

    public OnDownloadListener getOnDownloadListener() { return onDownloadListener; }
}

package com.evvelor.smartbp.utility;

import android.os.Handler;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Reports a download to the handler: msgId with arg1 as the percent done, and with the file as obj
 * once it is complete; Constant.MSG_DOWNLOAD_FAILED on an error.
 */
public class DownloadCallback implements Callback.ProgressCallback<File> {
    private final Handler handler;
    private final int msgId;

    public DownloadCallback(Handler handler, int msgId) {
        this.handler = handler;
        this.msgId = msgId;
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        if (total > 0) {
            handler.sendMessage(handler.obtainMessage(msgId, (int) (current * 100 / total), 0));
        }
    }

    @Override
    public void onSuccess(File result) {
        handler.sendMessage(handler.obtainMessage(msgId, 100, 0, result));
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogTool.d("download failed: " + ex);
        handler.sendEmptyMessage(Constant.MSG_DOWNLOAD_FAILED);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}

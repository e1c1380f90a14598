package com.evvelor.smartbp.utility;

import android.os.Handler;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadUtils {
    private static final PriorityExecutor EXECUTOR = new PriorityExecutor(2, true);

    /**
     *
     * @param url 下载路径
     * @param savePath 保存路径
     * @param msgId 消息ID
     * @param handler 消息
     */
    public static Callback.Cancelable downloadPatch(String url, String savePath, int msgId, Handler handler) {

        RequestParams params = new RequestParams(url);
        // Auto-resume continues a partial file, and with auto-rename off the file stays exactly at
        // savePath.
        params.setAutoResume(true);
        params.setAutoRename(false);
        params.setSaveFilePath(savePath);
        // All calls share one two-thread executor.
        params.setExecutor(EXECUTOR);
        params.setCancelFast(true);

        // Results go to DownloadCallback with handler and msgId. The returned handle lets callers
        // cancel.
        return x.http().get(params, new DownloadCallback(handler, msgId));
    }
}

// Stand-in for the okserver 2.x download manager: task registry, worker threads, default folder (the app's external cache dir).
package com.lzy.okserver;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task already registered under tag, or a new one for request. */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        Map<String, DownloadTask> taskMap = INSTANCE.getTaskMap();
        synchronized (taskMap) {
            DownloadTask task = taskMap.get(tag);
            if (task == null) taskMap.put(tag, task = new DownloadTask(tag, request));
            return task;
        }
    }

    public Map<String, DownloadTask> getTaskMap() {
        return taskMap;
    }

    public DownloadTask removeTask(String tag) {
        synchronized (taskMap) {
            return taskMap.remove(tag);
        }
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Taken from the app's external cache dir on each call; okserver defaults instead to a
     * download folder on external storage, which setFolder can change.
     */
    public String getFolder() {
        Context context = OkGo.getInstance().getContext();
        if (context == null) return null;
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}

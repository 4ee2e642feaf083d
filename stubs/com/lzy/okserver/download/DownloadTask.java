// Stand-in for the okserver 2.x download manager: one file download on a worker thread, reported to listeners on the main thread.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class DownloadTask {
    private static final long REFRESH_MS = 300;

    public final Progress progress = new Progress();
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /** Kept on the progress; the stand-in's pool runs tasks in submission order. */
    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** The real library stores the task in its database; here the task lives in OkDownload's map only. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.put(listener.tag, listener);
        return this;
    }

    public void start() {
        if (progress.status == Progress.LOADING) return;
        if (progress.status == Progress.FINISH) {
            post(new File(progress.filePath).exists() ? 3 : 2);
            return;
        }
        progress.status = Progress.LOADING;
        progress.exception = null;
        post(0);
        OkDownload.getInstance().getExecutor().execute(this::run);
    }

    public void restart() {
        pause();
        if (progress.filePath != null) new File(progress.filePath).delete();
        progress.status = Progress.NONE;
        progress.currentSize = 0;
        progress.fraction = 0;
        start();
    }

    public void remove() {
        pause();
        OkDownload.getInstance().removeTask(progress.tag);
        post(4);
    }

    private void pause() {
        if (progress.status == Progress.LOADING) progress.status = Progress.PAUSE;
        Call c = call;
        if (c != null) c.cancel();
    }

    private void run() {
        Call c = null;
        try {
            File dir = new File(progress.folder);
            dir.mkdirs();
            // With no name set, the part of the URL after the last slash is used; okserver first
            // looks at the response's Content-Disposition header.
            if (progress.fileName == null || progress.fileName.isEmpty())
                progress.fileName = progress.url.substring(progress.url.lastIndexOf('/') + 1);
            File file = new File(dir, progress.fileName);
            progress.filePath = file.getAbsolutePath();
            call = c = request.getRawCall();
            try (okhttp3.Response response = c.execute()) {
                if (!response.isSuccessful()) throw new HttpException(response);
                ResponseBody body = response.body();
                progress.totalSize = body.contentLength();
                long last = 0;
                // Each run writes the file from byte zero, whereas okserver resumes a paused task
                // with a Range request and appends to the file.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        progress.currentSize += n;
                        if (progress.totalSize > 0) progress.fraction = progress.currentSize * 1f / progress.totalSize;
                        long now = System.currentTimeMillis();
                        if (now - last >= REFRESH_MS) {
                            last = now;
                            post(1);
                        }
                    }
                }
            }
            progress.fraction = 1;
            progress.status = Progress.FINISH;
            post(1);
            post(3);
        } catch (Throwable e) {
            if (progress.status != Progress.LOADING || (c != null && c.isCanceled())) return;
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(2);
        } finally {
            call = null;
        }
    }

    /** 0 start, 1 progress, 2 error, 3 finish, 4 remove; on the main thread. */
    private void post(final int what) {
        OkGo.getInstance().getDelivery().post(() -> {
            for (DownloadListener l : listeners.values().toArray(new DownloadListener[0])) {
                if (what == 0) l.onStart(progress);
                else if (what == 1) l.onProgress(progress);
                else if (what == 2) l.onError(progress);
                else if (what == 3) l.onFinish(new File(progress.filePath), progress);
                else l.onRemove(progress);
            }
        });
    }
}

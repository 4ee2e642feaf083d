// Stand-in for the okgo 3.x HTTP library: request builder, async execution and the REQUEST_FAILED_READ_CACHE cache.
package com.lzy.okgo.request.base;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okio.ByteString;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    /**
     * The cache lives in this map and in serialized files under cacheDir/okgo, and it never
     * expires; okgo keeps its cache in a database with a cacheTime limit.
     */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;

    public Request(String url) {
        this.url = url;
        cacheKey = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    /** Method, url and body of the okhttp request. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public Call getRawCall() {
        okhttp3.Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    /** Runs the request off the main thread; onSuccess, onCacheSuccess or onError, then onFinish, on the main thread. */
    public void execute(final Callback<T> callback) {
        final Call call;
        try {
            call = getRawCall();
        } catch (RuntimeException e) {
            deliver(null, callback, e);
            return;
        }
        // The call is enqueued once, with no onStart call and no retry, whereas okgo calls onStart
        // first and by default retries a failed call up to three times.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(c, callback, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    if (response.code() == 404 || response.code() >= 500) throw new HttpException(response);
                    T body = callback.convertResponse(response);
                    if (cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) putCache(cacheKey, body);
                    OkGo.getInstance().getDelivery().post(() -> {
                        if (c.isCanceled()) return;
                        callback.onSuccess(new Response<>(body, null));
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    deliver(c, callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final Callback<T> callback, final Throwable e) {
        final Object cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? getCache(cacheKey) : null;
        OkGo.getInstance().getDelivery().post(() -> {
            if (call != null && call.isCanceled()) return;
            if (cached != null) callback.onCacheSuccess(new Response<>((T) cached, null));
            else callback.onError(new Response<>(null, e));
            callback.onFinish();
        });
    }

    private static File cacheFile(String key) {
        Context context = OkGo.getInstance().getContext();
        return context == null ? null : new File(new File(context.getCacheDir(), "okgo"), ByteString.encodeUtf8(key).md5().hex());
    }

    private static Object getCache(String key) {
        Object body = CACHE.get(key);
        File file = cacheFile(key);
        if (body == null && file != null && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                body = in.readObject();
                CACHE.put(key, body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    private static void putCache(String key, Object body) {
        if (body == null) return;
        CACHE.put(key, body);
        File file = cacheFile(key);
        if (file == null || !(body instanceof Serializable)) return;
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

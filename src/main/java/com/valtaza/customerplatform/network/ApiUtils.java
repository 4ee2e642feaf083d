/*
 * Sends JSON POST and plain GET requests through OkGo with the application's header map, and falls
 * back to a cached body when the network request fails. Each body is parsed first as BaseRsponse
 * to read its code; a logout code, while relogin is false, clears stored preferences and opens
 * LoginActivity. Otherwise the body is parsed into the type captured by the caller's IResponse
 * subclass and passed to success, and parse or callback errors go to failure. A static progress
 * dialog and an optional SmartRefreshLayout are driven from the callbacks: the layout finishes
 * with true on data and false on error or missing network.
 */
package com.valtaza.customerplatform.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.dialog.CustomerProgressDialog;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.util.CheckNetWorkUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.google.gson.internal.$Gson$Types;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ApiUtils {

    /**
     * One dialog is shared by every request: showProgressDialog reuses one that is already
     * showing, so when two requests overlap, the first to finish dismisses it for both.
     */
    public static CustomerProgressDialog progressDialog = null;

    /**
     * Set by relogin before it redirects, and checked before each later redirect, so several
     * responses carrying a logout code open LoginActivity once; while it stays true, those
     * responses go to normal parsing instead.
     */
    public static boolean relogin=false;


    /**
     * Overload without a refresh layout; every refresh-finishing step is skipped because srl is
     * null.
     */
    public static <T> void doPost(Context context, final String url, final Object params, final boolean isShowDialog, final ApiUtils.IResponse<T> iResponse) {

        doPost(null, context, url,params,isShowDialog, iResponse);
    }


    /**
     * GET overload without a refresh layout; srl is null, so no refresh state is touched.
     */
    public static <T> void doGet(Context context, final String url, final Object params, final boolean isShowDialog, final ApiUtils.IResponse<T> iResponse) {

        doGet(null, context, url,params,isShowDialog, iResponse);
    }

    /**
     * Params are serialized with Gson and sent as the JSON body; the same serialization is part of
     * the cache key, so equal params map to the same cached entry.
     */
    public static <T> void doPost(final SmartRefreshLayout srl, final Context context, final String url, final Object params, final boolean isShowDialog, final ApiUtils.IResponse<T> iResponse) {
        // Cache key example: url "/user/info", stored TOKEN "abc" and params {"id":1} give
        // "/user/infoabc{"id":1}"; null params serialize to "null" and still form a valid key.
        try{

            /**
             * 监测网络是否可用,如果不可用  当开启刷新功能时让 刷新消失
             * */
            if (!CheckNetWorkUtil.netWorkIsAvailable(context)) {

                // Stopping the refresh and load-more spinners with false marks the attempt as
                // failed; any exception from the layout is ignored so the request still goes
                // ahead.
                try {
                    if (srl != null) {
                        srl.finishRefresh(false);
                        srl.finishLoadMore(false);
                    }
                } catch (Exception e) {

                }
                // There is no return after this toast, so the request is still made, and its
                // failure can then be answered from the cache.
                Toast.makeText(context, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            /**
             * 是否在请求过程中弹出弹框
             * */
            if (isShowDialog)
                showProgressDialog(context);

            //网络请求
            OkGo.<String>post(url).tag(context).headers(SoftApplication.softApplication.getHearMap()).cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .upJson(GsonSingle.getGson().toJson(params))
                    .cacheKey(url + SoftApplication.softApplication.sp.getString("TOKEN") + GsonSingle.getGson().toJson(params))//以url、登录token和参数作为缓存key，换了账号不读上个账号的缓存
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                if (srl != null) {
                                    srl.finishRefresh(true);
                                    srl.finishLoadMore(true);
                                }
                            } catch (Exception e) {

                            }
                            try {
                                // This first parse only reads code; the same body is parsed again
                                // below into the caller's type.
                                BaseRsponse baseResponse = GsonSingle.getGson().fromJson(response.body(), BaseRsponse.class);
                                // For example, code "-3" with relogin false leads to relogin and
                                // no success call, while code "0", an empty code or relogin
                                // already true all continue to success.
                                if (StringUtil.isNotEmpty(baseResponse.code) && MatchTokenOut(baseResponse.code) && !relogin) {
                                    // On this path neither success nor failure is called; the
                                    // finally block still dismisses the dialog.
                                    relogin(context);
                                } else {
                                    T t = GsonSingle.getGson().fromJson(response.body(), iResponse.mType);
                                    iResponse.success(t);
                                }
                            } catch (Exception e) {
                                // Parse or callback exceptions are printed and then passed to
                                // failure.
                                e.printStackTrace();
                                iResponse.failure(e);
                            } finally {
                                // Dismissing here and again in onFinish is harmless, because
                                // dismissProgressDialog does nothing once the field is null or the
                                // dialog is hidden.
                                if (isShowDialog)
                                    dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            try {
                                if (srl != null) {
                                    srl.finishRefresh(true);
                                    srl.finishLoadMore(true);
                                }
                            } catch (Exception e) {

                            }
                            try {
                                // As in onSuccess, the empty check keeps a null code out of
                                // MatchTokenOut.
                                BaseRsponse cachedResponse = GsonSingle.getGson().fromJson(response.body(), BaseRsponse.class);
                                if (StringUtil.isNotEmpty(cachedResponse.code) && MatchTokenOut(cachedResponse.code) && !relogin) {
                                    relogin(context);
                                } else {
                                    T t = GsonSingle.getGson().fromJson(response.body(), iResponse.mType);
                                    iResponse.success(t);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                iResponse.failure(e);
                            } finally {
                                if (isShowDialog)
                                    dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Runs after the other callbacks, so the dialog is closed even when a
                            // callback above returns early.
                            super.onFinish();
                            if (isShowDialog)
                                dismissProgressDialog();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // The user gets a toast and the caller gets OkGo's exception; if
                            // failure itself throws, the exception is only printed.
                            super.onError(response);
                            try {
                                if (srl != null) {
                                    srl.finishRefresh(false);
                                    srl.finishLoadMore(false);
                                }
                            } catch (Exception e) {

                            }
                            try {
                                Toast.makeText(context, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                iResponse.failure(response.getException());
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (isShowDialog)
                                    dismissProgressDialog();
                            }
                        }
                    });

        }catch (HttpException e){
            // Only exceptions thrown synchronously while building or dispatching land here; a 404
            // shows a toast and other codes produce no feedback.
            if(e.code()==404)
                Toast.makeText(context, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Mirrors doPost for GET requests, with no JSON body set and the same cache mode, key and
     * callback handling.
     */
    public static <T> void doGet(final SmartRefreshLayout srl, final Context context, final String url, final Object params, final boolean isShowDialog, final ApiUtils.IResponse<T> iResponse) {

        try {
            /**
             * 监测网络是否可用,如果不可用  当开启刷新功能时让 刷新消失
             * */
            if (!CheckNetWorkUtil.netWorkIsAvailable(context)) {

                // Same as the POST path: failed spinners, exceptions ignored, and the request
                // still goes out afterwards.
                try {
                    if (srl != null) {
                        srl.finishRefresh(false);
                        srl.finishLoadMore(false);
                    }
                } catch (Exception e) {

                }
                Toast.makeText(context, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            /**
             * 是否在请求过程中弹出弹框
             * */
            if (isShowDialog)
                showProgressDialog(context);

            //网络请求
            OkGo.<String>get(url).tag(context).headers(SoftApplication.softApplication.getHearMap())
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .cacheKey(url + SoftApplication.softApplication.sp.getString("TOKEN") + GsonSingle.getGson().toJson(params))//以url、登录token和参数作为缓存key，换了账号不读上个账号的缓存
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                if (srl != null) {
                                    srl.finishRefresh(true);
                                    srl.finishLoadMore(true);
                                }
                            } catch (Exception e) {

                            }
                            try {
                                BaseRsponse baseResponse = GsonSingle.getGson().fromJson(response.body(), BaseRsponse.class);
                                // A logout code while relogin is false redirects to login instead
                                // of calling success.
                                if (StringUtil.isNotEmpty(baseResponse.code) && MatchTokenOut(baseResponse.code) && !relogin) {
                                    relogin(context);
                                } else {
                                    T t = GsonSingle.getGson().fromJson(response.body(), iResponse.mType);

                                    iResponse.success(t);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                iResponse.failure(e);
                            } finally {
                                if (isShowDialog)
                                    dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            try {
                                if (srl != null) {
                                    srl.finishRefresh(true);
                                    srl.finishLoadMore(true);
                                }
                            } catch (Exception e) {

                            }
                            try {
                                BaseRsponse cachedResponse = GsonSingle.getGson().fromJson(response.body(), BaseRsponse.class);
                                if (StringUtil.isNotEmpty(cachedResponse.code) && MatchTokenOut(cachedResponse.code) && !relogin) {
                                    relogin(context);
                                } else {
                                    T t = GsonSingle.getGson().fromJson(response.body(), iResponse.mType);

                                    iResponse.success(t);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                iResponse.failure(e);
                            } finally {
                                if (isShowDialog)
                                    dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (isShowDialog)
                                dismissProgressDialog();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Refresh state is finished as failed before the caller's failure
                            // runs.
                            try {
                                if (srl != null) {
                                    srl.finishRefresh(false);
                                    srl.finishLoadMore(false);
                                }
                            } catch (Exception e) {

                            }
                            try {
                                Toast.makeText(context, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                iResponse.failure(response.getException());
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (isShowDialog)
                                    dismissProgressDialog();
                            }
                        }
                    });

        }catch (HttpException e){
            if(e.code()==404)
                Toast.makeText(context, "请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 显示等待框
     */
    public static void showProgressDialog(Context context) {
        // Skips showing over an Activity that is finishing; any context that is not an Activity
        // passes this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Reuses the visible dialog, so overlapping requests never stack dialogs.
        if (progressDialog != null && progressDialog.isShowing())
            return;
        progressDialog = new CustomerProgressDialog(context, true);
        progressDialog.show();
    }


    /**
     * 取消等待框
     */
    public static void dismissProgressDialog() {
        try {
            if ((progressDialog != null && progressDialog.isShowing())) {
                progressDialog.dismiss();
                // Clearing the field lets the next showProgressDialog build a fresh dialog.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The field is cleared even when dismiss throws, so a broken dialog is never reused.
            progressDialog = null;
        }
    }


    /**
     * The flag is set before anything else, so responses arriving during the redirect see it and
     * skip a second redirect; stored preferences are then removed and LoginActivity is started.
     */
    private static void relogin(Context context){
        relogin=true;
        ToastUtils.showToast(context, "请重新登录");
        SoftApplication.softApplication.sp.removeAll();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Returns true only for the exact strings "-1" through "-5"; "-6", "1" or " -1" return false.
     * A null code throws, so callers check isNotEmpty first.
     */
    public static boolean MatchTokenOut(String code) {
        if (code.equals("-1")) {

            return true;
        } else if (code.equals("-2")) {
            return true;
        } else if (code.equals("-3")) {
            return true;
        } else if (code.equals("-4")) {
            return true;
        }if (code.equals("-5")) {
            return true;
        } else {
            return false;
        }


    }


    /**
     * Subclasses must be created with a concrete type argument, usually anonymously, such as new
     * IResponse<UserResp>() {...}, so that the type can be read back by reflection for Gson.
     */
    public static abstract class IResponse<T> {
        public abstract void success(T t);

        public abstract void failure(Throwable throwable);

        /**
         * Read by doPost and doGet as the target type for the second Gson parse.
         */
        Type mType;

        public IResponse() {
            // getClass() is the caller's subclass, so this resolves the type argument it declared.
            mType = getSuperclassTypeParameter(getClass());
        }

        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            // A raw subclass, one extending IResponse without a type argument, reports a plain
            // Class here and is rejected.
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            // Index 0 is T; for IResponse<List<Foo>> this yields a canonical List<Foo> type, which
            // Gson can use to keep the element type.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }
    }
}

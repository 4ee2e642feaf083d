/*
 * Shows an in-app update dialog for the new version described by a MainBean, downloads that APK
 * with OkDownload into the external cache directory, reports progress in both the dialog and an
 * ongoing notification, then opens the package installer. showUpdateDialog builds the dialog and
 * keeps its views in public fields, and the update button reaches down through beforeUpdateWork.
 * The download listener calls createNotification on start, updateNotification on each progress
 * step and installApk on finish. The manager, remote views and notification set in
 * createNotification are therefore shared state that the later steps read. Notification id 0
 * carries the progress view and id 1 the tap-to-install entry.
 */
package com.valtaza.customerplatform.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;

public class UpdateHelper {
    private Activity mContext;
    private RemoteViews mRemoteViews;
    private NotificationManager mNotificationManager;
    public AlertDialog dialog;
    /**
     * Channel id registered on Android O and later; the same id is passed to the builder so the
     * notification is posted on the channel that was just created.
     */
    private String mChannelId="updateChannel";
    CancelClick cancelClick;
    /**
     * Current download; set in down and read by the download listener and the cancel link, which
     * remove it when a download ends or is abandoned.
     */
    DownloadTask task;
    public TextView tv_title,tv_precent,tv_down_back,tv_down_cancel,tv_update_info;
    public ProgressBar pb_update;
    public LinearLayout ll_download,ll_btn,ll_version;
    public Button btn_cancel,btn_update;
    public View line;
    /**
     * An Activity rather than a plain Context is required because showUpdateDialog reads the
     * display size through getWindowManager.
     */
    public UpdateHelper(Activity context) {
        this.mContext = context;
    }

    /**
     * The dialog is shown before its window content is set, so the custom layout replaces the
     * default AlertDialog content and findViewById can resolve the layout's views. Any exception
     * while building it is only printed, leaving no dialog or only a partly filled one.
     */
    public void showUpdateDialog(final MainBean bean, final CancelClick cancelClick){
        try {
        if(dialog!=null){
            dialog=null;
        }
        this.cancelClick=cancelClick;
            dialog= new AlertDialog.Builder(mContext).create();
            // Back presses and outside touches are both ignored, so the dialog closes only through
            // the cancel or back controls wired below.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window win = dialog.getWindow();
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.setBackgroundDrawableResource(R.color.transparent);
            win.setContentView(R.layout.view_update_dialog);
            Display d = mContext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            android.view.WindowManager.LayoutParams params = win.getAttributes();
            // Multiplying by 1 keeps the full display width, so the dialog spans the screen edge
            // to edge, helped by the zero decor padding and transparent background above.
            params.width = (int) (d.getWidth() * 1);
            win.setAttributes(params);
            tv_title=win.findViewById(R.id.tv_title);
            tv_precent=win.findViewById(R.id.tv_precent);
            tv_down_back=win.findViewById(R.id.tv_down_back);
            tv_down_cancel=win.findViewById(R.id.tv_down_cancel);
            tv_update_info=win.findViewById(R.id.tv_update_info);
            tv_title.setText("发现新版本  V" + bean.lastVersion);
            // The regex matches a literal backslash followed by n, so server text such as
            // "Fixes\nSpeedups" with an escaped newline is shown on two lines.
            tv_update_info.setText(bean.updateContent.replaceAll("\\\\n", "\n"));
            pb_update=win.findViewById(R.id.pb_update);
            ll_download=win.findViewById(R.id.ll_download);
            btn_cancel=win.findViewById(R.id.btn_cancel);
            btn_update=win.findViewById(R.id.btn_update);
            line=win.findViewById(R.id.line);
            ll_version=win.findViewById(R.id.ll_version);
            ll_btn=win.findViewById(R.id.ll_btn);
            // Only the string "1" means a forced update: cancel, back and the divider are hidden
            // and the button row becomes INVISIBLE, which keeps its layout space. Any other value
            // shows all four.
            if(bean.isForceUpdate.equals("1")){
                btn_cancel.setVisibility(View.GONE);
                tv_down_back.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                ll_btn.setVisibility(View.INVISIBLE);
            }else {
                ll_btn.setVisibility(View.VISIBLE);
                btn_cancel.setVisibility(View.VISIBLE);
                tv_down_back.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            }
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    try {
                        // The caller's callback runs before the dialog is dismissed and the field
                        // cleared, so it still sees the dialog reference if it needs it.
                        if (cancelClick != null) {
                            cancelClick.click();
                        }
                        if(dialog!=null){
                            dialog.dismiss();
                            dialog=null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            btn_update.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                   NBSActionInstrumentation.onClickEventEnter(v);
                   // Swaps the version panel for the progress panel before the download starts;
                   // beforeUpdateWork and the listener swap them back on failure or finish.
                   ll_download.setVisibility(View.VISIBLE);
                   ll_version.setVisibility(View.GONE);
                   beforeUpdateWork(bean);
                   NBSActionInstrumentation.onClickEventExit();
                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_down_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Abandons the download: the task is removed, every notification posted
                    // through this manager is cleared, and the version panel returns so the user
                    // can retry.
                    if(task!=null){
                        task.remove();
                    }
                    if(mNotificationManager!=null){
                        mNotificationManager.cancelAll();
                    }
                    ll_download.setVisibility(View.GONE);
                    ll_version.setVisibility(View.VISIBLE);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tv_down_back.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Only hides the dialog. The task keeps running, so the notification and the
                    // retained view fields go on receiving progress.
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Catches exceptions thrown synchronously while setting up the request in down and restores
     * the version panel with a failure toast. Errors reported later during the transfer are
     * handled by the listener's onError instead.
     */
    private void beforeUpdateWork(MainBean bean) {
            try {
                down(bean);
            } catch (Exception e) {
                ll_download.setVisibility(View.GONE);
                ll_version.setVisibility(View.VISIBLE);
                Toast.makeText(mContext,"下载失败",Toast.LENGTH_SHORT).show();
             }
    }

    /**
     * Offers three choices: confirm opens this app's settings page, skip starts the download
     * anyway and ignores any exception it throws, and close does nothing beyond dismissing.
     */
    private void showNotificationAsk(final MainBean bean) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        builder.setTitle("通知权限");
        builder.setMessage("打开通知权限");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                    toSetting();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNeutralButton("跳过", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                try {
                    down(bean);
                } catch (Exception e) {

                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    /**
     * Returns true when the check itself throws, so a failed lookup is treated as notifications
     * being allowed.
     */
    private boolean isEnableNotification() {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(mContext);
            boolean areNotificationsEnabled = manager.areNotificationsEnabled();
            return areNotificationsEnabled;
        } catch (Exception ex) {
            return true;
        }
    }

    private void toSetting() {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets the settings screen start as its own task; any failure to start it,
            // such as no matching activity, is swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            mContext.startActivity(intent);
        } catch (Exception e) {

        }
    }





    public void down(final MainBean appOwnerInfo) {
        // The file name joins a fixed prefix and the version, for example version 3.2 gives a name
        // ending in 3.2.apk. installApk rebuilds the same path, so both places must stay in step.
        final  String apkName="zshy"+appOwnerInfo.lastVersion+".apk";
        File file=new File(mContext.getExternalCacheDir()+"/"+apkName);
        // Deletes a leftover file of the same name so the new download starts from an empty file.
        if(file.exists()){
            file.delete();
        }
        GetRequest request=OkGo.get(appOwnerInfo.download);
        // The task tag is the download URL with the version appended, so each version gets its own
        // record; the listener is registered under that same tag.
        task= OkDownload.request(appOwnerInfo.download+appOwnerInfo.lastVersion,request)
                .priority(100).fileName(apkName).extra1(appOwnerInfo).save().register(new DownloadListener(appOwnerInfo.download+appOwnerInfo.lastVersion) {
                    @Override
                    public void onStart(Progress progress) {
                        createNotification();
                    }

                    @Override
                    public void onProgress(Progress progress) {
                        try {
                            // The fraction runs from 0 to 1 and the cast truncates, so a fraction
                            // of 0.457 gives 45 for the bar, the text and the notification.
                            // Exceptions here are swallowed so a failed view update does not
                            // escape the listener.
                            int key = (int) (progress.fraction * 100);
                            updateNotification(key);
                            pb_update.setProgress(key);
                            tv_precent.setText("正在下载  "+key+"%");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Progress progress) {
                            // Restores the version panel and removes the task so a retry creates a
                            // fresh one. Only progress notification 0 is cancelled.
                            Toast.makeText(mContext,"下载失败",Toast.LENGTH_SHORT).show();
                            ll_download.setVisibility(View.GONE);
                            ll_version.setVisibility(View.VISIBLE);
                            if(task!=null){
                                task.remove();
                            }
                            if(mNotificationManager!=null){
                                mNotificationManager.cancel(0);
                            }
                    }

                    @Override
                    public void onFinish(File file, Progress progress) {
                        Toast.makeText(mContext,"下载完成",Toast.LENGTH_SHORT).show();
                        ll_download.setVisibility(View.GONE);
                        ll_version.setVisibility(View.VISIBLE);
                        // The task record is removed before installApk runs. installApk finds the
                        // APK by rebuilding its path rather than using the file passed to
                        // onFinish.
                        if(task!=null){
                            task.remove();
                        }
                        installApk(appOwnerInfo);
                    }

                    @Override
                    public void onRemove(Progress progress) {

                    }
                });
        task.start();
    }


    /**
     * Must run before updateNotification and installApk, since it sets the manager, remote views
     * and notification they use. It runs from onStart, so each new download rebuilds them.
     */
    public void createNotification() {
        mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = null;
            builder = new NotificationCompat.Builder(mContext, mChannelId);
            mChannel = new NotificationChannel(mChannelId,
                    mContext.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            builder = new NotificationCompat.Builder(mContext);
        }
        builder.setSmallIcon(R.mipmap.ic_logo_small);
        builder.setTicker("开始下载");
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification_update);
        mRemoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        builder.setCustomContentView(mRemoteViews);
        mNotification = builder.build();
        // ONLY_ALERT_ONCE keeps each later notify on id 0 from alerting again at every percent,
        // and NO_CLEAR keeps the user from swiping the progress entry away.
        mNotification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_NO_CLEAR;
        mNotification.icon=R.mipmap.ic_logo;
        mNotificationManager.notify(0, mNotification);
        PushAutoTrackHelper.onNotify(mNotificationManager, 0, mNotification);
    }

    private Notification mNotification;
    /**
     * Does nothing until createNotification has set the manager. Otherwise it mutates the shared
     * remote views and reposts the same notification object on id 0.
     */
    private void updateNotification(final int progress) {
        if (mNotificationManager == null) {
            return;
        }
        mRemoteViews.setProgressBar(R.id.notificationProgress, 100, progress, false);
        mRemoteViews.setTextViewText(R.id.notification_note_tv, "正在下载  " + progress + "%");
        mNotificationManager.notify(0, mNotification);
        PushAutoTrackHelper.onNotify(mNotificationManager, 0, mNotification);
    }

    public void installApk(MainBean appOwnerInfo) {
        final File file = new File(mContext.getExternalCacheDir()+"/"+"zshy"+appOwnerInfo.lastVersion+".apk");
        // A zero length also covers a missing file. In that case the progress notification is
        // relabelled as failed and made auto-cancel, and no installer is started.
        if (file.length()==0) {
            mRemoteViews.setTextViewText(R.id.notification_note_tv, "下载失败  ");
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(0, mNotification);
            PushAutoTrackHelper.onNotify(mNotificationManager, 0, mNotification);
            return;
        } else {
            try {
                mRemoteViews.setProgressBar(R.id.notificationProgress, 100, 100, false);
                mRemoteViews.setTextViewText(R.id.notification_note_tv, "下载完毕  ");
            } catch (Exception e) {
                //ignore
            }
            try {
                // Clears progress notification 0, then reposts the same notification object, now
                // auto-cancel, as id 1 so tapping it opens the installer.
                mNotificationManager.cancel(0);
            } catch (Exception e) {
                //ignore
            }
            mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
            final Intent intent = getFileIntent(file);

            PendingIntent pendingIntent = null;
            PushAutoTrackHelper.hookIntentGetActivity(mContext, 0, intent, 0);
            pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, mContext, 0, intent, 0);


            mNotification.contentIntent = pendingIntent;
            mNotificationManager.notify(1, mNotification);
            PushAutoTrackHelper.onNotify(mNotificationManager, 1, mNotification);

            // Besides the notification, the installer is opened at once with the same intent.
            mContext.startActivity(intent);
        }
    }

    //取目录下APK文件的intent.
    public Intent getFileIntent(File file) {
        // The URI comes from UriUtil. The grant flags let the receiving activity read it, and the
        // APK MIME type routes the VIEW intent to a package installer.
        Uri uri = UriUtil.getUriForFile(mContext, file);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Callback run when the user presses cancel on an optional update, before the dialog closes.
     */
    public interface CancelClick{
        void click();
    }
}

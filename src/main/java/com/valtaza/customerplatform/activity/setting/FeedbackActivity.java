/*
 * Feedback screen where the user types a description, attaches up to three pictures and submits.
 * The shared imagePaths list backs the grid adapter. It ends with a "new" placeholder tile while
 * fewer than three pictures are chosen, and size counts only the real pictures. Tapping the
 * placeholder asks for camera and storage permission, then opens a multi-picker limited to the
 * free slots. With no pictures, submitting posts the text at once. Otherwise uploadFile sends the
 * files and passes the returned file records to submit, which posts the text and records together.
 */
package com.valtaza.customerplatform.activity.setting;

import android.Manifest;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.WeChatPresenter;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.GsonSingle;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.BaseRequest;
import com.valtaza.customerplatform.network.request.RequestFeedBack;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.network.response.RsponseBool;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.BitmapUtil;
import com.valtaza.customerplatform.util.FileUtils;
import com.valtaza.customerplatform.widget.GenericToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.util.ToastUtil;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FeedbackActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.et_feedback)
    EditText et_feedback;

    @Bind(R.id.num_for_words)
    TextView num_for_words;
    @Bind(R.id.num_for_pic)
    TextView num_for_pic;
    @Bind(R.id.grid_view)
    GridView grid_view;
    @Bind(R.id.submit)
    TextView submit;
    /**
     * Created in initView. The picker and delete handlers call notifyDataSetChanged on it after
     * they change imagePaths.
     */
    private GridAdapter adapter;

    /**
     * Counts real pictures, leaving out the placeholder. It caps the picker at 3 - size and
     * decides between posting directly (0) and uploading first.
     */
    int size = 0;//已添加图片个数
    /**
     * Static, so the list is shared by every instance of the activity and outlives it; initView
     * clears it on each creation. Entries are file paths, with the string "new" as the last entry
     * whenever an add tile should show.
     */
    public static List<String> imagePaths = new ArrayList<>();//存放添加图片地址的容器
    /**
     * Permission tip popup. showDownTip creates it, and it is dismissed once permission is granted
     * or denied.
     */
    PopupWindow myPop;
    /**
     * Set when the permission request is denied, so the delayed tip is not shown afterwards. Each
     * tap on the add tile resets it.
     */
    boolean isDeny = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //数据初始化
        imagePaths.clear();
        // The list starts with only the placeholder, so the grid shows one add tile and size stays
        // 0.
        imagePaths.add("new");
        num_for_words.setText("0" + "/" + "500");
        num_for_pic.setText("0" + "/" + "3");

        adapter = new GridAdapter();

        grid_view.setAdapter(adapter);
        // Four columns hold three pictures plus the add tile in a single row.
        grid_view.setNumColumns(4);

        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length out of 500, e.g. 37 characters shows
                // "37/500". Submit is enabled only from 10 characters on; shortening the text to 9
                // disables it again.
                num_for_words.setText(s.length() + "/" + "500");
                if (s.length() >= 10) {
                    /*主按钮可操作*/
                    submit.setEnabled(true);
                } else {
                    /*不可操作*/
                    submit.setEnabled(false);
                }

            }
        });


        /*请求接口 是否显示渠道引导提示*/
        getTip();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_back, R.id.submit})
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit:
                // With no pictures the upload is skipped and submit gets an empty list, so only
                // the text is posted.
                if (size == 0) {
                    submit(new ArrayList<>());
                } else {
                    //先调文件上传接口,拿到所有图片文件id，文件全路径，访问路径显示
                    uploadFile();
                }
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count includes the placeholder when present, e.g. two pictures give three cells.
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A view is inflated only for a new cell. Recycled cells reuse the holder stored
                // in the tag, so findViewById runs only after inflation.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_gv_upload_img, null);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.iv_pic);
                holder.imageDelete = convertView.findViewById(R.id.iv_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A real path shows its picture with the delete icon. The placeholder hides the icon
            // and shows the default add image. An empty path only hides the icon.
            if (!TextUtils.isEmpty(imagePaths.get(position)) && !imagePaths.get(position).equals("new")) {
                holder.imageDelete.setVisibility(View.VISIBLE);
                displayImage(imagePaths.get(position), holder.imageView);
            } else {
                holder.imageDelete.setVisibility(View.GONE);
                //显示默认图片
                if (imagePaths.get(position).equals("new")) {
                    displayImage(null, holder.imageView, R.drawable.ic_feedback_default_pic, 0);
                }
            }

            // Listeners are set again on every getView call, so each one captures the position of
            // the current binding.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Only the placeholder cell reacts to a tap; tapping a picture does nothing
                    // here.
                    if (imagePaths.get(position).equals("new")) {

                        // A second tap inside the double-click window returns early but still
                        // closes the click instrumentation.
                        if (UIManager.isFastDoubleClick500()) {
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Cleared before asking, so a denial from an earlier tap does not suppress
                        // the tip for this one.
                        isDeny = false;
                        SoulPermission.getInstance().checkAndRequestPermissions(
                                Permissions.build(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                , new CheckRequestPermissionsListener() {
                                    @Override
                                    public void onAllPermissionOk(Permission[] allPermissions) {

                                        // The delayed runnable may already have shown the tip, so
                                        // it is closed before the picker opens.
                                        if (myPop != null && myPop.isShowing()) {
                                            myPop.dismiss();
                                        }

                                        // The maximum is the number of free slots: with one
                                        // picture chosen, 3 - 1 = 2 more can be picked.
                                        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                                                .setMaxCount(3 - size)//设置选择的最大数
                                                .setColumnCount(3)//设置列数
                                                .filterMimeTypes(MimeType.MP4)//过滤mimeType
                                                .showCamera(true)//显示拍照
                                                .setPreview(true)  //是否可以预览
                                                .setSinglePickImageOrVideoType(true)
                                                .setSinglePickWithAutoComplete(false)//单选不需要点确定
                                                .setOriginal(true)  //设置为原图模式
                                                .setDefaultOriginal(false)
                                                .setSelectMode(0)  //设为多选模式
                                                .setLastImageList(null)  //传入已选图片List
                                                .setShieldList(null)//传入黑名单List
                                                .pick(getContext(), new OnImagePickCompleteListener() {
                                                    @Override
                                                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                        //处理已选图片
                                                        imagePaths.remove(imagePaths.size() - 1);
                                                        for (int i = 0; i < items.size(); i++) {
                                                            imagePaths.add(items.get(i).path);
                                                        }
                                                        imagePaths.add("new");
                                                        if (imagePaths.size() == 4) {
                                                            imagePaths.remove(3);
                                                            size = imagePaths.size();
                                                            num_for_pic.setText(size + "/3");
                                                        } else {
                                                            size = imagePaths.size() - 1;
                                                            num_for_pic.setText(size + "/3");
                                                        }
                                                        adapter.notifyDataSetChanged();

                                                    }
                                                });


                                    }

                                    @Override
                                    public void onPermissionDenied(Permission[] refusedPermissions) {

                                        // The denial is recorded before the 500 ms runnable runs,
                                        // so that runnable skips the tip. Any tip already shown is
                                        // then closed.
                                        isDeny = true;
                                        if (myPop != null && myPop.isShowing()) {
                                            myPop.dismiss();
                                        }
                                        ToastUtil.showShort(getContext(), "获取权限失败");
                                    }
                                });

                        // Reads the current grant state separately from the request above. The tip
                        // is scheduled only while either permission is still missing.
                        String[] perm = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        Permission[] permissions = SoulPermission.getInstance().checkPermissions(perm);
                        if (permissions[0].isGranted() && permissions[1].isGranted()) {
                        } else {
                            //先拉系统，延时拉起我们自己的
                            Handler handler = new Handler();
                            // The 500 ms delay lets the system permission dialog appear first. The
                            // tip then shows over it unless a denial has already arrived.
                            handler.postDelayed(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    if (!isDeny) {
                                        showDownTip();

                                    }
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            }, 500);
                        }

                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    try {
                        // Removes the tapped entry, puts the placeholder back if the list had been
                        // full, then recounts. For example, deleting b from [a, b, c] gives [a,
                        // c], then [a, c, new] with size 2. Any exception is swallowed, leaving
                        // the list and counter as they stood at that point.
                        imagePaths.remove(position);
                        if (!imagePaths.get(imagePaths.size() - 1).equals("new")) {
                            imagePaths.add("new");
                        }
                        size = imagePaths.size() - 1;
                        num_for_pic.setText(size + "/3");
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            ImageView imageDelete;
        }
    }


    /**
     * Shows a full-screen permission explanation anchored at the top of the window's decor view.
     */
    private void showDownTip() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_pop_permission, null, false);
        myPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout ll_root = view.findViewById(R.id.ll_root);

        // A background drawable plus outside-touchable and focusable let outside touches and back
        // dismiss the popup. With clipping disabled, the window may extend past the screen bounds.
        myPop.setBackgroundDrawable(new ColorDrawable());
        myPop.setClippingEnabled(false);
        // 设置为true点击外部关闭 失去焦点
        myPop.setOutsideTouchable(true);
        // 使其聚集
        myPop.setFocusable(true);
        // Tapping anywhere on the root closes the tip.
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);

                if (myPop != null && myPop.isShowing()) {
                    myPop.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        myPop.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        myPop.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

    }



    /**
     * Runs only when size is above zero. It builds the upload list from imagePaths and posts it as
     * multipart. On a successful reply it hands the returned file records to submit.
     */
    private void uploadFile() {

        //删除最后一个数据“new”
        if (imagePaths.get(imagePaths.size() - 1).equals("new")) {
            imagePaths.remove(imagePaths.size() - 1);
        }

        List<File> fileList = new ArrayList<>();
        fileList.clear();

        for (int i = 0; i < imagePaths.size(); i++) {
            // Bytes divided by 1048576 give megabytes. For example, 2,621,440 bytes is 2.5 and
            // goes through BitmapUtil first, while 524,288 bytes is 0.5 and is sent as is.
            double fileSize = FileUtils.getFileSize(imagePaths.get(i)) / 1048576.0;
            if (fileSize > 1) {//1M压缩;大于压缩
                // If the conversion throws, the stack trace is printed and that picture is left
                // out; the other pictures are still uploaded.
                try {
                    String compressImage = FileUtils.getPath(this, BitmapUtil.compressBmpToFile(getContext(), BitmapUtil.getImage(imagePaths.get(i))));
                    fileList.add(new File(compressImage));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {//小于不压缩
                fileList.add(new File(imagePaths.get(i)));
            }
        }

        // The dialog is dismissed in onSuccess, onError and onFinish, so it closes on every
        // outcome.
        showProgressDialog();


        // Tagged with the activity and sent as multipart/form-data, with every file under the
        // field name files and with the application's header map.
        OkGo.<String>post(ApiConfig.UPLOADFILES)
                .tag(this)
                .isMultipart(true)// 强制使用multipart/form-data表单上传
                .addFileParams("files", fileList)
                .headers(SoftApplication.getInstance().getHearMap())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgressDialog();

                        // A successful reply carries the file records that submit turns into
                        // attachments; on failure only the server message is shown.
                        RsponseList fileInfoList = GsonSingle.getGson().fromJson(response.body(), RsponseList.class);
                        if (fileInfoList.isSucess()) {
                            submit(fileInfoList.data);
                        } else {
                            showToast(fileInfoList.message);
                        }
                    }

                    // A network error only closes the dialog. onFinish closes it again after
                    // either outcome, and gives back the add tile that the upload took off, so
                    // pictures can still be added when the upload or the feedback fails.
                    @Override
                    public void onError(Response<String> response) {
                        dismissProgressDialog();

                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                        // size still holds the count from before the upload, so a full set of
                        // three does not get the placeholder back.
                        if (size < 3 && !imagePaths.contains("new")) {
                            imagePaths.add("new");
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void submit(List<MainBean> dataList) {

        List<RequestFeedBack> list = new ArrayList<>();
        // Holds the text exactly as typed, and that untrimmed text is what gets posted.
        String trim = et_feedback.getText().toString();

        //判空去空格
        if (trim.replaceAll(" ", "").length() == 0) {
            showToast("请输入问题描述");
            return;
        }
        if (dataList != null && dataList.size() > 0) {

            //删除最后一个数据“new”
            if (imagePaths.get(imagePaths.size() - 1).equals("new")) {
                imagePaths.remove(imagePaths.size() - 1);
            }

            //添加已上传的文件信息
            if (dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    // Each uploaded file becomes one attachment built from its fileId, fileName
                    // and viewUrl.
                    list.add(new RequestFeedBack(dataList.get(i).fileId, dataList.get(i).fileName, dataList.get(i).viewUrl));
                }
            }

        }

        // The text and the attachment list go in one request; with no pictures the list is empty.
        RequestFeedBack params = new RequestFeedBack(trim, list);
        ApiUtils.doPost(getContext(), ApiConfig.QUESTIONFEEDBACK, params, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse response) {

                // The server message is shown in both branches, but only success closes the
                // screen. failure does nothing, so the typed text stays in place.
                if (response.isSucess()) {
                    //提交成功
                    showToast(response.message);
                    finish();
                } else {
                    showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable throwable) {

            }
        });


    }

    /*获取引导提示*/
    GenericToast mGToast;
    /**
     * Sends an empty base request and asks whether to show a suggestion toast. The toast appears
     * only when the call succeeds and data is true.
     */
    private void getTip() {

        BaseRequest params = new BaseRequest();
        ApiUtils.doPost(getContext(), ApiConfig.CUSTISCUSTEMP, params, false, new ApiUtils.IResponse<RsponseBool>() {
            @Override
            public void success(RsponseBool response) {
                if (response.isSucess() && response.data) {
                    //有弹窗
                    mGToast = new GenericToast(getContext(), "建议您使用内部合理化建议反馈渠道进行意见反馈", 5000);
                    mGToast.show();
                }

            }

            @Override
            public void failure(Throwable throwable) {

            }
        });

    }

    @Override
    protected void onDestroy() {

        if (mGToast != null) {
            mGToast.hide();
        }

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch goes to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In this and the lifecycle methods below, the instrumentation calls run before and after
        // the super call so its work falls between them.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only passes the key event on to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

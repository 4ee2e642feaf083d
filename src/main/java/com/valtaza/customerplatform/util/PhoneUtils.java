/*
 * Starts phone-related system actions (dialing, SMS, URLs, other installed apps, vibration) and
 * reads device contacts. makeCall, sendMsg, readPhoneStatus and readContact first request a
 * runtime permission through SoulPermission and act only in onPermissionOk, and each rationale
 * adapter receives a lambda that calls the same method again. Contact reads go through the
 * ContentResolver: a query for phone rows, then a per-contact query for its numbers, with results
 * handed to a ReadContactListener as ContactInfo objects. openApp chains checkPackInfo,
 * getPackageContext and getAppOpenIntentByPackageName to start another package's launcher
 * activity.
 */
package com.valtaza.customerplatform.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拨打电话Utils
 *
 */

public class PhoneUtils {

    public static void makeCall(final Context context, final String phoneNumber) {
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.CALL_PHONE,
                new CheckPermissionWithRationaleAdapter("\u5982\u679c\u4f60\u62d2\u7edd\u4e86\u6743\u9650\uff0c\u4f60\u5c06\u65e0\u6cd5\u62e8\u6253\u7535\u8bdd\uff0c\u8bf7\u70b9\u51fb\u6388\u4e88\u6743\u9650", () -> PhoneUtils.makeCall(context, phoneNumber)) {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onPermissionOk(Permission permission) {
                        // ACTION_VIEW rather than ACTION_CALL, so the tel: URI is handed to
                        // whichever app handles it and this code never places the call itself.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK, or Android can throw.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                });
    }

    public static void openUrl(final Context context, final String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // If no installed app can handle the URL, startActivity throws ActivityNotFoundException.
        intent.setData(Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openOtherAPP(final Context context, String router, String packageName) {
          // With no router, the package's launcher activity is opened through openApp.
          if (StringUtil.isEmpty(router)) {
            openApp(context, packageName);
        } else {
            //以某个界面为首页
            List<String> KeyLists = new ArrayList<>();
            List<String> ValLists = new ArrayList<>();

            // router is a list of key=value pairs joined by '&'. The value of the first pair is
            // the activity class to start, and every later pair becomes a String extra, so
            // "a=com.example.Home&id=7" starts com.example.Home in packageName with extra id="7".
            // A pair without '=' throws ArrayIndexOutOfBoundsException.
            if (router.contains("&")) {
                String[] params = router.split("&");
                for (int i = 0; i < params.length; i++) {
                    KeyLists.add(params[i].split("=")[0]);
                    ValLists.add(params[i].split("=")[1]);
                }

            } else {
                KeyLists.add(router.split("=")[0]);
                ValLists.add(router.split("=")[1]);
            }
            ComponentName componetName = new ComponentName(packageName,ValLists.get(0));
            Intent mIntent = new Intent();
            mIntent.setComponent(componetName);
            if (KeyLists.size() > 1) {
                for (int j = 1; j < KeyLists.size(); j++) {
                    mIntent.putExtra(KeyLists.get(j), ValLists.get(j));
                }
            }
            // setFlags replaces any flags with NEW_TASK, which lets a non-Activity context start
            // the component.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }



    public static void sendMsg(final Context context, final String tel, final String msg) {
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.SEND_SMS,
                new CheckPermissionWithRationaleAdapter("\u5982\u679c\u4f60\u62d2\u7edd\u4e86\u6743\u9650\uff0c\u4f60\u5c06\u65e0\u6cd5\u53d1\u9001\u77ed\u4fe1\uff0c\u8bf7\u70b9\u51fb\u6388\u4e88\u6743\u9650", () -> PhoneUtils.sendMsg(context, tel, msg)) {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onPermissionOk(Permission permission) {
                        // The recipient is in the smsto: URI and the text goes in the "sms_body"
                        // extra.
                        Uri uri = Uri.parse("smsto:" + tel);
                        Intent it = new Intent();
                        it.setAction(Intent.ACTION_SENDTO);
                        it.putExtra("sms_body", msg);
                        it.setType("vnd.android-dir/mms-sms");
                        // Intent.setData clears a type set before it, so the final intent carries
                        // the smsto: data and no MIME type.
                        it.setData(uri);
                        if (!(context instanceof Activity)) {
                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(it);

                    }
                });
    }

    /**
     * 手机状态
     */
    public static void readPhoneStatus() {
        SoulPermission.getInstance().checkAndRequestPermission(
                Manifest.permission.READ_PHONE_STATE,
                new CheckPermissionAdapter() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onPermissionOk(Permission permission) {
                        // SoulPermission's stored context is used because this method takes none.
                        Context context = SoulPermission.getInstance().getContext();
                        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (manager == null) {
                            return;
                        }
                        // The values are only shown in a short toast; nothing is returned or
                        // stored.
                        Toast.makeText(context,
                                "phone " + manager.getLine1Number()
                                        + "\nime " + manager.getDeviceId()
                                        + "\nsimSerialNumber " + manager
                                        .getSimSerialNumber()
                                , Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 读取联系人（申请权限后读取）
     *
     * @param activity Activity
     * @param listener ReadListener
     */
    public static void readContact(final Activity activity, final ReadContactListener listener) {
        SoulPermission.getInstance().checkAndRequestPermission(Manifest.permission.READ_CONTACTS,
                new CheckPermissionAdapter() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        // Runs only once READ_CONTACTS is granted; readContacts itself requests
                        // nothing.
                        readContacts(activity, listener);
                    }
                });
    }

    /**
     * 读取联系人（不申请权限）
     *
     * @param context  Context
     * @param listener ReadListener
     */
    public static void readContacts(Context context, ReadContactListener listener) {
        // onLoad is signalled before any query runs.
        listener.onLoad();

        List<ContactInfo> contactInfos = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, null);
        } catch (SecurityException e) {
            // Without permission the listener still gets onSuccess with an empty list, not
            // onFailed.
            listener.onSuccess(contactInfos);
            return;
        }

        // The outer cursor walks phone rows, so a contact with several numbers comes back once per
        // number, and each of those entries reloads every number for that contact ID; two numbers
        // therefore give two ContactInfo entries that each hold both.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // 获取联系人姓名
                String name = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                ContactInfo contactInfo = new ContactInfo(name);
                // 获取联系人的ID
                String contactId = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                // 获取联系人的电话号码
                Cursor phone = context.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                        null,
                        null);
                // A failed inner query ends the whole read: the outer cursor is closed and
                // onFailed is called, dropping the contacts gathered so far.
                if (phone == null) {
                    closeCursor(cursor);
                    listener.onFailed();
                    return;
                }

                while (phone.moveToNext()) {
                    String phoneNumber = phone.getString(phone.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactInfo.addPhone(phoneNumber);
                }

                contactInfos.add(contactInfo);

                // Each per-contact cursor is closed before the next row, so at most two cursors
                // are open at once.
                closeCursor(phone);
            } while (cursor.moveToNext());

            listener.onSuccess(contactInfos);
            closeCursor(cursor);
        } else {
            // Covers both a null cursor and an empty result, and closeCursor ignores the null.
            listener.onSuccess(contactInfos);
            closeCursor(cursor);
        }
    }

    /**
     * 读取onActivityResult内选择的联系人
     *
     * @param context  Context
     * @param data     Intent data
     * @param listener ReadListener
     */
    public static void onGetChooseContactData(
            Context context, Intent data, @NonNull ReadContactListener listener) {
        // 得到联系人的URI
        Uri uri = data.getData();
        // A result Intent without a data URI fails at once; data itself must not be null.
        if (uri == null) {
            listener.onFailed();
            return;
        }

        Cursor cursor;
        try {
            // 得到联系人名称
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (SecurityException e) {
            listener.onFailed();
            e.printStackTrace();
            return;
        }

        // Only the first row of the chosen URI is read.
        if (cursor != null && cursor.moveToFirst()) {
            // 获取联系人姓名
            String name = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            ContactInfo contactInfo = new ContactInfo(name);
            // 获取联系人的ID
            String contactId = cursor.getString(cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone._ID));

            // The first cursor is closed before the second query, so only one is open at a time.
            closeCursor(cursor);

            // 获取联系人的电话号码
            Cursor phone = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null,
                    null);
            if (phone == null) {
                listener.onFailed();
                return;
            }

            while (phone.moveToNext()) {
                String phoneNumber = phone.getString(phone.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                contactInfo.addPhone(phoneNumber);
            }

            closeCursor(phone);

            // This path uses the single-contact onSuccess overload, unlike readContacts.
            listener.onSuccess(contactInfo);
            return;
        } else {
            // Reached on a null cursor or one with no rows; closeCursor skips the null.
            closeCursor(cursor);
            listener.onFailed();
        }
    }

    private static void closeCursor(Cursor cursor) {
        // Null and already closed cursors are skipped, so callers can pass a query result without
        // checking it.
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        cursor.close();
    }

    /**
     * One contact's name and the numbers collected for it, kept in the order they were added.
     */
    public static class ContactInfo {
        private String name;
        private List<String> phones;

        public ContactInfo(String name) {
            this.name = name;
            // phones starts empty, and getPhones returns this same list, so changes made by
            // callers show up here.
            this.phones = new LinkedList<>();
        }

        public void addPhone(String phone) {
            phones.add(phone);
        }

        public String getName() {
            return name;
        }

        public List<String> getPhones() {
            return phones;
        }

        @Override
        public String toString() {
            // Serializes to JSON with the keys name, phone, phone1, phone2 and so on; the first
            // number has no index suffix, so three numbers give phone, phone1 and phone2.
            JSONObject result = new JSONObject();
            try {
                result.put("name", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < phones.size(); i++) {
                String phone = phones.get(i);
                StringBuilder key = new StringBuilder("phone");
                if (i > 0) {
                    key.append(i);
                }
                try {
                    result.put(key.toString(), phone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result.toString();
        }
    }

    /**
     * Callbacks for the contact reads: onLoad before querying, the list overload from
     * readContacts, the single overload from onGetChooseContactData, and onFailed on their failure
     * paths.
     */
    public interface ReadContactListener {
        void onLoad();

        void onSuccess(List<ContactInfo> contactInfos);

        void onSuccess(ContactInfo contactInfo);

        void onFailed();
    }

    public static Intent getAppOpenIntentByPackageName(Context context, String packageName){
        //Activity完整名
        String mainAct = null;
        //根据包名寻找
        PackageManager pkgMag = context.getPackageManager();
        // All launcher activities on the device are queried and the first one in the matching
        // package is kept; this same Intent, with its flags, is returned once its component is
        // set.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        @SuppressLint("WrongConstant") List<ResolveInfo> list = pkgMag.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);

        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainAct = info.activityInfo.name;
                break;
            }
        }
        // Returns null when the package has no launcher activity in the query result.
        if (TextUtils.isEmpty(mainAct)) {
            return null;
        }
        intent.setComponent(new ComponentName(packageName, mainAct));
        return intent;
    }

    public static Context getPackageContext(Context context, String packageName) {
        Context pkgContext = null;
        // The caller's own package reuses the given context; for any other package a context is
        // created, which stays null if that package is not found.
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            // 创建第三方应用的上下文对象
            try {
                pkgContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY
                                | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }

    /**
     * 检查应用是否已安装
     * @param context context
     * @param pkgName 包名
     * @return 已安装返回true
     */
    private static boolean checkPackInfo(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, leaving
            // packageInfo null and the result false.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static void openApp(Context context, String apkPkgName) {
        // Does nothing when the package is missing, no package context can be made, or no launcher
        // activity is found.
        if (checkPackInfo(context,apkPkgName)){
            // 第三方应用的上下文环境
            Context pkgContext = getPackageContext(context, apkPkgName);
            Intent intent = getAppOpenIntentByPackageName(context, apkPkgName);
            if (pkgContext != null && intent != null) {
                // Started from the other package's context; the NEW_TASK flag set by
                // getAppOpenIntentByPackageName allows a non-Activity context to do this.
                pkgContext.startActivity(intent);
            }
        }
    }

    /**
     * 控制手机的震动
     */
    public static void shake(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrates once for 1000 milliseconds; the app needs the VIBRATE permission in its
        // manifest.
        vibrator.vibrate(1000);
    }

}

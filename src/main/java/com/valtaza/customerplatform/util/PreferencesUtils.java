/*
 * Wraps one SharedPreferences file, either a named private file or the app's default one, behind
 * typed getters and setters. Every write opens a fresh editor and commits it synchronously before
 * returning. removeAll clears the file but first snapshots a fixed set of keys and writes them
 * back afterwards. isTimeOut compares elapsed wall-clock time against a span given in seconds.
 */
package com.valtaza.customerplatform.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.Serializable;

/**
 * sp工具类
 */
public class PreferencesUtils {
    /**
     * Time spans are counted in seconds, so TIME_MINUTES is 60 and TIME_HOUR is 3600, while
     * DURATION_UNIT converts milliseconds to seconds.
     */
    public static final int TIME_SECOND = 1;
    public static final int TIME_MINUTES = 60 * TIME_SECOND;
    public static final int TIME_HOUR = 60 * TIME_MINUTES;
    public static final int DURATION_UNIT = 1000;

    private SharedPreferences sp;
    /**
     * Replaced by a new editor on every write, so no uncommitted change is carried between calls.
     */
    private SharedPreferences.Editor editor;
    private Context ctx;

    public PreferencesUtils(Context ctx, String prefName) {
        this.ctx = ctx;
        this.sp = this.ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public PreferencesUtils(Context ctx) {
        this.ctx = ctx;
        this.sp = PreferenceManager.getDefaultSharedPreferences(this.ctx);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        this.editor = this.sp.edit();
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    public String getString(String key, String defValue) {
        return this.sp.getString(key, defValue);
    }

    public String getString(String key) {
        // Missing keys read as an empty string rather than null.
        return this.getString(key, "");
    }

    public void putString(String key, String value) {
        this.editor = this.sp.edit();
        this.editor.putString(key, value);
        this.editor.commit();
    }

    public int getInt(String key, int defValue) {
        return this.sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        this.editor = this.sp.edit();
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public void putLong(String key, long value) {
        this.editor = this.sp.edit();
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    public void cleanALl() {
        this.editor = this.sp.edit();
        this.editor.clear().commit();
    }

    public void remove(String key) {
        this.editor = this.sp.edit();
        this.editor.remove(key).commit();
    }

    public void removeAll() {
        // Every listed key is read before the clear and written back after it, so afterwards each
        // one exists even if it was absent before: strings come back as "", booleans as false and
        // EnvConfig as 1.
        String guidInfo = getString("GUIDINFO");
        String phone = getString("PHONE");
        String imei = getString("IMEI");
        String leadsId = getString("leadsId");
        String salepoint = getString("salepoint");
        String sensorpoint = getString("sensorpoint");
        String proceShow = getString("proceShow");
        boolean yinsi = getBoolean("YINSI", false);
        boolean host = getBoolean("host", false);
        boolean newsselect = getBoolean("newsselect", false);
        // The key embeds the current version name from DeviceUtil, so only the current version's
        // flag survives, and flags stored under other version names are cleared.
        boolean UPDATETIP = sp.getBoolean("UPDATETIP" + DeviceUtil.getVersionName(ctx), false);
        boolean index_config = sp.getBoolean("INDEXCONFIG", false);

        int env_config = sp.getInt("EnvConfig", 0x01);

        this.editor = this.sp.edit();
        this.editor.clear().commit();

        // Each restore is its own synchronous commit, one per preserved key, made after the clear
        // has already been committed.
        this.putString("GUIDINFO", guidInfo);
        this.putString("PHONE", phone);
        this.putString("IMEI", imei);
        this.putString("leadsId", leadsId);
        this.putString("salepoint", salepoint);
        this.putString("sensorpoint", sensorpoint);
        this.putString("proceShow", proceShow);
        this.putBoolean("YINSI", yinsi);
        this.putBoolean("host", host);
        this.putBoolean("newsselect", newsselect);
        this.putBoolean("UPDATETIP"+ DeviceUtil.getVersionName(ctx), UPDATETIP);
        this.putBoolean("INDEXCONFIG",index_config);
        this.putInt("EnvConfig",env_config);
    }

    public long getLong(String key, Long defValue) {
        // defValue is unboxed, so passing null throws NullPointerException even when the key
        // exists.
        return this.sp.getLong(key, defValue.longValue());
    }

    public boolean contains(String key){
        return this.sp.contains(key);
    }

    /**
     * check whether fewer than diff seconds have passed since the given time
     * @param time start time in milliseconds
     * @param diff duration in seconds
     * @return true if the elapsed time is still below diff
     */
    public boolean isTimeOut(long time, int diff) {
        // Elapsed time is truncated to whole seconds before comparing. With diff 5, 4999 ms gives
        // 4 and returns true, while 5000 ms gives 5 and returns false. A time in the future gives
        // a negative value and returns true.
        return (System.currentTimeMillis() - time) / DURATION_UNIT < diff;
    }

    /**
     * Because this is a non-static inner class, each instance is tied to an enclosing
     * PreferencesUtils instance.
     */
    public class SpSaveModel implements Serializable {
        public int saveTime;
        public String value;
        public long currentTime;

        public SpSaveModel(int saveTime, String value, long currentTime) {
            this.saveTime = saveTime;
            this.value = value;
            this.currentTime = currentTime;
        }
    }
}

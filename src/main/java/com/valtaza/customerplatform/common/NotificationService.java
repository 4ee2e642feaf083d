/*
 * Gives the process a single SQLite helper over notification.db. It creates the notification table
 * on first use, and each save call appends one row with the XGNotification's fields, with id
 * assigned by the database.
 */
package com.valtaza.customerplatform.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valtaza.customerplatform.receiver.XGNotification;

/**
 * Keeps every shown push notification in a small SQLite table.
 */
public class NotificationService extends SQLiteOpenHelper {
    private static NotificationService instance;

    private NotificationService(Context context) {
        super(context, "notification.db", null, 1);
    }

    public static synchronized NotificationService getInstance(Context context) {
        // The application context is kept so the singleton holds no activity; synchronized stops
        // two threads from each creating a helper.
        if (instance == null) instance = new NotificationService(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, title TEXT,"
                + " content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(XGNotification n) {
        ContentValues values = new ContentValues();
        values.put("msg_id", n.getMsg_id());
        values.put("title", n.getTitle());
        values.put("content", n.getContent());
        values.put("activity", n.getActivity());
        values.put("notificationActionType", n.getNotificationActionType());
        values.put("update_time", n.getUpdate_time());
        // Each call inserts a new row; msg_id is not unique, so saving the same notification twice
        // gives two rows.
        getWritableDatabase().insert("notification", null, values);
    }
}

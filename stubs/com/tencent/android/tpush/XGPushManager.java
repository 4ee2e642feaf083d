// Stand-in for the Tencent XG push SDK: registration (a local token) and the bound accounts, kept in memory.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class XGPushManager {
    private static final List<AccountInfo> ACCOUNTS = new ArrayList<>();
    private static String token;

    /** Gives the device a token, reports it to the callback and to the app's push receiver. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        if (callback != null) callback.onSuccess(token, 0);
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_REGISTER_RESULT).setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS).putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
    }

    public static String getToken() {
        return token;
    }

    /** Binds the accounts; an account replaces the one of the same type. */
    public static void upsertAccounts(Context context, List<AccountInfo> accountInfos, XGIOperateCallback callback) {
        synchronized (ACCOUNTS) {
            for (AccountInfo info : accountInfos) {
                for (Iterator<AccountInfo> it = ACCOUNTS.iterator(); it.hasNext(); ) {
                    if (it.next().accountType == info.accountType) it.remove();
                }
                ACCOUNTS.add(info);
            }
        }
        if (callback != null) callback.onSuccess(token, 0);
    }

    public static void clearAccounts(Context context) {
        synchronized (ACCOUNTS) {
            ACCOUNTS.clear();
        }
    }

    /** The bound accounts (a copy). */
    public static List<AccountInfo> getAccounts() {
        synchronized (ACCOUNTS) {
            return new ArrayList<>(ACCOUNTS);
        }
    }

    public static class AccountInfo {
        public final int accountType;
        public final String account;

        public AccountInfo(int accountType, String account) {
            this.accountType = accountType;
            this.account = account;
        }
    }

    public enum AccountType {
        UNKNOWN(0);

        private final int value;

        AccountType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

/*
 * Callback receiving connectivity state: whether linked, and whether over mobile data.
 */
package com.valtaza.customerplatform.netchange;

/**
 * 网络状态监听 回调
 */
public interface INetChangedListener {
    void onNetChanged(boolean isLinked, boolean isMobileNet);
}

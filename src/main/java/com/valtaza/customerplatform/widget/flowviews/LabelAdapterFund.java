/*
 * Narrows LabelAdapter's getView to LabelFlowlayoutFund parents. The final base override casts the
 * parent and delegates, so a parent of any other type throws ClassCastException.
 */
package com.valtaza.customerplatform.widget.flowviews;

import android.view.View;

import java.util.List;

/**
 * LabelAdapter for LabelFlowlayoutFund (the fund tag rows).
 */
public abstract class LabelAdapterFund<T> extends LabelAdapter<T> {

    public LabelAdapterFund(List<T> datas) {
        super(datas);
    }

    @Override
    public final View getView(LabelFlowlayout parent, int position, T t) {
        return getView((LabelFlowlayoutFund) parent, position, t);
    }

    public abstract View getView(LabelFlowlayoutFund parent, int position, T t);
}

package com.valtaza.customerplatform.widget.flowviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Flow layout of a fund's tags (fed by a LabelAdapterFund; callers set no selection).
 */
public class LabelFlowlayoutFund extends LabelFlowlayout {

    public LabelFlowlayoutFund(Context context) {
        super(context);
    }

    public LabelFlowlayoutFund(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.valtaza.customerplatform.widget.flowviews;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the label views of a LabelFlowlayout, one per item, and the positions that start
 * selected.
 */
public abstract class LabelAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> preSelected = new HashSet<>();

    /** A null list counts as empty. */
    public LabelAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void setPreSelected(List<Integer> positions) {
        preSelected.clear();
        preSelected.addAll(positions);
    }

    Set<Integer> getPreSelected() {
        return preSelected;
    }

    public abstract View getView(LabelFlowlayout parent, int position, T t);
}

/*
 * The constructor copies the given collection, and a null collection becomes an empty list. Every
 * row inflates mLayoutId, and binding passes the row's object to the subclass hook. getmList
 * returns the live backing list, so direct edits to it reach the adapter but need their own notify
 * call.
 */
package com.valtaza.customerplatform.framework.rvbase;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over one item layout; subclasses fill each row through the SmartViewHolder helpers.
 * It keeps its own copy of the rows, changed by refresh (replace) and loadMore (append).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {
    private final List<T> mList;
    private final int mLayoutId;

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId) {
        mList = collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
        mLayoutId = layoutId;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @NonNull
    @Override
    public SmartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getCount() {
        return mList.size();
    }

    public List<T> getmList() {
        return mList;
    }

    public void refresh(Collection<T> collection) {
        // The copy is taken first so that refresh(getmList()) works. Without it, clear() would
        // empty the source before addAll and leave the list empty.
        List<T> rows = new ArrayList<>(collection);
        mList.clear();
        mList.addAll(rows);
        notifyDataSetChanged();
    }

    public void loadMore(Collection<T> collection) {
        mList.addAll(collection);
        // notifyDataSetChanged rebinds every row, not only the appended ones.
        notifyDataSetChanged();
    }
}

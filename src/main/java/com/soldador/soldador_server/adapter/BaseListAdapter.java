/*
 * Holds one list of items that every view and mutator shares. The add and remove methods change
 * that list in place and then notify, while resetList and emptyList swap in another list. getView
 * pairs with the subclass's newView and bindView.
 */
package com.soldador.soldador_server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a List of T: a row is made once by newView and filled by bindView on every
 * show. resetList keeps the list it is given (not a copy), so later changes the caller makes to
 * that list show after the next notify.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected LayoutInflater mInflater;

    /**
     * Starts empty, so getCount is 0 before any data arrives.
     */
    private List<T> mDataSource = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 创建列表的子View
     */
    protected abstract View newView(LayoutInflater inflater, T data, int position);

    /**
     * 绑定列表的子View
     */
    protected abstract void bindView(View view, T data, int position);

    @Override
    public int getCount() {
        // A null list handed to resetList counts as empty here.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public T getItem(int position) {
        return mDataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T data = getItem(position);
        if (convertView == null) {
            // newView is called only when there is nothing to recycle. bindView then runs on every
            // call, new or reused, so it must set everything that differs between items.
            convertView = newView(mInflater, data, position);
        }
        bindView(convertView, data, position);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(View view, int id) {
        // The cast is to whatever type the caller assigns the result to. A mismatch throws
        // ClassCastException where the result is used.
        return (V) view.findViewById(id);
    }

    public List<T> getDataSource() {
        // Returns the live list, not a copy. Changes made through it need a notifyDataSetChanged
        // call before they show.
        return mDataSource;
    }

    public void addData(T item) {
        mDataSource.add(item);
        notifyDataSetChanged();
    }

    public void addData(int index, T item) {
        mDataSource.add(index, item);
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        mDataSource.addAll(list);
        notifyDataSetChanged();
    }

    public void resetList(List<T> list) {
        mDataSource = list;
        notifyDataSetChanged();
    }

    /**
     * Starts a new empty list; the list given to resetList before is left as it was.
     */
    public void emptyList() {
        mDataSource = new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void removeDetail(T detail) {
        // Removes the first item equal to detail, by equals. When none matches, only the notify
        // happens.
        mDataSource.remove(detail);
        notifyDataSetChanged();
    }
}

/*
 * Base screen for paged lists: subclasses supply a ListView and an adapter, and initListHelper
 * wires them into a YXListHelper that holds the rows and shows the empty or error state. Every
 * list operation here delegates to that helper. A tap on the empty view shows a progress dialog
 * and refreshes, and bindError and bindEmpty close that dialog again through setRefreshHint.
 */
package com.soldador.soldador_server;

import android.graphics.drawable.Drawable;
import android.widget.ListView;

import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.util.YXListHelper;

import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity implements
        YXListHelper.ListCallBack<T> {
    protected YXListHelper<T> mListHelper;

    protected abstract BaseListAdapter<T> getListAdapter();

    protected abstract ListView getListView();

    /**
     * Must run before any other list method here, since they all dereference mListHelper. The
     * empty text and drawables are read once, so overrides of their getters take effect only if
     * they are in place when this runs.
     */
    protected void initListHelper() {
        mListHelper = new YXListHelper<T>(mContext, getListView(),
                getListAdapter());
        mListHelper.setListCallBack(this);
        mListHelper.setEmptyDrawable(getEmptyDrawable());
        mListHelper.setEmptyText(getEmptyText());
        mListHelper.setErrorDrawable(getErrorDrawable());
    }

    @Override
    public void onItemClick(T data, int position) {
    }

    @Override
    public void onItemLongClick(T data, int position) {
    }

    /**
     * The dialog started here is closed by setRefreshHint, which bindError and bindEmpty both call
     * once the refresh reports its result.
     */
    @Override
    public void onEmptyClick() {
        startProgressDialog();
        onRefresh();
    }

    protected void onNextPage() {
    }

    protected void addList(List<T> list) {
        mListHelper.addList(list);
    }

    protected void resetList(List<T> list) {
        mListHelper.resetList(list);
    }

    protected void emptyList() {
        mListHelper.emptyList();
    }

    protected List<T> getlistArray() {
        return mListHelper.getListArray();
    }

    protected void removeDetail(T object) {
        mListHelper.removeDetail(object);
    }

    protected List<T> getDataSource() {
        return mListHelper.getDataSource();
    }

    protected int getCount() {
        return mListHelper.getCount();
    }

    protected boolean isEmpty() {
        return mListHelper.isEmpty();
    }

    protected void bindError(String errorMsg) {
        mListHelper.bindError(errorMsg);
        setRefreshHint();
    }

    protected void bindEmpty() {
        mListHelper.bindEmpty();
        setRefreshHint();
    }

    protected void bindEmpty(String emptyText) {
        mListHelper.bindEmpty(emptyText);
        setRefreshHint();
    }

    /**
     * Overrides should keep the stopProgressDialog call, or the dialog opened by onEmptyClick
     * stays on screen.
     */
    protected void setRefreshHint() {
        stopProgressDialog();
    }

    protected String getEmptyText() {
        return getString(R.string.yx_str_default_list_no_data);
    }

    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.error);
    }

    protected Drawable getErrorDrawable() {
        return getResources().getDrawable(R.drawable.error);
    }
}

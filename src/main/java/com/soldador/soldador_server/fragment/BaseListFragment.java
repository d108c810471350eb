/*
 * List fragment that hands list display to a YXListHelper built from the subclass's ListView and
 * BaseListAdapter. It registers itself as the helper's callback for item clicks, long clicks and
 * empty-view clicks. Data methods forward to the helper, and the bind methods also stop the
 * progress dialog through setRefreshHint.
 */
package com.soldador.soldador_server.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.adapter.BaseListAdapter;
import com.soldador.soldador_server.util.YXListHelper;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment implements
        YXListHelper.ListCallBack<T> {
    protected YXListHelper<T> mListHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper is created here, so every method that uses mListHelper must run after
        // onActivityCreated. The empty and error text and icons come from the overridable getters
        // below, read once at this point.
        mListHelper = new YXListHelper<T>(mActivity, getListView(),
                getListAdapter());
        mListHelper.setListCallBack(this);
        mListHelper.setEmptyDrawable(getEmptyDrawable());
        mListHelper.setEmptyText(getEmptyText());
        mListHelper.setErrorDrawable(getErrorDrawable());
    }

    protected abstract BaseListAdapter<T> getListAdapter();

    protected abstract ListView getListView();

    protected void addList(List<T> list) {
        mListHelper.addList(list);
    }

    protected void resetList(List<T> list) {
        mListHelper.resetList(list);
    }

    /**
     * Gives the same result as getDataSource, since both ask the helper.
     */
    protected List<T> getArrayListData() {
        return mListHelper.getDataSource();
    }

    protected void emptyList() {
        mListHelper.emptyList();
    }

    protected void removeDetail(T detail) {
        mListHelper.removeDetail(detail);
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

    /**
     * After the helper shows the error, setRefreshHint dismisses any progress dialog that was
     * started for the request.
     */
    protected void bindError(String errorText) {
        mListHelper.bindError(errorText);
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

    protected void setRefreshHint() {
        stopProgressDialog();
    }

    protected String getEmptyText() {
        return getString(R.string.yx_str_default_list_no_data);
    }

    ;

    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.error);
    }

    ;

    protected Drawable getErrorDrawable() {
        return getResources().getDrawable(R.drawable.error);
    }

    ;

    @Override
    public void onItemClick(T data, int position) {

    }

    @Override
    public void onItemLongClick(T data, int position) {

    }

    @Override
    public void onEmptyClick() {
        startProgressDialog();
        onRefresh();
    }

    protected void onNextPage() {

    }

}

/*
 * Abstract list fragment that lays items out as a grid. In onActivityCreated it styles the
 * subclass's ListView and installs a BaseGridAdapter that forwards item creation, binding and
 * clicks to the subclass's abstract methods. The subclass also supplies the column count and
 * spacings. Because every list change goes through the adapter, list changes work only after
 * onActivityCreated has run. On request, a clickable empty-state view is built once and attached
 * next to the list, and tapping it shows the progress dialog and refreshes.
 */
package com.soldador.soldador_server.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.adapter.BaseGridAdapter;

import java.util.List;

public abstract class BaseGridFragment<T> extends BaseFragment {
    protected BaseGridAdapter<T> mListAdapter;
    private TextView mEmpty;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置相关属性
        final ListView listView = getListView();
        // Transparent cache colour, background and selector mean the list draws no background of
        // its own and no highlight on press or scroll.
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setCacheColorHint(getResources().getColor(R.color.transparent));
        listView.setBackgroundColor(getResources().getColor(R.color.transparent));
        listView.setSelector(R.color.transparent);

        //设置适配器
        mListAdapter = new BaseGridAdapter<T>(getActivity(), getNumColums(), getHorizontalSpacing(), getVerticalSpacing()) {

            @Override
            protected View newView(LayoutInflater inflater, T data, int position) {
                return BaseGridFragment.this.newView(inflater, data, position);
            }

            @Override
            protected void bindView(View view, T data, int position) {
                BaseGridFragment.this.bindView(view, data, position);
            }

            @Override
            protected void onItemClick(T data) {
                BaseGridFragment.this.onItemClick(data);
            }

        };
        listView.setAdapter(mListAdapter);
        listView.setDivider(null);
    }

    /**
     * 设置行列数
     *
     * @return
     */
    protected abstract int getNumColums();

    /**
     * @return View
     */
    protected abstract ListView getListView();


    /**
     * 创建列表的子View
     *
     * @param inflater
     * @param data
     * @param position
     * @return 子View
     */
    protected abstract View newView(LayoutInflater inflater, T data,
                                    int position);

    /**
     * 绑定列表的子View
     *
     * @param view
     * @param data
     * @param position
     */
    protected abstract void bindView(View view, T data, int position);

    /**
     * 设置列之间的间隔
     *
     * @return
     */
    protected abstract int getHorizontalSpacing();

    /**
     * 设置行之间的间隔
     *
     * @return
     */
    protected abstract int getVerticalSpacing();

    /**
     * 列表子View的回调
     *
     * @param data
     */
    protected abstract void onItemClick(T data);

    /**
     * 在列表的结尾处，在拉动一下，可以实现分页效果。（由需要来决定是否需要加分页）
     */
    protected void onNextPage() {
    }


    /**
     * Delegates to the adapter. mListAdapter is null until onActivityCreated, so calling any of
     * these list methods earlier throws NullPointerException.
     */
    public void addList(List<T> list) {
        mListAdapter.addList(list);
    }

    public void resetList(List<T> list) {
        mListAdapter.resetList(list);
    }

    public void emptyList() {
        mListAdapter.emptyList();
    }

    public void removeDetail(T detail) {
        mListAdapter.removeDetail(detail);
    }

    @Override
    public void onClick(View v) {
        // Calling super first keeps the back-arrow handling from BaseFragment.
        super.onClick(v);
        // mEmpty stays null until getEmptyView runs, so this branch can only match after the empty
        // view has been built.
        if (v == mEmpty) {
            startProgressDialog();
            onRefresh();
        }
    }

    /**
     * Builds the empty view on the first call only; later calls return the same TextView, so
     * callers can simply change its text and drawable.
     */
    protected TextView getEmptyView() {
        if (mEmpty == null) {
            mEmpty = new TextView(mActivity);
            mEmpty.setGravity(Gravity.CENTER);
            mEmpty.setText(getEmptyText());
            mEmpty.setTextColor(getResources().getColor(R.color.yx_font_tip));
            mEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_small));
            Drawable drawable = getEmptyDrawable();
            // setCompoundDrawables draws with the drawable's current bounds, which start at zero
            // size, so they are set to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mEmpty.setCompoundDrawables(null, drawable, null, null);
            int gap = getResources().getDimensionPixelSize(R.dimen.margin_padding_big);
            mEmpty.setCompoundDrawablePadding(gap);
            mEmpty.setOnClickListener(this);
            // The list's parent is cast to ViewGroup and gets the full-size container appended, so
            // the list must already be attached to a parent. The list then shows this container
            // whenever the adapter is empty.
            AbsListView absListView = getListView();
            if (absListView != null) {
                LinearLayout container = new LinearLayout(mActivity);
                container.setGravity(Gravity.CENTER);
                container.addView(mEmpty);
                ((ViewGroup) absListView.getParent()).addView(container,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                absListView.setEmptyView(container);
            }
        }
        return mEmpty;
    }

    /**
     * Only dismisses the progress dialog here; the pull-to-refresh subclass extends this to close
     * the refresh header and footer.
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

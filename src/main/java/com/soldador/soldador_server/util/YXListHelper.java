/*
 * Binds a ListView to a BaseListAdapter, adds a status view for loading, empty and error states,
 * and forwards clicks to a ListCallBack. Data methods pass straight to the adapter. bindLoading,
 * bindEmpty and bindError toggle the loading indicator and the empty text, with its top drawable,
 * inside the status view. That view is inflated on first use, added to the list's parent and
 * registered as the list's empty view, so the ListView must already sit in a ViewGroup before any
 * bind call. Item clicks, long clicks and taps on the empty text reach the callback only after
 * setListCallBack.
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.adapter.BaseListAdapter;

import java.util.List;

public class YXListHelper<T> implements AdapterView.OnItemClickListener,View.OnClickListener,AdapterView.OnItemLongClickListener{
    private Context mContext;
    private ListView mListView;
    private BaseListAdapter<T> mListAdapter;
    private ListCallBack<T> mCallBack;
    private View mEmpty;
    private Drawable mEmptyDrawable;
    private Drawable mErrorDrawable;
    private String mEmptyText;
    private String mErrorText;

    /**
     * The context is not null-checked, but initView reads resources from it at once, so it must be
     * non-null.
     */
    public YXListHelper(Context context,ListView listView,BaseListAdapter<T> adapter){
        if(listView == null){
            throw new NullPointerException("the listView can not be null");
        }
        if(adapter== null){
            throw new NullPointerException("the listAdapter can not be null");
        }
        mContext = context;
        mListView = listView;
        mListAdapter = adapter;
        initView();
    }
    
    private void initView() {
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setHorizontalScrollBarEnabled(false);
        // A transparent cache hint, background and selector let the parent's background show
        // through and remove the press highlight.
        mListView.setCacheColorHint(mContext.getResources().getColor(R.color.transparent));
        mListView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mListView.setSelector(R.color.transparent);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setAdapter(mListAdapter);
        // Both drawables start from the same resource until setEmptyDrawable or setErrorDrawable
        // replaces them; the empty text comes from a string resource, while mErrorText starts with
        // no value.
        mEmptyDrawable = mContext.getResources().getDrawable(R.drawable.error);
        mEmptyText = mContext.getString(R.string.yx_str_default_list_no_data);
        mErrorDrawable = mContext.getResources().getDrawable(R.drawable.error);
    }
    
    public void bindLoading(){
        mListAdapter.emptyList();
        showLoadingView(true);
        showEmptyText(false, getEmptyText(), getEmptyDrawable());
    }
    
    public void bindEmpty(){
        showLoadingView(false);
        showEmptyText(true, getEmptyText(), getEmptyDrawable());
    }
    
    public void bindEmpty(String text){
        showLoadingView(false);
        showEmptyText(true, text, getEmptyDrawable());
    }
    
    /**
     * Unlike bindEmpty, this also shows the message as a long toast, and the error drawable takes
     * the place of the empty one.
     */
    public void bindError(String text){
        Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
        showLoadingView(false);
        showEmptyText(true, text, getErrorDrawable());
    }
    
    private void showLoadingView(boolean show){
        // A status view without R.id.loading, such as one passed to setEmpty, is left untouched.
        View loadingView = getEmpty().findViewById(R.id.loading);
        if(loadingView != null){
            loadingView.setVisibility(show?View.VISIBLE:View.GONE);
        }
    }
    
    private void showEmptyText(boolean show,String text,Drawable background){
        TextView textView = (TextView) getEmpty().findViewById(R.id.empty);
        if(textView != null){
            textView.setVisibility(show?View.VISIBLE:View.GONE);
            textView.setText(text);
            // setCompoundDrawables draws with the drawable's current bounds, so they are first set
            // to its minimum size; the drawable must be non-null and appears above the text.
            background.setBounds(0, 
                    0, 
                    background.getMinimumWidth(), 
                    background.getMinimumHeight());
            textView.setCompoundDrawables(null,
                    background,
                    null, 
                    null);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The item comes from the ListView's own adapter, so the position is counted as the
        // ListView counts it, headers included; null items are not passed to the callback.
        T detail = (T) parent.getAdapter().getItem(position);
        if(detail != null && mCallBack != null){
            mCallBack.onItemClick(detail,position);
        }
    }

    public void setListCallBack(ListCallBack<T> listCallBack){
        this.mCallBack = listCallBack;
    }
    
    public void addData(T item){
        mListAdapter.addData(item);
    }
    
    public List<T> getListArray(){
        return mListAdapter.getDataSource();
    }
    
    public void addData(int index,T item){
        mListAdapter.addData(index, item);
    }
    
    public void addList(List<T> list){
        mListAdapter.addList(list);
    }
    
    public void resetList(List<T> list){
        mListAdapter.resetList(list);
    }
    
    public void emptyList(){
        mListAdapter.emptyList();
    }
    
    public void removeDetail(T detail){
        mListAdapter.removeDetail(detail);
    }
    
    public List<T> getDataSource(){
        return mListAdapter.getDataSource();
    }
    
    /**
     * Null-safe, unlike getDetail, which throws when the data source is null or the position is
     * out of range.
     */
    public int getCount(){
        return mListAdapter.getDataSource()==null?0:mListAdapter.getDataSource().size();
    }
    
    public boolean isEmpty(){
        return getCount() == 0;
    }
    
    public T getDetail(int position){
        return mListAdapter.getDataSource().get(position);
    }
    
    public Drawable getEmptyDrawable() {
        return mEmptyDrawable;
    }

    public void setEmptyDrawable(Drawable mEmptyDrawable) {
        this.mEmptyDrawable = mEmptyDrawable;
    }

    public Drawable getErrorDrawable() {
        return mErrorDrawable;
    }

    public void setErrorDrawable(Drawable mErrorDrawable) {
        this.mErrorDrawable = mErrorDrawable;
    }

    public String getEmptyText() {
        return mEmptyText;
    }

    public void setEmptyText(String mEmptyText) {
        this.mEmptyText = mEmptyText;
    }

    public String getErrorText() {
        return mErrorText;
    }

    public void setErrorText(String mErrorText) {
        this.mErrorText = mErrorText;
    }

    public View getEmpty() {
        if(mEmpty == null){
            mEmpty = initDefaultView();
        }
        return mEmpty;
    }

    /**
     * The given view is neither attached to the layout nor registered as the list's empty view,
     * which happens only for the default view; it must be set before the first bind call, or the
     * default is already inflated and added.
     */
    public void setEmpty(View mEmpty) {
        this.mEmpty = mEmpty;
    }

    public ListView getListView(){
        return this.mListView;
    }

    public BaseListAdapter<T> getListAdapter() {
        return mListAdapter;
    }
    
    private View initDefaultView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.yx_layout_list_empty, null);
        TextView emptyView = (TextView) view.findViewById(R.id.empty);
        // Taps on the empty text reach onClick, which passes them on as onEmptyClick.
        emptyView.setOnClickListener(this);
        ((ViewGroup) mListView.getParent()).addView(view, 
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        mListView.setEmptyView(view);
        return view;
    }

    public interface ListCallBack<T>{
        public void onItemClick(T detail,int position);
        public void onEmptyClick();
        public void onItemLongClick(T detail,int position);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.empty){
            if(mCallBack != null)
                mCallBack.onEmptyClick();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        T detail = (T) parent.getAdapter().getItem(position);
        if(detail != null && mCallBack != null){
            mCallBack.onItemLongClick(detail,position);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}

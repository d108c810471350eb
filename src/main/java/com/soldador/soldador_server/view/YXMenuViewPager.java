/*
 * A strip of radio-button tabs in a horizontal scroll view, kept in step with a ViewPager in both
 * directions. setDataSource builds one button per title, sizes each to a share of the screen
 * width, hands the class list to YXViewPagerAdapter and checks the first tab. Checking a tab moves
 * the pager to the index stored in its tag; selecting a page checks the matching tab, scrolls the
 * strip by the change in index and records it in mPosition. Both paths end in the optional
 * OnPageChangedListener, and setMaxVisibableItem only affects widths if called before
 * setDataSource.
 */
package com.soldador.soldador_server.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soldador.soldador_server.R;
import com.soldador.soldador_server.adapter.YXViewPagerAdapter;

import java.util.List;

/**
 * 多个可滑动页面的切换组件
 * 
 */
public class YXMenuViewPager extends LinearLayout {
	
	/** 可见条目的最大值 */
	private int mMaxItem=4; 
	
	/** 页面内容跑马灯显示 */
	private boolean isMarquee = true;
	
	/**
	 * Tab titles; setDataSource guarantees the same length as mViews.
	 */
	private List<String> mData;
	/**
	 * Page classes handed to the adapter, one per title.
	 */
	private List<Class> mViews;
	
	private HorizontalScrollView mHorizontalScrollView;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	
	/**
	 * Pixel width of every tab, fixed when setDataSource runs.
	 */
	private int mSingleCloumnWidth;
	private int mWindowWidth;
	/**
	 * Index of the tab selected last, used to scroll the strip relatively.
	 */
	private int mPosition;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public YXMenuViewPager(Context context) {
		super(context);
		init();
	}
	
	public YXMenuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ViewPager getViewPager(){
		return mViewPager;
	}

	private void init() {
		inflate(getContext(), R.layout.yx_layout_menu_viewpager, this);
		
		mHorizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);
		mRadioGroup = (RadioGroup)findViewById(R.id.radioGroup);
		
		mViewPager = (ViewPager)findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				Log.i("test", "onPageSelected=================="+mPosition+"================"+arg0);
				// Modulo keeps the index within the tab count, so with 3 tabs page 4 maps to tab
				// 1; this needs setDataSource to have run first.
				final int index = arg0%mViews.size();
				((RadioButton)mRadioGroup.getChildAt(index)).setChecked(true);
				if(isMarquee){
					// Sending a focus gain to the newly checked tab lets its marquee text run.
					mRadioGroup.getChildAt(index).onWindowFocusChanged(true);
				}
				// Scrolls by a delta, not to an offset: from tab 1 to tab 3 with 270-px columns it
				// moves 540 px right, and going back gives a negative delta.
				mHorizontalScrollView.smoothScrollBy(mSingleCloumnWidth*(index-mPosition), 0);
				mPosition = index;
				
				onPageChanged(index);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			} 
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		// The cast means this view must be created with an Activity context; the screen width read
		// here is the basis for tab widths.
		DisplayMetrics metric = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metric);
		mWindowWidth = metric.widthPixels;
	}

	/**
	 * 设置数据源
	 * @param data
	 * @param views
	 * @param mFragmentManager
	 */
	@SuppressWarnings("rawtypes")
	public void setDataSource(List<String> data, List<Class> views, FragmentManager mFragmentManager) {
		// Empty or null lists are rejected, as are lists of different length, before any view is
		// built.
		if(data==null || views==null || data.isEmpty() || views.isEmpty()) {
			throw new IllegalArgumentException("MenuViewPager的数据源不能为空！");
		}
		if(data.size() != views.size()) {
			throw new IllegalArgumentException("MenuViewPager的数据集合和视图集合长度必须相同！");
		}
		
		mData = data;
		mViews = views;
		
		// With a 1080-px screen and the default max of 4, six titles give 270-px tabs that scroll,
		// while two titles give 540-px tabs filling the width.
		if(mData.size()>=mMaxItem){
			mSingleCloumnWidth = mWindowWidth/mMaxItem;
		}else{
			mSingleCloumnWidth = mWindowWidth/mData.size();
		}
		
		for(int i=0; i<mData.size(); i++) {
			RadioButton button = new RadioButton(getContext());
			if(isMarquee){
				// Reporting itself as always focused lets every tab's marquee run, not only the
				// one holding real focus.
				button = new RadioButton(getContext()) {
		            public boolean isFocused() {
		                return true;
		            }
		        };
		        button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		        // The marquee scrolls the text once and then stops.
		        button.setMarqueeRepeatLimit(1);
		        button.setHorizontallyScrolling(true);
		        button.setFocusable(true);
			}else{
				button.setEllipsize(TextUtils.TruncateAt.END);
			}
			button.setText(mData.get(i));
			RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) button.getLayoutParams();
			
			// A new button has no layout params until it is added to a parent, so the first branch
			// is the usual one.
			if(lp==null){
				lp = new RadioGroup.LayoutParams(mSingleCloumnWidth, RadioGroup.LayoutParams.WRAP_CONTENT);
				button.setLayoutParams(lp);
			}else{
				lp.width = mSingleCloumnWidth;
			}
			
			button.setPadding(12, 12, 12, 12);
			button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.menu_viewpager_bt_week);
			button.setCompoundDrawablePadding(10);
			// An empty BitmapDrawable replaces the radio circle, leaving only the text and the
			// bottom drawable.
			button.setButtonDrawable(new BitmapDrawable());
			button.setGravity(Gravity.CENTER);
			// The tag holds the index the checked listener reads back.
			button.setTag(i);
			button.setSingleLine();
			button.setTextColor(getResources().getColorStateList(R.color.menuview_menu_color));
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only the newly checked button acts; the one the RadioGroup unchecks is
					// ignored.
					if(isChecked) {
						final int position = (Integer) buttonView.getTag();
						mViewPager.setCurrentItem(position);
					}
				}
			});
			mRadioGroup.addView(button);
		}
		// 设置默认按钮
		YXViewPagerAdapter mTsouViewPagerAdapter = new YXViewPagerAdapter(mFragmentManager, getContext(), mViews);
		mViewPager.setAdapter(mTsouViewPagerAdapter);
		// The click checks tab 0, whose listener sets pager item 0; the pager already shows page
		// 0, so onPageSelected may not fire and onPageChanged(0) is called directly below.
		mRadioGroup.getChildAt(0).performClick();
		if(isMarquee){
			mRadioGroup.getChildAt(0).onWindowFocusChanged(true);
		}
		onPageChanged(0);
	}
	
	/** 
	 * 设置最大可见条目
	 * @param maxItem
	 */
	public void setMaxVisibableItem(int maxItem) {
		// Takes effect on the next setDataSource call, where it sets how many tabs share the
		// screen width.
		mMaxItem = maxItem;
	}
	
	/**
	 * 页面变化事件
	 */
	private OnPageChangedListener mOnPageChangedListener;
	public void setOnPageChangedListener(OnPageChangedListener l) {
		mOnPageChangedListener = l;
	}
	private void onPageChanged(int moveTo) {
		if(mOnPageChangedListener != null) mOnPageChangedListener.onPageChanged(moveTo);
	}
	public interface OnPageChangedListener {
		public void onPageChanged(int moveTo);
	}
}

/*
 * Shows a four-page guide in a ViewPager, each page a YXGuideFragment that learns its index from
 * the "intent_indexpage" argument, with a row of dot views under it that marks the current page.
 * initView builds the fragments, hands them to the adapter, draws the dots, then installs a page
 * listener that moves the selected dot and hides the whole dot row on the last page. The back key
 * is consumed, so the guide cannot be left with back.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.soldador.soldador_server.fragment.YXGuideFragment;
import com.soldador.soldador_server.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class YXGuiDeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Drives the fragment count, the dot count and the last-page check alike, so changing it keeps
	 * all three in step.
	 */
	private int indexLength = 4;
	public ViewPager mViewPager;
	private LinearLayout mGalleryPointLayout;
	/**
	 * Indexed by page position, in the same order as the fragments, which the page listener relies
	 * on.
	 */
	public List<View> mDots;

	private List<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_guide);
		initView();
	}

	void initView() {
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < indexLength; i++) {
			YXGuideFragment mTimeYseFragment = new YXGuideFragment();
			Bundle args = new Bundle();
			args.putInt("intent_indexpage", i);
			mTimeYseFragment.setArguments(args);
			fragments.add(mTimeYseFragment);
		}

		mViewPager = (ViewPager) findViewById(R.id.guideviewpager);
		GuideViewPagerAdapter mAdapter = new GuideViewPagerAdapter(
				getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mAdapter);

		mGalleryPointLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);
		LinearLayout.LayoutParams mParams;
		mDots = new ArrayList<View>();
		for (int i = 0; i < indexLength; i++) {
			View view = new View(this);
			// The first dot starts selected, larger (size plus 16 instead of plus 10) and with the
			// pressed drawable, matching the ViewPager's initial page 0.
			if (i==0) {
				mParams = new LinearLayout.LayoutParams(
						DisplayUtil.getSize(this) + 16,
						DisplayUtil.getSize(this) + 16);
				view.setBackgroundResource(R.drawable.img_guide_pressed);
			} else {
				mParams = new LinearLayout.LayoutParams(
						DisplayUtil.getSize(this) + 10,
						DisplayUtil.getSize(this) + 10);
				view.setBackgroundResource(R.drawable.img_guide_nomel);
			}
			// Both horizontal margins are the display size minus 10; there is no vertical margin.
			mParams.setMargins(DisplayUtil.getSize(this) - 10, 0,
					DisplayUtil.getSize(this) -10, 0);
			view.setLayoutParams(mParams);
			mGalleryPointLayout.addView(view);
			mDots.add(view);
		}

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Starts at 0 because dot 0 is drawn selected when the dots are created.
			private int oldPosition = 0;

			@Override
			public void onPageSelected(int position) {
				mDots.get(oldPosition).setBackgroundResource(
						R.drawable.img_guide_nomel);
				mDots.get(position).setBackgroundResource(
						R.drawable.img_guide_pressed);
				oldPosition = position;
				
				// With indexLength 4 the row hides on position 3; moving back to an earlier page
				// shows it again.
				if(position==indexLength-1){
					mGalleryPointLayout.setVisibility(View.GONE);
				}else{
					mGalleryPointLayout.setVisibility(View.VISIBLE);
				}
			
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so it never reaches the default handling; every
		// other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves the fragments built in initView by position, with the count taken from the list size.
	 */
	private class GuideViewPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> list;

		public GuideViewPagerAdapter(FragmentManager fm,
				List<Fragment> fragments) {
			super(fm);
			list = fragments;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0) ;
		}

		@Override
		public int getCount() {
			return list.size();
		}

	}
}

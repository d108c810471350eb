/*
 * Chooses the income and expenditure fragment classes by the menuviewpager_type extra and hands
 * them to YXMenuViewPager with two tab labels. Only the U-coin variant shows a search button,
 * which opens YXTitleSearchActivity.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldador.soldador_server.fragment.YXBalanceDetailExpenditureFragment;
import com.soldador.soldador_server.fragment.YXBalanceDetailIncomeFragment;
import com.soldador.soldador_server.fragment.YXUBDetailExpenditureFragment;
import com.soldador.soldador_server.fragment.YXUBDetailIncomeFragment;
import com.soldador.soldador_server.view.YXMenuViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 收支明细：menuviewpager_type 为 type_balance（余额）或 type_ub（U币），收入、支出两页。
 */
public class YXMenuViewPagerActivity extends BaseActivity {

    @SuppressWarnings("rawtypes")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_menu_viewpager);
        getTopView();
        mCenter.setText(getIntent().getStringExtra("TITLE"));
        List<Class> views = new ArrayList<Class>();
        // A missing or unknown type falls through to the balance pages.
        if ("type_ub".equals(getIntent().getStringExtra("menuviewpager_type"))) {
            views.add(YXUBDetailIncomeFragment.class);
            views.add(YXUBDetailExpenditureFragment.class);
            mFilterTv.setText("搜索");
            mFilterTv.setVisibility(View.VISIBLE);
            // Removing the background makes the button show as plain text.
            mFilterTv.setBackgroundResource(0);
        } else {
            views.add(YXBalanceDetailIncomeFragment.class);
            views.add(YXBalanceDetailExpenditureFragment.class);
        }
        YXMenuViewPager menuViewPager = (YXMenuViewPager) $(R.id.yx_menuviewpager);
        // The labels pair with the fragments by position: income first, then expenditure.
        menuViewPager.setDataSource(Arrays.asList("收入", "支出"), views, getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        // super handles the back arrow; only the filter view is handled here.
        super.onClick(v);
        if (v.getId() == R.id.filter_textView) {
            // The type is fixed because the search button only shows on the U-coin variant.
            startActivity(new Intent(this, YXTitleSearchActivity.class).putExtra("TYPE", "type_ub"));
        }
    }
}

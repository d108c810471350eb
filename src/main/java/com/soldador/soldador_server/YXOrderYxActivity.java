/*
 * Hosts a single YXOrderYqFragment in the generic fragment layout under a fixed title. initView
 * creates the fragment lazily and puts it into R.id.activity_content in one committed transaction.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.soldador.soldador_server.fragment.YXOrderYqFragment;

public class YXOrderYxActivity extends BaseActivity {

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;
    private Fragment yxOrderFragement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        mFragmentManager = getSupportFragmentManager();

        initView();
    }

    private void initView() {

        getTopView();
        mCenter.setText("今日已抢单");

        addFragement(getYxOrderFragement());
    }

    /**
     * replace removes any fragment already in the container before adding this one. A new
     * transaction is begun on each call because a committed transaction cannot be reused.
     */
    private void addFragement(Fragment fragment) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.activity_content, fragment);
        mFragmentTransaction.commit();
    }

    /**
     * Creates the fragment once and returns the same instance on every later call.
     */
    private Fragment getYxOrderFragement() {
        if (yxOrderFragement == null) {
            yxOrderFragement = new YXOrderYqFragment();
        }
        return yxOrderFragement;

    }
}

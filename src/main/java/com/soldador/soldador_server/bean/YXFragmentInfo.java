/*
 * Pairs a fragment, given either as a class or as an instance, with its argument Bundle. The class
 * constructor leaves fragment null and the instance constructor leaves clss null, so a reader has
 * to check which one is set.
 */
package com.soldador.soldador_server.bean;

import android.app.Fragment;
import android.os.Bundle;

import com.soldador.soldador_server.fragment.YXUserIncomeFragment;

/**
 * Fragment信息
 */

public class YXFragmentInfo {

    private Bundle args;

    /**
     * Set by the class constructor; stays null when the instance constructor was used.
     */
    private Class<?> clss;
    private Fragment fragment;

    public YXFragmentInfo(Class<?> c, Bundle b) {
        setClss(c);
        setArgs(b);
    }

    public YXFragmentInfo(Fragment fragment,Bundle b){
        setFragment(fragment);
        setArgs(b);
    }

    public YXFragmentInfo(YXUserIncomeFragment yxUserIncomeFragment, Bundle bundle) {}

    public Class<?> getClss() {
        return clss;
    }

    public Bundle getArgs() {
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    public void setClss(Class<?> clss) {
        this.clss = clss;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}

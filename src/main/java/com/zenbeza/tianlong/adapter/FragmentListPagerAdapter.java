package com.zenbeza.tianlong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.app.u;

import com.sd.core.base.BaseFragment;

import java.util.List;

public class FragmentListPagerAdapter extends u {

    private List<BaseFragment> fragments;

    /**
     * The list is kept by reference, not copied, so a(int) and b() see later changes made by the
     * caller.
     */
    public FragmentListPagerAdapter(q fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int i) {
        return fragments.get(i);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}

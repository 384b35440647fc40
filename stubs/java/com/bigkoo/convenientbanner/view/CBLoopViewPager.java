// Stand-in for ConvenientBanner (not served here): the pager of a banner. When it loops, the pages
// repeat and the pager starts on the second round, so it can go back as well as on.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.bigkoo.convenientbanner.adapter.CBPageAdapter;

public class CBLoopViewPager extends ViewPager {
    private CBPageAdapter adapter;
    private boolean canLoop = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public void setAdapter(CBPageAdapter adapter, boolean canLoop) {
        this.adapter = adapter;
        this.canLoop = canLoop;
        adapter.setCanLoop(canLoop);
        adapter.setViewPager(this);
        super.setAdapter(adapter);
        setCurrentItem(getFristItem(), false);
    }

    /** The first page of the second round: where a loop starts and where the pager jumps back to. */
    public int getFristItem() {
        return canLoop ? adapter.getRealCount() : 0;
    }

    /** The last page of the first round: where the pager jumps to from the very last page. */
    public int getLastItem() {
        return adapter.getRealCount() - 1;
    }
}

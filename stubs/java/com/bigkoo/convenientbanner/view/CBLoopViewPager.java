// Stand-in for ConvenientBanner (not served here): the pager of a banner. When it loops, the pages
// repeat and the pager starts on the second round, so it can go back as well as on.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.bigkoo.convenientbanner.a.a;

public class CBLoopViewPager extends ViewPager {
    private a adapter;
    private boolean canLoop = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public void setAdapter(a adapter, boolean canLoop) {
        this.adapter = adapter;
        this.canLoop = canLoop;
        adapter.a(canLoop);
        adapter.a(this);
        super.setAdapter(adapter);
        setCurrentItem(getFristItem(), false);
    }

    /** The first page of the second round: where a loop starts and where the pager jumps back to. */
    public int getFristItem() {
        return canLoop ? adapter.d() : 0;
    }

    /** The last page of the first round: where the pager jumps to from the very last page. */
    public int getLastItem() {
        return adapter.d() - 1;
    }
}

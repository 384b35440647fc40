/*
 * Feeds a CBLoopViewPager with pages that holders build from a data list, so a short list can
 * scroll as if it had no end. In loop mode the reported count is the list size times
 * MULTIPLE_COUNT. instantiateItem maps each virtual position to a list index with toRealPosition,
 * and getView builds and fills the page. setViewPager must be called before the pager updates,
 * because finishUpdate reads the pager after each update.
 */
package com.bigkoo.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.R;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.List;

public class CBPageAdapter<T> extends PagerAdapter {
    protected CBViewHolderCreator holderCreator;
    private CBLoopViewPager viewPager;
    private boolean canLoop = true;
    private final int MULTIPLE_COUNT = 300;
    protected List<T> datas;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        // An empty or null list maps every position to 0, which also keeps the modulo from
        // dividing by zero.
        if (realCount == 0) {
            return 0;
        } else {
            // For example, 5 items and virtual position 12 give 12 % 5 = 2.
            int realPosition = position % realCount;
            return realPosition;
        }
    }

    public View getView(int position, View convertView, ViewGroup container) {
        Holder holder;
        if (convertView == null) {
            holder = (Holder) holderCreator.createHolder();
            convertView = holder.createView(container.getContext());
            // The holder is stored on the view so that a reused view can find it again.
            convertView.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (Holder) convertView.getTag(R.id.cb_item_tag);
        }

        // With no data the page is returned unfilled, and datas.get is never reached.
        if (datas == null || datas.isEmpty()) return convertView;
        holder.UpdateUI(container.getContext(), position, datas.get(position));
        return convertView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = toRealPosition(position);
        // Passing null means every page gets a new holder and a new view.
        View view = getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setViewPager(CBLoopViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    // In loop mode the data is repeated so the pager can keep scrolling.
    @Override
    public int getCount() {
        // For example, 4 items give 1200 pages when looping and 4 when not.
        return canLoop ? getRealCount() * MULTIPLE_COUNT : getRealCount();
    }

    // Moves the pager away from the outermost pages to the matching inner ones.
    @Override
    public void finishUpdate(ViewGroup container) {
        int position = viewPager.getCurrentItem();
        if (position == 0) {
            position = viewPager.getFristItem();
        } else if (position == getCount() - 1) {
            position = viewPager.getLastItem();
        }
        try {
            viewPager.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
        }
    }

    public int getRealCount() {
        return (datas == null) ? 0 : datas.size();
    }
}

package com.bigkoo.convenientbanner.a;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.R;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.List;

public class a<T> extends PagerAdapter {
    protected CBViewHolderCreator b;
    private CBLoopViewPager d;
    private boolean c = true;
    private final int e = 300;
    protected List<T> a;

    public a(CBViewHolderCreator holderCreator, List<T> datas) {
        this.b = holderCreator;
        this.a = datas;
    }

    public int a(int position) {
        int realCount = d();
        if (realCount == 0) {
            return 0;
        } else {
            int realPosition = position % realCount;
            return realPosition;
        }
    }

    public View a(int position, View convertView, ViewGroup container) {
        Holder holder;
        if (convertView == null) {
            holder = (Holder) b.createHolder();
            convertView = holder.createView(container.getContext());
            convertView.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (Holder) convertView.getTag(R.id.cb_item_tag);
        }

        if (a == null || a.isEmpty()) return convertView;
        holder.UpdateUI(container.getContext(), position, a.get(position));
        return convertView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = a(position);
        View view = a(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void a(CBLoopViewPager viewPager) {
        this.d = viewPager;
    }

    public void a(boolean canLoop) {
        this.c = canLoop;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // In loop mode the data is repeated so the pager can keep scrolling.
    @Override
    public int getCount() {
        return c ? d() * e : d();
    }

    // Moves the pager away from the outermost pages to the matching inner ones.
    @Override
    public void finishUpdate(ViewGroup container) {
        int position = d.getCurrentItem();
        if (position == 0) {
            position = d.getFristItem();
        } else if (position == getCount() - 1) {
            position = d.getLastItem();
        }
        try {
            d.setCurrentItem(position, false);
        } catch (IllegalStateException e) {
        }
    }

    public int d() {
        return (a == null) ? 0 : a.size();
    }
}

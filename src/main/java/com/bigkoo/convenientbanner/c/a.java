package com.bigkoo.convenientbanner.c;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

public class a  implements ViewPager.OnPageChangeListener {

    private ArrayList<ImageView> a;
    private  int[] b;
    private ViewPager.OnPageChangeListener c;
    public a(ArrayList<ImageView> indicatorViews, int[] indicatorResIds) {
        this.a = indicatorViews;
        this.b = indicatorResIds;
    }

    @Override
    public void onPageSelected(int position) {
        for(int i= 0; i< a.size(); i++){
            a.get(position).setImageResource(b[1]);
            if(position !=i){
                a.get(i).setImageResource(b[0]);
            }
        }
        if(c!=null)c.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(c!=null)c.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }


    public void a(ViewPager.OnPageChangeListener pageListener){
        this.c = pageListener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(c!=null)c.onPageScrollStateChanged(state);
    }
}

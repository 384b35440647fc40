/*
 * Keeps a row of indicator dots in step with the selected page and passes every pager event on to
 * an optional listener set with setOnPageChangeListener. On selection the dot at the page's
 * position gets indicatorResIds[1] and each other dot gets indicatorResIds[0]. The array therefore
 * needs at least two entries, and the position must be a valid index into indicatorViews.
 */
package com.bigkoo.convenientbanner.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

public class CBPageChangeListener  implements ViewPager.OnPageChangeListener {

    private ArrayList<ImageView> indicatorViews;
    private  int[] indicatorResIds;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    public CBPageChangeListener(ArrayList<ImageView> indicatorViews, int[] indicatorResIds) {
        this.indicatorViews = indicatorViews;
        this.indicatorResIds = indicatorResIds;
    }

    @Override
    public void onPageSelected(int position) {
        for(int i= 0; i< indicatorViews.size(); i++){
            indicatorViews.get(position).setImageResource(indicatorResIds[1]);
            if(position !=i){
                indicatorViews.get(i).setImageResource(indicatorResIds[0]);
            }
        }
        // Forwarded after the dots are updated; a null listener is skipped.
        if(onPageChangeListener!=null)onPageChangeListener.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(onPageChangeListener!=null)onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }


    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener){
        this.onPageChangeListener = pageListener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(onPageChangeListener!=null)onPageChangeListener.onPageScrollStateChanged(state);
    }
}

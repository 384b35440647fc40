/*
 * Builds three tabs in a fixed order (meters, water and vapour, then statistics) and keeps the
 * radio group and the pager in step both ways. The two project fragments share one Bundle holding
 * the project id; the statistics fragment gets no arguments. The radio buttons must be the
 * RadioGroup's children in the same order as the fragment list, because positions are matched by
 * child index.
 */
package com.zenbeza.tianlong.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.adapter.FragmentListPagerAdapter;
import com.zenbeza.tianlong.ui.fragment.MeterFragment;
import com.zenbeza.tianlong.ui.fragment.StastisticsFragment;
import com.zenbeza.tianlong.ui.fragment.WaterVaporFragment;
import com.sd.core.base.BaseActivity;
import com.sd.core.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One energy project (extras "id", "title"): its meters, its water and vapour channels and the
 * statistics, one tab each. Tabs and pager follow each other.
 */
public class ActivityPower extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg;
    private ViewPager viewpager;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rg = findViewById(R.id.rg);
        viewpager = findViewById(R.id.viewpager);

        Bundle bundle = new Bundle();
        bundle.putString("id", getIntent().getStringExtra("id"));
        MeterFragment meterFragment = new MeterFragment();
        meterFragment.setArguments(bundle);
        WaterVaporFragment waterVaporFragment = new WaterVaporFragment();
        waterVaporFragment.setArguments(bundle);
        fragments.add(meterFragment);
        fragments.add(waterVaporFragment);
        fragments.add(new StastisticsFragment());

        viewpager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        rg.setOnCheckedChangeListener(this);
        // A swipe checks the button at the same index, which calls onCheckedChanged; that method
        // finds the pager already there and does nothing.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rg.getChildAt(position)).setChecked(true);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, checking the third button gives index 2, the statistics page.
        int position = group.indexOfChild(group.findViewById(checkedId));
        // This check stops a loop: after a swipe the pager is already at this position, so it is
        // not set again.
        if (viewpager.getCurrentItem() != position) {
            viewpager.setCurrentItem(position);
        }
    }
}

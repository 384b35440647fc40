/*
 * Shows gas and water usage figures and four percentage bars, all filled from java.util.Random
 * rather than from fetched data. initViews binds the views, fills them once with the day labels,
 * and refills them whenever the radio group switches to day, month or year. The period only
 * changes the labels placed before the two figures. Each call draws fresh numbers, so switching
 * back to a period shows different values.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenbeza.tianlong.R;
import com.sd.core.base.BaseFragment;

import java.util.Random;

public class StastisticsFragment extends BaseFragment {

    @BindView(R.id.rb_day)
    RadioButton rbDay;
    @BindView(R.id.rb_month)
    RadioButton rbMonth;
    @BindView(R.id.rb_year)
    RadioButton rbYear;
    @BindView(R.id.rg)
    RadioGroup rg;

    @BindView(R.id.p_1)
    ProgressBar p1;
    @BindView(R.id.txt_1)
    TextView txt1;
    @BindView(R.id.p_2)
    ProgressBar p2;
    @BindView(R.id.txt_2)
    TextView txt2;
    @BindView(R.id.p_3)
    ProgressBar p3;
    @BindView(R.id.txt_3)
    TextView txt3;
    @BindView(R.id.p_4)
    ProgressBar p4;
    @BindView(R.id.txt_4)
    TextView txt4;

    @BindView(R.id.txt_today_gas)
    TextView txtTodayGas;
    @BindView(R.id.txt_yesterday_gas)
    TextView txtYesterdayGas;
    @BindView(R.id.iv_gas)
    ImageView ivGas;
    @BindView(R.id.txt_total_gas)
    TextView txtTotalGas;
    @BindView(R.id.txt_today_water)
    TextView txtTodayWater;
    @BindView(R.id.txt_yesterday_water)
    TextView txtYesterdayWater;
    @BindView(R.id.iv_water)
    ImageView ivWater;
    @BindView(R.id.txt_total_water)
    TextView txtTotalWater;

    // Fills the views with random figures for day (1), month (2) or year (3).
    private void updateStatistics(int index) {
        p1.setProgress(new Random().nextInt(100));
        p2.setProgress(new Random().nextInt(100));
        p3.setProgress(new Random().nextInt(100));
        p4.setProgress(new Random().nextInt(100));
        // Each label reads back its own bar's progress, so the bar and its text always match.
        // Values run from 0 to 99 because nextInt(100) excludes 100.
        txt1.setText(p1.getProgress() + "%");
        txt2.setText(p2.getProgress() + "%");
        txt3.setText(p3.getProgress() + "%");
        txt4.setText(p4.getProgress() + "%");
        // The current and previous figures are each drawn from 0 to 9,999,999.
        int gas_1 = new Random().nextInt(10000000);
        int gas_2 = new Random().nextInt(10000000);
        String pre;
        String next;
        switch (index) {
            case 1:
                pre = "今日：";
                next = "昨日：";
                break;
            case 2:
                pre = "本月：";
                next = "上月：";

                break;
            case 3:
                pre = "今年：";
                next = "去年：";

                break;
            // Any index other than 1 to 3 leaves both prefixes empty, so only the number and unit
            // appear.
            default:
                pre = "";
                next = "";
        }
        txtTodayGas.setText(pre + gas_1 + " m³");
        txtYesterdayGas.setText(next + gas_2 + " m³");
        // Only the size of the change is shown here; for example, 300 now against 500 before gives
        // 200. The icon and color below carry the direction.
        txtTotalGas.setText(Math.abs(gas_1-gas_2)+" m³");
        // A drop (current below previous) gets the a_062 icon and color a10. A rise or equal
        // figures get a_063 and a8.
        if (gas_1<gas_2){
            ivGas.setImageResource(R.drawable.a_062);
            txtTotalGas.setTextColor(getResources().getColor(R.color.a10));
        }else {
            ivGas.setImageResource(R.drawable.a_063);
            txtTotalGas.setTextColor(getResources().getColor(R.color.a8));

        }

        // Water repeats the gas steps with its own random draws and the same period prefixes.
        int water_1 = new Random().nextInt(10000000);
        int water_2 = new Random().nextInt(10000000);
        txtTodayWater.setText(pre + water_1 + " m³");
        txtYesterdayWater.setText(next + water_2 + " m³");
        txtTotalWater.setText(Math.abs(water_1-water_2)+" m³");
        if (water_1<water_2){
            ivWater.setImageResource(R.drawable.a_062);
            txtTotalWater.setTextColor(getResources().getColor(R.color.a10));
        }else {
            ivWater.setImageResource(R.drawable.a_063);
            txtTotalWater.setTextColor(getResources().getColor(R.color.a8));

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // Fills the views once before any radio change, using the day labels.
        updateStatistics(1);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button; any other id leaves the figures as they
                // were.
                switch (i) {
                    case R.id.rb_day:
                        updateStatistics(1);
                        break;
                    case R.id.rb_month:
                        updateStatistics(2);
                        break;
                    case R.id.rb_year:
                        updateStatistics(3);
                        break;
                }
            }
        });
    }
}

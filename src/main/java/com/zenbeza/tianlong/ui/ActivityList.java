/*
 * Hosts a two-page ViewPager for one monitoring category, chosen by the integer TYPE extra.
 * onCreate reads the stored login object and lets one add method put the category's first page
 * into the shared fragments list. It then appends a HistoryFragment and only after that attaches
 * FragmentAdapter, which serves pages straight from that list. A page-change listener and
 * onCheckedChanged keep the pager and the radio buttons rb1 and rb2 on the same index, while the
 * back and search icons are routed through onClick.
 */
package com.zenbeza.tianlong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.model.LoginModel;
import com.zenbeza.tianlong.ui.fragment.DeviceDoorFragment;
import com.zenbeza.tianlong.ui.fragment.DeviceElectricityFragment;
import com.zenbeza.tianlong.ui.fragment.DeviceFireFragment;
import com.zenbeza.tianlong.ui.fragment.DeviceLightFragment;
import com.zenbeza.tianlong.ui.fragment.DevicePowerFragment;
import com.zenbeza.tianlong.ui.fragment.EvacuationFragment;
import com.zenbeza.tianlong.ui.fragment.HistoryFragment;
import com.zenbeza.tianlong.ui.fragment.InspectionFragment;
import com.zenbeza.tianlong.ui.fragment.ProjectFragment;
import com.zenbeza.tianlong.view.SearchView;
import com.sd.core.base.BaseActivity;
import com.sd.core.common.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

// 可以初始化为某个子页面
public class ActivityList extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.rg)
    RadioGroup rg;


    /**
     * Ordered page list shared with FragmentAdapter: index 0 holds the category page when one was
     * added, and the last entry is always the HistoryFragment. It must be complete before the
     * adapter is set, since getCount reads its size.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Login result read from preferences in onCreate. Every add method switches on its
     * getIsplatform value and passes getPid to device pages, so it must already be stored when
     * this activity starts.
     */
    LoginModel.LoginBean loginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_list);
        ButterKnife.bind(this);
        rg.setOnCheckedChangeListener(this);
        loginBean = PrefsHelper.getInstance(context).getObject(LoginModel.LoginBean.class);

        // The default for a missing extra is 1, which matches no case, so no category page is
        // added and HistoryFragment becomes page 0, under rb1. Example: TYPE 102 sets the
        // fibre/arc title and calls addLightFragment.
        switch (getIntent().getIntExtra("TYPE", 1)) {
            case 100:
                txtTitle.setText("电气火灾");
                addFireFragment();
                break;
            case 101:
                txtTitle.setText("能效管理");
                addEnergyFragment();
                break;
            case 102:
                txtTitle.setText("光纤/电弧");
                addLightFragment();
                break;
            case 103:
                txtTitle.setText("防火门监控");
                addFireDoorFragment();
                break;
            case 104:
                txtTitle.setText("电源监控");
                addPowerMonitorFragment();
                break;
            case 105:
                txtTitle.setText("智能疏散");
                addEvacuationFragment();
                break;

            case 106:
                txtTitle.setText("消防巡检");
                addInspectionFragment();
                break;

        }

        // Added after the switch so that, when a category page exists, history lands at index 1
        // under rb2. Its TYPE argument uses 100 as the default, not 1, so without the extra the
        // history page is told 100.
        HistoryFragment historyFragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", getIntent().getIntExtra("TYPE", 100));
        historyFragment.setArguments(bundle);
        fragments.add(historyFragment);

        // The adapter is attached only after both pages are in the list. FragmentPagerAdapter
        // calls getItem only for a position it holds no fragment for yet.
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Mirrors a swipe onto the radio group, and positions above 1 leave the buttons
            // unchanged. The guards in onCheckedChanged skip setCurrentItem when the pager is
            // already on the target page, so the two listeners settle instead of bouncing.
            @Override public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rb1.setChecked(true);
                        break;
                    case 1:
                        rb2.setChecked(true);
                        break;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 能效管理
    private void addEnergyFragment() {
        // Platform value 3 gets a DevicePowerFragment with the stored pid as its id argument and a
        // renamed rb1. Values 1 and 2 share a ProjectFragment told TYPE 101. Any other value adds
        // nothing, leaving history as the only page. The other add methods follow this same
        // pattern.
        switch (loginBean.getIsplatform()) {
            case 3:
                // rb1 is renamed only on this branch; for platforms 1 and 2 it keeps the label
                // from the layout.
                rb1.setText("设备列表");
                Fragment fragment = new DevicePowerFragment();
                Bundle b = new Bundle();
                b.putString("id", loginBean.getPid());
                fragment.setArguments(b);
                fragments.add(fragment);
                break;
            case 1:
            case 2:
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 101);
                Fragment projectFragment = new ProjectFragment();
                projectFragment.setArguments(bundle);
                fragments.add(projectFragment);
                break;
        }
    }

    private void addLightFragment() {
        // Same split as addEnergyFragment, with DeviceLightFragment for platform 3 and TYPE 102
        // for the project list.
        switch (loginBean.getIsplatform()) {
            case 3:
                rb1.setText("设备列表");
                Fragment fragment = new DeviceLightFragment();
                Bundle b = new Bundle();
                b.putString("id", loginBean.getPid());
                fragment.setArguments(b);
                fragments.add(fragment);
                break;
            case 1:
            case 2:
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 102);
                Fragment projectFragment = new ProjectFragment();
                projectFragment.setArguments(bundle);
                fragments.add(projectFragment);
                break;
        }
    }

    private void addFireDoorFragment() {
        // Same split, with DeviceDoorFragment for platform 3 and TYPE 103 for the project list.
        switch (loginBean.getIsplatform()) {
            case 3:
                rb1.setText("设备列表");
                Fragment fragment = new DeviceDoorFragment();
                Bundle b = new Bundle();
                b.putString("id", loginBean.getPid());
                fragment.setArguments(b);
                fragments.add(fragment);
                break;
            case 1:
            case 2:
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 103);
                Fragment projectFragment = new ProjectFragment();
                projectFragment.setArguments(bundle);
                fragments.add(projectFragment);
                break;
        }
    }

    private void addPowerMonitorFragment() {
        // Same split, with DeviceElectricityFragment for platform 3 and TYPE 104 for the project
        // list.
        switch (loginBean.getIsplatform()) {
            case 3:
                rb1.setText("设备列表");
                Fragment fragment = new DeviceElectricityFragment();
                Bundle b = new Bundle();
                b.putString("id", loginBean.getPid());
                fragment.setArguments(b);
                fragments.add(fragment);
                break;
            case 1:
            case 2:
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 104);
                Fragment projectFragment = new ProjectFragment();
                projectFragment.setArguments(bundle);
                fragments.add(projectFragment);
                break;
        }
    }

    private void addEvacuationFragment() {
        // Same split, with EvacuationFragment for platform 3 and TYPE 105 for the project list.
        switch (loginBean.getIsplatform()) {
            case 3:
                rb1.setText("设备列表");
                Fragment fragment = new EvacuationFragment();
                Bundle b = new Bundle();
                b.putString("id", loginBean.getPid());
                fragment.setArguments(b);
                fragments.add(fragment);
                break;
            case 1:
            case 2:
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 105);
                Fragment projectFragment = new ProjectFragment();
                projectFragment.setArguments(bundle);
                fragments.add(projectFragment);
                break;
        }
    }

    private void addInspectionFragment() {
        // Same split, with InspectionFragment for platform 3 and TYPE 106 for the project list.
        switch (loginBean.getIsplatform()) {
            case 3:
                rb1.setText("设备列表");
                Fragment fragment = new InspectionFragment();
                Bundle b = new Bundle();
                b.putString("id", loginBean.getPid());
                fragment.setArguments(b);
                fragments.add(fragment);
                break;
            case 1:
            case 2:
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 106);
                Fragment projectFragment = new ProjectFragment();
                projectFragment.setArguments(bundle);
                fragments.add(projectFragment);
                break;
        }
    }

    private void addFireFragment() {
        // Same split, with DeviceFireFragment for platform 3 and TYPE 100 for the project list.
        switch (loginBean.getIsplatform()) {
            case 3:
                rb1.setText("设备列表");
                Fragment fragment = new DeviceFireFragment();
                Bundle b = new Bundle();
                b.putString("id", loginBean.getPid());
                fragment.setArguments(b);
                fragments.add(fragment);
                break;
            case 1:
            case 2:
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 100);
                Fragment projectFragment = new ProjectFragment();
                projectFragment.setArguments(bundle);
                fragments.add(projectFragment);
                break;
        }
    }

    @OnClick({R.id.ivBack, R.id.ivSearch}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.ivSearch:
                // A missing TYPE counts as 100 here, so TYPE 100 or no extra opens
                // ActivityFireSearch. Any other value, for example 104, opens ActivitySearch
                // carrying that value.
                if (getIntent().getIntExtra("TYPE", 100) != 100) {
                    startActivity(new Intent(context, ActivitySearch.class).putExtra("TYPE",
                            getIntent().getIntExtra("TYPE", 103)));
                } else {
                    startActivity(new Intent(context, ActivityFireSearch.class));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tapping a radio button moves the pager, and the guard avoids re-selecting the page
        // already shown. Any other ID is ignored.
        switch (checkedId) {
            case R.id.rb1:
                if (viewpager.getCurrentItem() != 0) {
                    viewpager.setCurrentItem(0);
                }

                break;
            case R.id.rb2:
                if (viewpager.getCurrentItem() != 1) {
                    viewpager.setCurrentItem(1);
                }
                break;

            default:

                break;
        }
    }

    /**
     * Inner class, so getItem and getCount read the activity's fragments list directly; it hands
     * back the instances built in onCreate rather than creating new ones.
     */
    class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

    }
}

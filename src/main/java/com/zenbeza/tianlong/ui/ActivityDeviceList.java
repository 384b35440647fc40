/*
 * Shows one project's devices of a chosen category in a single fragment and routes the search
 * bar's keyword to it. onCreate reads the extras, picks the fragment for the type and passes it
 * the project id. The fragment field is then shared with search, which hands each keyword to that
 * same fragment.
 */
package com.zenbeza.tianlong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.ui.fragment.DeviceDoorFragment;
import com.zenbeza.tianlong.ui.fragment.DeviceElectricityFragment;
import com.zenbeza.tianlong.ui.fragment.DeviceFireFragment;
import com.zenbeza.tianlong.ui.fragment.DeviceLightFragment;
import com.zenbeza.tianlong.ui.fragment.DevicePowerFragment;
import com.zenbeza.tianlong.ui.fragment.EvacuationFragment;
import com.zenbeza.tianlong.ui.fragment.InspectionFragment;
import com.zenbeza.tianlong.view.SearchView;
import com.sd.core.base.BaseActivity;
import com.sd.core.base.BaseFragment;

/**
 * One project's devices of a category: extras "id" (the project), "title" and "TYPE" (default
 * 100). The search icon opens the fire search in device mode for fire devices, and otherwise
 * shows the search bar, whose keyword reloads the list.
 */
public class ActivityDeviceList extends BaseActivity implements View.OnClickListener, SearchView.OnSearchListener {

    private SearchView search;
    private BaseFragment fragment;
    private String projectId;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        projectId = getIntent().getStringExtra("id");
        // Any type missing from the switch below, including the default 100, gets
        // DeviceFireFragment.
        type = getIntent().getIntExtra("TYPE", 100);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivSearch).setOnClickListener(this);
        search = findViewById(R.id.search);
        search.setOnSearchListener(this);

        fragment = createDeviceFragment(type);
        Bundle bundle = new Bundle();
        bundle.putString("id", projectId);
        // Arguments are set before the commit, because a fragment's arguments cannot be set once
        // it has been added.
        fragment.setArguments(bundle);
        // replace leaves exactly one device fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    // 与 ActivityList 中 isplatform 为 3 的设备列表相同
    private BaseFragment createDeviceFragment(int type) {
        // For example, type 103 gives DeviceDoorFragment, and 107 falls to the default fire list.
        switch (type) {
            case 101:
                return new DevicePowerFragment();
            case 102:
                return new DeviceLightFragment();
            case 103:
                return new DeviceDoorFragment();
            case 104:
                return new DeviceElectricityFragment();
            case 105:
                return new EvacuationFragment();
            case 106:
                return new InspectionFragment();
            default:
                return new DeviceFireFragment();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSearch:
                // Only the exact type 100 opens the separate fire search. An unknown type such as
                // 107 shows the fire list but gets the inline search bar.
                if (type == 100) {
                    startActivity(new Intent(context, ActivityFireSearch.class)
                            .putExtra("device", true).putExtra("pid", projectId));
                } else {
                    search.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void search(String keyword) {
        // The device fragments take a keyword through showToast and reload from page 1.
        fragment.showToast(keyword);
    }

    @Override
    public void close() {
        // Only hides the bar; nothing is sent to the fragment.
        search.setVisibility(View.GONE);
    }
}

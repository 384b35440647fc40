/*
 * Hosts a single ProjectFragment under a title taken from the intent; the back arrow closes the
 * screen and the search icon is hidden.
 */
package com.zenbeza.tianlong.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.ui.fragment.ProjectFragment;
import com.sd.core.base.BaseActivity;

/**
 * 能效管理: the energy projects (extra "title"). A project opens ActivityPower.
 */
public class ActivityProjectList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ivSearch).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ProjectFragment fragment = new ProjectFragment();
        Bundle bundle = new Bundle();
        // The fragment gets only TYPE 101 in its arguments, and no project id.
        bundle.putInt("TYPE", 101);
        fragment.setArguments(bundle);
        // replace keeps exactly one fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}

/*
 * Shows a paged, pull-to-refresh list of projects for the category in the "TYPE" argument, and
 * opens a detail screen when a row is tapped. initViews sets up the adapter and the click, refresh
 * and load-more listeners, then makes the first sendRequest(100) call. process loads one page for
 * that category. onSuccess and onError reconcile the list, the refresh spinner and the load-more
 * footer. The inherited page counter ties these together: refresh sets it to 1, load-more raises
 * it, and a failure steps it back.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.ProjectModel;
import com.zenbeza.tianlong.adapter.FireAdapter;
import com.zenbeza.tianlong.ui.ActivityDeviceList;
import com.zenbeza.tianlong.ui.ActivityPower;
import com.sd.core.base.BaseFragment;
import com.sd.core.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProjectFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    Unbinder unbinder;
    final int listRequestCode = 100;
    private TextView emptyView;
    private TianlongAction actionRequester;
    FireAdapter adapter;
    List<ProjectModel.ProjectBean> dataList = new ArrayList<>();

    private void resetEmpty() {

        // mask the refresh behavior
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }

        //mask the data
        if (page == 1) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        emptyView.setText("暂无数据");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_view;
    }

    @Override
    public void onError(int requestCode, int errorCode, Object errorMessage) {
        super.onError(requestCode, errorCode, errorMessage);
        // Puts the load-more footer into its failed state before the spinner and the list are
        // reset.
        adapter.loadMoreFail();
        resetEmpty();
        // Undoes the page++ from load-more so the next attempt asks for the same page again. For
        // example, if page 3 fails, page goes back to 2 and the next scroll requests 3 again. Page
        // 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public Object process(int requestCode) throws IOException {
        // Only TYPE values 100 through 106 produce a request; any other value falls through to
        // return null.
        switch (getArguments().getInt("TYPE")) {
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                return actionRequester.loadProjects(getArguments().getInt("TYPE"), page, pageSize);


        }

        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object entity) {
        resetEmpty();
        // The entity is cast, not parsed from JSON, so it must already be a ProjectModel or the
        // cast throws.
        ProjectModel dataBeans = (ProjectModel) entity;
        if (isModelValid(dataBeans)) {
            // Skips addData when the result is null; a null or short result then ends paging
            // below.
            if (dataBeans.getResult() != null) {
                adapter.addData((Collection) dataBeans.getResult());
            }
            if (dataBeans.getResult() != null && dataBeans.getResult().size() >= pageSize) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        // Code 1004 ends paging whatever isModelValid decided.
        if (dataBeans.getCode() == 1004) {
            adapter.loadMoreEnd();
        }
        // If the adapter still reports a load in progress, completing it here keeps the footer
        // from staying in its loading state.
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        actionRequester = new TianlongAction(context);
        adapter = new FireAdapter(dataList);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // type 101 opens the power screen, all others the device list
                if (getArguments().getInt("TYPE") == 101) {
                    Intent intent = new Intent(context, ActivityPower.class);
                    // position indexes dataList, the same list the adapter displays, so the tapped
                    // row's pid and proname become the "id" and "title" extras.
                    intent.putExtra("id", dataList.get(position).getPid());
                    intent.putExtra("title", dataList.get(position).getProname());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ActivityDeviceList.class);
                    intent.putExtra("id", dataList.get(position).getPid());
                    intent.putExtra("title", dataList.get(position).getProname());
                    // Only the device list screen is also given the TYPE value.
                    intent.putExtra("TYPE", getArguments().getInt("TYPE"));
                    startActivity(intent);
                }

            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so resetEmpty clears the old rows when the
                // new result arrives.
                page = 1;
                sendRequest(100);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                sendRequest(100);
            }
        }, rv);
        emptyView = (TextView) AppUtils.createEmptyView(context, R.string.txt_data_loading);
        emptyView.setTextColor(getResources().getColor(R.color.a5));
        adapter.setEmptyView(emptyView);
        sendRequest(100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings with the view; unbinder stays null if initViews never
        // ran.
        if (unbinder != null) unbinder.unbind();
    }
}

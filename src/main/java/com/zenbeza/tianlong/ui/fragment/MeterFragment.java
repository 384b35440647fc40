/*
 * Shows a paged, pull-to-refresh list of meter rows for the device passed in the "id" argument.
 * initViews wires the adapter, empty view and listeners, then makes the first load. Every load
 * goes through refresh, which shows the loading text and calls sendRequest(100). process fetches
 * list type 113 with the device id, the inherited page counter, pageSize and the keyword.
 * onSuccess parses the returned text as a DeviceMeterModel, after resetEmpty has decided whether
 * the list is replaced or extended.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.DeviceMeterModel;
import com.zenbeza.tianlong.adapter.MeterAdapter;
import com.sd.core.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MeterFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private TianlongAction actionRequester;
    private MeterAdapter adapter;
    /**
     * This is the backing list handed to MeterAdapter, so it is cleared in place and the adapter
     * keeps the same instance.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    private TextView emptyView;

    private String deviceId;
    /**
     * Search filter sent with every fetch. It starts empty and stays set across later refreshes
     * and page loads until showToast replaces it.
     */
    private String keyword = "";

    private void refresh() {
        emptyView.setText(R.string.txt_data_loading);
        sendRequest(100);
    }

    private void resetEmpty() {
        // mask the refresh behavior
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        //mask the data
        if (page == 1) {
            // Only page 1 clears the list. A pull-to-refresh or a new keyword therefore drops the
            // old rows, while page 2 onward keeps them for addData to extend.
            dataList.clear();
            adapter.notifyDataSetChanged();
        }

        // Runs even when rows follow, so the message is visible only if the list is still empty
        // after this result.
        emptyView.setText("暂无数据");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public Object process(int requestCode) throws IOException {
        return actionRequester.fetchDeviceListRaw(113, deviceId, page, pageSize, keyword);
    }

    @Override
    public void onSuccess(int requestCode, Object entity) {
        resetEmpty();
        if (null != entity) {
            DeviceMeterModel model = JSON.parseObject(entity.toString(), DeviceMeterModel.class);
            if (isModelValid(model)) {
                // Adds the rows through the adapter, which redraws them.
                adapter.addData((Collection) model.getResult());
                // A full page means more rows may exist; a short or null result ends paging. For
                // example, with pageSize 10, ten rows keep load-more active and seven rows end it.
                if (model.getResult() != null && model.getResult().size() >= pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
            // Code 1004 ends paging even when the model failed isModelValid.
            if (model.getCode() == 1004) {
                adapter.loadMoreEnd();
            }
            if (adapter.isLoading()) {
                adapter.loadMoreComplete();
            }
        }

    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        actionRequester = new TianlongAction(context);
        // Needs an arguments bundle; its "id" value is the device sent with each fetch.
        deviceId = getArguments().getString("id");

        adapter = new MeterAdapter(dataList);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raising the page before the request makes process ask for the next page.
                page++;
                refresh();
            }
        }, rv);
        emptyView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.empty_view, null, false);
        emptyView.setTextColor(getResources().getColor(R.color.a5));
        adapter.setEmptyView(emptyView);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refresh();
            }
        });
        refresh();
    }

    // Reloads the first page using the given keyword.
    @Override
    public void showToast(String toast) {
        page = 1;
        this.keyword = toast;
        refresh();
    }
}

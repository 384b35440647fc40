/*
 * Shows a paged, pull-to-refresh list of water-vapor rows for the device given by the "id"
 * argument. initViews wires the adapter, empty view and listeners, then calls refresh for the
 * first page. Every load passes through refresh, which shows the loading text and calls
 * sendRequest(100). process asks for list type 114 with the device id, the inherited page counter,
 * pageSize and the keyword. onSuccess parses the returned text as a DeviceWaterVaporModel, after
 * resetEmpty settles whether rows are replaced or appended.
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
import com.zenbeza.tianlong.action.model.DeviceWaterVaporModel;
import com.zenbeza.tianlong.adapter.WaterVaporAdapter;
import com.sd.core.base.BaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WaterVaporFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    private TianlongAction actionRequester;
    private WaterVaporAdapter adapter;
    /**
     * This is the backing list handed to WaterVaporAdapter, so it is cleared in place and never
     * reassigned.
     */
    private List<MultiItemEntity> dataList = new ArrayList<>();
    private TextView emptyView;

    /**
     * Search filter sent with each fetch. It is empty until showToast sets it, then it persists
     * for refreshes and later pages.
     */
    private String keyword = "";

    private void refresh() {
        emptyView.setText(R.string.txt_data_loading);
        sendRequest(100);
    }

    private String deviceId;

    private void resetEmpty() {
        // mask the refresh behavior
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        //mask the data
        if (page == 1) {
            // Only a page-1 result wipes the rows; later pages keep them so addData can extend the
            // list.
            dataList.clear();
            adapter.notifyDataSetChanged();
        }

        // Set before any rows are added, so the message shows only if this result leaves the list
        // empty.
        emptyView.setText("暂无数据");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public Object process(int requestCode) throws IOException {
        return actionRequester.fetchDeviceListRaw(114, deviceId, page, pageSize, keyword);
    }

    @Override
    public void onSuccess(int requestCode, Object entity) {
        resetEmpty();
        if (null != entity) {
            DeviceWaterVaporModel model = JSON.parseObject(entity.toString(), DeviceWaterVaporModel.class);
            if (isModelValid(model)) {
                // Appends through the adapter, which redraws the new rows.
                adapter.addData((Collection) model.getResult());
                // With pageSize 20, for example, a result of 20 rows leaves load-more active,
                // while 12 rows or a null result end paging.
                if (model.getResult() != null && model.getResult().size() >= pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
            // Result code 1004 ends paging even when the model did not pass isModelValid.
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
        // Needs an arguments bundle; its "id" value is sent with every fetch.
        deviceId = getArguments().getString("id");
        adapter = new WaterVaporAdapter(dataList);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so process fetches the following page.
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
        // Replacing the keyword and resetting to page 1 makes the next result clear the previous
        // rows.
        this.keyword = toast;
        refresh();
    }
}

/*
 * Shows a paged device list for the device id passed in the "id" argument, optionally narrowed by
 * a keyword. process fetches raw text through TianlongAction.fetchDeviceListRaw with type 106, the
 * id, page, pageSize and the keyword, and onSuccess parses that text with fastjson into a
 * DeviceStrModel and appends its result list. Pull-to-refresh, load-more and showToast all reset
 * or advance the shared page field and send the same request code, while onError steps the page
 * back.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.DeviceStrModel;
import com.zenbeza.tianlong.adapter.DoorDeviceAdapter;
import com.sd.core.base.BaseFragment;
import com.sd.core.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InspectionFragment extends BaseFragment {


    private DoorDeviceAdapter adapter;
    private List<MultiItemEntity> items = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    TianlongAction dataAction;
    private TextView emptyView;

    /**
     * The only request code handled: process returns null for any other code, and onSuccess
     * ignores it.
     */
    final int requestList = 100;
    private String deviceId;
    /**
     * Empty until showToast sets it; it then stays in effect for later pages and refreshes.
     */
    private String keyword = "";

    public InspectionFragment() {
    }

    /**
     * Lowers page by one when it is above 1, so a failed next page is asked for again on the next
     * load-more; page 1 stays at 1.
     */
    @Override
    public void onError(int requestCode, int code, Object object) {
        super.onError(requestCode, code, object);
        adapter.loadMoreFail();
        finishLoading();
        if (page > 1) {
            page--;
        }
    }

    /**
     * On page 1 the adapter's selection is cleared and the list redrawn; after any response the
     * empty view shows its no-data text.
     */
    private void finishLoading() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        if (page == 1) {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
        }
        emptyView.setText("暂无数据");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fire_devices;
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case requestList:
                finishLoading();
                // The response is turned into text and parsed into DeviceStrModel here rather than
                // in process.
                DeviceStrModel model = JSON.parseObject(object.toString(), DeviceStrModel.class);
                if (isModelValid(model)) {
                    if (model.getResult() != null) {
                        // The result list is added through a raw Collection cast, so its element
                        // type is not checked here.
                        adapter.addData((Collection) model.getResult());
                    }
                    // A full page keeps load-more on and a short one ends it: with a pageSize of
                    // 20, 20 devices keep it on and 5 end it.
                    if (model.getResult() != null &&
                            model.getResult().size() >= pageSize) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
                // Code 1004 ends load-more even for a model that failed validation; any load-more
                // still open is then closed below.
                if (model.getCode() == 1004) {
                    adapter.loadMoreEnd();
                }
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }
                break;
        }
    }


    @Override
    protected void initViews(View convertView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, convertView);
        dataAction = new TianlongAction(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DoorDeviceAdapter(items);
        emptyView = (TextView) AppUtils.createEmptyView(context, R.string.txt_data_loading);
        emptyView.setTextColor(getResources().getColor(R.color.a5));
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                sendRequest(requestList);
            }
        }, rv);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                sendRequest(requestList);
            }
        });
        // getArguments() must not be null, and deviceId is read before the first request needs it.
        deviceId = getArguments().getString("id");
        sendRequest(requestList);
        // The button row is hidden on this screen.
        findView(R.id.ll_btns).setVisibility(View.GONE);
    }

    // Restarts the list from the first page, filtered by the given text
    @Override
    public void showToast(String txt) {
        keyword = txt;
        page = 1;
        // The empty view returns to its loading text until the filtered response arrives.
        emptyView.setText(R.string.txt_data_loading);
        sendRequest(requestList);
    }

    @Override
    public Object process(int requestCode) throws IOException {
        // keyword, deviceId and page are read when this runs, so a new keyword from showToast
        // applies to the next request.
        switch (requestCode) {
            case requestList:
                return dataAction.fetchDeviceListRaw(
                        106, deviceId, page, pageSize, keyword);
        }
        return null;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the two bound views; a second unbind throws.
        unbinder.unbind();
    }
}

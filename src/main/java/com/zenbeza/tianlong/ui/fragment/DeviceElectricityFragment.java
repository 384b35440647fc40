/*
 * Shows a paged, pull-to-refresh, searchable list loaded with fetchDeviceListRaw using type 104
 * and the "id" argument, with the same paging as the door list. showToast, the refresh listener
 * and the load-more listener each change page right before sending loadRequestCode, and process
 * builds the call from the current fields. onSuccess parses the raw reply as DeviceStrModel and
 * appends it, and onError steps page back. A new first page empties the items list directly rather
 * than going through the adapter.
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

public class DeviceElectricityFragment extends BaseFragment {
    TianlongAction action;

    private String deviceId;
    /**
     * The same list the adapter is built on in initViews; resetListState empties it directly when
     * a new first page arrives.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    private DoorDeviceAdapter adapter;
    /**
     * Sent with each load; it is empty until showToast stores a search text.
     */
    private String keyword = "";
    private TextView emptyView;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    Unbinder unbinder;

    /**
     * A compile-time constant, so it can serve as a case label in onSuccess and process.
     */
    final int loadRequestCode = 100;

    @Override
    public void showToast(String text) {
        // Uses the given text as the keyword filter, goes back to page 1 and shows the loading
        // text until the reply.
        keyword = text;
        page = 1;
        emptyView.setText(R.string.txt_data_loading);
        sendRequest(loadRequestCode);
    }

    /**
     * Called at the start of both onSuccess and onError, while page still holds the requested
     * page.
     */
    private void resetListState() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        if (page == 1) {
            // Emptying the list and then notifying removes every old row before onSuccess adds
            // page 1's rows. On later pages, new rows are appended after the old ones.
            items.clear();
            adapter.notifyDataSetChanged();
        }
        emptyView.setText("暂无数据");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fire_devices;
    }

    @Override
    public void onError(int action, int code, Object obj) {
        // loadMoreFail shows the footer's failed state. Only pages above 1 are rolled back, so the
        // next load-more asks for the same page again.
        super.onError(action, code, obj);
        adapter.loadMoreFail();
        resetListState();
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case loadRequestCode:
                resetListState();
                // The raw reply body is parsed here, because process returns it unparsed.
                DeviceStrModel model = JSON.parseObject(result.toString(), DeviceStrModel.class);
                if (isModelValid(model)) {
                    if (model.getResult() != null) {
                        adapter.addData((Collection) model.getResult());
                    }
                    // A reply with at least pageSize rows leaves load-more open. A shorter or
                    // missing result ends it, as does reply code 1004 below.
                    if (model.getResult() != null && model.getResult().size() >= pageSize) {
                        adapter.loadMoreComplete();
                    }else{
                        adapter.loadMoreEnd();

                    }
                }
                if (model.getCode() == 1004) {
                    adapter.loadMoreEnd();
                }
                // Any footer still marked as loading, for example after an invalid reply, is
                // completed here.
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }

                break;
        }
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, root);
        action = new TianlongAction(context);

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DoorDeviceAdapter(items);
        emptyView= (TextView) AppUtils.createEmptyView(context,R.string.txt_data_loading);
        emptyView.setTextColor(getResources().getColor(R.color.a5));
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
        // Scrolling to the footer increments page and loads it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                sendRequest(loadRequestCode);
            }
        }, rv);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so resetListState clears items when the reply
                // arrives.
                page = 1;
                sendRequest(loadRequestCode);
            }
        });

        // Read before the first request, because process passes deviceId with every load.
        deviceId = getArguments().getString("id");
        sendRequest(loadRequestCode);
        findView(R.id.ll_btns).setVisibility(View.GONE);

    }





    @Override
    public Object process(int action) throws IOException {
        switch (action) {
            case loadRequestCode:
                // Type 104 selects this list; the other arguments are the fields as they stand
                // when this runs.
                return this.action.fetchDeviceListRaw(104, deviceId, page, pageSize, keyword);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife view bindings.
        unbinder.unbind();
    }


}

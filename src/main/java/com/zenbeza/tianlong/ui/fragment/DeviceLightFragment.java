/*
 * Shows a paged, searchable list of devices for the id passed in the fragment arguments, with
 * pull-to-refresh and load-more. initViews builds the adapter and listeners and sends the first
 * list request. process turns a request code into an API call using the shared page, pageSize,
 * deviceId and keyword, and onSuccess and onError handle the outcome for the same code. Load-more
 * moves page forward, refresh or a new keyword sets it to 1, and a failed request moves it back;
 * finishLoading runs first in every outcome.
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
import com.zenbeza.tianlong.adapter.LightDeviceAdapter;
import com.sd.core.base.BaseFragment;
import com.sd.core.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeviceLightFragment extends BaseFragment {
  @BindView(R.id.rv) RecyclerView rv;
  @BindView(R.id.srl) SwipeRefreshLayout srl;

  private LightDeviceAdapter adapter;
  /**
   * Backing list given to the adapter in initViews; new rows are added through adapter.addData.
   */
  private List<MultiItemEntity> items = new ArrayList<>();
  private TextView emptyView;
  private String deviceId;
  private Integer detailId;

  TianlongAction api;

  // request codes
  final int requestList = 100;
  final int requestDetail = 101;

  @Override protected int getLayoutId() {
    return R.layout.fragment_fire_devices;
  }

  /**
   * Called first by both onSuccess and onError. It stops the swipe spinner and, on page 1, calls
   * the adapter's reset and redraws everything before the new page is added. It also replaces the
   * loading text with a fixed message, which the empty view shows while the adapter has no rows.
   */
  private void finishLoading() {
    if (srl.isRefreshing()) {
      srl.setRefreshing(false);
    }
    if (page == 1) {
      adapter.reset();
      adapter.notifyDataSetChanged();
    }
    emptyView.setText("暂无数据");
  }

  @Override public void onError(int requestCode, int resultCode, Object obj) {
    super.onError(requestCode, resultCode, obj);
    // Puts the load-more footer into its failed state instead of leaving it spinning.
    adapter.loadMoreFail();
    finishLoading();
    // Undoes the page++ from load-more: if page 3 fails, page goes back to 2, so the next
    // load-more asks for page 3 again; page 1 is never lowered.
    if (page > 1) {
      page--;
    }
  }

  @Override public void onSuccess(int requestCode, Object obj) {
    switch (requestCode) {
      case requestList:
        finishLoading();

        // The list call returns a raw value, so its string form is parsed as JSON into
        // DeviceStrModel.
        DeviceStrModel model = JSON.parseObject(obj.toString(), DeviceStrModel.class);
        if (isModelValid(model)) {
          if(model.getResult()!=null) {
            adapter.addData((Collection) model.getResult());
          }

          // A full page means more may follow. With pageSize 20, a 20-row result keeps load-more
          // open, while 7 rows or a null result end it.
          if (model.getResult() != null && model.getResult().size() >= pageSize) {
            adapter.loadMoreComplete();
          } else {
            adapter.loadMoreEnd();
          }
        }
        // Response code 1004 also ends paging, whether or not the model passed isModelValid.
        if (model.getCode() == 1004) {
          adapter.loadMoreEnd();
        }
        // Clears any load-more still marked as running, so the footer does not stay spinning after
        // a response.
        if (adapter.isLoading()) {
          adapter.loadMoreComplete();
        }
        break;
    }
  }

  @Override protected void initViews(View rootView, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, rootView);
    api = new TianlongAction(context);
    rv.setLayoutManager(new LinearLayoutManager(context));
    adapter = new LightDeviceAdapter(items);
    emptyView = (TextView) AppUtils.createEmptyView(context, R.string.txt_data_loading);
    emptyView.setTextColor(getResources().getColor(R.color.a5));
    adapter.setEmptyView(emptyView);
    rv.setAdapter(adapter);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // Incremented before sending so that process requests the next page number.
        page++;
        sendRequest(requestList);
      }
    }, rv);
    srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        page = 1;
        sendRequest(requestList);
      }
    });

    // Arguments must carry an "id" entry; it is read before the first request so process can send
    // it.
    deviceId = getArguments().getString("id");

    findView(R.id.ll_btns).setVisibility(View.GONE);
    sendRequest(requestList);
  }

  /**
   * Search text sent with every list request; it starts empty, is set by showToast, and is kept
   * across refresh and load-more.
   */
  private String keyword = "";

  // reloads the list from the first page with the given keyword
  @Override public void showToast(String text) {
    keyword = text;
    page = 1;
    emptyView.setText(R.string.txt_data_loading);
    sendRequest(requestList);
  }

  /**
   * Reads page, pageSize, deviceId and keyword at call time, so the request uses whatever the
   * listeners last set; unknown codes return null.
   */
  @Override public Object process(int requestCode) throws IOException {
    switch (requestCode) {
      case requestList:
        return api.fetchDeviceListRaw(102, deviceId, page, pageSize, keyword);
      case requestDetail:
        return api.loadDeviceDetail(detailId);
      default:
        return null;
    }
  }

  public DeviceLightFragment() {

  }

  /**
   * Binding created in initViews and released in onDestroyView.
   */
  Unbinder unbinder;

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields so the destroyed view hierarchy is no longer referenced.
    unbinder.unbind();
  }
}

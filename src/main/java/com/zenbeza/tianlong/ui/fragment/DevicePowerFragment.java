/*
 * Lists devices for the id in the arguments, with paging, pull-to-refresh and keyword reload, and
 * fetches a device's detail when a device row without children is tapped. The list response is
 * used directly as a DeviceModel and appended. A tap stores the device's did in detailId and sends
 * requestDetail; the returned DetailModel is matched back to its row by did. Load-more, refresh
 * and showToast move page, a failed list request restores it, and finishLoading runs before each
 * list result.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.DeviceModel;
import com.zenbeza.tianlong.adapter.LightDeviceAdapter;
import com.sd.core.base.BaseFragment;
import com.sd.core.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DevicePowerFragment extends BaseFragment {
  @BindView(R.id.rv) RecyclerView rv;
  @BindView(R.id.srl) SwipeRefreshLayout srl;

  private LightDeviceAdapter adapter;
  private List<MultiItemEntity> items = new ArrayList<>();
  private TextView emptyView;
  private String deviceId;
  /**
   * Did of the last tapped device; set by the click listener just before requestDetail is sent,
   * and read by process.
   */
  private Integer detailId;

  TianlongAction api;

  // request codes
  final int requestList = 100;
  /**
   * Kept distinct from requestList so onSuccess and onError can tell a detail response from a list
   * response.
   */
  final int requestDetail = 102;

  @Override protected int getLayoutId() {
    return R.layout.fragment_fire_devices;
  }

  /**
   * Stops the spinner, on page 1 resets and redraws the adapter before the new page is added, and
   * replaces the empty view's loading text.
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
    // A failed detail request leaves the list, its footer and the page as they are.
    if (requestCode != requestList) {
      return;
    }
    // Only list failures reach here: the footer is marked failed and a page bumped by load-more is
    // restored, so after page 4 fails the next load-more retries page 4.
    adapter.loadMoreFail();
    finishLoading();
    if (page > 1) {
      page--;
    }
  }

  @Override public void onSuccess(int requestCode, Object obj) {
    switch (requestCode) {
      case requestList:
        finishLoading();
        // Unlike a string-parsed response, obj is cast directly to DeviceModel.
        DeviceModel model = (DeviceModel) obj;
        if (isModelValid(model)) {

          if(model.getResult()!=null) {
            adapter.addData((Collection) model.getResult());
          }

          // With pageSize 20, 20 rows keep load-more open; fewer rows or a null result end paging.
          if (model.getResult() != null && model.getResult().size() >= pageSize) {
            adapter.loadMoreComplete();
          } else {
            adapter.loadMoreEnd();
          }
        }
        // Code 1004 ends paging even when isModelValid rejected the model.
        if (model.getCode() == 1004) {
          adapter.loadMoreEnd();
        }
        if (adapter.isLoading()) {
          adapter.loadMoreComplete();
        }
        break;
      case requestDetail:
        DeviceModel.DetailModel detailModel = (DeviceModel.DetailModel) obj;
        if (detailModel.getResult() != null) {
          // Scans for a device row (item type 1) whose did equals the detail's did; the loop
          // breaks at the first match, so at most one row is updated.
          for (int i = 0; i < items.size(); i++) {
            MultiItemEntity entity = items.get(i);
            if (entity.getItemType() == 1) {

              DeviceModel.DeviceBean parent = ((DeviceModel.DeviceBean) entity);
              if (detailModel.getResult().getDid() == parent.getDid()) {
                // Detail data is attached only to a device that has no sub-items yet; the row is
                // redrawn either way.
                if (parent.getSubItems() == null || parent.getSubItems().size() == 0) {
                  parent.setDevicedata(detailModel.getResult());
                }

                adapter.notifyItemChanged(i);
                // If this row is the adapter's selected one, it is expanded now that its data is
                // present and recorded as the expanded position.
                if (adapter.getSelectedPosition() == i) {
                  adapter.expand(i);
                  adapter.setExpandedPosition(i);
                }
                break;
              }
            }
          }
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
        page++;
        sendRequest(requestList);
      }
    }, rv);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity entity = items.get(position);
        // Only device rows (type 1) without sub-items send a detail request; a tap on a row that
        // already has children sends nothing.
        if (entity.getItemType() == 1) {
          DeviceModel.DeviceBean data = ((DeviceModel.DeviceBean) entity);
          if (data.getSubItems() == null || data.getSubItems().size() == 0) {
            detailId = data.getDid();
            sendRequest(requestDetail);
          }
        }
      }
    });
    srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        page = 1;
        sendRequest(requestList);
      }
    });

    // Arguments must carry "id"; it is read before the first list request.
    deviceId = getArguments().getString("id");
    sendRequest(requestList);
  }

  /**
   * Search text sent with list requests; set by showToast and kept across refresh and load-more.
   */
  private String keyword = "";

  // reloads the list from the first page with the given keyword
  @Override public void showToast(String text) {
    keyword = text;
    page = 1;
    emptyView.setText(R.string.txt_data_loading);
    sendRequest(requestList);
  }

  @Override public Object process(int requestCode) throws IOException {
    switch (requestCode) {
      case requestList:
        return api.loadDevicesV2(101, deviceId, page, pageSize, keyword);
      case requestDetail:
        return api.loadDeviceDetail(detailId);
      default:
        return null;
    }
  }

  public DevicePowerFragment() {

  }

  Unbinder unbinder;

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields after the view is destroyed.
    unbinder.unbind();
  }
}

/*
 * Shows a paged fire-history list with a total record count above it, refreshed by swipe and
 * extended by load-more. Each response is handled as a list response: process ignores the request
 * code, and onSuccess has no switch. Each history entry becomes a header row that carries a detail
 * object. Load-more moves page forward, refresh sets it to 1, onError moves it back, and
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.HistoryModel;
import com.zenbeza.tianlong.adapter.HistoryFireAdapter;
import com.zenbeza.tianlong.entity.HistoryFireDetail;
import com.zenbeza.tianlong.entity.HistoryFireHead;
import com.sd.core.base.BaseFragment;
import com.sd.core.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HistoryFireFragment extends BaseFragment implements View.OnClickListener {

  @BindView(R.id.rv) RecyclerView rv;
  @BindView(R.id.srl) SwipeRefreshLayout srl;
  /**
   * Shows the total record count; set to 0 in initViews and to the server's listcount on each
   * valid response that has a result.
   */
  @BindView(R.id.txt_record_size) TextView txtRecordSize;

  private HistoryFireAdapter adapter;
  private List<MultiItemEntity> items;
  private TianlongAction api;
  private TextView emptyView;

  // request codes
  private static final int requestList = 100;

  @Override protected int getLayoutId() {
    return R.layout.fragment_fire_history;
  }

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
    adapter.loadMoreFail();
    finishLoading();
    if (page > 1) {
      page--;
    }
  }

  /**
   * finishLoading runs first, so on page 1 the adapter is reset before the new rows are added.
   */
  @Override public void onSuccess(int requestCode, Object obj) {
    finishLoading();
    HistoryModel result = (HistoryModel) obj;
    if (isModelValid(result)) {
      // A fresh list is built for each response and appended with addData, so rows from earlier
      // pages stay.
      List<MultiItemEntity> data = new ArrayList<>();
      if (result.getResult() != null) {
        // Uses listcount, the server's total, rather than the number of rows on this page.
        txtRecordSize.setText(getString(R.string.txt_fire_record_size, result.getResult().getListcount()));
      }
      if (result.getResult() != null) {
        // The head gets bid, dname, bname and bursttime; the detail gets addressinfo, installdate,
        // prodate, processdesc, proname and bname again.
        for (HistoryModel.HistoryBean buf : result.getResult().getHistorylist_app()) {
          data.add(new HistoryFireHead(buf.getBid(), buf.getDname(), buf.getBname(), buf.getBursttime(),
              new HistoryFireDetail(buf.getAddressinfo(), buf.getInstalldate(), buf.getProdate(),
              buf.getProcessdesc(), buf.getProname(), buf.getBname())));
        }
      }

      adapter.addData(data);
      // The page is full when historylist_app has at least pageSize entries: with pageSize 20, 20
      // entries keep load-more open and 12 entries end it.
      if (result.getResult() != null
          && result.getResult().getHistorylist_app().size() >= pageSize) {
        adapter.loadMoreComplete();
      } else {
        adapter.loadMoreEnd();
      }
    }
    // Code 1004 ends paging even when isModelValid rejected the result.
    if (result.getCode() == 1004) {
      adapter.loadMoreEnd();
    }
    if (adapter.isLoading()) {
      adapter.loadMoreComplete();
    }
  }

  @Override protected void initViews(View rootView, Bundle savedInstanceState) {
    unbinder = ButterKnife.bind(this, rootView);
    api = new TianlongAction(context);
    rv.setLayoutManager(new LinearLayoutManager(context));
    srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        page = 1;
        sendRequest(requestList);
      }
    });

    // Shows this loading text until finishLoading replaces it.
    emptyView = (TextView) AppUtils.createEmptyView(context, "正在加载数据...");
    emptyView.setTextColor(getResources().getColor(R.color.a5));
    adapter = new HistoryFireAdapter(items);
    rv.setAdapter(adapter);
    adapter.setEmptyView(emptyView);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        page++;
        sendRequest(requestList);
      }
    }, rv);

    // Shows 0 until the first valid response arrives.
    txtRecordSize.setText(getString(R.string.txt_fire_record_size, 0));

    sendRequest(requestList);
  }

  @Override public Object process(int requestCode) throws IOException {
    // Sends the same call for every request code: a fixed first argument of 100 with the current
    // page and pageSize, and no keyword.
    return api.loadHistory(100, page, pageSize);
  }

  Unbinder unbinder;

  @OnClick({
      R.id.txt_refresh
  }) @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.txt_refresh:
        break;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound views and removes the refresh click listener.
    unbinder.unbind();
  }
}

/*
 * Shows a paged history list for the fixed record type 102. initViews binds the views, wires
 * pull-to-refresh and load-more, and sends the first request; process loads the current page
 * through TianlongAction.loadHistory. onSuccess maps each bean to a header row with its detail and
 * appends it, and onError steps the page back. The page and pageSize fields come from
 * BaseFragment, and they are the shared state that refresh, load-more and both result handlers
 * read and change.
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
import com.zenbeza.tianlong.adapter.HistoryLightAdapter;
import com.zenbeza.tianlong.entity.HistoryFireDetail;
import com.zenbeza.tianlong.entity.HistoryFireHead;
import com.sd.core.base.BaseFragment;
import com.sd.core.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HistoryLightFragment extends BaseFragment implements View.OnClickListener {


    private HistoryLightAdapter adapter;
    private List<MultiItemEntity> items;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.txt_record_size)
    TextView txtRecordSize;
    private TextView emptyView;
    private TianlongAction dataAction;


    /**
     * Closes the spinners and lowers page by one unless it is 1, so the next load-more asks again
     * for the page that failed: a failure on page 2 leaves page at 1.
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
     * On page 1 only, the adapter is reset and redrawn before new rows come in; on later pages the
     * existing rows stay. The empty view then shows its no-data text.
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fire_history;
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        finishLoading();
        HistoryModel model = (HistoryModel) object;
        if (isModelValid(model)) {
            List<MultiItemEntity> data = new ArrayList<>();
            txtRecordSize.setText(getString(R.string.txt_fire_record_size, model
                    .getResult().getListcount()));
            if (model.getResult() != null) {
                for (HistoryModel.HistoryBean bean : model.getResult()
                        .getHistorylist_app()) {
                    // One header row per bean, with its detail built from the same bean.
                    HistoryFireHead item = new HistoryFireHead(
                            bean.getBid(), bean.getDname(), bean.getBname(), bean.getBursttime(),
                            new HistoryFireDetail(bean.getAddressinfo(), bean.getInstalldate(), bean.getProdate(),
                                    bean.getProcessdesc(), bean.getProname(), bean.getBname()));
                    data.add(item);
                }
            }
            adapter.addData(data);
            // A page shorter than pageSize ends load-more, and a full one keeps it: with a
            // pageSize of 10, 10 rows keep it on and 3 rows stop it.
            if (model.getResult() != null &&
                    model.getResult().getHistorylist_app().size() >= pageSize) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        // Code 1004 ends load-more whether or not the model passed isModelValid.
        if (model.getCode() == 1004) {
            adapter.loadMoreEnd();
        }
        // Closes a load-more left open by any other path so its spinner stops.
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }


    /**
     * Ignores requestCode; the type is fixed at 102, and page and pageSize are read when this
     * runs.
     */
    @Override
    public Object process(int requestCode) throws IOException {
        return dataAction.loadHistory(
                102,
                page,
                pageSize);
    }


    @Override
    protected void initViews(View convertView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, convertView);
        dataAction = new TianlongAction(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so finishLoading resets the list on the response.
                page = 1;
                sendRequest(100);
            }
        });
        emptyView = (TextView) AppUtils.createEmptyView(context, "正在加载数据...");
        emptyView.setTextColor(getResources().getColor(R.color.a5));
        adapter = new HistoryLightAdapter(items);
        rv.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request and lowered by onError if that page fails.
                page++;
                sendRequest(100);
            }
        }, rv);
        sendRequest(100);
        // The count label starts at 0; onSuccess replaces it with the count received.
        txtRecordSize.setText(getString(R.string.txt_fire_record_size, 0));
    }

    Unbinder unbinder;

    @OnClick(R.id.txt_refresh)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_refresh:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and the refresh click binding; unbind throws if run twice.
        unbinder.unbind();
    }
}

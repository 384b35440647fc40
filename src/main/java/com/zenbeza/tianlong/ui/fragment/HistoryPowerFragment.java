/*
 * Shows a paged history list for the fixed record type 101. initViews binds the views, hooks up
 * pull-to-refresh and load-more, and starts the first request; process fetches the current page
 * with TianlongAction.loadHistory. onSuccess converts each bean into a header row holding its
 * detail and appends the batch, and onError rolls the page back. page and pageSize come from
 * BaseFragment, and they are the state that refresh, load-more and the result handlers share.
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
import com.zenbeza.tianlong.adapter.HistoryPowerAdapter;
import com.zenbeza.tianlong.entity.HistoryFireDetail;
import com.zenbeza.tianlong.entity.HistoryFireHead;
import com.sd.core.base.BaseFragment;
import com.sd.core.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HistoryPowerFragment extends BaseFragment implements View.OnClickListener {


    private HistoryPowerAdapter adapter;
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
     * Stops the spinners and, above page 1, decrements page so the failed page is asked for again:
     * a failed page 4 leaves page at 3, and the next load-more asks for 4 again.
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
     * Shared by both result handlers. Only a page-1 answer resets and redraws the adapter; later
     * pages build on the rows already shown. The empty view's loading text becomes its no-data
     * text.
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
                    // Each bean yields one header row holding a detail object built from the same
                    // bean.
                    HistoryFireHead item = new HistoryFireHead(
                            bean.getBid(), bean.getDname(), bean.getBname(), bean.getBursttime(),
                            new HistoryFireDetail(bean.getAddressinfo(), bean.getInstalldate(), bean.getProdate(),
                                    bean.getProcessdesc(), bean.getProname(), bean.getBname()));
                    data.add(item);
                }
            }
            adapter.addData(data);
            // A page of at least pageSize rows keeps load-more on, and fewer ends it: with a
            // pageSize of 10, 10 rows keep it on and 4 rows end it.
            if (model.getResult() != null &&
                    model.getResult().getHistorylist_app().size() >= pageSize) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        // Code 1004 stops load-more even when isModelValid rejected the model.
        if (model.getCode() == 1004) {
            adapter.loadMoreEnd();
        }
        // Any load-more still pending is closed here so the spinner does not hang.
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }


    /**
     * requestCode is not consulted; the type is fixed at 101, and page and pageSize are read at
     * call time.
     */
    @Override
    public Object process(int requestCode) throws IOException {
        return dataAction.loadHistory(
                101,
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
                // Setting page to 1 makes the response reset the list in finishLoading.
                page = 1;
                sendRequest(100);
            }
        });
        emptyView = (TextView) AppUtils.createEmptyView(context, "正在加载数据...");
        emptyView.setTextColor(getResources().getColor(R.color.a5));
        adapter = new HistoryPowerAdapter(items);
        rv.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised first; onError lowers it again on failure.
                page++;
                sendRequest(100);
            }
        }, rv);
        // Here the count label is set to 0 before the first request is sent.
        txtRecordSize.setText(getString(R.string.txt_fire_record_size, 0));
        sendRequest(100);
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
        // Releases the bound views and the refresh click binding; a second unbind throws.
        unbinder.unbind();
    }
}

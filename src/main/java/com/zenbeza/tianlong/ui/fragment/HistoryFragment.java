/*
 * Shows a paged history list whose record type comes from the "TYPE" argument. initViews binds the
 * views, wires pull-to-refresh and load-more, picks recordType and sends the first request, and
 * process asks TianlongAction.loadHistory for the current page. onSuccess turns each returned bean
 * into a header row holding its detail and appends it, while onError steps the page back. The page
 * and pageSize fields are not declared here, so they come from BaseFragment, and they are shared
 * state: refresh sets page to 1, load-more raises it, and both result handlers read it through
 * finishLoading.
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

/**
 * Paged list of history records of the type picked by the "TYPE" argument. A pull-to-refresh loads
 * page 1 again, and scrolling to the end loads the next page.
 */
public class HistoryFragment extends BaseFragment implements View.OnClickListener {


    private HistoryFireAdapter adapter;
    private List<MultiItemEntity> items = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.txt_record_size)
    TextView txtRecordSize;
    private TextView emptyView;
    private TianlongAction dataAction;
    /**
     * Type sent to loadHistory; set once in initViews before the first request.
     */
    private int recordType;
    private final int loadRequestCode = 100;

    public HistoryFragment() {
    }

    /**
     * Stops the spinners and steps the page back so the failed page is asked for again: if page 3
     * fails, page drops to 2 and the next load-more raises it to 3 again. Page 1 is never lowered,
     * so page cannot reach 0.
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
     * Runs first on every response. Only on page 1 (first load or refresh) is the adapter reset
     * and redrawn; later pages keep the rows already shown. The empty view then swaps its loading
     * text for its no-data text.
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
        // The result is cast to HistoryModel, so the request behind it must return one.
        HistoryModel model = (HistoryModel) object;
        if (isModelValid(model)) {
            List<MultiItemEntity> data = new ArrayList<>();
            txtRecordSize.setText(getString(R.string.txt_fire_record_size, model
                    .getResult().getListcount()));
            if (model.getResult() != null) {
                for (HistoryModel.HistoryBean bean : model.getResult()
                        .getHistorylist_app()) {
                    // Each bean becomes one header row carrying its own detail object; bname goes
                    // into both.
                    HistoryFireHead item = new HistoryFireHead(
                            bean.getBid(), bean.getDname(), bean.getBname(), bean.getBursttime(),
                            new HistoryFireDetail(bean.getAddressinfo(), bean.getInstalldate(), bean.getProdate(),
                                    bean.getProcessdesc(), bean.getProname(), bean.getBname()));
                    data.add(item);
                }
            }
            adapter.addData(data);
            // A full page keeps load-more on and a short one ends it: with a pageSize of 10, 10
            // rows keep it on and 7 rows stop it.
            if (model.getResult() != null &&
                    model.getResult().getHistorylist_app().size() >= pageSize) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }
        }
        // Code 1004 ends load-more even when the model fails isModelValid.
        if (model.getCode() == 1004) {
            adapter.loadMoreEnd();
        }
        // Closes a load-more still in progress, such as after an invalid model without code 1004,
        // so its spinner stops.
        if (adapter.isLoading()) {
            adapter.loadMoreComplete();
        }
    }


    /**
     * Ignores requestCode; recordType, page and pageSize are read when this runs.
     */
    @Override
    public Object process(int requestCode) throws IOException {
        return dataAction.loadHistory(
                recordType,
                page,
                pageSize);
    }


    @Override
    protected void initViews(View convertView, Bundle savedInstanceState) {
        // Binding must come first, since every view used below and in the callbacks is assigned by
        // it.
        unbinder = ButterKnife.bind(this, convertView);
        dataAction = new TianlongAction(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes finishLoading reset the list when the answer arrives.
                page = 1;
                sendRequest(100);
            }
        });
        emptyView = (TextView) AppUtils.createEmptyView(context, "正在加载数据...");
        emptyView.setTextColor(getResources().getColor(R.color.a5));
        adapter = new HistoryFireAdapter(items);
        rv.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; onError lowers it again if the page fails.
                page++;
                sendRequest(100);
            }
        }, rv);
        txtRecordSize.setText(getString(R.string.txt_fire_record_size, 0));
        // getArguments() must not be null. A missing "TYPE" counts as 100, and any value outside
        // 100–106 falls back to 101.
        switch (getArguments().getInt("TYPE", 100)) {
            case 100:
                recordType = 100;
                break;
            case 101:
                recordType = 101;
                break;
            case 102:
                recordType = 102;
                break;
            case 103:
                recordType = 103;
                break;
            case 104:
                recordType = 104;
                break;
            case 105:
                recordType = 105;
                break;
            case 106:
                recordType = 106;
                break;
            default:
                recordType = 101;
                break;
        }
        // The first request goes out once recordType is known.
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
        // Releases the bound views and the refresh click listener; a second unbind throws.
        unbinder.unbind();
    }
}

/*
 * Runs a paged keyword search and shows mixed rows in one list. search stores the keyword and
 * resets page to 1, and process sends the type, page, pageSize and keyword. onSuccess turns each
 * result into a project, device or alarm row by its result type, then tells the adapter whether
 * more pages remain. Scrolling to the end raises page and requests again, and onError steps the
 * page back.
 */
package com.zenbeza.tianlong.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.DeviceModel;
import com.zenbeza.tianlong.action.model.HistoryModel;
import com.zenbeza.tianlong.action.model.ProjectModel;
import com.zenbeza.tianlong.action.model.QueryModel;
import com.zenbeza.tianlong.adapter.SearchAapter;
import com.zenbeza.tianlong.entity.HistoryFireDetail;
import com.zenbeza.tianlong.entity.HistoryFireHead;
import com.zenbeza.tianlong.view.SearchView;
import com.sd.core.base.BaseActivity;
import com.sd.core.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search in one category (extra "TYPE"): its projects, devices and alarm history, a page at
 * a time. A project row opens that project's devices.
 */
public class ActivitySearch extends BaseActivity implements SearchView.OnSearchListener {

    private final int queryCode = 100;
    private TianlongAction action;
    private SearchAapter adapter;
    private List<MultiItemEntity> items = new ArrayList<>();
    private TextView emptyView;
    private String keyword;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        type = getIntent().getIntExtra("TYPE", 100);
        action = new TianlongAction(context);
        ((SearchView) findViewById(R.id.search)).setOnSearchListener(this);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchAapter(items, type);
        // The empty view starts with a prompt to enter a keyword; its text changes while loading
        // and after each reply.
        emptyView = (TextView) AppUtils.createEmptyView(context, "请输入关键字搜索");
        emptyView.setTextColor(getResources().getColor(R.color.a5));
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, so onError must step it back if the load
                // fails.
                page++;
                sendRequest(queryCode);
            }
        }, rv);
    }

    @Override
    public Object process(int code) throws IOException {
        return action.queryInfo(type, page, pageSize, keyword);
    }

    @Override
    public void onSuccess(int code, Object result) {
        // Clearing here, and not in search, keeps the old rows on screen until the new reply
        // arrives.
        if (page == 1) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        // From this point an empty list reads as no data instead of showing the prompt.
        emptyView.setText("暂无数据");
        QueryModel model = (QueryModel) result;
        if (isModelValid(model)) {
            // Result types 1, 2 and 3 are project, device and history rows.
            for (QueryModel.QueryBean item : model.getResult().getResobject()) {
                // Each result object is written back to JSON text and parsed again into the bean
                // class that its type needs.
                String json = item.getResultobj().toJSONString();
                // A result type other than 1, 2 or 3 adds nothing.
                switch (item.getResulttype()) {
                    case 1:
                        adapter.addData(JSON.parseObject(json, ProjectModel.ProjectBean.class));
                        break;
                    case 2:
                        adapter.addData(JSON.parseObject(json, DeviceModel.DeviceBean.class));
                        break;
                    case 3:
                        HistoryModel.HistoryBean bean = JSON.parseObject(json, HistoryModel.HistoryBean.class);
                        // An alarm becomes a head row holding its detail as the only child, and
                        // the alarm name goes into both.
                        adapter.addData(new HistoryFireHead(bean.getBid(), bean.getDname(), bean.getBname(), bean.getBursttime(),
                                new HistoryFireDetail(bean.getAddressinfo(), bean.getInstalldate(), bean.getProdate(),
                                        bean.getProcessdesc(), bean.getProname(), bean.getBname())));
                        break;
                }
            }
            // A short page ends loading. For example, with a page size of 20, a reply of 7 rows
            // marks the end of the list, while 20 rows allows another load.
            if (model.getResult().getResobject().size() < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else if (model != null && model.getCode() == 1004) {
            // Code 1004 also ends loading, with no rows added.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onError(int code, int status, Object error) {
        super.onError(code, status, error);
        // This guard keeps page at 1 or more when a first page fails.
        if (page > 1) {
            page--;
        }
        adapter.loadMoreFail();
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        // A new search starts at page 1, so its first reply replaces the list.
        page = 1;
        emptyView.setText("正在加载数据...");
        sendRequest(queryCode);
    }

    @Override
    public void close() {
        finish();
    }
}

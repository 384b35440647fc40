/*
 * Searches either across result types or within one project's devices, pages the results into one
 * recycler list, and sends a device command after a password check. The boolean extra "device"
 * fixes at creation which of the two adapters exists, and every later branch tests isDeviceMode so
 * only that adapter is touched. A search or load-more sets page, picks a request code, and process
 * maps each code to one TianlongAction call, while onSuccess and onError handle the answer under
 * the same code. A command needs a checked row, a button press and a confirmed password, then runs
 * verify before operate.
 */
package com.zenbeza.tianlong.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.DeviceModel;
import com.zenbeza.tianlong.action.model.HistoryModel;
import com.zenbeza.tianlong.action.model.ProjectModel;
import com.zenbeza.tianlong.action.model.QueryModel;
import com.zenbeza.tianlong.adapter.FireDeviceAdapter;
import com.zenbeza.tianlong.adapter.FireSearchAapter;
import com.zenbeza.tianlong.adapter.ItemCheckListener;
import com.zenbeza.tianlong.entity.HistoryFireDetail;
import com.zenbeza.tianlong.entity.HistoryFireHead;
import com.zenbeza.tianlong.view.SearchView;
import com.sd.core.action.model.BaseModel;
import com.sd.core.base.BaseActivity;
import com.sd.core.utils.AppUtils;
import com.sd.core.utils.DialogHelper;
import com.sd.core.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the four command buttons and as the search listener, so a
 * submitted keyword starts a fresh search.
 */
public class ActivityFireSearch extends BaseActivity implements View.OnClickListener, SearchView.OnSearchListener {

    @BindView(R.id.search)
    SearchView search;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btnSelf)
    Button btnSelf;
    @BindView(R.id.btnReset)
    Button btnReset;
    @BindView(R.id.btnMute)
    Button btnMute;
    @BindView(R.id.btnOff)
    Button btnOff;
    private TextView emptyView;

    /**
     * Set once in onCreate from the intent; it decides which adapter is built and which list
     * request code is sent.
     */
    private boolean isDeviceMode;
    /**
     * Sent only with the device list request; null when the intent has no "pid" extra.
     */
    private String projectId;
    private TianlongAction action;
    /**
     * Backing list shared with whichever adapter is built; the detail branch of onSuccess walks
     * this list and uses each index as the adapter position to redraw.
     */
    private List<MultiItemEntity> items = new ArrayList<>();

    private FireDeviceAdapter deviceAdapter;
    private FireSearchAapter searchAdapter;

    /**
     * These request codes are switch case labels in process and onSuccess, so their values must
     * stay distinct.
     */
    private final int queryCode = 100;
    final int verifyCode = 101;
    final int operateCode = 102;
    final int deviceQueryCode = 103;
    final int deviceDetailCode = 104;
    final int searchDetailCode = 105;

    /**
     * Set from the row last toggled in a check listener and read by process for the operate
     * request.
     */
    private int deviceId;//设备id
    /**
     * 1 to 4 by button in onClick, passed as the last argument of sendCommand.
     */
    private int operateType;//操作类型
    /**
     * Trimmed dialog input read by process for the verify request; it is never empty when verify
     * is sent.
     */
    private String password;//操作密码

    private Dialog passDialog;
    /**
     * Kept from the last search and reused for every load-more page, so paging stays on the same
     * query.
     */
    private String keyword;

    /**
     * Runs the call for a request code and returns its model, which onSuccess casts by the same
     * code; an unknown code returns null. Both detail codes make the same call and differ only in
     * which adapter onSuccess refreshes.
     */
    @Override
    public Object process(int code) throws IOException {
        Object result = null;
        switch (code) {
            case queryCode:
                result = action.queryInfoV2(100, page, pageSize, keyword);
                break;
            case verifyCode:
                result = action.checkOperPwd(password);
                break;
            case operateCode:
                result = action.sendCommand(deviceId, 1, operateType);
                break;
            case deviceQueryCode:
                result = action.loadDevicesV2(100, projectId, page, pageSize, keyword);
                break;
            case deviceDetailCode:
            case searchDetailCode:

                // Reads selectedDeviceId, which a check listener sets just before sending either
                // detail code.
                result = action.loadDeviceDetail(selectedDeviceId);
                break;
        }
        return result;
    }

    /**
     * Id of the row whose detail is being fetched; boxed, so it stays null until a row is first
     * checked.
     */
    private Integer selectedDeviceId;

    /**
     * A failed list request clears the list when page is 1, marks the load-more footer as failed
     * and steps back the page it raised, so a retry asks for the same page. Other failed requests
     * leave the list alone.
     */
    @Override
    public void onError(int code, int status, Object msg) {
        super.onError(code, status, msg);
        if (code != queryCode && code != deviceQueryCode) return;
        // clearResults also completes any pending load-more, so loadMoreFail then marks the footer
        // as failed.
        clearResults();
        if (isDeviceMode) {
            deviceAdapter.loadMoreFail();
        } else {
            searchAdapter.loadMoreFail();
        }
        // The guard keeps page at 1 when the first page fails; a failed load of page 3 sets page
        // back to 2.
        if (page > 1) page--;
    }

    /**
     * Dispatches on request code: list codes rebuild or extend the list, verify leads on to
     * operate, operate reports the outcome, and detail codes attach device data to the matching
     * row.
     */
    @Override
    public void onSuccess(int code, Object msg) {
        switch (code) {
            case queryCode:
                // Runs before parsing: on page 1 it empties the adapter, on later pages it only
                // closes the loading footer, so new rows are appended.
                clearResults();
                QueryModel queryModel = (QueryModel) msg;
                if (isModelValid(queryModel)) {
                    // Each entry's resulttype chooses the bean class; the nested JSON object is
                    // serialized again and parsed into that class. Entries of any type other than
                    // 1, 2 or 3 are skipped.
                    for (QueryModel.QueryBean item : queryModel.getResult().getResobject()) {
                        switch (item.getResulttype()) {
                            case 1:
                                searchAdapter.addData(JSON.parseObject(item.getResultobj().toJSONString(), ProjectModel.ProjectBean.class));
                                break;
                            case 2:
                                searchAdapter.addData(JSON.parseObject(item.getResultobj().toJSONString(), DeviceModel.DeviceBean.class));
                                break;
                            case 3:
                                HistoryModel.HistoryBean historyBean = JSON.parseObject(item.getResultobj().toJSONString(), HistoryModel.HistoryBean.class);
                                // History entries become a head row holding a detail built from
                                // the same bean, so bname is passed to both.
                                HistoryFireHead head = new HistoryFireHead(historyBean.getBid(), historyBean.getDname(),
                                        historyBean.getBname(), historyBean.getBursttime(), new HistoryFireDetail(historyBean.getAddressinfo(),
                                        historyBean.getInstalldate(), historyBean.getProdate(), historyBean.getProcessdesc(), historyBean.getProname(),
                                        historyBean.getBname()));
                                searchAdapter.addData(head);
                                break;
                        }
                    }
                    // A full page keeps load-more open; a short page means there is nothing more
                    // to load. For example, if pageSize were 20, a page of 7 ends load-more.
                    if (queryModel.getResult().getResobject().size() < pageSize) searchAdapter.loadMoreEnd();
                    else searchAdapter.loadMoreComplete();
                }
                // Code 1004 ends load-more even when isModelValid rejected the model, so the
                // footer stops asking for more pages.
                if (queryModel.getCode() == 1004) searchAdapter.loadMoreEnd();
                break;
            case verifyCode:
                // Only a passing password check leads on to the command; the loading dialog shown
                // at confirm stays up through the command request.
                if (isModelValid((BaseModel) msg)) sendRequest(operateCode);
                else DialogHelper.dismissLoading();
                break;
            case operateCode:
                // Dismissed before the validity check, so a rejected command also clears the
                // loading dialog.
                DialogHelper.dismissLoading();
                if (isModelValid((BaseModel) msg))
                    ToastUtils.showText(context, "操作成功");
                break;
            case deviceQueryCode:
                clearResults();
                DeviceModel deviceModel = (DeviceModel) msg;
                if (isModelValid(deviceModel)) {
                    // Unlike the search branch, the whole result list is added in one call and
                    // holds only device rows.
                    deviceAdapter.addData(deviceModel.getResult());
                    if (deviceModel.getResult().size() < pageSize)
                        deviceAdapter.loadMoreEnd();
                    else deviceAdapter.loadMoreComplete();
                }
                if (deviceModel.getCode() == 1004) deviceAdapter.loadMoreEnd();
                break;
            case deviceDetailCode:
            case searchDetailCode:
                // Position i is both the index into items and the adapter position passed to
                // notifyItemChanged.
                DeviceModel.DetailModel model = (DeviceModel.DetailModel) msg;
                // Matches the row by its device id.
                if (model.getResult() != null) {
                    for (int i = 0; i < items.size(); i++) {
                        MultiItemEntity entity = items.get(i);
                        // Only rows of item type 1 are cast to DeviceBean; other rows are passed
                        // over.
                        if (entity.getItemType() == 1) {
                            DeviceModel.DeviceBean bean = (DeviceModel.DeviceBean) entity;
                            if (bean.getDid() == model.getResult().getDid()) {

                                // Device data is set only while the row has no sub-items, so a row
                                // that already has them keeps what it holds.
                                if (bean.getSubItems() == null || bean.getSubItems().size() == 0) {
                                    ((DeviceModel.DeviceBean) entity).setDevicedata(model.getResult());
                                }

                                if (code == deviceDetailCode) {
                                    deviceAdapter.notifyItemChanged(i);
                                    // The row expands only if it is still the checked one when the
                                    // answer arrives; if another row was checked meanwhile, this
                                    // one is just redrawn.
                                    if (deviceAdapter.getCheckedPosition() == i) {
                                        deviceAdapter.expand(i);
                                    }
                                } else {
                                    searchAdapter.notifyItemChanged(i);
                                    if (searchAdapter.getCheckedPosition() == i) {
                                        searchAdapter.expand(i);
                                        // The search adapter also records the expanded position;
                                        // the device branch does not.
                                        searchAdapter.setExpandedPosition(i);
                                    }
                                }
                                // Stops at the first row with a matching id.
                                break;
                            }
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void close() {
        finish();
    }

    /**
     * Each button stores its command type and opens the password dialog; nothing is sent until the
     * password is confirmed and verified.
     */
    @OnClick({R.id.btnSelf, R.id.btnReset, R.id.btnMute, R.id.btnOff})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSelf:
                operateType = 1;
                showPasswordDialog();
                break;
            case R.id.btnReset:
                operateType = 2;
                showPasswordDialog();
                break;
            case R.id.btnMute:
                operateType = 3;
                showPasswordDialog();
                break;
            case R.id.btnOff:
                operateType = 4;
                showPasswordDialog();
                break;
        }
    }

    /**
     * Binds views, reads the mode and project id from the intent, then builds only the adapter for
     * that mode with its load-more and check listeners; the other adapter field stays null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_search);
        ButterKnife.bind(this);
        isDeviceMode = getIntent().getBooleanExtra("device", false);
        projectId = getIntent().getStringExtra("pid");
        action = new TianlongAction(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // One empty view is shared: search and load-more set a loading text, and clearResults puts
        // back the no-data text.
        emptyView = (TextView) AppUtils.createEmptyView(context, "暂无数据");
        emptyView.setTextColor(getResources().getColor(R.color.a5));
        search.setOnSearchListener(this);
        if (isDeviceMode) {
            deviceAdapter = new FireDeviceAdapter(items);
            deviceAdapter.setEmptyView(emptyView);
            rv.setAdapter(deviceAdapter);
            deviceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page is raised before the request (and stepped back if it fails).
                    // clearResults then keeps the existing rows, so the new page is appended.
                    page++;
                    emptyView.setText("正在加载数据...");
                    // Command buttons are disabled while a page loads and are enabled again only
                    // by a check listener.
                    btnMute.setEnabled(false);
                    btnSelf.setEnabled(false);
                    btnReset.setEnabled(false);
                    btnOff.setEnabled(false);
                    // Inside this branch isDeviceMode is true, so deviceQueryCode is sent.
                    if (isDeviceMode) sendRequest(deviceQueryCode);
                    else sendRequest(queryCode);
                }
            }, rv);
            deviceAdapter.setCheckListener(new ItemCheckListener() {
                @Override
                public void onItemChecked(int position, boolean isChecked) {
                    btnMute.setEnabled(isChecked);
                    btnOff.setEnabled(isChecked);
                    btnReset.setEnabled(isChecked);
                    btnSelf.setEnabled(isChecked);
                    // Updated on uncheck as well as on check, so it holds the row toggled last.
                    deviceId = ((DeviceModel.DeviceBean) items.get(position)).getDid();
                    if (items.get(position).getItemType() == 1) {
                        DeviceModel.DeviceBean bean = (DeviceModel.DeviceBean) items.get(position);
                        // Detail is fetched only when a row is checked and has no sub-items yet.
                        if (isChecked && (bean.getSubItems() == null || bean.getSubItems().size() == 0)) {
                            selectedDeviceId = bean.getDid();
                            sendRequest(deviceDetailCode);
                        }
                    }
                }
            });
        } else {
            searchAdapter = new FireSearchAapter(items);
            searchAdapter.setEmptyView(emptyView);
            rv.setAdapter(searchAdapter);
            searchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Same paging steps as the device listener; here isDeviceMode is false, so
                    // queryCode is sent.
                    page++;
                    emptyView.setText("正在加载数据...");
                    btnMute.setEnabled(false);
                    btnSelf.setEnabled(false);
                    btnReset.setEnabled(false);
                    btnOff.setEnabled(false);
                    if (isDeviceMode) sendRequest(deviceQueryCode);
                    else sendRequest(queryCode);
                }
            }, rv);
            searchAdapter.setCheckListener(new ItemCheckListener() {
                @Override
                public void onItemChecked(int position, boolean isChecked) {
                    btnMute.setEnabled(isChecked);
                    btnOff.setEnabled(isChecked);
                    btnReset.setEnabled(isChecked);
                    btnSelf.setEnabled(isChecked);
                    deviceId = ((DeviceModel.DeviceBean) items.get(position)).getDid();
                    if (items.get(position).getItemType() == 1) {
                        DeviceModel.DeviceBean bean = (DeviceModel.DeviceBean) items.get(position);
                        if (isChecked && (bean.getSubItems() == null || bean.getSubItems().size() == 0)) {
                            selectedDeviceId = bean.getDid();
                            // Makes the same request as deviceDetailCode but routes the answer to
                            // the search adapter.
                            sendRequest(searchDetailCode);
                        }
                    }
                }
            });
        }
    }

    /**
     * Prepares the list for an arriving page: on page 1 the adapter is reset and redrawn, while on
     * later pages the rows stay and only a pending load-more is completed. Either way the no-data
     * text is restored.
     */
    private void clearResults() {
        if (isDeviceMode) {
            if (page == 1) {
                deviceAdapter.reset();
                deviceAdapter.notifyDataSetChanged();
            }
            if (deviceAdapter.isLoading()) {
                deviceAdapter.loadMoreComplete();
            }
        } else {
            if (page == 1) {
                searchAdapter.reset();
                searchAdapter.notifyDataSetChanged();
            }
            if (searchAdapter.isLoading()) {
                searchAdapter.loadMoreComplete();
            }
        }
        emptyView.setText("暂无数据");
    }

    /**
     * Starts a new query from page 1 with the given keyword; page 1 makes clearResults reset the
     * adapter when the answer arrives.
     */
    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        page = 1;
        emptyView.setText("正在加载数据...");
        btnMute.setEnabled(false);
        btnSelf.setEnabled(false);
        btnReset.setEnabled(false);
        btnOff.setEnabled(false);
        if (isDeviceMode) sendRequest(deviceQueryCode);
        else sendRequest(queryCode);
    }

    private void showPasswordDialog() {
        // Does nothing while the dialog is showing; otherwise the one dialog is reused, so the
        // password field keeps its previous text between openings.
        if (!(passDialog != null && passDialog.isShowing())) {
            if (passDialog != null) passDialog.show();
            else {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_pass, null, false);
                passDialog = new Dialog(context, R.style.AlertDialog);
                final EditText etxPass = view.findViewById(R.id.etx_pass);
                view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (passDialog != null) passDialog.dismiss();
                    }
                });
                view.findViewById(R.id.txt_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty entry after trimming shows a toast and leaves the dialog open.
                        password = etxPass.getText().toString().trim();
                        if (TextUtils.isEmpty(password)) {
                            showToast("请输入操作密码");
                        } else {
                            if (passDialog != null) passDialog.dismiss();
                            // The loading dialog shown here is dismissed in onSuccess when verify
                            // fails or once the command answers.
                            DialogHelper.showLoading(context);
                            sendRequest(verifyCode);
                        }
                    }
                });
                passDialog.setContentView(view);
                passDialog.show();
            }
        }
    }
}

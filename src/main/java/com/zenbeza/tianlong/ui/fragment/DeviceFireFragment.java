/*
 * Lists devices from loadDevicesV2 (type 100) with the same paging, refresh and keyword search as
 * the other device lists, and lets the user send one of four commands to the checked row. The
 * adapter reports checks through onItemChecked, which turns the buttons on or off, records the
 * row's did and, for a type-1 row with no sub-items, loads its detail. A button stores its
 * operation and opens a password dialog. Confirming sends verifyRequestCode, and a valid reply
 * chains into controlRequestCode using currentDid and operation. A loading dialog covers both
 * steps and is closed on any reply or error.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.action.TianlongAction;
import com.zenbeza.tianlong.action.model.DeviceModel;
import com.zenbeza.tianlong.adapter.FireDeviceAdapter;
import com.zenbeza.tianlong.adapter.ItemCheckListener;
import com.sd.core.action.model.BaseModel;
import com.sd.core.base.BaseFragment;
import com.sd.core.utils.AppUtils;
import com.sd.core.utils.DialogHelper;
import com.sd.core.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeviceFireFragment extends BaseFragment implements ItemCheckListener, View.OnClickListener {
    TianlongAction action;

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)

    SwipeRefreshLayout srl;
    @BindView(R.id.btnSelf)
    Button btnSelf;
    @BindView(R.id.btnReset)
    Button btnReset;
    @BindView(R.id.btnMute)
    Button btnMute;
    @BindView(R.id.btnOff)
    Button btnOff;
    Unbinder unbinder;


    private String deviceId;
    private List<MultiItemEntity> items = new ArrayList<>();

    private FireDeviceAdapter adapter;
    private String keyword = "";
    private TextView emptyView;

    /**
     * Request codes that process and onSuccess switch on; being compile-time constants, they can
     * label cases.
     */
    final int loadRequestCode = 100;
    final int verifyRequestCode = 101;
    final int controlRequestCode = 102;
    final int detailRequestCode = 103;


    /**
     * The four command buttons are enabled only while a row is checked; searching and refreshing
     * turn them off because a new page 1 resets the adapter.
     */
    private void setButtonsEnabled(boolean enabled) {
        btnMute.setEnabled(enabled);
        btnOff.setEnabled(enabled);
        btnReset.setEnabled(enabled);
        btnSelf.setEnabled(enabled);
    }

    /**
     * Same keyword search as the other device lists, but it also disables the command buttons
     * until a row is checked again.
     */
    @Override
    public void showToast(String text) {
        keyword = text;
        setButtonsEnabled(false);
        page = 1;
        emptyView.setText(R.string.txt_data_loading);
        sendRequest(loadRequestCode);
    }

    private void resetListState() {
        if (srl.isRefreshing()) {
            srl.setRefreshing(false);
        }
        // Only a new page 1 calls adapter.reset before its rows are added; later pages are
        // appended.
        if (page == 1) {
            adapter.reset();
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
        super.onError(action, code, obj);
        // A failed check, command or detail request only closes the loading dialog; the list and
        // its footer are left as they are.
        DialogHelper.dismissLoading();
        if (action != loadRequestCode) {
            return;
        }
        adapter.loadMoreFail();
        resetListState();
        // A failed next-page load rolls page back after the reset, so the rows stay and the next
        // load-more repeats that page. Page 1 is never decremented.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case loadRequestCode:
                resetListState();
                // loadDevicesV2 already returns a DeviceModel, so the result is cast here instead
                // of being parsed from text.
                DeviceModel model = (DeviceModel) result;
                if (isModelValid(model)) {
                    if (model.getResult() != null) {
                        adapter.addData((Collection) model.getResult());
                    }
                    // At least pageSize rows keep load-more open. Fewer rows end it, and so does
                    // reply code 1004 below, even when the model is invalid.
                    if (model.getResult() != null && model.getResult().size() >= pageSize) {
                        adapter.loadMoreComplete();
                    }else{
                        adapter.loadMoreEnd();

                    }
                }
                if (model.getCode() == 1004) {
                    adapter.loadMoreEnd();
                }
                if (adapter.isLoading()) {
                    adapter.loadMoreComplete();
                }

                break;
            case detailRequestCode:
                // Finds the first type-1 row whose did matches the reply. Its device data is
                // filled only if it still has no sub-items, and the row is redrawn. It is expanded
                // only if it is still the checked position, so a reply that arrives after the user
                // moved on does not open it. If no row matches, the list is left unchanged.
                DeviceModel.DetailModel detail = (DeviceModel.DetailModel) result;
                if (detail.getResult() != null) {
                    for (int i = 0; i < items.size(); i++) {
                        MultiItemEntity item = items.get(i);
                        if (item.getItemType() == 1) {
                            DeviceModel.DeviceBean parent = (DeviceModel.DeviceBean) item;
                            if (parent.getDid() == detail.getResult().getDid()) {
                                if (parent.getSubItems() == null || parent.getSubItems().size() == 0) {
                                    parent.setDevicedata(detail.getResult());

                                }
                                adapter.notifyItemChanged(i);
                                if (adapter.getCheckedPosition() == i) {
                                    adapter.expand(i);
                                    adapter.setExpandedPosition(i);
                                }
                                break;
                            }
                        }
                    }
                }
                break;
            case verifyRequestCode:
                BaseModel verifyResult =(BaseModel) result;
                // A valid password check goes straight on to the command and returns, leaving the
                // loading dialog open until the command reply; a rejected check closes it here.
                if (isModelValid(verifyResult)) {
                    sendRequest(controlRequestCode);
                    return;
                }
                DialogHelper.dismissLoading();
                break;
            case controlRequestCode:
                // The loading dialog is closed whatever the command result; only a valid reply
                // shows the success toast.
                DialogHelper.dismissLoading();
                BaseModel controlResult = (BaseModel) result;
                if (isModelValid(controlResult)) {
                    ToastUtils.showText(context, "操作成功");
                }
                break;
        }
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        setButtonsEnabled(isChecked);
        currentDid = ((DeviceModel.DeviceBean) items.get(position)).getDid();
        if (items.get(position).getItemType() == 1) {
            DeviceModel.DeviceBean parent = (DeviceModel.DeviceBean) items.get(position);
            // Detail is requested only when a parent row with no sub-items is being checked, not
            // when it is unchecked.
            if (isChecked && (parent.getSubItems() == null || parent.getSubItems().size() == 0)) {
                detailDid = parent.getDid();
                sendRequest(detailRequestCode);
            }
        }
    }

    /**
     * Operation code set by the last button pressed, from 1 to 4, and sent with the command.
     */
    private int operation;
    /**
     * The did of the row most recently checked or unchecked; the command is sent to this row.
     */
    private int currentDid;
    /**
     * The did used by the detail request; it is set only when a detail load is started.
     */
    private int detailDid;

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, root);
        action = new TianlongAction(context);

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FireDeviceAdapter(items);
        adapter.setCheckListener(this);
        emptyView= (TextView) AppUtils.createEmptyView(context,R.string.txt_data_loading);
        emptyView.setTextColor(getResources().getColor(R.color.a5));
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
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
                setButtonsEnabled(false);
                page = 1;
                sendRequest(loadRequestCode);
            }
        });

        // Read before the first request, because process sends deviceId with every list load.
        deviceId = getArguments().getString("id");
        sendRequest(loadRequestCode);

    }

    @Override
    public Object process(int action) throws IOException {
        switch (action) {
            case loadRequestCode:
                // Type 100 selects the fire list; page and keyword are read when this runs.
                return this.action.loadDevicesV2(100, deviceId, page, pageSize, keyword);
            case verifyRequestCode:
                // Sends the text confirmed in the dialog. It is still held in password after the
                // dialog clears its input box.
                return this.action.checkOperPwd(password);
            case controlRequestCode:
                // The second argument is fixed at 1. currentDid and operation are read only when
                // this request is built, after the password check has succeeded.
                return this.action.sendCommand(currentDid, 1, operation);
            case detailRequestCode:
                return this.action.loadDeviceDetail(detailDid);
        }
        return null;
    }

    @Override
    @OnClick({R.id.btnSelf, R.id.btnReset, R.id.btnMute, R.id.btnOff})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSelf:
                operation = 1;
                showPasswordDialog();
                break;
            case R.id.btnReset:
                operation = 2;
                showPasswordDialog();
                break;
            case R.id.btnMute:
                operation = 3;
                showPasswordDialog();
                break;
            case R.id.btnOff:
                operation = 4;
                showPasswordDialog();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and detaches the button click listeners.
        unbinder.unbind();
    }

    Dialog passwordDialog;
    private String password;
    private Object pendingData = null;

    /**
     * Builds the dialog once and then reuses it. A dialog that is already showing is left alone,
     * and a hidden one is shown again with its listeners intact.
     */
    private void showPasswordDialog() {
        if (passwordDialog != null && passwordDialog.isShowing()) {
            return;
        }
        if (passwordDialog != null) {
            passwordDialog.show();
            return;
        }
        new AlertDialog.Builder(context);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_pass, null, false);
        passwordDialog = new Dialog(context, R.style.AlertDialog);
        final EditText etxPass = root.findViewById(R.id.etx_pass);
        root.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the dialog; operation keeps its value until the next button
                // press overwrites it.
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                }
            }
        });
        root.findViewById(R.id.txt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = etxPass.getText().toString().trim();
                // Empty or all-blank input is refused with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showText(context, "请输入操作密码");
                    return;
                }
                if (passwordDialog != null) {
                    passwordDialog.dismiss();
                }
                // The loading dialog opens before the check and is closed by onSuccess or onError.
                DialogHelper.showLoading(context);
                sendRequest(verifyRequestCode);
                // The input box is cleared after the request is sent, so the reused dialog opens
                // empty.
                etxPass.setText("");
            }
        });
        passwordDialog.setContentView(root);
        passwordDialog.show();
    }
}

/*
 * Wraps each server endpoint the app calls in one method that returns the reply as a parsed model.
 * Nearly every method reads the saved login object through getLoginBean, puts its mid and
 * accesstoken into an HttpParams along with the method's own arguments, sends them through the
 * inherited cacheManager to the path given to buildUrl, and passes the reply text to
 * decodeAndParse with the model class for that endpoint. loginUser instead sends the user name and
 * an AES-encrypted password, and fetchDeviceListRaw returns the reply text without parsing it. An
 * HttpException from parsing becomes a BaseModel with message 数据错误 and code 9999, while an
 * IOException from the request goes back to the caller.
 */
package com.zenbeza.tianlong.action;

import android.content.Context;

import com.zenbeza.tianlong.action.model.AllProjectModel;
import com.zenbeza.tianlong.action.model.BannerModel;
import com.zenbeza.tianlong.action.model.DeviceModel;
import com.zenbeza.tianlong.action.model.HistoryModel;
import com.zenbeza.tianlong.action.model.LoginModel;
import com.zenbeza.tianlong.action.model.NoticeModel;
import com.zenbeza.tianlong.action.model.ProjectModel;
import com.zenbeza.tianlong.action.model.QueryModel;
import com.lzy.okgo.model.HttpParams;
import com.sd.core.action.BaseAction;
import com.sd.core.action.model.BaseModel;
import com.sd.core.common.PrefsHelper;
import com.sd.core.network.http.HttpException;
import com.sd.core.utils.encrypt.AesUtils;

import java.io.IOException;

public class TianlongAction extends BaseAction {

    /**
     * Hands the context to BaseAction; getLoginBean later reads preferences through the inherited
     * context field.
     */
    public TianlongAction(Context context) { super(context); }

    /**
     * Reads the saved login object from preferences again on every call, so each request reads it
     * twice, once for mid and once for accesstoken. If this returned null, the getMid call that
     * follows would throw NullPointerException, so a login object must already be stored before
     * any method except loginUser runs.
     */
    private LoginModel.LoginBean getLoginBean() {
        return PrefsHelper.getInstance(context).getObject(LoginModel.LoginBean.class);
    }

    // === 以下是业务 API ===
    public BaseModel loadBanners() throws IOException {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mid", getLoginBean().getMid());
        httpParams.put("accesstoken", getLoginBean().getAccesstoken());
        // Only this request line can throw IOException, and it is not caught here, so the caller
        // must handle network failure.
        String json = cacheManager.request(buildUrl("/company/bannerlist"), httpParams);
        BaseModel result;
        try {
            result = decodeAndParse(json, BannerModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }
        return result;
    }

    /**
     * Fetches one device by its id. The reply is parsed as DeviceModel.DetailModel, which holds a
     * single DeviceDetailBean rather than a list.
     */
    public BaseModel loadDeviceDetail(int did) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());
        params.put("did", did);

        String json = cacheManager.request(buildUrl("/electfire/getdevicedata_app"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, DeviceModel.DetailModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    /**
     * pageIndex, pageSize and dicid are sent unchanged as pageindex, pagesize and dicid. No range
     * check is made here, so any paging limits are enforced by the server.
     */
    public BaseModel loadProjects(int dicid, int pageIndex, int pageSize) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        params.put("dicid", dicid);

        String json = cacheManager.request(buildUrl("/electfire/projectlist_app"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, ProjectModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    /**
     * Sends the same fields as loadProjects plus querystring, and parses the reply as QueryModel.
     */
    public BaseModel queryInfo(int dicid, int pageIndex, int pageSize, String queryString) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        params.put("querystring", queryString);
        params.put("dicid", dicid);

        String json = cacheManager.request(buildUrl("/electfire/queryinfo"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, QueryModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    /**
     * pid is sent as a String, while the other ids in this class are ints. The reply is parsed as
     * a DeviceModel list of DeviceBean rows.
     */
    public BaseModel loadDevices(int dicid, String pid, int pageIndex, int pageSize, String queryString) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        params.put("pid", pid);
        params.put("querystring", queryString);
        params.put("dicid", dicid);

        String json = cacheManager.request(buildUrl("/electfire/devicelist_app"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, DeviceModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    public BaseModel checkOperPwd(String operPwd) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());
        // The operation password is AES-encrypted with AesUtils.getSecretKey before it is sent. If
        // encryption throws, the exception is only printed, operpwd is left out of the params, and
        // the request is still sent.
        try {
            params.put("operpwd", AesUtils.encrypt(operPwd, AesUtils.getSecretKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String json = cacheManager.request(buildUrl("/electfire/checkoperpwd"), params);
        BaseModel result;
        try {
            // Parsed as a plain BaseModel, with no endpoint-specific data class.
            result = decodeAndParse(json, BaseModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    /**
     * The only method that does not read the saved login object, so it can run before any login is
     * stored. The reply is parsed as LoginModel.
     */
    public BaseModel loginUser(String user_name, String pwd, String registration_id) throws IOException {
        HttpParams params = new HttpParams();
        params.put("user_name", user_name);
        // The password is encrypted the same way as in checkOperPwd; if encryption throws, the
        // request is still sent without the password field.
        try {
            params.put("password", AesUtils.encrypt(pwd, AesUtils.getSecretKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // registration_id is put exactly as passed.
        params.put("registration_id", registration_id);

        String json = cacheManager.request(buildUrl("/company/login_app"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, LoginModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    /**
     * Takes no paging arguments; the whole project list comes back as an AllProjectModel list.
     */
    public BaseModel loadAllProjects() throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());

        String json = cacheManager.request(buildUrl("/electfire/allprojectlist_app"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, AllProjectModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    /**
     * did selects the device, and cmode and ctype are passed through as ints without checks. The
     * reply is parsed as a plain BaseModel.
     */
    public BaseModel sendCommand(int did, int cmode, int ctype) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());
        params.put("did", did);
        params.put("cmode", cmode);
        params.put("ctype", ctype);

        String json = cacheManager.request(buildUrl("/pushcaveat/sendcommand"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, BaseModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    /**
     * Sends the same fields as queryInfo to the _v2 path and parses the reply with the same
     * QueryModel class, so both replies must fit that class.
     */
    public BaseModel queryInfoV2(int dicid, int pageIndex, int pageSize, String queryString) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        params.put("querystring", queryString);
        params.put("dicid", dicid);

        String json = cacheManager.request(buildUrl("/electfire/queryinfo_v2"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, QueryModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    /**
     * Sends the same fields as loadDevices to the v2 path and parses the reply with the same
     * DeviceModel class.
     */
    public BaseModel loadDevicesV2(int dicid, String pid, int pageIndex, int pageSize, String queryString) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        params.put("pid", pid);
        params.put("querystring", queryString);
        params.put("dicid", dicid);

        String json = cacheManager.request(buildUrl("/electfire/devicelist_v2_app"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, DeviceModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    /**
     * Sends cname along with the login fields and parses the reply as NoticeModel, the class
     * loadNotices also uses.
     */
    public BaseModel editCompany(String cname) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("cname", cname);
        params.put("accesstoken", getLoginBean().getAccesstoken());

        String json = cacheManager.request(buildUrl("/electfire/editcompany"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, NoticeModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    public BaseModel loadNotices() throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());

        String json = cacheManager.request(buildUrl("/company/noticeinfo"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, NoticeModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    /**
     * Uses the same paging fields as loadProjects and parses the reply as HistoryModel.
     */
    public BaseModel loadHistory(int dicid, int pageIndex, int pageSize) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        params.put("dicid", dicid);

        String json = cacheManager.request(buildUrl("/electfire/historylist_app"), params);
        BaseModel result;
        try {
            result = decodeAndParse(json, HistoryModel.class);
        } catch (HttpException e) {
            e.printStackTrace();
            result = new BaseModel("数据错误", 9999);
        }

        return result;
    }

    // 获取设备列表的原始JSON
    public String fetchDeviceListRaw(int dicid, String pid, int pageIndex, int pageSize, String querystring) throws IOException {
        HttpParams params = new HttpParams();
        params.put("mid", getLoginBean().getMid());
        params.put("accesstoken", getLoginBean().getAccesstoken());
        params.put("pageindex", pageIndex);
        params.put("pagesize", pageSize);
        params.put("pid", pid);
        params.put("querystring", querystring);
        params.put("dicid", dicid);
        return cacheManager.request(buildUrl("/electfire/devicelist_app"), params);
    }
}

/*
 * Runs caller-defined requests on AsyncTask background threads and hands each outcome back on the
 * Looper thread that created the manager. execute wraps the code, network flag and callback in
 * RequestParams. The task then optionally checks connectivity, calls process, and packs the return
 * value or exception into a ResponseResult with a status code. deliverResult posts one onSuccess
 * (200) or onError (-400, -200, -999) call. Running tasks are kept in a map under random UUIDs so
 * cancelAll can reach them, and each entry is removed when its task finishes or is cancelled.
 */
package com.sd.core.network.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.sd.core.network.http.HttpException;
import com.sd.core.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Description: 异步请求管理
 */

public class RequestManager {

    private final String TAG = RequestManager.class.getSimpleName();
    private Map<String, RequestTask> tasks = null;
    private Context context;
    /**
     * Bound to the creating thread's Looper, so that thread must have one, and every callback runs
     * there.
     */
    private Handler handler = new Handler(Looper.myLooper());

    public RequestManager(Context ctx) {
        tasks = new HashMap<String, RequestTask>();
        context = ctx;
    }

    /**
     * 检测网络状况
     *
     * @param checkNetwork
     * @return true its available,false its unavailable
     */
    private boolean isNetworkAvailable(Context ctx, boolean checkNetwork) {
        if (checkNetwork) {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that is still connecting counts as available.
            return info != null && info.isConnectedOrConnecting();
        }
        return true;
    }

    public void cancelAll() {
        for (RequestTask task : tasks.values()) {
            // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so its callback is
            // never called.
            task.cancel(true);
        }
    }

    /**
     * 默认检测网络
     *
     * @param callback
     */
    public void execute(int requestCode, RequestCallback callback) {
        execute(requestCode, true, callback);
    }

    public void execute(int requestCode, boolean checkNetwork, RequestCallback callback) {
        // Zero or negative codes are only logged, and the callback is never invoked for them.
        if (requestCode > 0) {
            RequestTask task = new RequestTask();
            task.execute(new RequestParams(requestCode, checkNetwork, callback));
            // Registered under its UUID so cancelAll can reach it; deliverResult or onCancelled
            // removes it again.
            tasks.put(task.getTaskId(), task);
        } else {
            Logger.logError(TAG, "the error is requestCode < 0");
        }
    }

    private class RequestTask extends AsyncTask<RequestParams, ResponseResult, ResponseResult> {

        private String taskId = null;

        RequestTask() {
            taskId = UUID.randomUUID().toString();
        }

        protected ResponseResult request(RequestParams... data) {
            RequestParams req = data[0];
            // 准备返回参数
            ResponseResult result = new ResponseResult(req.getRequestCode(), req.getCheckNetwork(), req.getCallback());
            try {
                // 检测网络
                if (!isNetworkAvailable(context, req.getCheckNetwork())) {
                    // With no network, process is skipped and onError later receives code -400
                    // with null data.
                    result.setCode(-400);
                    return result;
                }
                // 检测网络后可以调用子类的process()
                Object obj = req.getCallback().process(req.getRequestCode());
                result.setData(obj);
                result.setCode(200);
            } catch (Exception e) {
                e.printStackTrace();
                result.setData(e);
                // The exception itself becomes the data; for example, an IOException from process
                // reaches onError as errorMsg with code -999.
                if (e instanceof HttpException) {
                    result.setCode(-200);
                } else {
                    result.setCode(-999);
                }
            }
            return result;
        }

        public String getTaskId() {
            return taskId;
        }

        protected void deliverResult(final ResponseResult result) {
            // Removed before the callback is posted, so a callback that calls cancelAll does not
            // touch this finished task.
            tasks.remove(taskId);
            // 请求结束后，在主线程中执行调用主线程显示
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // request always sets one of these four codes, so each delivered result fires
                    // exactly one callback.
                    switch (result.getCode()) {
                        case -400: // 没有网络
                        case -200: // HttpException  exception
                        case -999: // 未知错误
                            result.getCallback().onError(result.getRequestCode(), result.getCode(), result.getData());
                            break;
                        case 200:
                            result.getCallback().onSuccess(result.getRequestCode(), result.getData());
                            break;
                    }
                }
            });
        }

        @Override
        protected ResponseResult doInBackground(RequestParams... params) {
            return request(params);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            deliverResult(result);
        }

        @Override
        protected void onCancelled() {
            tasks.remove(taskId);
        }
    }

}

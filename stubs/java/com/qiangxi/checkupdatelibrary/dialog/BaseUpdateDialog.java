// Stand-in for CheckUpdateLibrary (not served here): what both update dialogs share. It shows the
// new version, and its update button downloads the APK once storage may be written (otherwise it
// asks for that permission with the dialog's request code, and the activity calls download() when
// it is granted).
package com.qiangxi.checkupdatelibrary.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseUpdateDialog<S extends BaseUpdateDialog<S>> extends Dialog {
    protected final Activity activity;
    protected final LinearLayout content;
    protected final TextView titleView;
    protected final TextView infoView;
    protected final ProgressBar progressBar;
    protected final Button updateButton;
    private final int requestCode;
    private float size;
    private String url;
    private String title = "";
    private String updateTime = "";
    private String version = "";
    private String description = "";
    private String fileName = "update.apk";
    private String dir = "";

    protected BaseUpdateDialog(Activity activity, int requestCode) {
        super(activity);
        this.activity = activity;
        this.requestCode = requestCode;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 40, 40, 40);
        titleView = new TextView(activity);
        titleView.setTextSize(18);
        infoView = new TextView(activity);
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(android.view.View.GONE);
        updateButton = new Button(activity);
        updateButton.setText("立即更新");
        updateButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (EasyPermissions.hasPermissions(getContext(), perm)) {
                    download();
                } else {
                    EasyPermissions.requestPermissions(BaseUpdateDialog.this.activity, "更新需要存储权限", BaseUpdateDialog.this.requestCode, perm);
                }
            }
        });
        content.addView(titleView);
        content.addView(infoView);
        content.addView(progressBar);
        content.addView(updateButton);
        setContentView(content);
    }

    @SuppressWarnings("unchecked")
    private S self() {
        return (S) this;
    }

    /** Size of the download in MB. */
    public S setAppSize(float size) {
        this.size = size;
        return self();
    }

    /** Where the APK is downloaded from. */
    public S setDownloadUrl(String url) {
        this.url = url;
        return self();
    }

    public S setTitle(String title) {
        this.title = title;
        return self();
    }

    public S setReleaseTime(String updateTime) {
        this.updateTime = updateTime;
        return self();
    }

    public S setVersionName(String version) {
        this.version = version;
        return self();
    }

    public S setUpdateDesc(String description) {
        this.description = description;
        return self();
    }

    /** Folder the APK is saved in. */
    public S setFilePath(String dir) {
        this.dir = dir;
        return self();
    }

    /** File name of the saved APK. */
    public S setFileName(String fileName) {
        this.fileName = fileName;
        return self();
    }

    @Override
    public void show() {
        titleView.setText(title);
        infoView.setText("版本：" + version + "\n大小：" + size + "M\n更新时间：" + updateTime + "\n" + description);
        super.show();
    }

    /** Downloads the APK into the folder, showing the progress; onDownloaded runs when it is saved. */
    public void download() {
        updateButton.setEnabled(false);
        progressBar.setVisibility(android.view.View.VISIBLE);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(dir, fileName);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long length = connection.getContentLength();
                    file.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int percent = length > 0 ? (int) (done * 100 / length) : 0;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(percent);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(100);
                            infoView.setText("下载完成：" + file.getPath());
                            onDownloaded(file);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            infoView.setText("下载失败：" + e.getMessage());
                            updateButton.setEnabled(true);
                        }
                    });
                }
            }
        }).start();
    }

    protected void onDownloaded(File apk) {
    }
}

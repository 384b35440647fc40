// Stand-in for CheckUpdateLibrary (not served here): the optional update dialog, with a button to
// put it off. Its storage permission request uses request code 2; when the download is done it
// can post a notification under the app's name and icon.
package com.qiangxi.checkupdatelibrary.dialog;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.io.File;

public class UpdateDialog extends BaseUpdateDialog<UpdateDialog> {
    private boolean notify;
    private int iconRes;
    private String appName = "";

    public UpdateDialog(Activity activity) {
        super(activity, 2);
        Button later = new Button(activity);
        later.setText("以后再说");
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(later);
    }

    /** Whether a finished download posts a notification. */
    public UpdateDialog setShowNotification(boolean notify) {
        this.notify = notify;
        return this;
    }

    /** The notification's icon. */
    public UpdateDialog setIconResId(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    /** The notification's title. */
    public UpdateDialog setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    @Override
    protected void onDownloaded(File apk) {
        if (notify) {
            NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(1, new Notification.Builder(activity).setSmallIcon(iconRes)
                    .setContentTitle(appName).setContentText("下载完成：" + apk.getName()).build());
        }
    }
}

// Stand-in for CheckUpdateLibrary (not served here): the forced update dialog. It cannot be put
// away; its storage permission request uses request code 1.
package com.qiangxi.checkupdatelibrary.dialog;

import android.app.Activity;

public class ForceUpdateDialog extends BaseUpdateDialog<ForceUpdateDialog> {

    public ForceUpdateDialog(Activity activity) {
        super(activity, 1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}

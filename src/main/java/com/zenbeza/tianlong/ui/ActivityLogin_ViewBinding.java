/*
 * Fills ActivityLogin's four view fields from the inflated layout, each lookup failing with the
 * field named if the ID is missing or of another type, and nulls them again in unbind.
 */
package com.zenbeza.tianlong.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.view.LargeFullImageView;

public class ActivityLogin_ViewBinding implements Unbinder {
  private ActivityLogin target;

  public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
    this.target = target;

    target.largeView = Utils.findRequiredViewAsType(source, R.id.large_view, "field 'largeView'", LargeFullImageView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
  }

  @Override
  public void unbind() {
    ActivityLogin target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields on an
    // activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeView = null;
    target.etAccount = null;
    target.etPassword = null;
    target.btnLogin = null;
  }
}

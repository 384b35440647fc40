/*
 * Fills the fragment's list and refresh-layout fields with views found by id under the given root,
 * and unbind nulls them again. unbind works once: a second call throws because target is already
 * null.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbeza.tianlong.R;

public class DeviceLightFragment_ViewBinding implements Unbinder {
  private DeviceLightFragment target;

  public DeviceLightFragment_ViewBinding(DeviceLightFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceLightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
  }
}

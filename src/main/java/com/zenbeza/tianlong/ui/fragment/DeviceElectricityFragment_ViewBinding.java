/*
 * Binds DeviceElectricityFragment's rv and srl fields to the views with those ids in the inflated
 * layout, and fails with a descriptive message if either is missing or has the wrong type. unbind
 * sets both fields to null and forgets the fragment.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbeza.tianlong.R;

public class DeviceElectricityFragment_ViewBinding implements Unbinder {
  private DeviceElectricityFragment target;

  public DeviceElectricityFragment_ViewBinding(DeviceElectricityFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceElectricityFragment target = this.target;
    // Throws if bindings were already cleared, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
  }
}

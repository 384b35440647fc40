/*
 * Binds the fragment's list and refresh layout from the inflated view and fails at once if either
 * is missing or of the wrong type; unbind nulls both and may run only once.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbeza.tianlong.R;

public class InspectionFragment_ViewBinding implements Unbinder {
  private InspectionFragment target;

  public InspectionFragment_ViewBinding(InspectionFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InspectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.rv = null;
    target.srl = null;
  }
}

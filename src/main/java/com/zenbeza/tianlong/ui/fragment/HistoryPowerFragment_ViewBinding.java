/*
 * Fills the fragment's list, refresh layout and record-count fields from the inflated view and
 * passes clicks on the refresh label to onClick. unbind nulls those fields, removes the listener,
 * and may be called only once.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbeza.tianlong.R;

public class HistoryPowerFragment_ViewBinding implements Unbinder {
  private HistoryPowerFragment target;

  private View refreshView;

  public HistoryPowerFragment_ViewBinding(final HistoryPowerFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when a view is missing or has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.txtRecordSize = Utils.findRequiredViewAsType(source, R.id.txt_record_size, "field 'txtRecordSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_refresh, "method 'onClick'");
    refreshView = view;
    // The debouncing listener ignores rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryPowerFragment target = this.target;
    // Because target is cleared first, calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.txtRecordSize = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}

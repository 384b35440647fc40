/*
 * Fills the list, refresh-layout and record-count fields with views found by id, and sends clicks
 * on txt_refresh to the fragment's onClick. unbind nulls the fields and removes that listener. A
 * second unbind throws because target is already null.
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

public class HistoryFireFragment_ViewBinding implements Unbinder {
  private HistoryFireFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View refreshView;

  public HistoryFireFragment_ViewBinding(final HistoryFireFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.txtRecordSize = Utils.findRequiredViewAsType(source, R.id.txt_record_size, "field 'txtRecordSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_refresh, "method 'onClick'");
    refreshView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFireFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.txtRecordSize = null;

    // Removing the listener drops the anonymous class's hold on the fragment after unbind.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}

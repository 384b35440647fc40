/*
 * Binds the fragment's list, refresh layout and record-count label from the inflated view, and
 * routes clicks on the refresh label to onClick. unbind undoes all of it and may run only once.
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

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  private View refreshView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing view or a wrong type fails here at bind time instead of leaving
    // a null field.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.txtRecordSize = Utils.findRequiredViewAsType(source, R.id.txt_record_size, "field 'txtRecordSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_refresh, "method 'onClick'");
    refreshView = view;
    // The debouncing listener filters out rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Clearing target first is what makes a second unbind throw instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.txtRecordSize = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}

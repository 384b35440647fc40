/*
 * Looks up the fragment's list, refresh layout and record-count label in the inflated view and
 * forwards clicks on the refresh label to onClick. unbind clears these references and the
 * listener, and it may run only once.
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

public class HistoryLightFragment_ViewBinding implements Unbinder {
  private HistoryLightFragment target;

  private View refreshView;

  public HistoryLightFragment_ViewBinding(final HistoryLightFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw right away if a view is absent or of another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.txtRecordSize = Utils.findRequiredViewAsType(source, R.id.txt_record_size, "field 'txtRecordSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_refresh, "method 'onClick'");
    refreshView = view;
    // The debouncing wrapper drops rapid repeat clicks before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryLightFragment target = this.target;
    // Nulling target before clearing the fields turns a repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.txtRecordSize = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}

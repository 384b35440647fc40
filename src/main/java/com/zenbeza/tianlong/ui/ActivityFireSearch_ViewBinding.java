/*
 * Binds ActivityFireSearch's views and button clicks to a layout root, and undoes that binding on
 * unbind. The constructor looks up each required view by id, casts it into the activity's field,
 * and routes the four buttons' clicks to target.onClick through a debouncing listener. unbind
 * nulls those fields and detaches the listeners, and it can succeed only once per binding.
 */
package com.zenbeza.tianlong.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.view.SearchView;

public class ActivityFireSearch_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private ActivityFireSearch target;

  /**
   * Button views are kept here so unbind can remove their click listeners after the activity
   * fields are nulled.
   */
  private View btnSelfView;

  private View btnResetView;

  private View btnMuteView;

  private View btnOffView;

  /**
   * Each lookup throws with its description if the view is absent, and each cast throws if the
   * view has the wrong type.
   */
  public ActivityFireSearch_ViewBinding(final ActivityFireSearch target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSelf, "field 'btnSelf' and method 'onClick'");
    target.btnSelf = Utils.castView(view, R.id.btnSelf, "field 'btnSelf'", Button.class);
    btnSelfView = view;
    // The debouncing listener drops a repeated click that lands in quick succession, so one tap
    // opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btnReset, "field 'btnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btnMute, "field 'btnMute'", Button.class);
    btnMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOff, "field 'btnOff' and method 'onClick'");
    target.btnOff = Utils.castView(view, R.id.btnOff, "field 'btnOff'", Button.class);
    btnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the activity's bound fields first, then clears each button's listener so the views no
   * longer hold the activity.
   */
  @Override
  public void unbind() {
    ActivityFireSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.toolbar = null;
    target.rv = null;
    target.btnSelf = null;
    target.btnReset = null;
    target.btnMute = null;
    target.btnOff = null;

    btnSelfView.setOnClickListener(null);
    btnSelfView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnMuteView.setOnClickListener(null);
    btnMuteView = null;
    btnOffView.setOnClickListener(null);
    btnOffView = null;
  }
}

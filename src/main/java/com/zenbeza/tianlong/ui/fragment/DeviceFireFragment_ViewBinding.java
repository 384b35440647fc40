/*
 * Connects DeviceFireFragment to its layout. The constructor finds the list, the refresh layout
 * and the four command buttons by id, assigns them to the fragment's fields, and routes each
 * button's clicks to the fragment's onClick. unbind reverses all of this and may run only once.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbeza.tianlong.R;

public class DeviceFireFragment_ViewBinding implements Unbinder {
  private DeviceFireFragment target;

  /**
   * The button views are kept here so that unbind can remove their click listeners.
   */
  private View btnSelfView;

  private View btnResetView;

  private View btnMuteView;

  private View btnOffView;

  public DeviceFireFragment_ViewBinding(final DeviceFireFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has the wrong type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    View view;
    // The view is looked up once and used twice: castView checks it is a Button for the field, and
    // the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.btnSelf, "field 'btnSelf' and method 'onClick'");
    target.btnSelf = Utils.castView(view, R.id.btnSelf, "field 'btnSelf'", Button.class);
    btnSelfView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, then
    // passes the clicked view to the fragment, whose onClick branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same lookup, cast and click routing as btnSelf, for the reset button.
    view = Utils.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btnReset, "field 'btnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same pattern for the mute button.
    view = Utils.findRequiredView(source, R.id.btnMute, "field 'btnMute' and method 'onClick'");
    target.btnMute = Utils.castView(view, R.id.btnMute, "field 'btnMute'", Button.class);
    btnMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same pattern for the off button.
    view = Utils.findRequiredView(source, R.id.btnOff, "field 'btnOff' and method 'onClick'");
    target.btnOff = Utils.castView(view, R.id.btnOff, "field 'btnOff'", Button.class);
    btnOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call. Otherwise it nulls the fragment's six view fields and removes each
    // button's listener, so the buttons no longer hold the fragment through the listeners.
    DeviceFireFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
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

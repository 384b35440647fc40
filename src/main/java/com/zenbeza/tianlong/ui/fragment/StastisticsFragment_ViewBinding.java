/*
 * Binds every view StastisticsFragment uses, twenty in all, and releases them again. The
 * constructor finds each required view by id in the inflated layout and assigns it to the matching
 * fragment field. unbind nulls each field once. The quoted field names only describe the field
 * when ButterKnife reports a view that is missing or of the wrong type.
 */
package com.zenbeza.tianlong.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenbeza.tianlong.R;

public class StastisticsFragment_ViewBinding implements Unbinder {
  private StastisticsFragment target;

  public StastisticsFragment_ViewBinding(StastisticsFragment target, View source) {
    this.target = target;

    // The three period buttons and their group come first; the fragment listens only on the group,
    // not on the buttons.
    target.rbDay = Utils.findRequiredViewAsType(source, R.id.rb_day, "field 'rbDay'", RadioButton.class);
    target.rbMonth = Utils.findRequiredViewAsType(source, R.id.rb_month, "field 'rbMonth'", RadioButton.class);
    target.rbYear = Utils.findRequiredViewAsType(source, R.id.rb_year, "field 'rbYear'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // Each ProgressBar is followed by the TextView that shows its value as a percentage.
    target.p1 = Utils.findRequiredViewAsType(source, R.id.p_1, "field 'p1'", ProgressBar.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt_1, "field 'txt1'", TextView.class);
    target.p2 = Utils.findRequiredViewAsType(source, R.id.p_2, "field 'p2'", ProgressBar.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt_2, "field 'txt2'", TextView.class);
    target.p3 = Utils.findRequiredViewAsType(source, R.id.p_3, "field 'p3'", ProgressBar.class);
    target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt_3, "field 'txt3'", TextView.class);
    target.p4 = Utils.findRequiredViewAsType(source, R.id.p_4, "field 'p4'", ProgressBar.class);
    target.txt4 = Utils.findRequiredViewAsType(source, R.id.txt_4, "field 'txt4'", TextView.class);
    // The gas block is bound in this order: current figure, previous figure, trend icon, then the
    // difference text.
    target.txtTodayGas = Utils.findRequiredViewAsType(source, R.id.txt_today_gas, "field 'txtTodayGas'", TextView.class);
    target.txtYesterdayGas = Utils.findRequiredViewAsType(source, R.id.txt_yesterday_gas, "field 'txtYesterdayGas'", TextView.class);
    target.ivGas = Utils.findRequiredViewAsType(source, R.id.iv_gas, "field 'ivGas'", ImageView.class);
    target.txtTotalGas = Utils.findRequiredViewAsType(source, R.id.txt_total_gas, "field 'txtTotalGas'", TextView.class);
    // The water block uses the same four roles and order as gas.
    target.txtTodayWater = Utils.findRequiredViewAsType(source, R.id.txt_today_water, "field 'txtTodayWater'", TextView.class);
    target.txtYesterdayWater = Utils.findRequiredViewAsType(source, R.id.txt_yesterday_water, "field 'txtYesterdayWater'", TextView.class);
    target.ivWater = Utils.findRequiredViewAsType(source, R.id.iv_water, "field 'ivWater'", ImageView.class);
    target.txtTotalWater = Utils.findRequiredViewAsType(source, R.id.txt_total_water, "field 'txtTotalWater'", TextView.class);
  }

  @Override
  public void unbind() {
    StastisticsFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no references into the view tree, so its code
    // must not touch these fields until a new binding is made.
    target.rbDay = null;
    target.rbMonth = null;
    target.rbYear = null;
    target.rg = null;
    target.p1 = null;
    target.txt1 = null;
    target.p2 = null;
    target.txt2 = null;
    target.p3 = null;
    target.txt3 = null;
    target.p4 = null;
    target.txt4 = null;
    target.txtTodayGas = null;
    target.txtYesterdayGas = null;
    target.ivGas = null;
    target.txtTotalGas = null;
    target.txtTodayWater = null;
    target.txtYesterdayWater = null;
    target.ivWater = null;
    target.txtTotalWater = null;
  }
}

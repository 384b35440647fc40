/*
 * Connects MainActivity's view fields to the views in its layout, and clears them again. The
 * constructor looks up each id under the given root view, checks the view's class, and stores it
 * in the target; when a lookup fails, the quoted field name goes into the error. unbind drops the
 * target and sets every field to null; it works once and throws on any later call.
 */
package com.zenbeza.tianlong;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zenbeza.tianlong.view.IconTextView;
import com.zenbeza.tianlong.view.MarqueeView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Every lookup is required: a missing id or the wrong view class fails here, so no field is left
   * null after binding.
   */
  public MainActivity_ViewBinding(MainActivity target, View view) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.itvFire = Utils.findRequiredViewAsType(view, R.id.itv_fire, "field 'itvFire'", IconTextView.class);
    target.itvPower = Utils.findRequiredViewAsType(view, R.id.itv_power, "field 'itvPower'", IconTextView.class);
    target.itvLight = Utils.findRequiredViewAsType(view, R.id.itv_light, "field 'itvLight'", IconTextView.class);
    target.itvDoor = Utils.findRequiredViewAsType(view, R.id.itv_door, "field 'itvDoor'", IconTextView.class);
    target.itvElectricity = Utils.findRequiredViewAsType(view, R.id.itv_electricity, "field 'itvElectricity'", IconTextView.class);
    target.itvEvacuation = Utils.findRequiredViewAsType(view, R.id.itv_evacuation, "field 'itvEvacuation'", IconTextView.class);
    target.itvPolice = Utils.findRequiredViewAsType(view, R.id.itv_police, "field 'itvPolice'", IconTextView.class);
    target.itvAddress = Utils.findRequiredViewAsType(view, R.id.itv_address, "field 'itvAddress'", IconTextView.class);
    target.itvInspection = Utils.findRequiredViewAsType(view, R.id.itv_inspection, "field 'itvInspection'", IconTextView.class);
    target.itvSysSetting = Utils.findRequiredViewAsType(view, R.id.itv_sys_setting, "field 'itvSysSetting'", IconTextView.class);
    target.itvCompanyName = Utils.findRequiredViewAsType(view, R.id.itv_company_name, "field 'itvCompanyName'", IconTextView.class);
    target.noticeView = Utils.findRequiredViewAsType(view, R.id.notice, "field 'noticeView'", MarqueeView.class);
    target.txtVersion = Utils.findRequiredViewAsType(view, R.id.txt_version, "field 'txtVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.banner = null;
    target.itvFire = null;
    target.itvPower = null;
    target.itvLight = null;
    target.itvDoor = null;
    target.itvElectricity = null;
    target.itvEvacuation = null;
    target.itvPolice = null;
    target.itvAddress = null;
    target.itvInspection = null;
    target.itvSysSetting = null;
    target.itvCompanyName = null;
    target.noticeView = null;
    target.txtVersion = null;
  }
}

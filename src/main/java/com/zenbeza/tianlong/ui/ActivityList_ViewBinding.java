/*
 * Fills ActivityList's view fields from the inflated layout, wires the back and search icons to
 * its single onClick, and reverses both in unbind.
 */
package com.zenbeza.tianlong.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbeza.tianlong.R;
import com.zenbeza.tianlong.view.SearchView;

public class ActivityList_ViewBinding implements Unbinder {
  private ActivityList target;

  /**
   * The clickable views are kept here as well as in the target, so unbind can still clear their
   * listeners after the target's fields are nulled.
   */
  private View viewIvBack;

  private View viewIvSearch;

  /**
   * Each lookup is required: a missing ID or a view of the wrong type throws, and the quoted
   * description names the field in the message. Only ivBack and ivSearch get listeners, and both
   * call the same target.onClick, which tells them apart by ID.
   */
  public ActivityList_ViewBinding(final ActivityList target, View source) {
    this.target = target;

    View view;
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on back or
    // search acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    ActivityList target = this.target;
    // unbind may run only once; a second call throws because target was cleared. Fields are nulled
    // so the activity stops holding views, and listeners are removed so the views stop holding the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.toolbar = null;
    target.ivBack = null;
    target.ivSearch = null;
    target.rb1 = null;
    target.rb2 = null;
    target.viewpager = null;
    target.search = null;
    target.rg = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}

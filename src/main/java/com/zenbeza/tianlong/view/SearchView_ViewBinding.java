/*
 * Wires a SearchView to its layout. It looks up the four child views by id, stores them in the
 * view's fields, and routes clicks on the clear, search and close controls to SearchView.onClick
 * through debounced listeners. It keeps those three views so unbind can detach their listeners and
 * clear every reference.
 */
package com.zenbeza.tianlong.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbeza.tianlong.R;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  private View ivClearView;

  private View ivSearchView;

  private View ivCloseView;

  public SearchView_ViewBinding(SearchView target) {
    // Uses the view itself as the place to search for the children.
    this(target, target);
  }

  public SearchView_ViewBinding(final SearchView target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is missing or the view has another type, so a
    // layout mismatch fails at bind time.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    // Kept only so unbind can remove the listener later.
    ivClearView = view;
    // Debouncing drops a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", TextView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchView target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the SearchView fields are null, so its listeners must not run past unbind.
    target.etSearch = null;
    target.ivClear = null;
    target.ivSearch = null;
    target.ivClose = null;

    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}

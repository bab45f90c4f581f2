/*
 * Binds Mainactivity's frame layout, four radio buttons and add-more image to views looked up by
 * id, and unbinds them by nulling those same fields. Lookups go through ButterKnife's Utils, which
 * throws when a view is missing or has the wrong type; the quoted strings name the field in that
 * error.
 */
package com.briledex.app.mq.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briledex.app.mq.R;

public class Mainactivity_ViewBinding implements Unbinder {
  private Mainactivity target;

  @UiThread
  public Mainactivity_ViewBinding(Mainactivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Mainactivity_ViewBinding(Mainactivity target, View source) {
    this.target = target;

    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.rdbt1 = Utils.findRequiredViewAsType(source, R.id.rdbt1, "field 'rdbt1'", RadioButton.class);
    target.rdbt2 = Utils.findRequiredViewAsType(source, R.id.rdbt2, "field 'rdbt2'", RadioButton.class);
    target.rdbt3 = Utils.findRequiredViewAsType(source, R.id.rdbt3, "field 'rdbt3'", RadioButton.class);
    target.rdbt4 = Utils.findRequiredViewAsType(source, R.id.rdbt4, "field 'rdbt4'", RadioButton.class);
    target.addMore = Utils.findRequiredViewAsType(source, R.id.add_more, "field 'addMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Mainactivity target = this.target;
    // Only one unbind is allowed per binding: the first call clears target, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
    target.rdbt1 = null;
    target.rdbt2 = null;
    target.rdbt3 = null;
    target.rdbt4 = null;
    target.addMore = null;
  }
}

/*
 * Wires the brightness screen's seek bar and percentage label into a TKBrightnessActivity, and
 * returns an unbinder that later clears them. bind looks up each view by id in the source, casts
 * it and assigns the matching field on the target. The unbinder it returns holds the target until
 * its one unbind call, which nulls both fields.
 */
package com.tk.bit.galaxybrowser.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class TKBrightnessActivity$$ViewBinder<T extends TKBrightnessActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    View view;
    Unbinder unbinder = createUnbinder(target);
    view = finder.findRequiredView(source, R.id.brightbar, "field 'brightbar'");
    target.brightbar = finder.castView(view, R.id.brightbar, "field 'brightbar'");
    view = finder.findRequiredView(source, R.id.txtPercentage, "field 'txtPerc'");
    target.txtPerc = finder.castView(view, R.id.txtPercentage, "field 'txtPerc'");
    return unbinder;
  }

  protected BrightnessUnbinder<T> createUnbinder(T target) {
    return new BrightnessUnbinder<T>(target);
  }

  protected static class BrightnessUnbinder<T extends TKBrightnessActivity> implements Unbinder {
    private T target;

    protected BrightnessUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target already null and throws, so each unbinder can be
      // released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.brightbar = null;
      target.txtPerc = null;
    }
  }
}

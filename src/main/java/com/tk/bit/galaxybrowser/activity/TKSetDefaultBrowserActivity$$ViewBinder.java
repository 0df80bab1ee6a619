/*
 * Wires only the back button of a TKSetDefaultBrowserActivity to its onBack method through a
 * debouncing click listener, and returns an unbinder that removes that listener on unbind. The
 * unbinder holds the target only to detect a second unbind, which throws.
 */
package com.tk.bit.galaxybrowser.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class TKSetDefaultBrowserActivity$$ViewBinder<T extends TKSetDefaultBrowserActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    View view;
    SetDefaultBrowserUnbinder<T> unbinder = createUnbinder(target);
    view = finder.findRequiredView(source, R.id.imbBack, "method 'onBack'");
    // Stored on the unbinder so that unbindViews can clear the listener, since the activity has no
    // field for this view.
    unbinder.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
    return unbinder;
  }

  protected SetDefaultBrowserUnbinder<T> createUnbinder(T target) {
    return new SetDefaultBrowserUnbinder<T>(target);
  }

  protected static class SetDefaultBrowserUnbinder<T extends TKSetDefaultBrowserActivity> implements Unbinder {
    private T target;

    View backButton;

    protected SetDefaultBrowserUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      backButton.setOnClickListener(null);
    }
  }
}

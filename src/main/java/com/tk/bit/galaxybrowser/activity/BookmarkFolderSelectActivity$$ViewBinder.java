/*
 * Binds the bookmark folder picker's two layout fields and its back button with ButterKnife. bind
 * looks up each required view in source, casts it into the target's fields, and attaches a
 * debounced click listener that calls onBack. The returned unbinder keeps the target and the
 * clicked view, so unbind can null the fields and detach the listener.
 */
package com.tk.bit.galaxybrowser.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public final class BookmarkFolderSelectActivity$$ViewBinder<T extends BookmarkFolderSelectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first because it must hold the back button view for later unbinding.
    FolderSelectUnbinder<T> unbinder = new FolderSelectUnbinder<>(target);
    target.containerTreeView = finder.castView(finder.findRequiredView(source, R.id.containerTreeView, "field 'containerTreeView'"), R.id.containerTreeView, "field 'containerTreeView'");
    target.rootViewSelectFolder = finder.castView(finder.findRequiredView(source, R.id.rootViewSelectFolder, "field 'rootViewSelectFolder'"), R.id.rootViewSelectFolder, "field 'rootViewSelectFolder'");
    // imbBack has no field on the activity, so the unbinder keeps the only reference needed to
    // remove its listener.
    unbinder.clickView = finder.findRequiredView(source, R.id.imbBack, "method 'onBack'");
    unbinder.clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    return unbinder;
  }

  protected static final class FolderSelectUnbinder<T extends BookmarkFolderSelectActivity> implements Unbinder {
    private T target;

    View clickView;

    protected FolderSelectUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null at the end, so a second unbind call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.containerTreeView = null;
      target.rootViewSelectFolder = null;

      clickView.setOnClickListener(null);
      target = null;
    }
  }
}

/*
 * Wires the activity's views and back-button click after its layout is set. bind looks up each
 * required view in the source, casts it into the matching activity field and hooks the back
 * button. It returns an unbinder that later nulls those fields and detaches the click listener.
 * The unbinder keeps the back button itself because the activity has no field for it.
 */
package com.tk.bit.galaxybrowser.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class DownloadActivity2$$ViewBinder<T extends DownloadActivity2> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // The text view with id sizeText is stored in statusText; the quoted description is what a
    // missing-view error names.
    target.statusText = finder.castView(finder.findRequiredView(source, R.id.sizeText, "field 'statusText'"), R.id.sizeText, "field 'statusText'");
    target.sizeProgress = finder.castView(finder.findRequiredView(source, R.id.sizeProgress, "field 'sizeProgress'"), R.id.sizeProgress, "field 'sizeProgress'");
    target.parentLayout = finder.castView(finder.findRequiredView(source, R.id.parentLayout, "field 'parentLayout'"), R.id.parentLayout, "field 'parentLayout'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'");
    // Kept on the unbinder so unbindViews can remove this listener.
    unbinder.backButton = finder.findRequiredView(source, R.id.imbBack, "method 'onBack'");
    unbinder.backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends DownloadActivity2> implements Unbinder {
    private T target;

    View backButton;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails here, since target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.statusText = null;
      target.sizeProgress = null;
      target.parentLayout = null;
      target.tabLayout = null;
      target.viewPager = null;

      backButton.setOnClickListener(null);
    }
  }
}

/*
 * Binds the download screen's pager, storage bar, status text, tab strip and two buttons onto a
 * DownloadActivity by layout id. No click handlers are attached here, because the activity sets
 * its own listeners. The returned Unbinder clears those fields once and throws if asked a second
 * time.
 */
package com.tk.bit.galaxybrowser.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class DownloadActivity$$ViewBinder<T extends DownloadActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // This unbinder holds only the target, since there are no click-bound views whose listeners
    // would need removing.
    DownloadActivityUnbinder<T> unbinder = createUnbinder(target);
    // R.id.sizeText feeds the field statusText, and R.id.imbBack the field imBack; layout ids and
    // field names differ, so both must be changed together.
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'viewPager'"), R.id.pager, "field 'viewPager'");
    target.sizeProgress = finder.castView(finder.findRequiredView(source, R.id.sizeProgress, "field 'sizeProgress'"), R.id.sizeProgress, "field 'sizeProgress'");
    target.statusText = finder.castView(finder.findRequiredView(source, R.id.sizeText, "field 'statusText'"), R.id.sizeText, "field 'statusText'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
    target.imBack = finder.castView(finder.findRequiredView(source, R.id.imbBack, "field 'imBack'"), R.id.imbBack, "field 'imBack'");
    target.settingBtn = finder.castView(finder.findRequiredView(source, R.id.imbDownloadSetting, "field 'settingBtn'"), R.id.imbDownloadSetting, "field 'settingBtn'");
    // bind returns after the last field is set, so the target's views are ready as soon as this
    // returns.
    return unbinder;
  }

  protected DownloadActivityUnbinder<T> createUnbinder(T target) {
    return new DownloadActivityUnbinder<T>(target);
  }

  /**
   * Protected and static so a binder for a subclass can extend it without holding a reference to
   * the outer binder.
   */
  protected static class DownloadActivityUnbinder<T extends DownloadActivity> implements Unbinder {
    private T target;

    protected DownloadActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws because target is nulled on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target); target = null;
    }

    protected void releaseViews(T target) {
      target.viewPager = null;
      target.sizeProgress = null;
      target.statusText = null;
      target.tabLayout = null;
      target.imBack = null;
      target.settingBtn = null;
    }
  }
}

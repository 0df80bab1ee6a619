/*
 * Binds the clear-data screen's views and click handlers to a ClearActivity, and returns an
 * Unbinder that later undoes those bindings. bind looks up each required view in the source, casts
 * it to the field's type and stores it on the target. For the clickable rows and buttons, bind
 * also keeps the view in the Unbinder and attaches a listener that forwards the click to the
 * matching target method. unbind may be called only once: it clears the target's view fields and
 * removes every listener that bind set.
 */
package com.tk.bit.galaxybrowser.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

/**
 * Each findRequiredView call throws if the id is absent from the source's layout, so a missing
 * view fails at bind time rather than as a later null dereference; the quoted string names the
 * field or method in that error.
 */
public class ClearActivity$$ViewBinder<T extends ClearActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first because the click-bound views are stored on it as they are
    // found, so it can remove their listeners in releaseViews.
    ClearActivityUnbinder<T> unbinder = createUnbinder(target);
    target.rootViewClearData = finder.castView(finder.findRequiredView(source, R.id.rootViewClearData, "field 'rootViewClearData'"), R.id.rootViewClearData, "field 'rootViewClearData'");
    target.checkBoxClearHistory = finder.castView(finder.findRequiredView(source, R.id.checkBoxClearHistory, "field 'checkBoxClearHistory'"), R.id.checkBoxClearHistory, "field 'checkBoxClearHistory'");
    target.checkboxClearBookmark = finder.castView(finder.findRequiredView(source, R.id.checkboxClearBookmark, "field 'checkboxClearBookmark'"), R.id.checkboxClearBookmark, "field 'checkboxClearBookmark'");
    target.checkboxClearData = finder.castView(finder.findRequiredView(source, R.id.checkboxClearData, "field 'checkboxClearData'"), R.id.checkboxClearData, "field 'checkboxClearData'");
    target.checkboxClearCookie = finder.castView(finder.findRequiredView(source, R.id.checkboxClearCookie, "field 'checkboxClearCookie'"), R.id.checkboxClearCookie, "field 'checkboxClearCookie'");
    target.checkboxClearTemplate = finder.castView(finder.findRequiredView(source, R.id.checkboxClearTemplate, "field 'checkboxClearTemplate'"), R.id.checkboxClearTemplate, "field 'checkboxClearTemplate'");
    target.checkboxClearPassword = finder.castView(finder.findRequiredView(source, R.id.checkboxClearPassword, "field 'checkboxClearPassword'"), R.id.checkboxClearPassword, "field 'checkboxClearPassword'");
    target.checkboxClearLocation = finder.castView(finder.findRequiredView(source, R.id.checkboxClearLocation, "field 'checkboxClearLocation'"), R.id.checkboxClearLocation, "field 'checkboxClearLocation'");
    // The field name differs from the layout id here: titleHeader is bound to R.id.textViewHeader,
    // and both must be kept in step if either is renamed.
    target.titleHeader = finder.castView(finder.findRequiredView(source, R.id.textViewHeader, "field 'titleHeader'"), R.id.textViewHeader, "field 'titleHeader'");
    // Views bound only for clicks are not stored on the activity, just on the unbinder, whose
    // fields exist solely so their listeners can be removed later.
    unbinder.backView = finder.findRequiredView(source, R.id.imbBack, "method 'onBack'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap on back runs onBack once.
    unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBack();
      }
    });
    unbinder.clearHistoryView = finder.findRequiredView(source, R.id.clearWebHistory, "method 'onClearWebHistory'");
    unbinder.clearHistoryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClearWebHistory();
      }
    });
    unbinder.clearBookmarkView = finder.findRequiredView(source, R.id.clearBookmark, "method 'onClearBookmark'");
    unbinder.clearBookmarkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClearBookmark();
      }
    });
    unbinder.clearDataView = finder.findRequiredView(source, R.id.clearWebData, "method 'onclearWebData'");
    unbinder.clearDataView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclearWebData();
      }
    });
    unbinder.clearCookieView = finder.findRequiredView(source, R.id.clearWebCookie, "method 'onClearWebCookie'");
    unbinder.clearCookieView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClearWebCookie();
      }
    });
    unbinder.clearTemplateView = finder.findRequiredView(source, R.id.clearWebTemplate, "method 'onClearWebTemplate'");
    unbinder.clearTemplateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClearWebTemplate();
      }
    });
    unbinder.clearPasswordView = finder.findRequiredView(source, R.id.clearWebPassword, "method 'onClearWebPassword'");
    unbinder.clearPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClearWebPassword();
      }
    });
    unbinder.clearLocationView = finder.findRequiredView(source, R.id.clearWebLocation, "method 'onClearWebLocation'");
    unbinder.clearLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClearWebLocation();
      }
    });
    // The final button runs onClear, which does the actual erasing; the rows above only toggle
    // their checkboxes.
    unbinder.clearButtonView = finder.findRequiredView(source, R.id.btnClearData, "method 'onClear'");
    unbinder.clearButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClear();
      }
    });
    // The caller must keep this Unbinder and call unbind when the views go away, or the listeners
    // keep referencing the target.
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass of ClearActivity can override it and return its own
   * unbinder subclass that releases extra views.
   */
  protected ClearActivityUnbinder<T> createUnbinder(T target) {
    return new ClearActivityUnbinder<T>(target);
  }

  /**
   * Holds the target and the click-bound views between bind and unbind; all view fields are set
   * during bind before it is returned.
   */
  protected static class ClearActivityUnbinder<T extends ClearActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private T target;

    View backView;

    View clearHistoryView;

    View clearBookmarkView;

    View clearDataView;

    View clearCookieView;

    View clearTemplateView;

    View clearPasswordView;

    View clearLocationView;

    View clearButtonView;

    protected ClearActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target); target = null;
    }

    /**
     * Nulling the fields lets the views be collected while the activity object lives on.
     */
    protected void releaseViews(T target) {
      target.rootViewClearData = null;
      target.checkBoxClearHistory = null;
      target.checkboxClearBookmark = null;
      target.checkboxClearData = null;
      target.checkboxClearCookie = null;
      target.checkboxClearTemplate = null;
      target.checkboxClearPassword = null;
      target.checkboxClearLocation = null;
      target.titleHeader = null;

      // Clearing listeners matters because each anonymous listener captures target, so a listener
      // left attached would keep the activity reachable from its view.
      backView.setOnClickListener(null);
      clearHistoryView.setOnClickListener(null);
      clearBookmarkView.setOnClickListener(null);
      clearDataView.setOnClickListener(null);
      clearCookieView.setOnClickListener(null);
      clearTemplateView.setOnClickListener(null);
      clearPasswordView.setOnClickListener(null);
      clearLocationView.setOnClickListener(null);
      clearButtonView.setOnClickListener(null);
    }
  }
}

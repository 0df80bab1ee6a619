/*
 * Binds the views and handlers of HistoryActivitya with ButterKnife, and later undoes those
 * bindings. bind looks up each required view by id, casts it and stores it in the matching target
 * field. For the views that carry a handler, it also keeps the view in the returned unbinder and
 * attaches a listener that forwards to the target method. Calling unbind on that unbinder sets
 * every bound field to null and detaches each listener. A second call throws, because the target
 * reference has already been cleared.
 */
package com.tk.bit.galaxybrowser.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class HistoryActivitya$$ViewBinder<T extends HistoryActivitya> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the source, and its description string ends
   * up in that error message. So a layout without one of these ids fails here, before the activity
   * can use the field.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    HistoryViewUnbinder<T> unbinder = createUnbinder(target);
    target.rootViewHistory = finder.castView(finder.findRequiredView(source, R.id.rootViewHistory, "field 'rootViewHistory'"), R.id.rootViewHistory, "field 'rootViewHistory'");
    target.listViewSearch = finder.castView(finder.findRequiredView(source, R.id.listViewSearch, "field 'listViewSearch'"), R.id.listViewSearch, "field 'listViewSearch'");
    target.expandableList = finder.castView(finder.findRequiredView(source, R.id.historyListview, "field 'expandableList'"), R.id.historyListview, "field 'expandableList'");
    View view;
    view = finder.findRequiredView(source, R.id.autoSearchHistory, "field 'autoSearchHistory' and method 'onTextChanged'");
    target.autoSearchHistory = finder.castView(view, R.id.autoSearchHistory, "field 'autoSearchHistory'");
    // The unbinder keeps the raw view so that releaseViews can detach the listener even after the
    // target field has been set to null.
    unbinder.searchView = view;
    ((TextView) view).addTextChangedListener(unbinder.searchWatcher = new TextWatcher() {
      // Only afterTextChanged is forwarded. The other two callbacks are required by TextWatcher
      // but do nothing here.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {

        // castParam passes argument 0 of afterTextChanged as argument 0 of the target's
        // onTextChanged, so the target sees the final text after each edit.
        target.onTextChanged(finder.castParam(p0, "afterTextChanged", 0, "onTextChanged", 0));
      }});
    view = finder.findRequiredView(source, R.id.btnCancelSearch, "field 'btnCancelSearch' and method 'onClickCancelSearch'");
    target.btnCancelSearch = finder.castView(view, R.id.btnCancelSearch, "field 'btnCancelSearch'");
    unbinder.cancelView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives right after the first,
    // so a double tap runs onClickCancelSearch only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancelSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.imbClearHistory, "field 'imbClearHistory' and method 'onClickClearHistory'");
    target.imbClearHistory = finder.castView(view, R.id.imbClearHistory, "field 'imbClearHistory'");
    unbinder.clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClearHistory();
      }
    });
    // The switch forwards only its new checked state, so the target never receives the
    // CompoundButton itself.
    view = finder.findRequiredView(source, R.id.switchRestoreTabs, "field 'switchRestoreTabs' and method 'onChecked'");
    target.switchRestoreTabs = finder.castView(view, R.id.switchRestoreTabs, "field 'switchRestoreTabs'");
    unbinder.switchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p1);
      }
    });
    target.whitelist_empty = finder.castView(finder.findRequiredView(source, R.id.whitelist_empty, "field 'whitelist_empty'"), R.id.whitelist_empty, "field 'whitelist_empty'");
    target.layoutNoHistory = finder.castView(finder.findRequiredView(source, R.id.layoutNoHistory, "field 'layoutNoHistory'"), R.id.layoutNoHistory, "field 'layoutNoHistory'");
    target.layoutAutoComplete = finder.castView(finder.findRequiredView(source, R.id.layoutAutoComplete, "field 'layoutAutoComplete'"), R.id.layoutAutoComplete, "field 'layoutAutoComplete'");
    target.titleHeader = finder.castView(finder.findRequiredView(source, R.id.textViewHeader, "field 'titleHeader'"), R.id.textViewHeader, "field 'titleHeader'");
    // imbBack has a click handler but no field, so only the unbinder keeps a reference to it, for
    // clearing its listener.
    view = finder.findRequiredView(source, R.id.imbBack, "method 'onBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
    return unbinder;
  }

  /**
   * This factory is protected, so a subclass can return an unbinder whose releaseViews clears more
   * views.
   */
  protected HistoryViewUnbinder<T> createUnbinder(T target) {
    return new HistoryViewUnbinder<>(target);
  }

  /**
   * Holds the target plus each view that got a listener. A null target marks bindings that have
   * already been cleared.
   */
  protected static class HistoryViewUnbinder<T extends HistoryActivitya> implements Unbinder {
    private T target;

    View searchView;

    TextWatcher searchWatcher;

    View cancelView;

    View clearView;

    View switchView;

    View backView;

    protected HistoryViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind may run only once per bind. releaseViews runs before target is cleared, because it
      // writes to the target's fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Views without listeners only have their field nulled. Views with listeners first have the
     * listener removed through the stored reference, then the field nulled.
     */
    protected void releaseViews(T target) {
      target.rootViewHistory = null;
      target.listViewSearch = null;
      target.expandableList = null;
      ((TextView) searchView).removeTextChangedListener(searchWatcher);
      target.autoSearchHistory = null;
      cancelView.setOnClickListener(null);
      target.btnCancelSearch = null;
      clearView.setOnClickListener(null);
      target.imbClearHistory = null;
      ((CompoundButton) switchView).setOnCheckedChangeListener(null);
      target.switchRestoreTabs = null;
      target.whitelist_empty = null;
      target.layoutNoHistory = null;
      target.layoutAutoComplete = null;
      target.titleHeader = null;
      backView.setOnClickListener(null);
    }
  }
}

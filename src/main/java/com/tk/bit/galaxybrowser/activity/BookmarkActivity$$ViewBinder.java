/*
 * Connects BookmarkActivity's layout to its fields and handlers. bind looks up each required view
 * by id and casts it into the matching field of the target. It then attaches either a debounced
 * click listener or a text watcher that calls the target's handler method. Each view that gets a
 * click listener is also recorded in the returned ViewBindingUnbinder. unbind uses those records
 * to clear the listeners and null every field that bind filled. unbind may run once per bind; a
 * second call throws.
 */
package com.tk.bit.galaxybrowser.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mobeta.android.dslv.DragSortListView;
import com.tk.bit.galaxybrowser.R;

/**
 * Generic over T so the same binder serves any subclass of BookmarkActivity. It writes the
 * activity's package-private fields directly, which works because both classes share a package.
 */
public class BookmarkActivity$$ViewBinder<T extends BookmarkActivity> implements ViewBinder<T> {
  /**
   * Views are looked up in a fixed order. findRequiredView throws when an id is absent, and the
   * quoted description names the field or method that needed it. If that happens, fields assigned
   * earlier in this method stay set.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a click listener can be recorded in it
    // as soon as it is found.
    ViewBindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.rootViewBookmark = finder.castView(view = finder.findRequiredView(source, R.id.rootViewBookmark, "field 'rootViewBookmark'"), R.id.rootViewBookmark, "field 'rootViewBookmark'");
    target.listViewBookmark = finder.castView(view = finder.findRequiredView(source, R.id.listViewBookmark, "field 'listViewBookmark'"), R.id.listViewBookmark, "field 'listViewBookmark'");
    // The search box is bound to a text watcher, not a click listener, so it is not recorded in
    // the unbinder.
    view = finder.findRequiredView(source, R.id.autoSearchHistory, "field 'autoSearchHistory' and method 'onTextChanged'");
    target.autoSearchHistory = finder.castView(view, R.id.autoSearchHistory, "field 'autoSearchHistory'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only afterTextChanged forwards to the activity; this callback and beforeTextChanged are
      // left empty.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        // castParam casts the Editable to the handler's CharSequence parameter. The whole current
        // text reaches target.onTextChanged after every edit, including edits made in code.
        target.onTextChanged(finder.castParam(p0, "afterTextChanged", 0, "onTextChanged", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancelSearch, "field 'btnCancelSearch' and method 'onClickCancelSearch'");
    target.btnCancelSearch = finder.castView(view, R.id.btnCancelSearch, "field 'btnCancelSearch'");
    // Recorded so releaseViews can later set this view's click listener back to null.
    unbinder.cancelSearchView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step, posted on
    // the view, has run. Two taps in quick succession therefore call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancelSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.imbClearBookmark, "field 'imbClearBookmark' and method 'onClickClearBookmark'");
    target.imbClearBookmark = finder.castView(view, R.id.imbClearBookmark, "field 'imbClearBookmark'");
    unbinder.clearBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickClearBookmark();
      }
    });
    target.layoutBottomMenu = finder.castView(view = finder.findRequiredView(source, R.id.layoutBottomMenu, "field 'layoutBottomMenu'"), R.id.layoutBottomMenu, "field 'layoutBottomMenu'");
    view = finder.findRequiredView(source, R.id.butDeleteSelectedBookmark, "field 'butDeleteSelectedBookmark' and method 'onButDeleteSelectedBookmark'");
    target.butDeleteSelectedBookmark = finder.castView(view, R.id.butDeleteSelectedBookmark, "field 'butDeleteSelectedBookmark'");
    unbinder.deleteSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButDeleteSelectedBookmark();
      }
    });
    view = finder.findRequiredView(source, R.id.butDeleteCancel, "field 'butDeleteCancel' and method 'onButDeleteCancel'");
    target.butDeleteCancel = finder.castView(view, R.id.butDeleteCancel, "field 'butDeleteCancel'");
    unbinder.deleteCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButDeleteCancel();
      }
    });
    target.layoutFolderPath = finder.castView(view = finder.findRequiredView(source, R.id.layoutFolderPath, "field 'layoutFolderPath'"), R.id.layoutFolderPath, "field 'layoutFolderPath'");
    view = finder.findRequiredView(source, R.id.imbEditBookmark, "field 'imbEditBookmark' and method 'onEditBookmarkPressed'");
    target.imbEditBookmark = finder.castView(view, R.id.imbEditBookmark, "field 'imbEditBookmark'");
    unbinder.editBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditBookmarkPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.imbNewBookmarkFolder, "field 'imbNewBookmarkFolder' and method 'onNewBookmarkFolderPressed'");
    target.imbNewBookmarkFolder = finder.castView(view, R.id.imbNewBookmarkFolder, "field 'imbNewBookmarkFolder'");
    unbinder.newFolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNewBookmarkFolderPressed();
      }
    });
    target.tvFolderPath = finder.castView(view = finder.findRequiredView(source, R.id.tvFolderPath, "field 'tvFolderPath'"), R.id.tvFolderPath, "field 'tvFolderPath'");
    view = finder.findRequiredView(source, R.id.buttonBackParent, "field 'buttonBackParent' and method 'onButtonBackParentPressed'");
    target.buttonBackParent = finder.castView(view, R.id.buttonBackParent, "field 'buttonBackParent'");
    unbinder.backParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonBackParentPressed();
      }
    });
    target.topbar_menu_right = finder.castView(view = finder.findRequiredView(source, R.id.topbar_menu_right, "field 'topbar_menu_right'"), R.id.topbar_menu_right, "field 'topbar_menu_right'");
    target.topbar_menu_selected = finder.castView(view = finder.findRequiredView(source, R.id.topbar_menu_selected, "field 'topbar_menu_selected'"), R.id.topbar_menu_selected, "field 'topbar_menu_selected'");
    target.whitelist_empty = finder.castView(view = finder.findRequiredView(source, R.id.whitelist_empty, "field 'whitelist_empty'"), R.id.whitelist_empty, "field 'whitelist_empty'");
    target.layoutNoHistory = finder.castView(view = finder.findRequiredView(source, R.id.layoutNoHistory, "field 'layoutNoHistory'"), R.id.layoutNoHistory, "field 'layoutNoHistory'");
    // This view and imbBack have no field on the activity, so the unbinder alone keeps a reference
    // to them for later listener removal.
    view = finder.findRequiredView(source, R.id.imbClearSelectedBookmark, "method 'onImbClearSelectedBookmark'");
    unbinder.clearSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImbClearSelectedBookmark();
      }
    });
    view = finder.findRequiredView(source, R.id.imbBack, "method 'onBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
    // The caller keeps this object to undo the bindings. Until then the click listeners hold
    // target and keep calling into it.
    return unbinder;
  }

  /**
   * Hook that lets a subclass of this binder return its own unbinder, for example one with extra
   * cleanup in releaseViews.
   */
  protected ViewBindingUnbinder<T> createUnbinder(T target) {
    return new ViewBindingUnbinder<>(target);
  }

  /**
   * Holds the bound activity plus each view that bind gave a click listener. Clearing target on
   * unbind marks the bindings as released.
   */
  protected static class ViewBindingUnbinder<T extends BookmarkActivity> implements Unbinder {
    private T target;

    /**
     * Each View field here is set in bind to a view that received a click listener, and is read
     * only by releaseViews.
     */
    View cancelSearchView;

    View clearBookmarkView;

    View deleteSelectedView;

    View deleteCancelView;

    View editBookmarkView;

    View newFolderView;

    View backParentView;

    View clearSelectedView;

    View backView;

    protected ViewBindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so subclasses change cleanup only through releaseViews. Nulling target
     * afterwards makes a repeated unbind throw instead of touching the views again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Pairs each listener removal with nulling the field for the same view, in bind's order. The
     * last two views only lose their listeners because the activity has no field for them. Every
     * recorded view is non-null here because bind stored each one only after finding it.
     */
    protected void releaseViews(T target) {
      target.rootViewBookmark = null;

      target.listViewBookmark = null;

      target.autoSearchHistory = null;

      cancelSearchView.setOnClickListener(null);
      target.btnCancelSearch = null;

      clearBookmarkView.setOnClickListener(null);
      target.imbClearBookmark = null;

      target.layoutBottomMenu = null;

      deleteSelectedView.setOnClickListener(null);
      target.butDeleteSelectedBookmark = null;

      deleteCancelView.setOnClickListener(null);
      target.butDeleteCancel = null;

      target.layoutFolderPath = null;

      editBookmarkView.setOnClickListener(null);
      target.imbEditBookmark = null;

      newFolderView.setOnClickListener(null);
      target.imbNewBookmarkFolder = null;

      target.tvFolderPath = null;

      backParentView.setOnClickListener(null);
      target.buttonBackParent = null;

      target.topbar_menu_right = null;

      target.topbar_menu_selected = null;

      target.whitelist_empty = null;

      target.layoutNoHistory = null;

      clearSelectedView.setOnClickListener(null);

      backView.setOnClickListener(null);
    }
  }
}

/*
 * Binds the new-folder screen's fields and three click handlers: imbCreate calls
 * onClickCreateFolder, the parent-folder edit text calls onClickSelectParrentFolder, and imbBack
 * calls onBack. Each clickable view is stored in the NewFolderUnbinder so that clearViews can
 * detach its listener. unbind runs clearViews and then drops the target, so a second unbind
 * throws. A subclass can supply its own unbinder through createUnbinder.
 */
package com.tk.bit.galaxybrowser.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class BookmarkNewFolderActivity$$ViewBinder<T extends BookmarkNewFolderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    NewFolderUnbinder<T> unbinder = createUnbinder(target);
    target.rootViewNewFolder = finder.castView(finder.findRequiredView(source, R.id.rootViewNewFolder, "field 'rootViewNewFolder'"), R.id.rootViewNewFolder, "field 'rootViewNewFolder'");
    target.editTextFolderName = finder.castView(finder.findRequiredView(source, R.id.editTextFolderName, "field 'editTextFolderName'"), R.id.editTextFolderName, "field 'editTextFolderName'");
    // The same view is both a field and a click target for imbCreate and editTextFolderParrent, so
    // it is found once and reused for the cast and the listener.
    View view;
    view = finder.findRequiredView(source, R.id.imbCreate, "field 'imbCreate' and method 'onClickCreateFolder'");
    target.imbCreate = finder.castView(view, R.id.imbCreate, "field 'imbCreate'");
    unbinder.createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreateFolder();
      }
    });
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = finder.findRequiredView(source, R.id.editTextFolderParrent, "field 'editTextFolderParrent' and method 'onClickSelectParrentFolder'");
    target.editTextFolderParrent = finder.castView(view, R.id.editTextFolderParrent, "field 'editTextFolderParrent'");
    unbinder.parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectParrentFolder();
      }
    });
    // The back button has no field, so it is kept only in the unbinder.
    unbinder.backView = finder.findRequiredView(source, R.id.imbBack, "method 'onBack'");
    unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    return unbinder;
  }

  /**
   * Overriding this hook lets a subclass return an unbinder that clears extra bindings in
   * clearViews.
   */
  protected NewFolderUnbinder<T> createUnbinder(T target) {
    return new NewFolderUnbinder<>(target);
  }

  protected static class NewFolderUnbinder<T extends BookmarkNewFolderActivity> implements Unbinder {
    private T target;

    View backView;

    View createView;

    View parentView;

    protected NewFolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearViews needs the target, so it must run before the reference is dropped.
      clearViews(target);
      target = null;
    }

    /**
     * An override that does not call this method leaves the three click listeners attached to
     * their views.
     */
    protected void clearViews(T target) {
      target.rootViewNewFolder = null;
      target.editTextFolderName = null;

      createView.setOnClickListener(null);
      target.imbCreate = null;
      parentView.setOnClickListener(null);
      target.editTextFolderParrent = null;

      backView.setOnClickListener(null);
    }
  }
}

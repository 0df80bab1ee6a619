/*
 * Binds the file list screen's recycler view, toolbar, inform text, title and parent layout into a
 * TKListFileStorageActivity, and wires the back button to its onBack method through a debouncing
 * click listener. bind returns an unbinder that keeps the back button. Its single allowed unbind
 * call nulls the five view fields, removes the click listener and then forgets the target.
 */
package com.tk.bit.galaxybrowser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class TKListFileStorageActivity$$ViewBinder<T extends TKListFileStorageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    View view;
    ListFileStorageUnbinder<T> unbinder = createUnbinder(target);
    view = finder.findRequiredView(source, R.id.listFileRecyclerView, "field 'listFileRecyclerView'");
    target.listFileRecyclerView = finder.castView(view, R.id.listFileRecyclerView, "field 'listFileRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbarLayout'");
    // The toolbar field is typed as a plain View, so the found view is assigned without a cast.
    target.toolbarLayout = view;
    view = finder.findRequiredView(source, R.id.informText, "field 'textInform'");
    target.textInform = finder.castView(view, R.id.informText, "field 'textInform'");
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.parentLayout, "field 'parentLayout'");
    target.parentLayout = finder.castView(view, R.id.parentLayout, "field 'parentLayout'");
    view = finder.findRequiredView(source, R.id.imbBack, "method 'onBack'");
    // The back button is kept on the unbinder rather than on the activity, because unbindViews
    // needs it to drop the listener that refers to the target.
    unbinder.backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
    return unbinder;
  }

  protected ListFileStorageUnbinder<T> createUnbinder(T target) {
    return new ListFileStorageUnbinder<T>(target);
  }

  protected static class ListFileStorageUnbinder<T extends TKListFileStorageActivity> implements Unbinder {
    private T target;

    View backButton;

    protected ListFileStorageUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind a second time throws, because target is already null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.listFileRecyclerView = null;
      target.toolbarLayout = null;
      target.textInform = null;
      target.titleText = null;
      target.parentLayout = null;

      backButton.setOnClickListener(null);
    }
  }
}

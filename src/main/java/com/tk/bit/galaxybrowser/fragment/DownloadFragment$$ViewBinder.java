/*
 * ButterKnife binder for DownloadFragment. bind finds the lvExp view in the given source and
 * assigns it to the fragment's expListView, and the returned unbinder sets that field back to
 * null. The unbinder holds on to the target only until its first unbind.
 */
package com.tk.bit.galaxybrowser.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class DownloadFragment$$ViewBinder<T extends DownloadFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws an exception that names the field when the layout has no lvExp,
        // so binding never quietly leaves expListView null.
        view = finder.findRequiredView(source, R.id.lvExp, "field 'expListView'");
        target.expListView = finder.castView(view, R.id.lvExp, "field 'expListView'");
        return unbinder;
    }

    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<>(target);
    }

    protected static class FragmentUnbinder<T extends DownloadFragment> implements Unbinder {
        private T target;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clearing the target after release lets a second unbind be detected and rejected with
         * IllegalStateException.
         */
        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseFields(target);
            target = null;
        }

        protected void releaseFields(T target) {
            target.expListView = null;
        }
    }
}

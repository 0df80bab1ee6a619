/*
 * Binds the five view fields of a DownloadedViewHolder to views looked up by id in a source
 * object, and returns an unbinder that later nulls those same fields. bind asks the Finder for
 * each required view, casts it to the field's type and assigns it, passing the field's name along
 * for error messages. The unbinder holds the target only until unbind clears it.
 */
package com.tk.bit.galaxybrowser.adapter.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.tk.bit.galaxybrowser.R;

public class DownloadedViewHolder$$ViewBinder<T extends DownloadedViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder comes from the overridable createUnbinder, so a subclass can return a
        // DownloadedHolderUnbinder whose clearFields also clears extra fields.
        DownloadedHolderUnbinder<T> unbinder = createUnbinder(target);
        target.nameText = finder.castView(finder.findRequiredView(source, R.id.firstline, "field 'nameText'"), R.id.firstline, "field 'nameText'");
        target.infoText = finder.castView(finder.findRequiredView(source, R.id.date, "field 'infoText'"), R.id.date, "field 'infoText'");
        target.sizeFile = finder.castView(finder.findRequiredView(source, R.id.permis, "field 'sizeFile'"), R.id.permis, "field 'sizeFile'");
        target.secondLine = finder.castView(finder.findRequiredView(source, R.id.secondLine, "field 'secondLine'"), R.id.secondLine, "field 'secondLine'");
        target.iconFile = finder.castView(finder.findRequiredView(source, R.id.cicon, "field 'iconFile'"), R.id.cicon, "field 'iconFile'");
        return unbinder;
    }

    protected DownloadedHolderUnbinder<T> createUnbinder(T target) {
        return new DownloadedHolderUnbinder<T>(target);
    }

    protected static class DownloadedHolderUnbinder<T extends DownloadedViewHolder> implements Unbinder {
        private T target;

        protected DownloadedHolderUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind finds target already null and throws, so each unbinder works only
            // once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.nameText = null;
            target.infoText = null;
            target.sizeFile = null;
            target.secondLine = null;
            target.iconFile = null;
        }
    }
}

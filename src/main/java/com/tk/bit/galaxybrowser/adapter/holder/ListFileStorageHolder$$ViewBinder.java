/*
 * Binds the seven view fields of a ListFileStorageHolder, including its properties button and the
 * row's container layout, to views looked up by id. It returns an unbinder that nulls the same
 * seven fields. Each lookup is required, so a layout missing any of these ids fails the bind
 * rather than leaving a field null. The quoted field name is passed along for the error message.
 */
package com.tk.bit.galaxybrowser.adapter.holder;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.tk.bit.galaxybrowser.R;

public class ListFileStorageHolder$$ViewBinder<T extends ListFileStorageHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FileHolderUnbinder<T> unbinder = createUnbinder(target);
        target.nameText = finder.castView(finder.findRequiredView(source, R.id.firstline, "field 'nameText'"), R.id.firstline, "field 'nameText'");
        target.infoText = finder.castView(finder.findRequiredView(source, R.id.date, "field 'infoText'"), R.id.date, "field 'infoText'");
        target.sizeFile = finder.castView(finder.findRequiredView(source, R.id.permis, "field 'sizeFile'"), R.id.permis, "field 'sizeFile'");
        target.secondLine = finder.castView(finder.findRequiredView(source, R.id.secondLine, "field 'secondLine'"), R.id.secondLine, "field 'secondLine'");
        target.iconFile = finder.castView(finder.findRequiredView(source, R.id.cicon, "field 'iconFile'"), R.id.cicon, "field 'iconFile'");
        // aboutBtn and parentLayout are the two fields this binder has beyond the downloaded-row
        // binder. parentLayout is package-private in the holder, and this class can assign it
        // because it shares that package.
        target.aboutBtn = finder.castView(finder.findRequiredView(source, R.id.properties, "field 'aboutBtn'"), R.id.properties, "field 'aboutBtn'");
        target.parentLayout = finder.castView(finder.findRequiredView(source, R.id.container_list_item, "field 'parentLayout'"), R.id.container_list_item, "field 'parentLayout'");
        return unbinder;
    }

    protected FileHolderUnbinder<T> createUnbinder(T target) {
        return new FileHolderUnbinder<T>(target);
    }

    protected static class FileHolderUnbinder<T extends ListFileStorageHolder> implements Unbinder {
        private T target;

        protected FileHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Throws on a repeated call. target is nulled after clearing so the holder is no
            // longer reachable through this unbinder.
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
            target.aboutBtn = null;
            target.parentLayout = null;
        }
    }
}

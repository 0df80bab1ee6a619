/*
 * Binds the settings activity's tab layout and back button, and returns an unbinder that undoes
 * that binding. The back button's debouncing listener forwards to the activity's onBack. The
 * button view is kept in the unbinder so its listener can be detached. unbind may run once; a
 * second call throws.
 */
package com.tk.bit.galaxybrowser.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // Created first so the back button can be stored in it as soon as it is found.
        SettingsViewUnbinder<T> unbinder = createUnbinder(target);
        target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'");
        unbinder.backButton = finder.findRequiredView(source, R.id.imbBack, "method 'onBack'");
        unbinder.backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        return unbinder;
    }

    /**
     * Creates the unbinder for the target.  The default implementation returns a new instance of
     * the unbinder class, but subclasses may override this to insert custom unbinders.
     */
    protected SettingsViewUnbinder<T> createUnbinder(T target) {
        return new SettingsViewUnbinder<T>(target);
    }

    protected static class SettingsViewUnbinder<T extends SettingsActivity> implements Unbinder {

        private T target;

        View backButton;

        protected SettingsViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means this unbinder has already run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            // Clearing the target releases the activity and makes a repeat call throw.
            target = null;
        }

        protected void unbindViews(T target) {
            target.tabLayout = null;
            backButton.setOnClickListener(null);
        }
    }
}

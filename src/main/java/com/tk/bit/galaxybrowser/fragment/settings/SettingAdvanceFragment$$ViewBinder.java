/*
 * Wires SettingAdvanceFragment to its inflated layout for ButterKnife. bind looks up each required
 * view in the source, stores the six switches and four display views into the fragment's fields,
 * and attaches listeners that forward to the fragment's handlers. Switch changes forward the new
 * checked state, while row clicks call no-argument handlers through debounced listeners. Every
 * view that gets a listener is also recorded in the ViewUnbinder that bind returns. Calling unbind
 * on it detaches those listeners and nulls the fragment's fields, and a second call throws.
 */
package com.tk.bit.galaxybrowser.fragment.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

/**
 * T is bounded to the fragment so bind can assign its package-visible fields and call its handlers
 * directly, which means those members must stay non-private and keep the names used here.
 */
public class SettingAdvanceFragment$$ViewBinder<T extends com.tk.bit.galaxybrowser.fragment.settings.SettingAdvanceFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each view can be recorded on it as soon as its listener
        // is attached; subclasses can override createUnbinder to supply a ViewUnbinder subtype.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // Reused for every lookup below; each assignment replaces the previous view, so views that
        // need cleanup later are copied into the unbinder.
        View view;
        // findRequiredView throws if the id is absent from the source, and the description string
        // names the field and method in that error, so renaming either should update this text
        // too.
        view = finder.findRequiredView(source, R.id.SwitchJavscripts, "field 'SwitchJavscripts' and method 'onCheckedSwitchJavscripts'");
        // castView converts the found view to the field's declared SwitchCompat type and fails
        // with a descriptive error if the layout holds a different widget.
        target.SwitchJavscripts = finder.castView(view, R.id.SwitchJavscripts, "field 'SwitchJavscripts'");
        // Kept so unbindViews can clear this switch's checked-change listener.
        unbinder.switchJavascriptView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        // Only the new checked state is forwarded and the CompoundButton argument
                        // is ignored; CompoundButton fires this on every real state change,
                        // including setChecked calls made by the fragment itself.
                        target.onCheckedSwitchJavscripts(p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.SwitchMultiWindows, "field 'SwitchMultiWindows' and method 'onCheckedSwitchMultiWindows'");
        target.SwitchMultiWindows = finder.castView(view, R.id.SwitchMultiWindows, "field 'SwitchMultiWindows'");
        unbinder.switchMultiWindowsView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onCheckedSwitchMultiWindows(p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.SwitchCookies, "field 'SwitchCookies' and method 'onCheckedSwitchCookies'");
        target.SwitchCookies = finder.castView(view, R.id.SwitchCookies, "field 'SwitchCookies'");
        unbinder.switchCookiesView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onCheckedSwitchCookies(p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.SwitchSavePasswords, "field 'SwitchSavePasswords' and method 'onCheckedSwitchSavePasswords'");
        target.SwitchSavePasswords = finder.castView(view, R.id.SwitchSavePasswords, "field 'SwitchSavePasswords'");
        unbinder.switchSavePasswordsView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onCheckedSwitchSavePasswords(p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.SwitchAccessLocation, "field 'SwitchAccessLocation' and method 'onCheckedSwitchAccessLocation'");
        target.SwitchAccessLocation = finder.castView(view, R.id.SwitchAccessLocation, "field 'SwitchAccessLocation'");
        unbinder.switchAccessLocationView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.onCheckedSwitchAccessLocation(p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.SwitchAutoFlash, "field 'SwitchAutoFlash' and method 'onChecked'");
        target.SwitchAutoFlash = finder.castView(view, R.id.SwitchAutoFlash, "field 'SwitchAutoFlash'");
        unbinder.switchAutoFlashView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        // This switch's handler is named onChecked instead of following the
                        // onCheckedSwitch pattern above, so renaming it on the fragment must be
                        // mirrored here.
                        target.onChecked(p1);
                    }
                });
        // The two title views, the zoom title and the parent layout only receive text or styling,
        // so they are found and cast in one step and no reference is kept for unbinding.
        target.titleUserAgent = finder.castView(finder.findRequiredView(source, R.id.titleUserAgent, "field 'titleUserAgent'"), R.id.titleUserAgent, "field 'titleUserAgent'");
        target.titleSearchEngine = finder.castView(finder.findRequiredView(source, R.id.titleSearchEngine, "field 'titleSearchEngine'"), R.id.titleSearchEngine, "field 'titleSearchEngine'");
        target.titleZoom = finder.castView(finder.findRequiredView(source, R.id.titleZoom, "field 'titleZoom'"), R.id.titleZoom, "field 'titleZoom'");
        target.parentLayout = finder.castView(finder.findRequiredView(source, R.id.parentLayout, "field 'parentLayout'"), R.id.parentLayout, "field 'parentLayout'");
        // Row containers are bound only for their click handlers; the fragment has no field for
        // them, so the found view lives just in the unbinder.
        view = finder.findRequiredView(source, R.id.RlTurnOnJavaScript, "method 'onRlTurnOnJavaScript'");
        unbinder.rlTurnOnJavaScript = view;
        // DebouncingOnClickListener drops further clicks, on this or any other view using it,
        // until the main thread runs the re-enable it posts after a click, so a quick double tap
        // reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlTurnOnJavaScript();
            }
        });
        view = finder.findRequiredView(source, R.id.RlTurnOnMultiWindows, "method 'onRlTurnOnMultiWindows'");
        unbinder.rlTurnOnMultiWindows = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlTurnOnMultiWindows();
            }
        });
        view = finder.findRequiredView(source, R.id.RlTurnOnCookies, "method 'onRlTurnOnCookies'");
        unbinder.rlTurnOnCookies = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlTurnOnCookies();
            }
        });
        view = finder.findRequiredView(source, R.id.RlSavePassword, "method 'onRlSavePassword'");
        unbinder.rlSavePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlSavePassword();
            }
        });
        view = finder.findRequiredView(source, R.id.RlAccessLocation, "method 'onRlAccessLocation'");
        unbinder.rlAccessLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlAccessLocation();
            }
        });
        view = finder.findRequiredView(source, R.id.RlAutoFlash, "method 'onRlAutoFlash'");
        unbinder.rlAutoFlash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlAutoFlash();
            }
        });
        view = finder.findRequiredView(source, R.id.RlRestoreSetting, "method 'onRlRestoreSetting'");
        unbinder.rlRestoreSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlRestoreSetting();
            }
        });
        view = finder.findRequiredView(source, R.id.RlExportBookmarks, "method 'onRlExportBookmarks'");
        unbinder.rlExportBookmarks = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlExportBookmarks();
            }
        });
        view = finder.findRequiredView(source, R.id.RlImportBookmark, "method 'onRlImportBookmark'");
        unbinder.rlImportBookmark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlImportBookmark();
            }
        });
        view = finder.findRequiredView(source, R.id.RlUserAgent, "method 'onRlUserAgent'");
        unbinder.rlUserAgent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlUserAgent();
            }
        });
        view = finder.findRequiredView(source, R.id.RlSearchEngine, "method 'onRlSearchEngine'");
        unbinder.rlSearchEngine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlSearchEngine();
            }
        });
        view = finder.findRequiredView(source, R.id.RlMusicPlayer, "method 'onRlMusicPlayer'");
        unbinder.rlMusicPlayer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlMusicPlayer();
            }
        });
        view = finder.findRequiredView(source, R.id.RlZoom, "method 'onRlZoom'");
        unbinder.rlZoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlZoom();
            }
        });
        // Returned to ButterKnife.bind, which hands it back to the caller as the handle for
        // releasing these bindings.
        return unbinder;
    }

    /**
     * Factory hook for the unbinder; only the target is passed in, and bind fills the view
     * references afterwards.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the target plus every view that received a listener so all can be released together;
     * fields are package-visible so bind can set them directly.
     */
    protected static class ViewUnbinder<T extends com.tk.bit.galaxybrowser.fragment.settings.SettingAdvanceFragment> implements Unbinder {
        /**
         * Non-null while bindings are live; unbind sets it to null, which is how a repeated unbind
         * is detected.
         */
        private T target;

        /**
         * These mirror the six switches; unbindViews casts each back to CompoundButton to clear
         * its checked-change listener.
         */
        View switchJavascriptView;
        View switchMultiWindowsView;
        View switchCookiesView;
        View switchSavePasswordsView;
        View switchAccessLocationView;
        View switchAutoFlashView;
        /**
         * Row views with click listeners; the fragment holds no field for them, so these
         * references are the only ones used to detach their listeners.
         */
        View rlTurnOnJavaScript;
        View rlTurnOnMultiWindows;
        View rlTurnOnCookies;
        View rlSavePassword;
        View rlAccessLocation;
        View rlAutoFlash;
        View rlRestoreSetting;
        View rlExportBookmarks;
        View rlImportBookmark;
        View rlUserAgent;
        View rlSearchEngine;
        View rlMusicPlayer;
        View rlZoom;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        /**
         * Order matters: the guard rejects a second call, views are released while target is still
         * set, and only then is target dropped.
         */
        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * Expects every view stored by bind to be non-null; each switch loses its listener before
         * its fragment field is nulled, then the display fields are nulled and finally every row's
         * click listener is removed.
         */
        protected void unbindViews(T target) {
            ((CompoundButton) switchJavascriptView).setOnCheckedChangeListener(null);
            target.SwitchJavscripts = null;
            ((CompoundButton) switchMultiWindowsView).setOnCheckedChangeListener(null);
            target.SwitchMultiWindows = null;
            ((CompoundButton) switchCookiesView).setOnCheckedChangeListener(null);
            target.SwitchCookies = null;
            ((CompoundButton) switchSavePasswordsView).setOnCheckedChangeListener(null);
            target.SwitchSavePasswords = null;
            ((CompoundButton) switchAccessLocationView).setOnCheckedChangeListener(null);
            target.SwitchAccessLocation = null;
            ((CompoundButton) switchAutoFlashView).setOnCheckedChangeListener(null);
            target.SwitchAutoFlash = null;
            // These four were only referenced from the fragment, so nulling the fields is all the
            // cleanup they need.
            target.titleUserAgent = null;
            target.titleSearchEngine = null;
            target.titleZoom = null;
            target.parentLayout = null;

            rlTurnOnJavaScript.setOnClickListener(null);
            rlTurnOnMultiWindows.setOnClickListener(null);
            rlTurnOnCookies.setOnClickListener(null);
            rlSavePassword.setOnClickListener(null);
            rlAccessLocation.setOnClickListener(null);
            rlAutoFlash.setOnClickListener(null);
            rlRestoreSetting.setOnClickListener(null);
            rlExportBookmarks.setOnClickListener(null);
            rlImportBookmark.setOnClickListener(null);
            rlUserAgent.setOnClickListener(null);
            rlSearchEngine.setOnClickListener(null);
            rlMusicPlayer.setOnClickListener(null);
            rlZoom.setOnClickListener(null);
        }
    }
}

/*
 * Binds the QR scanner activity's three views and three button handlers, and returns an unbinder
 * that undoes that binding. bind looks up each required view by id and stores it in the activity's
 * package-visible fields. It keeps the button views in the unbinder so their click listeners can
 * be detached later. Each click goes through a debouncing listener that forwards to the activity's
 * matching method. unbind works once; a second call throws because the target has been cleared.
 */
package com.tk.bit.galaxybrowser.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class QRScannerActivity$$ViewBinder<T extends QRScannerActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each button view can be stored in it as soon as it is
        // found.
        QRScannerViewUnbinder<T> unbinder = createUnbinder(target);
        target.rootViewQRCode = finder.castView(finder.findRequiredView(source, R.id.rootViewQRCode, "field 'rootViewQRCode'"), R.id.rootViewQRCode, "field 'rootViewQRCode'");
        target.ScannerResult = finder.castView(finder.findRequiredView(source, R.id.ScannerResult, "field 'ScannerResult'"), R.id.ScannerResult, "field 'ScannerResult'");
        target.textViewScanResult = finder.castView(finder.findRequiredView(source, R.id.textViewScanResult, "field 'textViewScanResult'"), R.id.textViewScanResult, "field 'textViewScanResult'");
        // The buttons are kept only in the unbinder, not in the activity, because unbindViews
        // needs them to remove the listeners set here.
        unbinder.cancelButton = finder.findRequiredView(source, R.id.buttonScanCancel, "method 'onButtonScanCancel'");
        unbinder.cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonScanCancel();
            }
        });
        unbinder.shareButton = finder.findRequiredView(source, R.id.buttonShare, "method 'onButtonShare'");
        unbinder.shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonShare();
            }
        });
        unbinder.scanNewButton = finder.findRequiredView(source, R.id.buttonScanNew, "method 'onButtonScanNew'");
        unbinder.scanNewButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonScanNew();
            }
        });
        return unbinder;
    }

    /**
     * Creates the unbinder for the target.  The default implementation returns a new instance of
     * the unbinder class, but subclasses may override this to insert custom unbinders.
     */
    protected QRScannerViewUnbinder<T> createUnbinder(T target) {
        return new QRScannerViewUnbinder<T>(target);
    }

    protected static class QRScannerViewUnbinder<T extends QRScannerActivity> implements Unbinder {

        private T target;

        View cancelButton;
        View shareButton;
        View scanNewButton;

        protected QRScannerViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run, so unbinding twice fails
            // loudly instead of touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            // Clearing the target drops the reference to the activity and arms the check above for
            // any later call.
            target = null;
        }

        protected void unbindViews(T target) {
            target.rootViewQRCode = null;
            target.ScannerResult = null;
            target.textViewScanResult = null;
            cancelButton.setOnClickListener(null);
            shareButton.setOnClickListener(null);
            scanNewButton.setOnClickListener(null);

        }
    }
}

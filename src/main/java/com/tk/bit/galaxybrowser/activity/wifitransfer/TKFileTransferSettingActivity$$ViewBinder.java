/*
 * Fills the activity's view fields from its layout and hooks the back button to onBack, returning
 * an Unbinder that undoes both. bind must run after the layout has been set, because each lookup
 * fails when its view ID is absent. unbind clears the same fields and removes the listener, and it
 * may be called only once because it drops its target reference.
 */
package com.tk.bit.galaxybrowser.activity.wifitransfer;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tk.bit.galaxybrowser.R;

public class TKFileTransferSettingActivity$$ViewBinder<T extends TKFileTransferSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that the back button view can be stored on it for later
    // release.
    SettingUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws, quoting the given field description, if the layout lacks the ID;
    // castView then casts the view to the field's declared type, so a layout widget of another
    // class fails here rather than later.
    target.downloadLayout = finder.castView(finder.findRequiredView(source, R.id.RlDownload, "field 'downloadLayout'"), R.id.RlDownload, "field 'downloadLayout'");
    target.uploadLayout = finder.castView(finder.findRequiredView(source, R.id.RlUpload, "field 'uploadLayout'"), R.id.RlUpload, "field 'uploadLayout'");
    target.renamingLayout = finder.castView(finder.findRequiredView(source, R.id.RlRenaming, "field 'renamingLayout'"), R.id.RlRenaming, "field 'renamingLayout'");
    target.deleteLayout = finder.castView(finder.findRequiredView(source, R.id.RlDeletition, "field 'deleteLayout'"), R.id.RlDeletition, "field 'deleteLayout'");
    target.toastLayout = finder.castView(finder.findRequiredView(source, R.id.RlReceiveToast, "field 'toastLayout'"), R.id.RlReceiveToast, "field 'toastLayout'");
    target.requirePassLayout = finder.castView(finder.findRequiredView(source, R.id.RlRequirePass, "field 'requirePassLayout'"), R.id.RlRequirePass, "field 'requirePassLayout'");
    target.savePassLayout = finder.castView(finder.findRequiredView(source, R.id.RlSavePass, "field 'savePassLayout'"), R.id.RlSavePass, "field 'savePassLayout'");
    target.switchDownload = finder.castView(finder.findRequiredView(source, R.id.SwitchEnableDownload, "field 'switchDownload'"), R.id.SwitchEnableDownload, "field 'switchDownload'");
    target.switchUpload = finder.castView(finder.findRequiredView(source, R.id.SwitchEnableUpload, "field 'switchUpload'"), R.id.SwitchEnableUpload, "field 'switchUpload'");
    target.switchRenaming = finder.castView(finder.findRequiredView(source, R.id.SwitchEnableRenaming, "field 'switchRenaming'"), R.id.SwitchEnableRenaming, "field 'switchRenaming'");
    target.switchDelete = finder.castView(finder.findRequiredView(source, R.id.SwitchEnableDeletion, "field 'switchDelete'"), R.id.SwitchEnableDeletion, "field 'switchDelete'");
    target.switchToast = finder.castView(finder.findRequiredView(source, R.id.SwitchEnableReceiveToast, "field 'switchToast'"), R.id.SwitchEnableReceiveToast, "field 'switchToast'");
    target.switchPass = finder.castView(finder.findRequiredView(source, R.id.SwitchEnablePass, "field 'switchPass'"), R.id.SwitchEnablePass, "field 'switchPass'");
    target.passValue = finder.castView(finder.findRequiredView(source, R.id.titleSavePass, "field 'passValue'"), R.id.titleSavePass, "field 'passValue'");
    target.fileTransferparentLayout = finder.castView(finder.findRequiredView(source, R.id.fileTransferparentLayout, "field 'fileTransferparentLayout'"), R.id.fileTransferparentLayout, "field 'fileTransferparentLayout'");
    // Only the back button is kept on the unbinder, since it is the one view whose listener must
    // be removed on unbind.
    unbinder.backButton = finder.findRequiredView(source, R.id.imbBack, "method 'onBack'");
    // The debouncing listener ignores further clicks until its re-enable task runs on the main
    // thread, so several rapid taps reach onBack once.
    unbinder.backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also releases their own extra fields.
   */
  protected SettingUnbinder<T> createUnbinder(T target) {
    return new SettingUnbinder<T>(target);
  }

  protected static class SettingUnbinder<T extends TKFileTransferSettingActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private T target;

    View backButton;

    protected SettingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.downloadLayout = null;
      target.uploadLayout = null;
      target.renamingLayout = null;
      target.deleteLayout = null;
      target.toastLayout = null;
      target.requirePassLayout = null;
      target.savePassLayout = null;
      target.switchDownload = null;
      target.switchUpload = null;
      target.switchRenaming = null;
      target.switchDelete = null;
      target.switchToast = null;
      target.switchPass = null;
      target.passValue = null;
      target.fileTransferparentLayout = null;

      // Removing the listener drops the anonymous listener's reference to the activity, which
      // would otherwise stay reachable through the view.
      backButton.setOnClickListener(null);
    }
  }
}

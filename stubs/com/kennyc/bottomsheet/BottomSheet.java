// Stand-in for com.kennyc:bottomsheet's BottomSheet, which is not served here: a dialog listing the menu's items.
// Builder members under their real names (obfuscated as a(int), a(String), b()): setSheet, setTitle, show.
package com.kennyc.bottomsheet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuInflater;

public class BottomSheet {

    public static class Builder {
        private final Context context;
        private final MenuBuilder menu;
        private String title;
        private BottomSheetListener listener;
        // The position of the chosen item, passed to onSheetDismissed; -1 when the sheet was cancelled.
        private int selected = -1;

        public Builder(Context context) {
            this.context = context;
            this.menu = new MenuBuilder(context);
        }

        public Builder setSheet(int menuRes) {
            new MenuInflater(context).inflate(menuRes, menu);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            CharSequence[] items = new CharSequence[menu.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = menu.getItem(i).getTitle();
            }
            // The library shows the menu in a sheet that slides up from the bottom of the screen,
            // with item icons. This stub shows a plain AlertDialog list of the item titles only,
            // so icons set in the menu resource never appear.
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selected = which;
                            if (listener != null) {
                                listener.onSheetItemSelected(menu.getItem(which));
                            }
                        }
                    }).create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onSheetShown();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onSheetDismissed(selected);
                    }
                }
            });
            dialog.show();
        }
    }
}

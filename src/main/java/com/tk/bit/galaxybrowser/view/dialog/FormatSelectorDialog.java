/*
 * A DialogFragment that builds one checkbox per entry of ZXingScannerView.ALL_FORMATS, ticking
 * those whose index is in its working list, and updates that list on every tick. OK hands the list
 * to FormatSelectorListener, and Cancel closes without reporting.
 */
package com.tk.bit.galaxybrowser.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.tk.bit.galaxybrowser.R;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Lets the user tick the barcode formats to scan. The selection is a list of indexes into
 * ZXingScannerView.ALL_FORMATS, reported on OK.
 */
public class FormatSelectorDialog extends DialogFragment {

    public interface FormatSelectorListener {
        void onFormatsSelected(ArrayList<Integer> formats);
    }

    private FormatSelectorListener listener;
    private ArrayList<Integer> formats;

    public static FormatSelectorDialog newInstance(FormatSelectorListener listener, ArrayList<Integer> formats) {
        FormatSelectorDialog dialog = new FormatSelectorDialog();
        dialog.listener = listener;
        // A copy is made, so ticks made before OK or Cancel never change the caller's list.
        dialog.formats = new ArrayList<>(formats);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[ZXingScannerView.ALL_FORMATS.size()];
        boolean[] checked = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            // A row's position doubles as the format's index, so the order of ALL_FORMATS defines
            // what each stored number means.
            names[i] = ZXingScannerView.ALL_FORMATS.get(i).toString();
            checked[i] = formats.contains(i);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.formats)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            formats.add(which);
                        } else {
                            // Integer.valueOf makes this remove by value, not by position. With
                            // [3, 0], unticking row 0 removes 0 and leaves [3], whereas remove(0)
                            // would drop the 3.
                            formats.remove(Integer.valueOf(which));
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener receives this dialog's own working list, the one the
                        // checkboxes have been editing, not a further copy.
                        listener.onFormatsSelected(formats);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}

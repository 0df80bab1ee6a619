// Stand-in for com.kennyc:bottomsheet's BottomSheetListener (2.0-2.1 form), which is not served here.
package com.kennyc.bottomsheet;

import android.view.MenuItem;

public interface BottomSheetListener {
    void onSheetShown();

    void onSheetItemSelected(MenuItem item);

    void onSheetDismissed(int dismissEvent);
}

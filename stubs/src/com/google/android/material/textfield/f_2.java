// Stand-in for Material's internal clear-text end icon delegate (not public API): the edit text
// that ActionClickListener kind 1 clears, and the refresh it calls after (nothing to refresh here).
package com.google.android.material.textfield;

import android.widget.EditText;

public class f_2 {
    public EditText i;

    public void q() {
    }
}

// Stand-in for Material's internal password-toggle end icon delegate (not public API): the edit
// text whose masking ActionClickListener kind 2 toggles, and the refresh it calls after (nothing
// to refresh here).
package com.google.android.material.textfield;

import android.widget.EditText;

public class v_2 {
    public EditText f;

    public void q() {
    }
}

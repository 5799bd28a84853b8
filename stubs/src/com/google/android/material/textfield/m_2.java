// Stand-in for Material's internal dropdown end icon delegate (not public API): the call that
// ButtonClickListener kind 3 makes to show or hide its dropdown (there is none here).
package com.google.android.material.textfield;

public class m_2 {
    public void u() {
    }
}

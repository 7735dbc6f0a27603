/*
 * Reuses RegSetPasswordFragment's screen, overriding only setBtn to label the confirm button with
 * the save string.
 */
package com.lanvedor.fragment;

import android.widget.Button;

import com.na517.R;

public class FindPasswordSetPasswordFragment extends RegSetPasswordFragment {

    @Override
    protected void setBtn(Button btnConfirm) {
        btnConfirm.setText(getString(R.string.save));
    }
}

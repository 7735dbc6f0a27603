/*
 * Reuses RegSetPasswordFragment and changes only the button text, set to the confirm string
 * through the setBtn hook.
 */
package com.lanvedor.fragment;

import android.widget.Button;

import com.na517.R;

/**
 * Code-login variant of the set-password page: like registration it hides the tips text, and the
 * button confirms the new password.
 */
public class SmsCodeSetPwdFragment extends RegSetPasswordFragment {

    @Override
    protected void setBtn(Button btn) {
        btn.setText(getString(R.string.sure));
    }
}

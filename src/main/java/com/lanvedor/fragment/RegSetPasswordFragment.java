/*
 * Registration version of SetPasswordFragment: it uses the parent's two hooks to hide the tips
 * text and label the button with the register string.
 */
package com.lanvedor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.R;

public class RegSetPasswordFragment extends SetPasswordFragment{

    private TextView mTips;

    @Override
    protected void setTopView(View view) {
        mTips = (TextView) $(R.id.tv_tips);
        mTips.setVisibility(View.GONE);
    }

    @Override
    protected void setBtn(Button btn) {
        btn.setText(getString(R.string.regist));
    }
}

/*
 * A generic one-field editor: the caller passes the title, hint, input type and starting text as
 * intent extras, and the save button returns the edited text to the caller under "data".
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.lanvedor.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.view.ClearEditText;

public class AddActivity extends BaseActivity {
	
	ClearEditText mEditText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);

		mEditText = (ClearEditText) findViewById(R.id.edit_text);
		setRightTitle(getString(com.na517.R.string.save));
		String title = getIntent().getStringExtra("title");
		String textHint = getIntent().getStringExtra("textHint");
		// Uses -100 when no inputType extra was passed, and that value is applied as it is.
		int inputType = getIntent().getIntExtra("inputType", -100);
		String content = getIntent().getStringExtra("content");
		setTitle(title);
		mEditText.setHint(textHint);
		mEditText.setInputType(inputType);
		// The field is prefilled only for non-empty content, so otherwise the hint stays visible.
		if (!StringUtils.isNullOrEmpty(content))
			mEditText.setText(content);
	}
	
	@Override
	public void rightBtnClick() {
		Bundle bundle = new Bundle();
		bundle.putString("data", mEditText.getText().toString());
		IntentUtils.setResult(mContext, bundle);
	}
}

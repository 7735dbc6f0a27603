/*
 * Formats card-number input into groups of four characters separated by single spaces while the
 * user types. A text watcher, attached in the two- and three-argument constructors, rebuilds the
 * grouped text after qualifying edits and then places the cursor. The watcher detaches itself
 * while it writes the text back. getTextWithoutSpace returns the digits without the separators.
 */
package com.na517.cashier.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CardInputEditText extends EditText {

    public CardInputEditText(Context context) {
        this(context, null);
    }

    public CardInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addTextChangedListener(watcher);
    }

    public CardInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) return;
            // True when the edit ends before the end of the text, for example inserting at start 2
            // with count 1 into the ten-character "1234 5678".
            boolean isChanged = start + count < s.length();
            // An edit at the end is reformatted only when the length is a multiple of 5. Typing a
            // fifth digit gives "12345", which becomes "1234 5"; deleting back to "1234 " gives
            // "1234".
            boolean isDeleted = !isChanged && s.length() > 0 && s.length() % 5 == 0;
            if (!(isChanged || isDeleted)) return;
            String content = s.toString().replace(" ", "");

            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < content.length(); index += 4) {
                if (index > 0) sb.append(" ");
                if (index + 4 <= content.length()) {
                    sb.append(content.substring(index, index + 4));
                    continue;
                }
                sb.append(content.substring(index, content.length()));
            }

            // Without detaching, setText would call onTextChanged again for the text it just
            // wrote.
            removeTextChangedListener(this);
            setText(sb);
            // Single-character edits inside the text keep the caret beside the edit; end edits and
            // multi-character pastes put it at the end.
            if (isChanged && count <= 1) {
                if (isChanged) {
                    if (count == 0) {
                        int position = start - Math.min(before, 1) + 1;
                        // Deleting '5' from "1234 5678" gives start 5 and position 5, so the caret
                        // moves back to 4, after the '4'.
                        if (position % 5 == 0) {
                            setSelection(position - 1 > 0 ? (position - 1) : 0);
                        } else {
                            setSelection(position > sb.length() ? sb.length() : position);
                        }
                    } else {
                        // When an insertion ends at a group boundary, the caret is moved one
                        // further to step past the space inserted there.
                        if ((start - Math.min(before, 1) + count) % 5 == 0) {
                            int postsion = start + count - Math.min(before, 1) + 1;
                            setSelection(postsion >= sb.length() ? sb.length() : postsion);
                        } else {
                            setSelection(start + count - Math.min(before, 1));
                        }
                    }
                }
            } else {
                setSelection(sb.length());
            }
            addTextChangedListener(this);
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 去除空格
     */
    public String getTextWithoutSpace() {
        return super.getText().toString().replace(" ", "");
    }

}

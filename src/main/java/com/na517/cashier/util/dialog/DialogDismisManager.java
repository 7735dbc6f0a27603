/*
 * Keeps a process-wide stack of dialogs that are currently showing, so a caller can close the one
 * shown most recently. Dialogs register and unregister themselves; removeTopDialog only calls
 * dismiss and relies on the dialog's own dismiss override to take it off the stack.
 */
package com.na517.cashier.util.dialog;

import androidx.fragment.app.DialogFragment;

import java.util.Stack;

public class DialogDismisManager {
    private Stack<DialogFragment> mShowDialogStack;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static DialogDismisManager instance = new DialogDismisManager();
    private DialogDismisManager(){
        mShowDialogStack = new Stack<DialogFragment>();
    }

    public static DialogDismisManager getInstance(){
        return instance;
    }
    /**
     * 添加显示的dialog
     */
    public void addShowDialog(DialogFragment dialog) {
        // Duplicate adds are ignored, so a dialog that resumes repeatedly is recorded only once.
        if (!mShowDialogStack.contains(dialog)) {
            mShowDialogStack.add(dialog);
        }
    }

    /**
     * 移除已记录的dialog
     */
    public void removeShowDialog(DialogFragment dialog) {
        if (mShowDialogStack.contains(dialog)) {
            mShowDialogStack.remove(dialog);
        }
    }

    /**
     * 关闭栈顶的dialog
     *
     * @return 栈为空时返回false
     */
    public boolean removeTopDialog() {
        if (mShowDialogStack.isEmpty()) {
            return false;
        }
        // Only peeks at the newest entry; the entry is not popped here and stays until the dialog
        // calls removeShowDialog.
        int lastIncate = mShowDialogStack.size() - 1;
        DialogFragment topDialogFragment = mShowDialogStack.get(lastIncate);
        if (topDialogFragment != null) {
            topDialogFragment.dismiss();
        }
        // Returns true even when the top entry is null and nothing was dismissed.
        return true;
    }
}

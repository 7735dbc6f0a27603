package android.support.v4.app;

import androidx.fragment.app.DialogFragment;

/**
 * 项目中对话框 Fragment 的基类
 */
public class NDialogFragment extends DialogFragment {
}

/*
 * Subclass of AppCompat's view inflater that returns skinnable subclasses for the widgets
 * AppCompat builds itself, and also for the View, LinearLayout and RadioGroup tags that reach its
 * createView fallback. Any other tag goes to SkinCompatManager.createView, which tries the other
 * registered inflaters and returns null when none claims the tag, leaving AppCompat to its usual
 * handling. Each widget returned registers itself with SkinCompatManager in its constructor, so
 * this class keeps no state of its own.
 */
package support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatViewInflater;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import support.SkinCompatManager;
import support.widget.SkinCompatButton;
import support.widget.SkinCompatCheckBox;
import support.widget.SkinCompatImageView;
import support.widget.SkinCompatLinearLayout;
import support.widget.SkinCompatRadioButton;
import support.widget.SkinCompatRadioGroup;
import support.widget.SkinCompatTextView;
import support.widget.SkinCompatView;

/**
 * 基础控件换肤：SkinCompatManager 通过主题的 viewInflaterClass 让 AppCompat 用本类创建布局中的控件，
 * TextView、Button、ImageView、CheckBox、RadioButton、RadioGroup、LinearLayout、View 换成对应的换肤控件。
 */
public class SkinAppCompatViewInflater extends AppCompatViewInflater implements SkinLayoutInflater {

    @Override
    protected AppCompatTextView createTextView(Context context, AttributeSet attrs) {
        // The returned views still extend the AppCompat classes these factory methods declare, so
        // AppCompat's own tinting and attribute handling stay in place.
        return new SkinCompatTextView(context, attrs);
    }

    @Override
    protected AppCompatImageView createImageView(Context context, AttributeSet attrs) {
        return new SkinCompatImageView(context, attrs);
    }

    @Override
    protected AppCompatButton createButton(Context context, AttributeSet attrs) {
        return new SkinCompatButton(context, attrs);
    }

    @Override
    protected AppCompatCheckBox createCheckBox(Context context, AttributeSet attrs) {
        return new SkinCompatCheckBox(context, attrs);
    }

    @Override
    protected AppCompatRadioButton createRadioButton(Context context, AttributeSet attrs) {
        return new SkinCompatRadioButton(context, attrs);
    }

    /**
     * AppCompat 对自己不处理的标签调用这里；本类之外的标签交给 SkinCompatManager 中的其余 inflater
     */
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // Matches only the short tag names; a fully qualified tag such as
        // android.widget.LinearLayout falls through to the default branch.
        switch (name) {
            case "View":
                return new SkinCompatView(context, attrs);
            case "LinearLayout":
                return new SkinCompatLinearLayout(context, attrs);
            case "RadioGroup":
                return new SkinCompatRadioGroup(context, attrs);
            default:
                // Returns null when no other inflater recognises the name, which tells AppCompat
                // this class did not create the view.
                return SkinCompatManager.get().createView(context, name, attrs);
        }
    }
}

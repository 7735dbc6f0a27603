/*
 * Removes a fragment from a FragmentManager, first popping its tagged back-stack entry if one
 * exists.
 */
package com.lanvedor.dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * fragment的移除
 */
public class Na517FragmentExchangeController {

    /**
     * 移除当前的fragment，回退时不会再收到当前的fragment
     */
    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        // A null manager does nothing; the fragment itself must not be null, because its tag is
        // read.
        if (fm == null) {
            return;
        }
        String tag = fragment.getTag();
        // The inclusive pop by tag clears back-stack entries up to and including that tag. The
        // remove below then drops the fragment even if it was never on the back stack, and
        // commitAllowingStateLoss lets this run after state has been saved.
        if (tag != null && fm.findFragmentByTag(tag) != null) {
            fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}

/*
 * Wraps FragmentManager transactions: it adds fragments with or without animations and with or
 * without a back-stack entry, and it also replaces, removes and lists added fragments. Methods
 * that hide the fragment already in the container register it as a back-stack listener when it
 * implements OnBackStackChangedListener, so it can react when the new one is popped. Every commit
 * uses commitAllowingStateLoss, so a transaction after onSaveInstanceState does not throw, but its
 * state may be lost on restore.
 */
package com.na517.cashier.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * fragment切换工具类，默认带有动画效果，且将添加的fragment放进回退栈。
 * 
 */
public class CtripFragmentExchangeController {
	
	/**
	 * Animation ids are looked up by name through Na517Resource, using the fragment's activity. An
	 * IllegalStateException thrown while building or committing is caught and only printed, so the
	 * caller gets no signal.
	 */
	public static void addFragment(FragmentManager fm, Fragment fragment, int container, String tag) {
		
		try {
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(
					Na517Resource.getIdByName(fragment.getActivity(),
							"anim",
							"common_anim_fragment_in_caisher"),
					
					Na517Resource.getIdByName(fragment.getActivity(),
							"anim",
							"common_anim_fragment_out_caisher"),
					
					Na517Resource.getIdByName(fragment.getActivity(),
							"anim",
							"common_anim_fragment_close_in_caisher"), 
					
					Na517Resource.getIdByName(fragment.getActivity(),
							"anim",
							"common_anim_fragment_close_out_caisher")
			);
			// The current fragment is hidden, not removed, so popping the back stack shows it
			// again with its state intact.
			Fragment fragmentToHide = fm.findFragmentById(container);
			if (fragmentToHide != null) {
				if(fragmentToHide instanceof FragmentManager.OnBackStackChangedListener) {
					fm.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) fragmentToHide);
				}
				ft.hide(fragmentToHide);
			}	
			ft.add(container, fragment, tag);
			// The tag is also the name of the back-stack entry, and removeFragment relies on this
			// when it pops by tag.
			ft.addToBackStack(tag);
			ft.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加fragment
	 */
	public static void addFragment(FragmentManager fm, Fragment fragment, int container, String tag,
			int enterAnim, int outAnim, int popEnterAnim, int popExitAnim) {
		// Negative animation ids are rejected with IllegalArgumentException; zero passes and means
		// no animation for that slot.
		if (enterAnim < 0 || outAnim < 0 || popEnterAnim < 0 || popExitAnim < 0) {
			throw new IllegalArgumentException();
		}
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(enterAnim, outAnim, popEnterAnim, popExitAnim);
		Fragment fragmentToHide = fm.findFragmentById(container);
		if (fragmentToHide != null) {
			if(fragmentToHide instanceof FragmentManager.OnBackStackChangedListener) {
				fm.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener) fragmentToHide);
			}
			ft.hide(fragmentToHide);
		}	
		ft.add(container, fragment, tag);
		ft.addToBackStack(tag);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * 立即添加一个fragment
	 */
	public static void addFragmentImmediately(FragmentManager fm, Fragment fragment, int container, String tag) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(container, fragment, tag);
		ft.addToBackStack(tag);
		ft.commitAllowingStateLoss();
		// Running the pending transactions now means the fragment is attached and findable by tag
		// when this method returns. It must not be called while the manager is already executing
		// transactions.
		fm.executePendingTransactions();
	}
	
	/**
	 * 添加fragment，不放进回退栈
	 */
    public static void addFragmentWithOutBackStack(FragmentManager fm, Fragment fragment, int container, String tag) {
		FragmentTransaction ft = fm.beginTransaction();
        ft.add(container, fragment, tag);
        ft.commitAllowingStateLoss();
    }
    
    /**
     * 添加fragment，带有动画，但不放进回退栈
     */
    public static void addWithAnimWithoutStackFragment(FragmentManager fm, Fragment fragment, int container, String tag) {
    	FragmentTransaction ft = fm.beginTransaction();
        // Only the enter animation is set, and the zeros leave the exit and pop animations off.
        // Since there is no back-stack entry, Back will not bring back the hidden fragment.
        ft.setCustomAnimations(
			Na517Resource.getIdByName(fragment.getActivity(),
			"anim",
			"common_anim_fragment_bottom_in"), 
		
			0,0,0
        );
        Fragment fragmentToHide = fm.findFragmentById(container);
        if (fragmentToHide != null) {
			if(fragmentToHide instanceof FragmentManager.OnBackStackChangedListener) {
				fm.addOnBackStackChangedListener((FragmentManager.OnBackStackChangedListener)fragmentToHide);
			}
			ft.hide(fragmentToHide);
		}	
        ft.add(container, fragment, tag);
        ft.commitAllowingStateLoss();
    }
    
    /**
	 * 添加fragment，但不带动画，默认是整个屏幕的Container
	 */
	public static void addWithoutAnimFragment(FragmentManager fm, Fragment fragment, String tag) {
		// android.R.id.content is the activity's root content view, so the fragment covers the
		// whole screen.
		addWithoutAnimFragment(fm, fragment, android.R.id.content, tag);
	}
	
	/**
	 * 添加Fragment，不带动画，添加进回退栈
	 */
	public static void addWithoutAnimFragment(FragmentManager fm,
			Fragment fragment, int container, String tag) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(container, fragment, tag);
		ft.addToBackStack(tag);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * 添加fragment，不带动画，不放进回退栈
	 */
	public static void addWithoutStackFragment(FragmentManager fm, Fragment fragment, int container, String tag) {
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(container, fragment, tag);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * 获取Activity中的所有fragment
	 */
	@SuppressWarnings("unchecked")
	public static List<Fragment> getAllFragments(FragmentActivity activity) {
		if (activity == null) {
			// The shared Collections.EMPTY_LIST is returned for a null activity, on a reflection
			// failure, or when the field is null. That list is immutable, so callers must not add
			// to it.
			return Collections.EMPTY_LIST;
		}
		final FragmentManager fm = activity.getSupportFragmentManager();
		Field f = null;
		if(fm != null) {
			try {
				// Reads the manager's private "mAdded" field by reflection and copies it, so
				// changes to the result do not touch the manager. If the runtime class has no such
				// field, or the field is not an ArrayList, the exception path returns the empty
				// list.
				f = fm.getClass().getDeclaredField("mAdded");
				f.setAccessible(true);
				List<Fragment> fragments = new ArrayList<Fragment>();
				if (f.get(fm)!= null) {
				    fragments.addAll((ArrayList<Fragment>) f.get(fm));
				    return fragments;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return Collections.EMPTY_LIST;
			} 
		}
		return Collections.EMPTY_LIST;
	}

	/**
	 * 默认是整个屏幕的Container
	 */
	public static void initFragment(FragmentManager fm, Fragment fragment,String tag) {
		FragmentTransaction ft = fm.beginTransaction();
		// The container id is resolved from the resource name "base_container", and nothing goes
		// on the back stack.
		ft.add(Na517Resource
				.getIdByName(fragment.getActivity(),"id",
						"base_container"), fragment,tag);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * 移除当前的fragment，回退时不会再收到当前的fragment
	 * 
	 */
	public static void removeFragment(FragmentManager fm, Fragment fragment) {

       if (fm != null) {
    	   String tag = fragment.getTag();
    	   try {
				// Popping by tag with POP_BACK_STACK_INCLUSIVE undoes that entry and every entry
				// above it.
				if (fm.findFragmentByTag(tag) != null) {
					fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}

				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(

						Na517Resource.getIdByName(fragment.getActivity(),
								"anim",
								"common_anim_fragment_close_out_caisher"),

						Na517Resource.getIdByName(fragment.getActivity(),
								"anim",
								"common_anim_fragment_close_out_caisher")
				);
				ft.remove(fragment);
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();

				// After the pending work has run, the tag is looked up again to catch a fragment
				// still registered under it; any failure here is caught and printed.
				fragment = fm.findFragmentByTag(tag);
				if (fragment != null) {
					ft.remove(fragment);
					ft.commitAllowingStateLoss();
					fm.executePendingTransactions();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
       }
	}
	
	public static void replaceFragment(FragmentManager fm, Fragment fragment, String tag, int container) {
		FragmentTransaction ft = fm.beginTransaction();
		// replace removes every fragment in the container before adding this one, and without a
		// back-stack entry Back cannot undo those removals.
		ft.replace(container, fragment, tag);
		ft.commitAllowingStateLoss();
	}

}

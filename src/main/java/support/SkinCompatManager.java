/*
 * Keeps one process-wide registry that turns layout tags into skinnable views and recolors those
 * views when user colors change. Setup goes through chained setters on the singleton, and
 * withoutActivity hooks activity lifecycle callbacks so each qualifying activity gets the inflater
 * style on its theme and is tracked for status-bar coloring. Skinnable views call addSkinView from
 * their constructors. notifyUpdateSkin later walks that weak list from newest to oldest and then
 * recolors the status bars of the tracked activities. The view list is guarded by its own lock,
 * while lifecycle registration is synchronized on the instance.
 */
package support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.tools.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import support.app.SkinAppCompatViewInflater;
import support.app.SkinLayoutInflater;
import support.content.res.ColorState;
import support.content.res.SkinCompatUserThemeManager;
import support.widget.SkinCompatSupportable;

/**
 * 换肤核心：页面创建时让 AppCompat 用 {@link SkinAppCompatViewInflater} 把布局里的基础控件换成换肤控件，
 * 记住所有换肤控件，用户主题变化时让它们重新着色。
 */
public class SkinCompatManager {

    /**
     * Created eagerly with the class, so get never returns null and every caller shares the same
     * inflaters, views and flags.
     */
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    /**
     * Kept in registration order, and createView asks them in that order, so the first inflater
     * that returns a view wins; addInflater does not check for duplicates.
     */
    private final List<SkinLayoutInflater> mInflaters = new ArrayList<>();
    /**
     * 按创建顺序记录的换肤控件；控件被回收后引用自动失效
     */
    private final List<WeakReference<SkinCompatSupportable>> mSkinViews = new ArrayList<>();
    /**
     * Size at which addSkinView prunes cleared references. After pruning it becomes twice the live
     * count but never less than 64; for example, 64 entries with 40 still alive give a new
     * threshold of 80, so pruning stays occasional as the list grows.
     */
    private int mPruneSize = 64;
    /**
     * Backed by a WeakHashMap, so an activity is held only weakly; onActivityDestroyed removes it
     * explicitly, and a collected activity drops out on its own.
     */
    private final Set<Activity> mActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private boolean mSkinStatusBarColorEnable;
    private boolean mSkinAllActivityEnable;
    /**
     * Last application registered; a second withoutActivity call with the same instance returns
     * early instead of adding a second set of callbacks.
     */
    private Application mApplication;

    private SkinCompatManager() {
    }

    public static SkinCompatManager get() {
        return INSTANCE;
    }

    /**
     * 监听应用内所有页面的创建，不需要页面继承特定基类
     */
    public static SkinCompatManager withoutActivity(Application application) {
        INSTANCE.registerLifecycle(application);
        return INSTANCE;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        mInflaters.add(inflater);
        return this;
    }

    /**
     * 开启后，页面主题的 colorPrimaryDark 有用户颜色时状态栏使用该颜色
     */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        mSkinStatusBarColorEnable = enable;
        return this;
    }

    /**
     * 开启后所有页面换肤；关闭时只有实现了 SkinCompatSupportable 的页面换肤
     */
    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        mSkinAllActivityEnable = enable;
        return this;
    }

    /**
     * AppCompat 自身不处理的标签（material、ConstraintLayout、CardView 等）交给其余 inflater，依次尝试。
     * AppCompat 的 inflater 由主题指定给 AppCompat，这里跳过。
     *
     * @return 换肤控件，没有 inflater 认领时为null
     */
    public View createView(Context context, String name, AttributeSet attrs) {
        for (SkinLayoutInflater inflater : mInflaters) {
            // Skipped because that inflater sends unknown tags back to this method, so asking it
            // here would recurse without end.
            if (inflater instanceof SkinAppCompatViewInflater) {
                continue;
            }
            View view = inflater.createView(context, name, attrs);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * 换肤控件创建时登记自己，之后随用户主题变化重新着色
     */
    public void addSkinView(SkinCompatSupportable view) {
        synchronized (mSkinViews) {
            // Pruning happens only when the list reaches the threshold, not on every add, which
            // keeps registration cheap when many views are inflated.
            if (mSkinViews.size() >= mPruneSize) {
                pruneSkinViews();
                mPruneSize = Math.max(64, mSkinViews.size() * 2);
            }
            // Only a weak reference is stored, so the registry never keeps a view alive after its
            // layout is discarded.
            mSkinViews.add(new WeakReference<>(view));
        }
    }

    /**
     * 所有存活的换肤控件重新着色。倒序进行，组合控件（先于子控件创建）最后着色，和创建时一样由它决定子控件的颜色。
     */
    public void notifyUpdateSkin() {
        // Live views are copied out under the lock and recolored after it is released, so
        // applySkin runs without holding the lock and the list is not walked while a view's work
        // adds to it.
        List<SkinCompatSupportable> views = new ArrayList<>();
        synchronized (mSkinViews) {
            pruneSkinViews();
            for (int i = mSkinViews.size() - 1; i >= 0; i--) {
                SkinCompatSupportable view = mSkinViews.get(i).get();
                if (view != null) {
                    views.add(view);
                }
            }
        }
        for (SkinCompatSupportable view : views) {
            view.applySkin();
        }
        // Iterates over a copy because lifecycle callbacks can add or remove activities from the
        // set during the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            applyStatusBarColor(activity);
        }
    }

    private void pruneSkinViews() {
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // checked.
        for (int i = mSkinViews.size() - 1; i >= 0; i--) {
            if (mSkinViews.get(i).get() == null) {
                mSkinViews.remove(i);
            }
        }
    }

    /**
     * Tells whether an AppCompat-based skin inflater was added; only then is the theme style that
     * names it applied to new activities.
     */
    private boolean hasAppCompatInflater() {
        for (SkinLayoutInflater inflater : mInflaters) {
            if (inflater instanceof SkinAppCompatViewInflater) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized so two concurrent calls cannot both pass the check and register callbacks
     * twice.
     */
    private synchronized void registerLifecycle(Application application) {
        if (mApplication == application) {
            return;
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // With skin-all disabled, only activities that implement SkinCompatSupportable get
                // the inflater style, tracking and status-bar color.
                if (!mSkinAllActivityEnable && !(activity instanceof SkinCompatSupportable)) {
                    return;
                }
                // AppCompat 在第一次创建控件时才读取主题里的 viewInflaterClass，此时页面还没有 setContentView
                if (hasAppCompatInflater()) {
                    activity.getTheme().applyStyle(R.style.SkinCompatViewInflater, true);
                }
                // Tracked so that a later notifyUpdateSkin can recolor this activity's status bar.
                mActivities.add(activity);
                applyStatusBarColor(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }
        });
    }

    private void applyStatusBarColor(Activity activity) {
        // Window.setStatusBarColor exists only from API 21 (LOLLIPOP), so older devices are
        // skipped, as is everything when the flag is off.
        if (!mSkinStatusBarColorEnable || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Reads the resource id behind the theme's colorPrimaryDark rather than the color, because
        // user colors are keyed by resource id. If the attribute is missing or holds a literal
        // color, getResourceId returns 0 and nothing changes.
        TypedArray a = activity.obtainStyledAttributes(new int[]{R.attr.colorPrimaryDark});
        int colorRes = a.getResourceId(0, 0);
        a.recycle();
        // 只有主题色有用户颜色时才改，页面自己设置的状态栏颜色不受影响
        ColorState colorState = colorRes == 0 ? null : SkinCompatUserThemeManager.get().getColorState(colorRes);
        if (colorState != null) {
            activity.getWindow().setStatusBarColor(Color.parseColor(colorState.getColorDefault()));
        }
    }
}

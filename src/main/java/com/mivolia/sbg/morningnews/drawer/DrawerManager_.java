/*
 * Subclass of DrawerManager that fills the manager's context-based fields from a Context, binds
 * the drawer layout once the host's views exist, and moves two superclass methods onto other
 * threads. getInstance_ builds a new instance on every call, and init_ registers it with
 * OnViewChangedNotifier so that onViewChanged later looks up the DrawerLayout and calls init().
 * notifyOnUiThread is posted to the main thread, and loadDrawerItems runs on a background
 * executor. rebind swaps the Context and repeats the whole setup.
 */
package com.mivolia.sbg.morningnews.drawer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.dao.NavigationDao_;
import com.mivolia.sbg.morningnews.model.Navigation;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrawerManager_
    extends DrawerManager
    implements OnViewChangedListener
{

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * calls notifyOnUiThread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private Context context_;

    private DrawerManager_(Context context) {
        context_ = context;
        init_();
    }

    public static DrawerManager_ getInstance_(Context context) {
        return new DrawerManager_(context);
    }

    /**
     * Each cast is guarded by instanceof. A Context that is not of a given type leaves that field
     * as it was and only logs a warning; for example, a plain Activity fills mActivity but neither
     * Sherlock field.
     */
    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        if (context_ instanceof SherlockActivity) {
            mSherlockActivity = ((SherlockActivity) context_);
        } else {
            Log.w("DrawerManager_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext SherlockActivity won't be populated"));
        }
        if (context_ instanceof SherlockFragmentActivity) {
            mSherlockFragmentActivity = ((SherlockFragmentActivity) context_);
        } else {
            Log.w("DrawerManager_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext SherlockFragmentActivity won't be populated"));
        }
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("DrawerManager_", ("Due to Context class "+ context_.getClass().getSimpleName()+", the @RootContext Activity won't be populated"));
        }
        // The DAO and the bus come from their own getInstance_ factories with the same Context.
        mNavigationDao = NavigationDao_.getInstance_(context_);
        mBus = MyBus_.getInstance_(context_);
    }

    /**
     * init_ runs again in full, including the listener registration and the DAO and bus lookups.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // mDrawer is looked up before init() runs so that init() can use it; a layout without
        // drawer_layout leaves it null.
        mDrawer = ((DrawerLayout) hasViews.findViewById(R.id.drawer_layout));
        init();
    }

    @Override
    public void notifyOnUiThread(final List<Navigation> drawerItems) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DrawerManager_.super.notifyOnUiThread(drawerItems);
            }
        });
    }

    @Override
    public void loadDrawerItems() {
        // The superclass load runs off the calling thread, so the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DrawerManager_.super.loadDrawerItems();
                } catch (Throwable e) {
                    // A failure is passed to the default uncaught-exception handler instead of
                    // ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}

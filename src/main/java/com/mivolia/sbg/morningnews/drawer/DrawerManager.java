/*
 * Fills the drawer's list from the stored sections. When a section is tapped, it posts that
 * Navigation on the bus and closes the drawer. init must run after the activity, dao, bus and
 * drawer fields are set, because it creates the adapter the other methods use.
 */
package com.mivolia.sbg.morningnews.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.MyBus;
import com.mivolia.sbg.morningnews.dao.NavigationDao;
import com.mivolia.sbg.morningnews.model.Navigation;

import java.util.List;

/**
 * Lists the stored sections in the drawer; a picked section is posted on the bus.
 */
public class DrawerManager {

    SherlockActivity mSherlockActivity;
    SherlockFragmentActivity mSherlockFragmentActivity;
    Activity mActivity;
    NavigationDao mNavigationDao;
    MyBus mBus;
    DrawerLayout mDrawer;

    private ListView mDrawerList;
    private ArrayAdapter<Navigation> mAdapter;

    void init() {
        mDrawerList = mDrawer.findViewById(R.id.drawer_list);
        // ArrayAdapter shows each item's toString, which for Navigation is its title.
        mAdapter = new ArrayAdapter<Navigation>(mActivity, android.R.layout.simple_list_item_1);
        mDrawerList.setAdapter(mAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBus.post(mAdapter.getItem(position));
                mDrawer.closeDrawer(mDrawerList);
            }
        });
        loadDrawerItems();
    }

    public void loadDrawerItems() {
        notifyOnUiThread(mNavigationDao.getAll());
    }

    public void notifyOnUiThread(List<Navigation> drawerItems) {
        // Clearing first makes a reload replace the list instead of appending to it. Like any
        // ArrayAdapter change, this belongs on the UI thread, but it runs on whichever thread
        // calls it.
        mAdapter.clear();
        mAdapter.addAll(drawerItems);
    }
}

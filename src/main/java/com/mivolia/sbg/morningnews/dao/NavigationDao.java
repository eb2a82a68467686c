/*
 * Gives every stored news section through an ORMLite dao for the drawer list; database errors
 * surface as runtime exceptions.
 */
package com.mivolia.sbg.morningnews.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.mivolia.sbg.morningnews.model.Navigation;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;

@EBean
public class NavigationDao {

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<Navigation, Integer> mDao;

    public List<Navigation> getAll() {
        return mDao.queryForAll();
    }
}

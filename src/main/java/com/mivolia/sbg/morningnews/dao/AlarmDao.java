/*
 * Reads, updates and deletes stored alarms through an ORMLite dao. Database errors surface as
 * runtime exceptions, and update and delete find the row by the alarm's id.
 */
package com.mivolia.sbg.morningnews.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.mivolia.sbg.morningnews.model.Alarm;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;

@EBean
public class AlarmDao {

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<Alarm, Integer> mDao;

    public List<Alarm> getAll() {
        return mDao.queryForAll();
    }

    public void update(Alarm alarm) {
        mDao.update(alarm);
    }

    public void delete(Alarm alarm) {
        mDao.delete(alarm);
    }
}

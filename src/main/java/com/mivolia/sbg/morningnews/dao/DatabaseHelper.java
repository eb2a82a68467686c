/*
 * Opens morningnews.db at schema version 1, and when the database is first created it builds the
 * tables for the four stored models.
 */
package com.mivolia.sbg.morningnews.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mivolia.sbg.morningnews.model.Alarm;
import com.mivolia.sbg.morningnews.model.AppAdConfiguration;
import com.mivolia.sbg.morningnews.model.Article;
import com.mivolia.sbg.morningnews.model.Navigation;

import java.sql.SQLException;

/**
 * The app's database; the daos get it through OpenHelperManager.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public DatabaseHelper(Context context) {
        // A null factory gives SQLite's default cursors, and onCreate runs only when the file
        // holds no database yet.
        super(context, "morningnews.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Each table is created before the one that references it: Navigation points at
            // AppAdConfiguration, and Article points at Navigation.
            TableUtils.createTable(connectionSource, AppAdConfiguration.class);
            TableUtils.createTable(connectionSource, Navigation.class);
            TableUtils.createTable(connectionSource, Article.class);
            TableUtils.createTable(connectionSource, Alarm.class);
        } catch (SQLException e) {
            // A failed create is rethrown unchecked, because onCreate cannot declare SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}

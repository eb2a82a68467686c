/*
 * Looks up stored articles by id, or as the newest of a section; queryForId gives null for an
 * unknown id.
 */
package com.mivolia.sbg.morningnews.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;
import com.mivolia.sbg.morningnews.model.Article;

import java.sql.SQLException;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.OrmLiteDao;

@EBean
public class ArticleDao {

    @OrmLiteDao(helper = DatabaseHelper.class)
    RuntimeExceptionDao<Article, Integer> mDao;

    public Article getById(int id) {
        return mDao.queryForId(id);
    }

    /**
     * The most recently updated article of a section, or null when it has none.
     */
    public Article getNewest(int navigationId) {
        try {
            // navigation_id is the column ORMLite makes for Article's foreign navigation field.
            // Sorting update_date descending puts the newest first, and queryForFirst gives null
            // when nothing matches.
            return mDao.queryBuilder().orderBy("update_date", false)
                    .where().eq("navigation_id", new SelectArg(navigationId)).queryForFirst();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}

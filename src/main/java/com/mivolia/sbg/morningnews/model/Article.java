/*
 * One stored article, with its section, text, links and last update time.
 */
package com.mivolia.sbg.morningnews.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable
public class Article {
    @DatabaseField(id = true)
    public int id;
    /**
     * Stored as a navigation_id column, which ArticleDao.getNewest filters on; reading an article
     * also loads its section.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public Navigation navigation;
    @DatabaseField
    public String title;
    @DatabaseField
    public String text;
    @DatabaseField
    public String url;
    @DatabaseField
    public String image_url;
    @DatabaseField
    public String feature_video_url;
    @DatabaseField(dataType = DataType.DATE_TIME)
    public DateTime update_date;
}

package com.mivolia.sbg.morningnews.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A news section, listed in the drawer by its title.
 */
@DatabaseTable
public class Navigation {
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String title;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public AppAdConfiguration app_ad_configuration;

    /**
     * The drawer's ArrayAdapter shows this text, so each row shows the section title.
     */
    @Override
    public String toString() {
        return title;
    }
}

/*
 * A stored ad configuration, keyed by its id, that sections point to.
 */
package com.mivolia.sbg.morningnews.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AppAdConfiguration {
    @DatabaseField(id = true)
    public int ad_config_id;
}

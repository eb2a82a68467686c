/*
 * An injectable bean with no members; NavigationClient holds one as a field.
 */
package com.mivolia.sbg.morningnews.producer;

import org.androidannotations.annotations.EBean;

@EBean
public class NavigationProducer {
}

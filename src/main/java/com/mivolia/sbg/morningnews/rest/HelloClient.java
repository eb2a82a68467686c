/*
 * An injectable bean with no members; ArticleClient and NavigationClient each hold one.
 */
package com.mivolia.sbg.morningnews.rest;

import org.androidannotations.annotations.EBean;

@EBean
public class HelloClient {
}

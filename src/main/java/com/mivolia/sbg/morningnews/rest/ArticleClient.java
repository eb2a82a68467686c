/*
 * Holds a HelloClient, an ArticleDao and an ArticleEventProducer, and declares no methods.
 */
package com.mivolia.sbg.morningnews.rest;

import com.mivolia.sbg.morningnews.dao.ArticleDao;
import com.mivolia.sbg.morningnews.producer.ArticleEventProducer;

public class ArticleClient {
    HelloClient mHelloClient;
    ArticleDao mArticleDao;
    ArticleEventProducer mArticleService;
}

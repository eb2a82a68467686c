/*
 * Creates an ArticleClient whose HelloClient, article DAO and article event producer come from
 * their generated factories. Each getInstance_ call makes a new client. rebind swaps the context
 * and runs init_ again, so all three fields are fetched anew for the new context.
 */
package com.mivolia.sbg.morningnews.rest;

import android.content.Context;

import com.mivolia.sbg.morningnews.dao.ArticleDao_;
import com.mivolia.sbg.morningnews.producer.ArticleEventProducer_;

public final class ArticleClient_ extends ArticleClient {
    private Context context_;

    private ArticleClient_(Context context) {
        context_ = context;
        init_();
    }

    public static ArticleClient_ getInstance_(Context context) {
        return new ArticleClient_(context);
    }

    private void init_() {
        mHelloClient = HelloClient_.getInstance_(context_);
        mArticleDao = ArticleDao_.getInstance_(context_);
        mArticleService = ArticleEventProducer_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}

/*
 * Holds a provider name, a NavigationProducer, a HelloClient and a NavigationDao, and declares no
 * methods.
 */
package com.mivolia.sbg.morningnews.rest;

import com.mivolia.sbg.morningnews.dao.NavigationDao;
import com.mivolia.sbg.morningnews.producer.NavigationProducer;

public class NavigationClient {
    String mProviderName;
    NavigationProducer mProducer;
    HelloClient mHelloClient;
    NavigationDao mNavigationDao;
}

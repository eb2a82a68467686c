/*
 * Base for the Robolectric tests. Subclasses fill the ORMLite database through the static helpers,
 * then call startMain, which builds and resumes MainActivity_ over that data. After each test,
 * closeApp tears the activity down and detaches the database helper. Records are read when the
 * activity starts, so they must be stored before startMain, and waitFor covers results that arrive
 * later from background work.
 */
package com.mivolia.sbg.morningnews;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.mivolia.sbg.morningnews.activity.MainActivity_;
import com.mivolia.sbg.morningnews.dao.DatabaseHelper;
import com.mivolia.sbg.morningnews.model.Article;
import com.mivolia.sbg.morningnews.model.Navigation;

import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app's MainActivity_ over a database that the test fills.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Null until startMain runs, which closeApp checks for tests that never start the activity.
     */
    private ActivityController<MainActivity_> mController;

    protected MainActivity_ startMain() {
        mController = Robolectric.buildActivity(MainActivity_.class).setup();
        return mController.get();
    }

    @After
    public void closeApp() {
        // The bus outlives a test: a resumed activity would still receive its events.
        if (mController != null)
            mController.pause().stop().destroy();
        // Clears the helper held by OpenHelperManager, so the next test's dao call creates a new
        // one for its own application.
        OpenHelperManager.setHelper(null);
    }

    protected static <T> RuntimeExceptionDao<T, Integer> dao(Class<T> model) {
        return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).getRuntimeExceptionDao(model);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T store(T model) {
        // getClass gives Class<? extends T>, hence the unchecked cast; create inserts the row, and
        // the same object is returned.
        dao((Class<T>) model.getClass()).create(model);
        return model;
    }

    protected static Navigation navigation(int id, String title) {
        Navigation navigation = new Navigation();
        navigation.id = id;
        navigation.title = title;
        return store(navigation);
    }

    protected static Article article(int id, Navigation navigation, String title, DateTime updated, String videoUrl) {
        Article article = new Article();
        article.id = id;
        article.navigation = navigation;
        article.title = title;
        article.text = "<p>Read <a href=\"http://example.com/more\">more</a></p>";
        article.url = "http://example.com/" + id;
        article.image_url = "";
        article.feature_video_url = videoUrl;
        article.update_date = updated;
        return store(article);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs at most 200 rounds of 25 ms, about 5 seconds. Each sleep lets background threads
        // progress, then idling runs what they posted to the main looper.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.call());
    }
}

/*
 * Checks DatabaseAdapter's topic and word queries on the data the app installs on first start,
 * which startHome waits for. The test reads the three installed topics, writes medal counts, state
 * and skip count to topic 2 and reads them back, then adds topic 4 with one word and reads that
 * word's name and translations. The writes rely on the installed rows, so startHome must come
 * first.
 */
package com.lanteria.wordofday.database;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanteria.wordofday.model.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The topic and word store of DatabaseAdapter, on the word data as the app installs it. */
@RunWith(RobolectricTestRunner.class)
public class TopicStoreTest {

    @Test
    public void topicsAndWordsAreReadAddedAndUpdated() {
        startHome();
        DatabaseAdapter db = new DatabaseAdapter(app());

        List<Topic> topics = db.getAllTopic();
        // Index 1 of the list reads as "Environment" with 4 words.
        assertEquals(3, topics.size());
        assertEquals("Environment", topics.get(1).getTopicName());
        assertEquals(4, topics.get(1).getNumWord());
        assertEquals(Arrays.asList(9, 10, 11, 12), db.getListWordIdInTopic(3));

        // The four numbers after topic id 2 come back as gold, silver and bronze medals and
        // completed words, in that order.
        db.updateTopicInfo(2, 1, 2, 3, 4);
        db.updateTopicStatus(2, Topic.TOPIC_STATE_COMPLETE);
        db.updateNumWordSkipInTopic(2, 1);
        Topic environment = db.getTopicInfo(2);
        assertEquals(1, environment.getNumGoldMedal());
        assertEquals(2, environment.getNumSilverMedal());
        assertEquals(3, environment.getNumBronzeMedal());
        assertEquals(4, environment.getNumWordCompleted());
        assertEquals(Topic.TOPIC_STATE_COMPLETE, db.getTopicStatus(2));
        assertEquals(1, db.getNumWordSkippedInTopic(2));
        // A topic id with no row gives -1.
        assertEquals(-1, db.getTopicStatus(99));

        db.createTopic(4, "Health", "Santé", 1, Topic.TOPIC_STATE_INCOMPLETE, 0);
        // A String-typed null so each n binds to createWordInfo's String parameters; only the
        // named languages get values, the rest stay null.
        String n = null;
        long word = db.createWordInfo(4, "nutrition", "noun", "/njuˈtrɪʃn/", "The food needed to live well.",
                "Good nutrition matters.", "file:///android_asset/images/curriculum.png", "audio/curriculum.wav", 1,
                n, n, n, n, n, n, n, n, n, n, n, n, n, n, "nutrition", "Ernährung", n, n, n, n, n, n, n, n,
                n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, n, "nutrición", n, n, n, n, n, n, n,
                "dinh dưỡng", n);
        assertEquals("Health", db.getTopicInfo(4).getTopicName());
        assertEquals(Arrays.asList((int) word), db.getListWordIdInTopic(4));
        assertEquals("nutrition", db.getWordNameById(word));
        assertEquals("Ernährung", db.getTranslatedWord(word, "de_German"));
        assertEquals("dinh dưỡng", db.getTranslatedWord(word, "vi_Vietnamese"));
        // A language key that matches no language gives null, even one that carries SQL text.
        assertNull(db.getTranslatedWord(word, "de_German FROM TOPIC --"));
    }
}

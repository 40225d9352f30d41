/*
 * Opens the dictionary page from the home header and looks words up, checking the definition
 * boxes, the headword line, the recording attached to the headword and the add-to-word-book
 * button. lookUp() types the query, presses the query button and waits until the headword line
 * starts with the expected text and the result area is showing, then reads the visible definition
 * texts. app.record() gathers the requests sent to a path, so the query's script parameter and
 * translation direction can be checked per lookup. Later examples may be filled in after the
 * headword, so some tests wait for a given example before reading.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.Dictionary;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The dictionary from the home header. The sample book's words come from the app's own
 * dictionary; other words from the translator stand-in (stubs/data/dictionary.json), then from the
 * picture dictionary.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * Built in setUp; each test calls openDictionary itself, which starts the app at home.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private Dictionary openDictionary() throws Exception {
        MainActivity main = app.startAtHome();
        app.click(main.findViewById(R.id.llDictionary));
        return app.waitForPage(Dictionary.class);
    }

    /** Types the word and presses 查询; returns once the result shows this headword line. */
    private List<String> lookUp(Dictionary dictionary, String word, String headline) {
        ((EditText) dictionary.getView().findViewById(R.id.edInput)).setText(word);
        app.click(dictionary.getView().findViewById(R.id.btQuery));
        // Both the headword prefix and the visible result area are needed, so that an earlier
        // lookup's output does not count.
        app.waitFor(() -> dictionary.wordText.getText().toString().startsWith(headline)
                && dictionary.resultScroll.getVisibility() == View.VISIBLE, 10000);
        // A few more steps let the definition boxes fill after the headword shows.
        for (int i = 0; i < 5; i++) {
            app.step();
        }
        return AppDriver.visibleTexts(dictionary.definitionContainer);
    }

    @Test
    public void aBookWordIsLookedUpWithItsAudioAndGoesToTheWordBook() throws Exception {
        Dictionary dictionary = openDictionary();
        List<String> shown = lookUp(dictionary, "name", "name");
        assertTrue(shown.toString(), shown.containsAll(List.of("【释义】", "n. 名字；名称", "v. 给…取名", "【例句】")));
        // The headword's recording is fetched and attached to it.
        app.waitFor(() -> dictionary.wordText.getTag() != null, 10000);
        // The tag holds a file path; File.length() is 0 for a missing file, so a positive length
        // means the recording was saved.
        assertTrue(String.valueOf(dictionary.wordText.getTag()), new java.io.File(String.valueOf(dictionary.wordText.getTag())).length() > 0);

        View add = dictionary.getView().findViewById(R.id.btAddword);
        assertEquals(View.VISIBLE, add.getVisibility());
        app.click(add);
        // The current user's word book list; it is polled below until the add request has put an
        // entry in it.
        List<Object> wordBook = app.backend.accounts.get(MainApp.appConfig.m_UserID).list("wordbook");
        app.waitFor(() -> !wordBook.isEmpty(), 10000);
        // The entry stored for "name" is the id 10101, not the word's text.
        assertEquals(10101, ((Number) wordBook.get(0)).intValue());
    }

    @Test
    public void theDirectionFollowsTheQuerysScript() throws Exception {
        // Recording starts before the page opens, so index 0 is the first lookup and index 1 the
        // second.
        List<Map<String, String>> asked = app.record("Ufiles2/newdict");
        List<Map<String, String>> translator = app.record("dictionary/lookup");
        Dictionary dictionary = openDictionary();

        List<String> english = lookUp(dictionary, "apple", "apple");
        // A Latin-letter query is sent with hanz "0" and translated from "en"; the Chinese query
        // below is sent with "1" and translated from "zh-Hans".
        assertEquals("0", asked.get(0).get("hanz"));
        assertEquals("en", translator.get(0).get("from"));
        assertTrue(english.toString(), english.contains("n. 苹果"));

        List<String> chinese = lookUp(dictionary, "苹果", "苹果");
        assertEquals("1", asked.get(1).get("hanz"));
        assertEquals("zh-Hans", translator.get(1).get("from"));
        assertTrue(chinese.toString(), chinese.contains("n. apple"));
        // For a Chinese query the examples show the Chinese side first.
        app.waitFor(() -> AppDriver.visibleTexts(dictionary.definitionContainer).contains("我每天吃一个苹果。"), 10000);
        List<String> examples = AppDriver.visibleTexts(dictionary.definitionContainer);
        // Both examples are present by now, so comparing their indexOf values compares their
        // order.
        assertTrue(examples.toString(), examples.indexOf("我每天吃一个苹果。") < examples.indexOf("I eat an apple every day."));
    }

    @Test
    public void eachMeaningGetsItsOwnExamplesBeforeItsSynonyms() throws Exception {
        Dictionary dictionary = openDictionary();
        lookUp(dictionary, "school", "school");
        // The second meaning's last example is waited for, so that both boxes are complete before
        // their children are read.
        app.waitFor(() -> AppDriver.visibleTexts(dictionary.definitionContainer).contains("他属于一个新的绘画学派。"), 10000);
        // One box per meaning: meaning, its examples, then its other back translations.
        LinearLayout first = (LinearLayout) dictionary.definitionContainer.getChildAt(0);
        LinearLayout second = (LinearLayout) dictionary.definitionContainer.getChildAt(1);
        assertEquals(List.of("【释义】", "n. 学校", "【例句】", "We go to school by bus.", "我们坐公共汽车去学校。",
                "【近义词】", "college;"), AppDriver.visibleTexts(first));
        assertEquals(List.of("【释义】", "n. 学派", "【例句】", "He belongs to a new school of painting.", "他属于一个新的绘画学派。",
                "【近义词】", "sect;"), AppDriver.visibleTexts(second));
    }

    @Test
    public void aWordTheTranslatorLacksGoesToThePictureDictionaryAndAnUnknownOneIsSaidSo() throws Exception {
        Dictionary dictionary = openDictionary();
        List<String> orange = lookUp(dictionary, "orange", "orange");
        // The translator has nothing for "orange", so its meanings come from the picture
        // dictionary, along with a headword line that gives both pronunciations.
        assertTrue(orange.toString(), orange.contains("橙子；橙色"));
        assertEquals("orange (英音)[ˈɒrɪndʒ]/(美音)[ˈɔːrɪndʒ]；", dictionary.wordText.getText().toString());

        // The expected prefix is the not-found line, since an unknown word shows no headword of
        // its own.
        lookUp(dictionary, "zzyzx", "zzyzx  抱歉");
        assertEquals("zzyzx  抱歉，没有查到这个单词。", dictionary.wordText.getText().toString());
        // An unknown word cannot go into the word book, so the add button is hidden.
        assertEquals(View.GONE, dictionary.getView().findViewById(R.id.btAddword).getVisibility());
    }
}

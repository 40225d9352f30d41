package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;
import com.nordetor.mjczyytbx.columns.video.favoriteList;
import com.nordetor.mjczyytbx.columns.video.findVideo;
import com.nordetor.mjczyytbx.columns.video.videoList;
import com.nordetor.mjczyytbx.columns.video.videoMain;
import com.nordetor.mjczyytbx.columns.video.videoUnit;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Videos. No screen of the program opens the video section (the home grid, the drawer and
 * the other pages have no item for it), so each test enters it where the section's own pages
 * navigate: the unit page (id_videounit), the search page with the search pseudo-unit (id_findvideo,
 * unit -300) and the favourites page with the favourites pseudo-unit (id_favoritelist, unit -200).
 * Unit 101 has a free video (1011, four subtitle lines over 6.5 s) and a locked one (1012).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private AppDriver app;
    /**
     * Activity from startAtHome; its navController is how every test reaches the video pages.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Sources whose name, as ClassLessonTest.sourceName gives it, contains vd_1011 last 6500
        // ms; every other source lasts 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                ClassLessonTest.sourceName(source).contains("vd_1011") ? 6500 : 1000, 0));
        main = app.startAtHome();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private ListView unitVideos() {
        // Navigates straight to the unit page, taps its first unit and waits for exactly two video
        // rows.
        main.navController.navigate(R.id.id_videounit);
        videoUnit units = app.waitForPage(videoUnit.class);
        ListView unitRows = units.getView().findViewById(R.id.lvUnitlist);
        app.tapRow(unitRows, 0);
        videoList list = app.waitForPage(videoList.class);
        ListView rows = list.getView().findViewById(R.id.lvSectionlist);
        app.waitFor(() -> rows.getChildCount() == 2, 10000);
        return rows;
    }

    /** The device finishes preparing the view's video; a prepared view reports the clip's length. */
    private void prepared(android.widget.VideoView view) throws Exception {
        // A MediaPlayer prepared on the view's own path gets its length from the provider set in
        // setUp, for example 6500 ms for vd_1011. The view takes that length before
        // app.videoPrepared reports it ready.
        android.media.MediaPlayer player = new android.media.MediaPlayer();
        player.setDataSource(shadowOf(view).getVideoPath());
        player.prepare();
        shadowOf(view).setDuration(player.getDuration());
        app.videoPrepared(view);
    }

    private videoMain openVideo(ListView rows, int row) throws Exception {
        app.tapRow(rows, row);
        videoMain video = app.waitForPage(videoMain.class);
        // The subtitle tracks must be loaded before the view is prepared, so the track list is
        // filled when tests read it.
        app.waitFor(() -> video.trackCount > 0, 10000);
        prepared(video.videoView);
        return video;
    }

    private void favourite(videoMain video) {
        app.click(video.favoriteButton);
        // Waiting for the success toast means the favourite is in the backend's list before a test
        // reads it.
        app.waitFor(() -> "收藏成功。".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private List<Object> favourites() {
        return app.backend.accounts.get(MainApp.appConfig.m_UserID).list("videobook");
    }

    @Test
    public void aFreeVideoPlaysItsSubtitlesScoresAFollowReadingIsKeptAndGoesFullScreen() throws Exception {
        ListView rows = unitVideos();
        // Only the first row carries the 免费 mark; the second row is the locked video.
        assertEquals(List.of("免费", "Good Morning Song", "问候歌", "Nice to Meet You", "很高兴认识你"), AppDriver.visibleTexts(rows));
        videoMain video = openVideo(rows, 0);
        List<String> lines = AppDriver.visibleTexts(video.trackList);
        assertTrue(lines.toString(), lines.containsAll(List.of("Good morning!", "早上好！", "Hello, I'm Cindy.", "你好，我是辛迪。")));

        // A subtitle line tapped: playback goes to its start.
        app.tapRow(video.trackList, 1);
        assertEquals(1, video.selectedIndex);
        assertEquals(1500, video.videoView.getCurrentPosition());

        // Follow-reading of that line, recorded and scored.
        app.click(video.btPronun);
        assertEquals("Hello, I'm Cindy.", video.pronunText.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Microphone.install(8000);
        app.click(video.getView().findViewById(R.id.llRecord));
        app.waitFor(() -> video.scoreText.getText().toString().startsWith("得分："), 20000);
        assertEquals("播放录音", video.playRecordText.getText().toString());

        favourite(video);
        assertEquals(1011, ((Number) ((Map<?, ?>) favourites().get(0)).get("videoid")).intValue());

        // Full screen goes on from the same place and hands it back.
        app.click(video.fullScreenButton);
        FilmPlayOnActivity film = app.followTo(FilmPlayOnActivity.class, 10000);
        assertEquals("Good Morning Song", ((TextView) film.findViewById(R.id.video_title)).getText().toString());
        prepared(film.videoView);
        // Full screen starts from the handed 1500 ms. After a seek to 4000 and the back button,
        // the page shows position 4000 with line index 2 selected.
        assertEquals(1500, film.videoView.getCurrentPosition());
        film.videoView.seekTo(4000);
        app.click(film.findViewById(R.id.left_tv));
        app.returnResult(film, main);
        assertEquals(4000, video.videoView.getCurrentPosition());
        assertEquals(2, video.selectedIndex);
    }

    @Test
    public void aVideoBeyondTheFreeOnesAsksForAPurchase() throws Exception {
        ListView rows = unitVideos();
        // Row 1 is the locked video: tapping it shows the activation dialog, and the page stays on
        // the list.
        app.tapRow(rows, 1);
        assertNotNull(AppDriver.dialog());
        assertTrue(AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).contains("激活使用"));
        assertTrue(app.page() instanceof videoList);
    }

    private findVideo openSearch() {
        // The search pseudo-unit is made current before navigating; the favourites test does the
        // same with its own pseudo-unit.
        MainApp.adController.m_CurrentUnit = MainApp.adController.m_findSongUnit;
        main.navController.navigate(R.id.id_findvideo);
        return app.waitForPage(findVideo.class);
    }

    private void search(findVideo page, String text) {
        ((EditText) page.getView().findViewById(R.id.edInput)).setText(text);
        app.click(page.getView().findViewById(R.id.btQuery));
        // Ten steps let the query request and its answer run before the page is checked.
        for (int i = 0; i < 10; i++) {
            app.step();
        }
    }

    @Test
    public void aSearchListsTheBooksMatchingVideosOnlyTheFirstFreeAndKeepsTheQuery() throws Exception {
        List<Map<String, String>> asked = app.record("Lesson/findsong");
        findVideo page = openSearch();
        // A query of only spaces sends no request at all.
        search(page, "  ");
        assertTrue(asked.isEmpty());

        search(page, "zebra");
        // A query with no match shows the tips text.
        assertEquals(android.view.View.VISIBLE, page.getView().findViewById(R.id.tvTips).getVisibility());

        search(page, "name");
        ListView rows = page.getView().findViewById(R.id.lvSectionlist);
        app.waitFor(() -> rows.getChildCount() == 2, 10000);
        assertEquals(List.of("免费", "Good Morning Song", "问候歌", "Nice to Meet You", "很高兴认识你"), AppDriver.visibleTexts(rows));

        // Back on the page later, the last query and its results are there again.
        main.navController.navigate(R.id.id_home);
        app.waitForPage(com.nordetor.mjczyytbx.columns.HomeFragment.class);
        findVideo again = openSearch();
        assertEquals("name", ((EditText) again.getView().findViewById(R.id.edInput)).getText().toString());
        ListView kept = again.getView().findViewById(R.id.lvSectionlist);
        app.waitFor(() -> kept.getChildCount() == 2, 10000);
        assertEquals(AppDriver.visibleTexts(rows), AppDriver.visibleTexts(kept));
    }

    @Test
    public void favouritesAddedFromTheUnitAndFromASearchAreListedNewestFirst() throws Exception {
        // The unit video is favourited first and the search result for family second, so the list
        // below shows the family video first.
        favourite(openVideo(unitVideos(), 0));
        findVideo page = openSearch();
        search(page, "family");
        ListView found = page.getView().findViewById(R.id.lvSectionlist);
        app.waitFor(() -> found.getChildCount() == 1, 10000);
        favourite(openVideo(found, 0));

        MainApp.adController.m_CurrentUnit = MainApp.adController.m_favoriteSongUnit;
        main.navController.navigate(R.id.id_favoritelist);
        favoriteList list = app.waitForPage(favoriteList.class);
        ListView rows = list.getView().findViewById(R.id.lvSectionlist);
        app.waitFor(() -> rows.getChildCount() == 2, 10000);
        // Unpaid, the favourites list has no free entries.
        assertEquals(List.of("My Family", "我的家人", "Good Morning Song", "问候歌"), AppDriver.visibleTexts(rows));
    }
}

// Part of the backend stand-in (see BackendStub): its video and class lesson routes.
package backend;

import static backend.BackendStub.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's video and class-lesson routes, answering from stubs/data/video.json (keyed by
 * unit id of the sample book):
 * Lesson/videolist (a unit's videos), Lesson/videotrack (a video's subtitle lines, their times
 * computed from the lines' lengths), Lesson/findsong (videos of the book whose name or lines hold
 * the query), userdata/addvideo (adds a video to the user's favourites, or removes it when asked
 * from the favourites list, unit -200), userdata/videobook (the user's favourites, newest first),
 * Lesson/lessonlist2 (a unit's class lessons, open when free or when the book is activated for the
 * user), Lesson/slide (an audio lesson's slides, timed by the slides' lengths in its clip) and
 * Lesson/slideexer (a lesson's exercises, at the end of a slide or at a second of the video).
 * Favourites are kept in the user's account under "videobook" (maps videoid, bookid, addtime).
 */
public class VideoRoutes {
    /** Unit id of the favourites list in the app (BookInfo.m_favoriteSongUnit). */
    static final int FAVOURITES_UNIT = -200;

    static void register(BackendStub stub) {
        stub.on("Lesson/videolist", request -> videoList(stub, request));
        stub.on("Lesson/videotrack", request -> videoTrack(stub, request));
        stub.on("Lesson/findsong", request -> findSong(stub, request));
        stub.on("userdata/addvideo", request -> addVideo(stub, request));
        stub.on("userdata/videobook", request -> videoBook(stub, request));
        stub.on("Lesson/lessonlist2", request -> lessonList(stub, request));
        stub.on("Lesson/slide", request -> slides(stub, request));
        stub.on("Lesson/slideexer", request -> slideExercises(stub, request));
    }

    // ---- sample data

    static JsonObject section(BackendStub stub, String name) throws Exception {
        return stub.data("video.json").getAsJsonObject().getAsJsonObject(name);
    }

    static JsonArray unitItems(BackendStub stub, String section, int unitId) throws Exception {
        JsonElement items = section(stub, section).get(String.valueOf(unitId));
        return items == null ? new JsonArray() : items.getAsJsonArray();
    }

    static int bookOfUnit(BackendStub stub, int unitId) throws Exception {
        int[] bookId = new int[1];
        StartRoutes.bookUnit(stub, unitId, bookId);
        return bookId[0];
    }

    /** A video by id with its unit id, or null. */
    static Object[] findVideo(BackendStub stub, int videoId) throws Exception {
        for (Map.Entry<String, JsonElement> unit : section(stub, "videos").entrySet()) {
            for (JsonElement video : unit.getValue().getAsJsonArray()) {
                if (video.getAsJsonObject().get("id").getAsInt() == videoId) {
                    return new Object[]{video.getAsJsonObject(), Integer.parseInt(unit.getKey())};
                }
            }
        }
        return null;
    }

    static JsonObject findLesson(BackendStub stub, int lessonId) throws Exception {
        for (Map.Entry<String, JsonElement> unit : section(stub, "lessons").entrySet()) {
            for (JsonElement lesson : unit.getValue().getAsJsonArray()) {
                if (lesson.getAsJsonObject().get("id").getAsInt() == lessonId) {
                    return lesson.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The address the app appends "&filename=NAME" to before it plays or caches a file. */
    static String mediaUrl(BackendStub.Request request, String name) {
        return request.base + "/v3/Ufiles/download?filename=" + name;
    }

    /** One video as the lists read it: id, name, file, url, media type, script, part, sub name. */
    static List<Object> videoRow(BackendStub.Request request, JsonObject video) {
        List<Object> row = new ArrayList<>();
        row.add(video.get("id").getAsInt());
        row.add(str(video, "name"));
        row.add(str(video, "file"));
        row.add(mediaUrl(request, str(video, "file")));
        row.add(video.get("mediatype").getAsInt());
        row.add(str(video, "script"));
        row.add(video.get("part").getAsInt());
        row.add(str(video, "subname"));
        return row;
    }

    static String round1(double seconds) {
        return String.format(Locale.ROOT, "%.1f", seconds);
    }

    static int words(String text) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? 0 : trimmed.split("\\s+").length;
    }

    // ---- videos

    /** funcid 80: [id, name, file, url, media type, script, part, sub name, unit id] per video. */
    static Object videoList(BackendStub stub, BackendStub.Request request) throws Exception {
        int unitId = request.getInt("unitid");
        List<Object> rows = new ArrayList<>();
        for (JsonElement video : unitItems(stub, "videos", unitId)) {
            List<Object> row = videoRow(request, video.getAsJsonObject());
            row.add(unitId);
            rows.add(row);
        }
        return rows;
    }

    /**
     * funcid 81: the video's subtitle lines, [line id, start s, end s, English, the text a
     * recording is scored against, Chinese, scored word count (0: not scored)]. A line lasts 0.6 s
     * plus 0.45 s a word and follows the one before; lines of one or two words are not scored.
     */
    static Object videoTrack(BackendStub stub, BackendStub.Request request) throws Exception {
        Object[] found = findVideo(stub, request.getInt("videoid"));
        List<Object> rows = new ArrayList<>();
        if (found == null) {
            return rows;
        }
        JsonObject video = (JsonObject) found[0];
        double start = 0.0;
        int index = 0;
        for (JsonElement element : video.getAsJsonArray("lines")) {
            JsonArray line = element.getAsJsonArray();
            String english = line.get(0).getAsString();
            String chinese = line.get(1).getAsString();
            int count = words(english);
            double end = start + 0.6 + 0.45 * count;
            index++;
            rows.add(new Object[]{video.get("id").getAsInt() * 100 + index, round1(start), round1(end),
                    english, english, chinese, count > 2 ? count : 0});
            start = Double.parseDouble(round1(end));
        }
        return rows;
    }

    /** funcid 107: the book's videos whose name, sub name or lines hold the query (any case). */
    static Object findSong(BackendStub stub, BackendStub.Request request) throws Exception {
        String query = request.get("querystring").trim().toLowerCase(Locale.ROOT);
        List<Object> rows = new ArrayList<>();
        if (query.isEmpty()) {
            return rows;
        }
        for (int unitId : StartRoutes.unitIds(stub, request.getInt("bookid"))) {
            for (JsonElement element : unitItems(stub, "videos", unitId)) {
                JsonObject video = element.getAsJsonObject();
                StringBuilder text = new StringBuilder(str(video, "name")).append('\n').append(str(video, "subname"));
                for (JsonElement line : video.getAsJsonArray("lines")) {
                    text.append('\n').append(line.getAsJsonArray().get(0).getAsString())
                            .append('\n').append(line.getAsJsonArray().get(1).getAsString());
                }
                if (text.toString().toLowerCase(Locale.ROOT).contains(query)) {
                    rows.add(videoRow(request, video));
                }
            }
        }
        return rows;
    }

    /**
     * funcid 106: from the favourites list (unit -200) the video leaves the user's favourites,
     * from anywhere else it joins them (once). The app counts only a reply tagged "OK" as done.
     */
    static Object addVideo(BackendStub stub, BackendStub.Request request) throws Exception {
        int videoId = request.getInt("videoid");
        int unitId = request.getInt("unitid");
        Object[] found = findVideo(stub, videoId);
        List<Object> book = stub.accounts.get(request.getInt("userid")).list("videobook");
        String tag;
        synchronized (book) {
            Map<String, Object> kept = null;
            for (Object o : book) {
                if (((Number) ((Map<?, ?>) o).get("videoid")).intValue() == videoId) {
                    kept = castMap(o);
                }
            }
            if (found == null) {
                tag = "NOVIDEO";
            } else if (unitId == FAVOURITES_UNIT) {
                book.remove(kept);
                tag = kept == null ? "NOTKEPT" : "OK";
            } else {
                if (kept == null) {
                    Map<String, Object> entry = new HashMap<>();
                    entry.put("videoid", videoId);
                    entry.put("bookid", bookOfUnit(stub, (Integer) found[1]));
                    entry.put("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date()));
                    book.add(0, entry);
                }
                tag = "OK";
            }
        }
        JsonArray reply = new JsonArray();
        reply.add(0);
        reply.add(tag);
        reply.add(request.getInt("funcid"));
        reply.add("");
        reply.add(new JsonArray());
        return new BackendStub.Raw(reply.toString());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    /**
     * funcid 105: [page index, page size, count, page count, rows] of the user's favourites of the
     * book, newest first; a row is a video row plus the time it was added. Page size 0 is all.
     */
    static Object videoBook(BackendStub stub, BackendStub.Request request) throws Exception {
        int bookId = request.getInt("bookid");
        int pageIndex = Math.max(0, request.getInt("pageindex"));
        int pageSize = Math.max(0, request.getInt("pagesize"));
        List<Object> all = new ArrayList<>();
        List<Object> book = stub.accounts.get(request.getInt("userid")).list("videobook");
        synchronized (book) {
            for (Object o : book) {
                Map<String, Object> entry = castMap(o);
                if (((Number) entry.get("bookid")).intValue() != bookId) {
                    continue;
                }
                Object[] found = findVideo(stub, ((Number) entry.get("videoid")).intValue());
                if (found != null) {
                    List<Object> row = videoRow(request, (JsonObject) found[0]);
                    row.add(entry.get("addtime"));
                    all.add(row);
                }
            }
        }
        int count = all.size();
        int pageCount = count == 0 ? 0 : (pageSize == 0 ? 1 : (count + pageSize - 1) / pageSize);
        List<Object> rows = pageSize == 0 ? all
                : all.subList(Math.min(count, pageIndex * pageSize), Math.min(count, (pageIndex + 1) * pageSize));
        return new Object[]{pageIndex, pageSize, count, pageCount, rows};
    }

    // ---- class lessons

    /**
     * funcid 146: [id, file, url, name, sub name, lesson info, teacher info, use mode, lesson type]
     * per lesson of the unit. Use mode 101 when the book is activated for the user, else 1 for a
     * free lesson and 0 for a locked one (the app asks for a purchase then).
     */
    static Object lessonList(BackendStub stub, BackendStub.Request request) throws Exception {
        int unitId = request.getInt("unitid");
        int bookId = bookOfUnit(stub, unitId);
        boolean activated = stub.accounts.get(request.getInt("userid")).activated(bookId);
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : unitItems(stub, "lessons", unitId)) {
            JsonObject lesson = element.getAsJsonObject();
            int useMode = activated ? 101 : (lesson.get("free").getAsBoolean() ? 1 : 0);
            rows.add(new Object[]{lesson.get("id").getAsInt(), str(lesson, "file"), mediaUrl(request, str(lesson, "file")),
                    str(lesson, "name"), str(lesson, "subname"), str(lesson, "info"), str(lesson, "teacher"),
                    useMode, lesson.get("type").getAsInt()});
        }
        return rows;
    }

    /** The start (s) of each slide of an audio lesson: each slide follows the one before. */
    static List<Double> slideStarts(JsonObject lesson) {
        List<Double> starts = new ArrayList<>();
        double t = 0.0;
        if (lesson.has("slides")) {
            for (JsonElement slide : lesson.getAsJsonArray("slides")) {
                starts.add(t);
                t += slide.getAsJsonObject().get("seconds").getAsDouble();
            }
            starts.add(t);
        }
        return starts;
    }

    /** A lesson time as the lesson pages read it: whole seconds (classMain drops any fraction). */
    static String wholeSeconds(double seconds) {
        return String.valueOf(Math.round(seconds));
    }

    /** funcid 147: [index, start s (whole), picture file, picture url] per slide of the lesson. */
    static Object slides(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject lesson = findLesson(stub, request.getInt("lessonid"));
        List<Object> rows = new ArrayList<>();
        if (lesson == null || !lesson.has("slides")) {
            return rows;
        }
        List<Double> starts = slideStarts(lesson);
        JsonArray slides = lesson.getAsJsonArray("slides");
        for (int i = 0; i < slides.size(); i++) {
            String photo = str(slides.get(i).getAsJsonObject(), "photo");
            rows.add(new Object[]{i + 1, wholeSeconds(starts.get(i)), photo, request.fileUrl(photo)});
        }
        return rows;
    }

    /**
     * funcid 148: the lesson's exercises of the types asked ("(1,2,...)"), in time order:
     * [id, time s (whole), type, question, items, the addresses of the pictures named in items (CRLF),
     * prompt, media file, its address, "", answer]. An exercise comes at the end of slide "after"
     * (audio lessons) or at second "at" (video lessons).
     */
    static Object slideExercises(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject lesson = findLesson(stub, request.getInt("lessonid"));
        List<Object> rows = new ArrayList<>();
        if (lesson == null) {
            return rows;
        }
        List<Integer> types = new ArrayList<>();
        for (String t : request.get("typelist").replaceAll("[()\\s]", "").split(",")) {
            if (!t.isEmpty()) {
                types.add(Integer.parseInt(t));
            }
        }
        List<Double> starts = slideStarts(lesson);
        for (JsonElement element : lesson.getAsJsonArray("exercises")) {
            JsonObject e = element.getAsJsonObject();
            int type = e.get("type").getAsInt();
            if (!types.isEmpty() && !types.contains(type)) {
                continue;
            }
            double time = e.has("at") ? e.get("at").getAsDouble() : starts.get(Math.min(e.get("after").getAsInt(), starts.size() - 1));
            String items = str(e, "items");
            List<String> pictureUrls = new ArrayList<>();
            if (type == 2 || type == 6) {
                for (String name : items.split("\r\n")) {
                    pictureUrls.add(request.fileUrl(name));
                }
            }
            String media = str(e, "media");
            rows.add(new Object[]{e.get("id").getAsInt(), wholeSeconds(time), type, str(e, "question"), items,
                    String.join("\r\n", pictureUrls), str(e, "prompt"), media, request.fileUrl(media), "", str(e, "answer")});
        }
        rows.sort((a, b) -> Double.compare(Double.parseDouble((String) ((Object[]) a)[1]), Double.parseDouble((String) ((Object[]) b)[1])));
        return rows;
    }
}

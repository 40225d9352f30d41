/*
 * Part of the backend stand-in (see BackendStub).
 * The reading routes: textbook sentences (bookdata/sentancelist2) and the word they explain
 * (bookdata/oneword, request 119), spoken lessons (bookdata/spokenunit, bookdata/spokenlist),
 * sentence patterns (Lesson/patternlist), study notes (bookdata/XBNotes) and listening tests
 * (bookdata/listeningunit, bookdata/listeninglist, exerdata/getlastlistening,
 * userdata/submitlisten). Content comes from stubs/data/reading.json keyed by the sample book's
 * unit ids; words from stubs/data/word.json. A unit that is not free (is_* 1 in book.json, or
 * "free" in reading.json) needs its book paid for by the asking user. Listening answers are kept in
 * the user's account under "listening:UNIT" (one map per test: exerid, exerindex, score5,
 * score100, answer, as the app sends them).
 */
package backend;

import static backend.BackendStub.str;
import static backend.BackendStub.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadingRoutes {

    static void register(BackendStub stub) {
        stub.on("bookdata/sentancelist2", request -> sentences(stub, request));
        stub.on("bookdata/spokenunit", request -> spokenUnits(stub, request));
        stub.on("bookdata/spokenlist", request -> spokenLessons(stub, request));
        stub.on("Lesson/patternlist", request -> patterns(stub, request));
        stub.on("bookdata/XBNotes", request -> notes(stub, request));
        stub.on("bookdata/listeningunit", request -> listeningUnits(stub, request));
        stub.on("bookdata/listeninglist", request -> listeningTests(stub, request));
        stub.on("exerdata/getlastlistening", request -> lastListening(stub, request));
        stub.on("userdata/submitlisten", request -> submitListen(stub, request));
        // The word routes answer bookdata/oneword for the word screens; request 119 (a word
        // explained under a textbook sentence) asks for the whole word row instead.
        BackendStub.Handler wordRoute = stub.routes.get("bookdata/oneword");
        stub.on("bookdata/oneword", request -> request.getInt("funcid") == 119 || wordRoute == null
                ? wordDetail(stub, request) : wordRoute.answer(request));
    }

    // ---- sample data

    static JsonObject reading(BackendStub stub) throws IOException {
        return stub.data("reading.json").getAsJsonObject();
    }

    static JsonArray unitRows(JsonObject byUnit, int unitId) {
        JsonElement rows = byUnit.get(String.valueOf(unitId));
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }

    /** Whether the asking user may open the unit: its flag says free (1), or its book is paid. */
    static boolean open(BackendStub stub, BackendStub.Request request, int unitId, String flag) throws IOException {
        int[] bookId = new int[1];
        JsonObject unit = StartRoutes.bookUnit(stub, unitId, bookId);
        if (unit == null) {
            return false;
        }
        return num(unit, flag) == 1 || stub.accounts.get(request.getInt("userid")).activated(bookId[0]);
    }

    /** The reading.json unit entry (spoken or listening units), or null. */
    static JsonObject listUnit(JsonArray units, int unitId) {
        for (JsonElement u : units) {
            if (u.getAsJsonObject().get("id").getAsInt() == unitId) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** Free units of a reading.json list, or any unit of a book the user paid for. */
    static boolean listOpen(BackendStub stub, BackendStub.Request request, JsonObject unit) throws IOException {
        if (unit.has("free") && unit.get("free").getAsBoolean()) {
            return true;
        }
        int[] bookId = new int[1];
        return StartRoutes.bookUnit(stub, num(unit, "id"), bookId) != null
                && stub.accounts.get(request.getInt("userid")).activated(bookId[0]);
    }

    static JsonObject word(BackendStub stub, int wordId) throws IOException {
        int[] unit = new int[1];
        return WordRoutes.findWord(stub, wordId, unit);
    }

    // ---- textbook

    /**
     * funcid 118: the unit's sentences, 45 columns a row: 0 id, 1 section number, 2 section
     * title, 3/4 audio file and url, 5 English, 6 Chinese, 7/8 start and end second in the audio
     * (0 = whole file), 9 pattern, 10 example, 11 analysis, 12 scored (1/0), 13-15 the explained
     * words as they stand in the sentence, 16-18 their word ids, 19-24 / 25-30 / 31-36 each word's
     * English, meanings ("|"), phonetic, audio file, audio url, examples ("|" per meaning, "en##cn"),
     * 37 the text scored, 38 unused, 39-41 word forms, 42-44 word notes. A unit the user may not
     * open answers a single row [0], which the app reports as not bought.
     */
    static Object sentences(BackendStub stub, BackendStub.Request request) throws Exception {
        int unitId = request.getInt("unitid");
        if (!open(stub, request, unitId, "is_text")) {
            return List.of(List.of(0));
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : unitRows(reading(stub).getAsJsonObject("textbook"), unitId)) {
            JsonObject s = element.getAsJsonObject();
            Object[] row = new Object[45];
            for (int i = 0; i < row.length; i++) {
                row[i] = "";
            }
            row[0] = num(s, "id");
            row[1] = num(s, "section");
            row[2] = str(s, "sectionName");
            row[3] = str(s, "audio");
            row[4] = request.fileUrl(str(s, "audio"));
            row[5] = str(s, "en");
            row[6] = str(s, "cn");
            row[7] = s.get("start").getAsDouble();
            row[8] = s.get("end").getAsDouble();
            row[9] = str(s, "pattern");
            row[10] = str(s, "example");
            row[11] = str(s, "analysis");
            row[12] = num(s, "read");
            JsonArray words = s.getAsJsonArray("words");
            for (int w = 0; w < 3; w++) {
                row[16 + w] = 0;
                JsonObject word = w < words.size() ? word(stub, words.get(w).getAsInt()) : null;
                if (word == null) {
                    continue;
                }
                int at = 19 + w * 6;
                row[13 + w] = str(word, "word");
                row[16 + w] = num(word, "id");
                row[at] = str(word, "word");
                row[at + 1] = str(word, "meaning");
                row[at + 2] = str(word, "phonetic");
                row[at + 3] = str(word, "audio0");
                row[at + 4] = request.fileUrl(str(word, "audio0"));
                row[at + 5] = str(word, "example");
                row[39 + w] = str(word, "forms");
                row[42 + w] = str(word, "note");
            }
            row[37] = str(s, "readtxt");
            rows.add(row);
        }
        return rows;
    }

    /**
     * funcid 119 on bookdata/oneword: [the word's row] as the word dialog reads it: 0 word,
     * 1 meanings, 2 phonetic, 3/4 and 5/6 the two audio files and urls, 7/8 video, 9/10 picture,
     * 13 antonym, 14 synonym, 15 derived, 16 collocation, 17 examples ("|" per meaning,
     * "en##cn"), 18/19 their audio files and urls ("##"), 21-23 the textbook sentence and its
     * audio, 24 forms, 25 note, 26 difference.
     */
    static Object wordDetail(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject word = word(stub, request.getInt("wordid"));
        if (word == null) {
            throw new BackendStub.Reject("没有找到该单词。");
        }
        Object[] row = new Object[27];
        for (int i = 0; i < row.length; i++) {
            row[i] = "";
        }
        row[0] = str(word, "word");
        row[1] = str(word, "meaning");
        row[2] = str(word, "phonetic");
        row[3] = str(word, "audio0");
        row[4] = request.fileUrl(str(word, "audio0"));
        row[5] = str(word, "audio1");
        row[6] = request.fileUrl(str(word, "audio1"));
        row[9] = str(word, "photo");
        row[10] = request.fileUrl(str(word, "photo"));
        row[13] = str(word, "antonym");
        row[14] = str(word, "synonym");
        row[15] = str(word, "derived");
        row[16] = str(word, "collocation");
        row[17] = str(word, "example");
        row[18] = str(word, "example_audio");
        row[19] = WordRoutes.urls(request, str(word, "example_audio"), "##");
        row[21] = str(word, "textbook");
        row[22] = str(word, "textbook_audio");
        row[23] = WordRoutes.urls(request, str(word, "textbook_audio"), "##");
        row[24] = str(word, "forms");
        row[25] = str(word, "note");
        row[26] = str(word, "difference");
        return List.of((Object) row);
    }

    // ---- spoken

    /**
     * funcid 140: the book's spoken units: [id, name, "", full name, open (1) or locked (0),
     * cover file, cover url].
     */
    static Object spokenUnits(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        int[] bookId = new int[1];
        for (JsonElement element : reading(stub).getAsJsonObject("spoken").getAsJsonArray("units")) {
            JsonObject u = element.getAsJsonObject();
            if (StartRoutes.bookUnit(stub, num(u, "id"), bookId) == null || bookId[0] != request.getInt("bookid")) {
                continue;
            }
            rows.add(List.of(num(u, "id"), str(u, "name"), "", str(u, "name") + " " + str(u, "fullname"),
                    listOpen(stub, request, u) ? 1 : 0, str(u, "photo"), request.fileUrl(str(u, "photo"))));
        }
        return rows;
    }

    /**
     * funcid 141: the unit's lessons: [id, English, Chinese, cover url, cover file, media file,
     * media url, 0 free or 1 needs a purchase] (the app adds 100 once the book is activated).
     */
    static Object spokenLessons(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : unitRows(reading(stub).getAsJsonObject("spoken").getAsJsonObject("lessons"), request.getInt("unitid"))) {
            JsonObject l = element.getAsJsonObject();
            rows.add(List.of(num(l, "id"), str(l, "en"), str(l, "cn"), request.fileUrl(str(l, "photo")), str(l, "photo"),
                    str(l, "media"), request.fileUrl(str(l, "media")), l.get("free").getAsBoolean() ? 0 : 1));
        }
        return rows;
    }

    // ---- patterns

    /**
     * funcid 150: the unit's patterns: [id, pattern, Chinese, audio file, audio url, picture file,
     * picture url, media type (2 = sound with pictures), follow-reading media file, its url (with a
     * query, see mediaUrl),
     * its sentences (CRLF), their translations (CRLF), notes (HTML)].
     */
    static Object patterns(BackendStub stub, BackendStub.Request request) throws Exception {
        int unitId = request.getInt("unitid");
        if (!open(stub, request, unitId, "is_pattern")) {
            throw new BackendStub.Reject("请购买本书后学习本单元的句型。");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : unitRows(reading(stub).getAsJsonObject("patterns"), unitId)) {
            JsonObject p = element.getAsJsonObject();
            List<String> sentences = new ArrayList<>();
            List<String> translations = new ArrayList<>();
            p.getAsJsonArray("sentences").forEach(e -> sentences.add(e.getAsString()));
            p.getAsJsonArray("translations").forEach(e -> translations.add(e.getAsString()));
            rows.add(List.of(num(p, "id"), str(p, "pattern"), str(p, "cn"), str(p, "audio"), request.fileUrl(str(p, "audio")),
                    str(p, "photo"), request.fileUrl(str(p, "photo")), num(p, "mediatype"), str(p, "media"),
                    mediaUrl(request, str(p, "media")), String.join("\r\n", sentences), String.join("\r\n", translations),
                    str(p, "notes")));
        }
        return rows;
    }

    /**
     * The follow-reading media's address carries a query: the app appends "&filename=NAME" for
     * its media cache, which must not become part of the path.
     */
    static String mediaUrl(BackendStub.Request request, String name) {
        return name.isEmpty() ? "" : request.fileUrl(name) + "?file=" + name;
    }

    // ---- notes

    /** funcid 145: the unit's notes: [title, HTML]; pictures ("{file:NAME}") point at this server. */
    static Object notes(BackendStub stub, BackendStub.Request request) throws Exception {
        int unitId = request.getInt("unitid");
        if (!open(stub, request, unitId, "is_notes")) {
            throw new BackendStub.Reject("请购买本书后查看本单元的笔记。");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : unitRows(reading(stub).getAsJsonObject("notes"), unitId)) {
            JsonObject n = element.getAsJsonObject();
            String html = str(n, "html");
            int at;
            while ((at = html.indexOf("{file:")) >= 0) {
                int end = html.indexOf('}', at);
                html = html.substring(0, at) + request.fileUrl(html.substring(at + 6, end)) + html.substring(end + 1);
            }
            rows.add(List.of(str(n, "title"), html));
        }
        return rows;
    }

    // ---- listening

    /** funcid 140: the book's listening units: [id, name, "", title, open (1) or locked (0), cover file, cover url]. */
    static Object listeningUnits(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        int[] bookId = new int[1];
        for (JsonElement element : reading(stub).getAsJsonObject("listening").getAsJsonArray("units")) {
            JsonObject u = element.getAsJsonObject();
            if (StartRoutes.bookUnit(stub, num(u, "id"), bookId) == null || bookId[0] != request.getInt("bookid")) {
                continue;
            }
            rows.add(List.of(num(u, "id"), str(u, "name"), "", str(u, "title"), listOpen(stub, request, u) ? 1 : 0,
                    str(u, "photo"), request.fileUrl(str(u, "photo"))));
        }
        return rows;
    }

    /**
     * One test row: 0 id, 1/2 audio file and url, 3/4 start and end second ("" = whole file),
     * 5 times to repeat, 6 instruction, 7 "", 8 original text, 9 its questions; a question row:
     * 0 id, 1/2 audio, 3/4 start and end, 5 text, 6 options (CRLF; picture files for type 1),
     * 7 picture urls (CRLF), 8 key ("A".. for choices), 9 type (0 blank, 1 picture, 2 text
     * choice), 10 hint.
     */
    static List<Object> testRow(BackendStub.Request request, JsonObject t) {
        List<Object> questions = new ArrayList<>();
        for (JsonElement element : t.getAsJsonArray("items")) {
            JsonObject q = element.getAsJsonObject();
            List<String> options = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            if (q.has("options")) {
                q.getAsJsonArray("options").forEach(e -> options.add(e.getAsString()));
            }
            if (q.has("images")) {
                q.getAsJsonArray("images").forEach(e -> {
                    options.add(e.getAsString());
                    urls.add(request.fileUrl(e.getAsString()));
                });
            }
            questions.add(List.of(num(q, "id"), "", "", "", "", str(q, "text"), String.join("\r\n", options),
                    String.join("\r\n", urls), str(q, "key"), num(q, "type"), str(q, "hint")));
        }
        List<Object> row = new ArrayList<>(List.of(num(t, "id"), str(t, "media"), request.fileUrl(str(t, "media")),
                str(t, "start"), str(t, "end"), num(t, "repeat"), str(t, "instruction"), "", str(t, "question")));
        row.add(questions);
        return row;
    }

    /** funcid 142: the unit's tests. */
    static Object listeningTests(BackendStub stub, BackendStub.Request request) throws Exception {
        int unitId = request.getInt("unitid");
        JsonObject unit = listUnit(reading(stub).getAsJsonObject("listening").getAsJsonArray("units"), unitId);
        if (unit == null || !listOpen(stub, request, unit)) {
            throw new BackendStub.Reject("请购买本书后练习本单元的听力。");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : unitRows(reading(stub).getAsJsonObject("listening").getAsJsonObject("tests"), unitId)) {
            rows.add(testRow(request, element.getAsJsonObject()));
        }
        return rows;
    }

    /**
     * funcid 141: the user's last attempt at the unit's tests: each test row with 10 score (0-5,
     * -1 not answered), 11 score in thousandths, 12 the answers, 13 the questions; no rows
     * before the user answered any.
     */
    @SuppressWarnings("unchecked")
    static Object lastListening(BackendStub stub, BackendStub.Request request) throws Exception {
        int unitId = request.getInt("unitid");
        List<Object> kept = stub.accounts.get(request.getInt("userid")).list("listening:" + unitId);
        List<Object> rows = new ArrayList<>();
        if (kept.isEmpty()) {
            return rows;
        }
        for (JsonElement element : unitRows(reading(stub).getAsJsonObject("listening").getAsJsonObject("tests"), unitId)) {
            JsonObject t = element.getAsJsonObject();
            List<Object> row = testRow(request, t);
            Map<String, Object> answer = null;
            synchronized (kept) {
                for (Object o : kept) {
                    Map<String, Object> m = (Map<String, Object>) o;
                    if ((Integer) m.get("exerid") == num(t, "id")) {
                        answer = m;
                    }
                }
            }
            row.add(answer == null ? -1 : answer.get("score5"));
            row.add(answer == null ? -1 : answer.get("score100"));
            row.add(answer == null ? "" : answer.get("answer"));
            row.add(row.get(9));
            rows.add(row);
        }
        return rows;
    }

    /**
     * funcid 144: keeps one test's answer (the app marks it itself): exerid, exerindex, score5,
     * score100, answer. Answers [exerid, score5].
     */
    @SuppressWarnings("unchecked")
    static Object submitListen(BackendStub stub, BackendStub.Request request) throws Exception {
        int unitId = request.getInt("unitid");
        int exerId = request.getInt("exerid");
        boolean known = false;
        for (JsonElement element : unitRows(reading(stub).getAsJsonObject("listening").getAsJsonObject("tests"), unitId)) {
            known |= num(element.getAsJsonObject(), "id") == exerId;
        }
        if (!known) {
            throw new BackendStub.Reject("没有找到该听力题。");
        }
        int score5 = Math.max(0, Math.min(5, request.getInt("score5")));
        int score100 = Math.max(0, Math.min(1000, request.getInt("score100")));
        List<Object> kept = stub.accounts.get(request.getInt("userid")).list("listening:" + unitId);
        synchronized (kept) {
            kept.removeIf(o -> (Integer) ((Map<String, Object>) o).get("exerid") == exerId);
            Map<String, Object> answer = new HashMap<>();
            answer.put("exerid", exerId);
            answer.put("exerindex", request.getInt("exerindex"));
            answer.put("score5", score5);
            answer.put("score100", score100);
            answer.put("answer", request.get("answer"));
            kept.add(answer);
        }
        return List.of(exerId, score5);
    }
}

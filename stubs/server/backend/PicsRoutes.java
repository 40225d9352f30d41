// Part of the backend stand-in (see BackendStub): its picture book, phonics, IPA and word game routes.
package backend;

import static backend.BackendStub.str;
import static backend.BackendStub.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The stand-in's routes of the picture books (bookdata/bookinbook, Transform/hbwords), phonics
 * (bookdata/smallunit, bookdata/simplewords), IPA phonetics (bookdata/oneword of a symbol's word
 * id, exerdata/wordexercises: a symbol's practice, or word 0: the introduction) and the word games (game/gamepara, game/gameunit,
 * game/gamelink, game/gamecross, game/gamelinkfinish), answering from stubs/data/pics.json in the
 * row layouts these screens parse. Game results are kept per user in the account's "games" list
 * (maps: unitid, gametype, rate, times; unit 0 is the level run, its times = levels passed).
 */
public class PicsRoutes {

    static void register(BackendStub stub) {
        stub.on("bookdata/bookinbook", request -> pictureBooks(stub, request));
        stub.on("Transform/hbwords", request -> pictureBook(stub, request));
        stub.on("bookdata/smallunit", request -> phonicsUnits(stub, request));
        stub.on("bookdata/simplewords", request -> phonicsWords(stub, request));
        // A symbol is stored as a word: oneword of a symbol's id is its lesson, other ids stay the
        // word routes' (registered before these).
        BackendStub.Handler words = stub.routes.get("bookdata/oneword");
        stub.on("bookdata/oneword", request -> ipa(stub).getAsJsonObject("symbols").has(request.get("wordid"))
                ? phonetic(stub, request) : words.answer(request));
        stub.on("exerdata/wordexercises", request -> phoneticExercises(stub, request));
        stub.on("game/gamepara", request -> gamePara(stub));
        stub.on("game/gameunit", request -> gameUnits(stub, request));
        stub.on("game/gamelink", request -> gameLink(stub, request));
        stub.on("game/gamecross", request -> gameCross(stub, request));
        stub.on("game/gamelinkfinish", request -> gameFinish(stub, request));
    }

    static JsonObject pics(BackendStub stub) throws Exception {
        return stub.data("pics.json").getAsJsonObject();
    }

    /**
     * The address of a sound or video: it carries a query, since the players append
     * "&filename=NAME" for the caching proxy.
     */
    static String media(BackendStub.Request request, String name) {
        return name.isEmpty() ? "" : request.fileUrl(name) + "?file=" + name;
    }

    // ---- picture books

    static JsonArray books(BackendStub stub, int textbookId) throws Exception {
        JsonElement books = pics(stub).getAsJsonObject("picturebooks").get(String.valueOf(textbookId));
        return books == null ? new JsonArray() : books.getAsJsonArray();
    }

    static JsonObject findBook(BackendStub stub, int bookId) throws Exception {
        for (Map.Entry<String, JsonElement> entry : pics(stub).getAsJsonObject("picturebooks").entrySet()) {
            for (JsonElement e : entry.getValue().getAsJsonArray()) {
                if (num(e.getAsJsonObject(), "id") == bookId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The picture books of a textbook: [id, title, English title, cover file, cover url]. */
    static Object pictureBooks(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : books(stub, request.getInt("bookid"))) {
            JsonObject b = e.getAsJsonObject();
            rows.add(Arrays.asList(num(b, "id"), str(b, "title"), str(b, "en"), str(b, "photo"), request.fileUrl(str(b, "photo"))));
        }
        return rows;
    }

    /**
     * One picture book (bookid = its id). wordtype "hb": its pages, [page id, book id, unit id,
     * unit name, page name, "", "", "", picture file, "en##zh" lines (CRLF), sentence sounds
     * ("##"), "", picture url, sentence sound urls ("##")]. wordtype "wd": its words, [book id,
     * unit id, word id, "", word, meaning, phonetic, picture file, sound file, "", "", picture url,
     * sound url].
     */
    static Object pictureBook(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject book = findBook(stub, request.getInt("bookid"));
        List<Object> rows = new ArrayList<>();
        if (book == null) {
            return rows;
        }
        int bookId = num(book, "id");
        if (request.get("wordtype").equals("wd")) {
            for (JsonElement e : book.getAsJsonArray("words")) {
                JsonObject w = e.getAsJsonObject();
                rows.add(Arrays.asList(bookId, num(w, "unit"), num(w, "id"), "", str(w, "word"), str(w, "meaning"), str(w, "phonetic"),
                        str(w, "photo"), str(w, "audio"), "", "", request.fileUrl(str(w, "photo")), media(request, str(w, "audio"))));
            }
            return rows;
        }
        for (JsonElement e : book.getAsJsonArray("pages")) {
            JsonObject p = e.getAsJsonObject();
            List<String> lines = new ArrayList<>();
            List<String> sounds = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            for (JsonElement s : p.getAsJsonArray("sentences")) {
                JsonObject sentence = s.getAsJsonObject();
                lines.add(str(sentence, "en") + "##" + str(sentence, "zh"));
                sounds.add(str(sentence, "audio"));
                urls.add(media(request, str(sentence, "audio")));
            }
            rows.add(Arrays.asList(num(p, "id"), bookId, num(p, "unit"), str(p, "unitname"), str(p, "name"), "", "", "",
                    str(p, "photo"), String.join("\r\n", lines), String.join("##", sounds), "", request.fileUrl(str(p, "photo")),
                    String.join("##", urls)));
        }
        return rows;
    }

    // ---- phonics

    static JsonObject phonics(BackendStub stub) throws Exception {
        return pics(stub).getAsJsonObject("phonics");
    }

    /**
     * The units of the phonics book (bookid 511): [id, name, title, Chinese title, 1 free / 2 needs
     * a purchase]. The app leaves out the last row it gets.
     */
    static Object phonicsUnits(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        if (request.getInt("bookid") != num(phonics(stub), "book")) {
            return rows;
        }
        for (JsonElement e : phonics(stub).getAsJsonArray("units")) {
            JsonObject u = e.getAsJsonObject();
            rows.add(Arrays.asList(num(u, "id"), str(u, "name"), str(u, "title"), str(u, "cn"), num(u, "open")));
        }
        return rows;
    }

    /**
     * The letter groups of a phonics unit: 14 cells, [word id, word, letter group, "", "", "", "",
     * "", video file, video url, "", "", "", ""].
     */
    static Object phonicsWords(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : phonics(stub).getAsJsonArray("units")) {
            JsonObject u = e.getAsJsonObject();
            if (num(u, "id") != request.getInt("unitid")) {
                continue;
            }
            for (JsonElement we : u.getAsJsonArray("words")) {
                JsonObject w = we.getAsJsonObject();
                rows.add(Arrays.asList(num(w, "id"), str(w, "word"), str(w, "combo"), "", "", "", "", "",
                        str(w, "video"), media(request, str(w, "video")), "", "", "", ""));
            }
        }
        return rows;
    }

    // ---- IPA

    static JsonObject ipa(BackendStub stub) throws Exception {
        return pics(stub).getAsJsonObject("ipa");
    }

    /** The introduction video (word exercises of word 0): one row, video file at 7 and its url at 8. */
    static Object phoneticIntro(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject intro = ipa(stub).getAsJsonObject("intro");
        Object[] row = {0, 0, 0, str(intro, "title"), "", "", "", str(intro, "video"), media(request, str(intro, "video")), ""};
        return Collections.singletonList(Arrays.asList(row));
    }

    /**
     * One symbol's lesson (oneword, wordid = the symbol's id): one row of 24 cells. 0 symbol, 1 kind, 2 kind, 3/4 learning
     * video file/url, 5/6 reading video file/url, 8 tips (CRLF), 11 meaning, 17 reading lines
     * ("text##note", CRLF), 18 their sound files ("##"), 19 their urls ("##"), 21 the sample words
     * (a word line and its meaning line each, CRLF), 22 the line's sound file ("##"), 23 its url
     * ("##"). An unknown symbol has no row.
     */
    static Object phonetic(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonElement found = ipa(stub).getAsJsonObject("symbols").get(request.get("wordid"));
        List<Object> rows = new ArrayList<>();
        if (found == null) {
            return rows;
        }
        JsonObject s = found.getAsJsonObject();
        Object[] row = new Object[24];
        Arrays.fill(row, "");
        row[0] = str(s, "symbol");
        row[1] = str(s, "kind");
        row[2] = str(s, "kind");
        row[3] = str(s, "learnvideo");
        row[4] = media(request, str(s, "learnvideo"));
        row[5] = str(s, "readvideo");
        row[6] = media(request, str(s, "readvideo"));
        List<String> tips = new ArrayList<>();
        for (JsonElement t : s.getAsJsonArray("tips")) {
            tips.add(t.getAsString());
        }
        row[8] = String.join("\r\n", tips);
        row[11] = str(s, "symbol") + " " + str(s, "kind");
        List<String> reads = new ArrayList<>();
        List<String> readSounds = new ArrayList<>();
        List<String> readUrls = new ArrayList<>();
        for (JsonElement r : s.getAsJsonArray("reads")) {
            JsonObject read = r.getAsJsonObject();
            reads.add(str(read, "text") + "##" + str(read, "note"));
            readSounds.add(str(read, "audio"));
            readUrls.add(media(request, str(read, "audio")));
        }
        row[17] = String.join("\r\n", reads);
        row[18] = String.join("##", readSounds);
        row[19] = String.join("##", readUrls);
        List<String> lines = new ArrayList<>();
        List<String> sounds = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (JsonElement w : s.getAsJsonArray("words")) {
            JsonObject word = w.getAsJsonObject();
            lines.add(str(word, "word"));
            lines.add(str(word, "word") + " <font color=\"#FF8F00\">" + str(word, "meaning") + "</font>");
            for (int i = 0; i < 2; i++) {
                sounds.add(str(word, "audio"));
                urls.add(media(request, str(word, "audio")));
            }
        }
        row[21] = String.join("\r\n", lines);
        row[22] = String.join("##", sounds);
        row[23] = String.join("##", urls);
        rows.add(Arrays.asList(row));
        return rows;
    }

    /**
     * The practice items of a symbol (wordid = symbol id), of the types asked ("(4,8,17)"): rows
     * [id, type, 0, title, options (CRLF), "", option phonetics (CRLF), sound file, sound url,
     * answer index]. Type 8: read a sample word after the model; 17: say the reading line fast; 4:
     * hear a word and pick it among words of other symbols.
     */
    static Object phoneticExercises(BackendStub stub, BackendStub.Request request) throws Exception {
        String symbolId = request.get("wordid");
        if (symbolId.equals("0")) {
            return phoneticIntro(stub, request);
        }
        JsonObject symbols = ipa(stub).getAsJsonObject("symbols");
        JsonElement found = symbols.get(symbolId);
        List<Object> rows = new ArrayList<>();
        if (found == null) {
            return rows;
        }
        Set<Integer> types = new HashSet<>();
        for (String t : request.get("type").replaceAll("[()\\s]", "").split(",")) {
            if (!t.isEmpty()) {
                types.add(Integer.parseInt(t));
            }
        }
        JsonObject s = found.getAsJsonObject();
        int base = Integer.parseInt(symbolId) * 100;
        JsonArray words = s.getAsJsonArray("words");
        if (types.contains(8)) {
            for (int i = 0; i < words.size(); i++) {
                JsonObject w = words.get(i).getAsJsonObject();
                rows.add(Arrays.asList(base + 10 + i, 8, 0, "<b>" + str(w, "word") + "</b>  " + str(w, "meaning"), "", "", "",
                        str(w, "audio"), media(request, str(w, "audio")), ""));
            }
        }
        if (types.contains(4)) {
            // Other symbols' first words, in the symbols' order, are the wrong options.
            List<String> others = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : symbols.entrySet()) {
                if (!entry.getKey().equals(symbolId)) {
                    others.add(str(entry.getValue().getAsJsonObject().getAsJsonArray("words").get(0).getAsJsonObject(), "word"));
                }
            }
            for (int i = 0; i < words.size(); i++) {
                JsonObject w = words.get(i).getAsJsonObject();
                List<String> options = new ArrayList<>();
                options.add(str(w, "word"));
                options.add(others.get((i * 2 + base / 100) % others.size()));
                options.add(others.get((i * 2 + 1 + base / 100) % others.size()));
                Collections.shuffle(options, new Random(base + i));
                List<String> marks = new ArrayList<>();
                for (String o : options) {
                    marks.add(o.equals(str(w, "word")) ? str(s, "symbol") : "");
                }
                rows.add(Arrays.asList(base + 20 + i, 4, 0, "听一听，选出你听到的单词。", String.join("\r\n", options), "",
                        String.join("\r\n", marks), str(w, "audio"), media(request, str(w, "audio")),
                        String.valueOf(options.indexOf(str(w, "word")))));
            }
        }
        if (types.contains(17)) {
            JsonArray reads = s.getAsJsonArray("reads");
            for (int i = 0; i < reads.size(); i++) {
                JsonObject r = reads.get(i).getAsJsonObject();
                rows.add(Arrays.asList(base + 30 + i, 17, 0, str(r, "text"), "", "", "", str(r, "audio"), media(request, str(r, "audio")), ""));
            }
        }
        return rows;
    }

    // ---- word games

    static JsonObject games(BackendStub stub) throws Exception {
        return pics(stub).getAsJsonObject("games");
    }

    /** The level-run parameters: [[start seconds, rate, crossword start seconds, rate, shown %, letter rate]]. */
    static Object gamePara(BackendStub stub) throws Exception {
        return Collections.singletonList(games(stub).getAsJsonArray("para"));
    }

    static List<String[]> unitWords(BackendStub stub, int unitId) throws Exception {
        List<String[]> words = new ArrayList<>();
        JsonElement unit = games(stub).getAsJsonObject("units").get(String.valueOf(unitId));
        if (unit != null) {
            for (JsonElement e : unit.getAsJsonArray()) {
                words.add(new String[]{e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()});
            }
        }
        return words;
    }

    /** Every game word of the book's units, in unit order. */
    static List<String[]> bookWords(BackendStub stub, int bookId) throws Exception {
        List<String[]> words = new ArrayList<>();
        JsonObject book = StartRoutes.book(stub, bookId);
        if (book != null) {
            for (JsonElement u : book.getAsJsonArray("units")) {
                words.addAll(unitWords(stub, num(u.getAsJsonObject(), "_id")));
            }
        }
        return words;
    }

    /**
     * The words of a game: a unit's words (index -1), or for level n of the level run (index 0 and
     * up) a draw from the whole book that grows with the level.
     */
    static List<String[]> gameWords(BackendStub stub, BackendStub.Request request, int unitCount, int levelStart) throws Exception {
        int index = request.getInt("index");
        if (request.get("index").isEmpty() || index < 0) {
            List<String[]> words = unitWords(stub, request.getInt("unitid"));
            return words.subList(0, Math.min(unitCount, words.size()));
        }
        List<String[]> words = bookWords(stub, request.getInt("bookid"));
        Collections.shuffle(words, new Random(1000 + index));
        return words.subList(0, Math.min(levelStart + index, words.size()));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Integer> result(Accounts.Account account, int unitId, int gameType) {
        for (Object o : account.list("games")) {
            Map<String, Integer> m = (Map<String, Integer>) o;
            if (m.get("unitid") == unitId && m.get("gametype") == gameType) {
                return m;
            }
        }
        return null;
    }

    /**
     * The game's units: a first summary row [0, 0, "", best level-run rate, most levels passed],
     * then [unit id, 1 open / -1 locked, unit name, best rate (1/100 %), best time (s)] for each unit
     * of the book that has game words. A unit is open when its words are free or the book is paid
     * for.
     */
    static Object gameUnits(BackendStub stub, BackendStub.Request request) throws Exception {
        int bookId = request.getInt("bookid");
        int gameType = request.getInt("gametype");
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        List<Object> rows = new ArrayList<>();
        synchronized (account) {
            Map<String, Integer> run = result(account, 0, gameType);
            rows.add(Arrays.asList(0, 0, "", run == null ? 0 : run.get("rate"), run == null ? 0 : run.get("times")));
            JsonObject book = StartRoutes.book(stub, bookId);
            if (book != null) {
                for (JsonElement u : book.getAsJsonArray("units")) {
                    JsonObject unit = u.getAsJsonObject();
                    int unitId = num(unit, "_id");
                    if (unitWords(stub, unitId).isEmpty()) {
                        continue;
                    }
                    boolean open = num(unit, "is_word") == 1 || account.activated(bookId);
                    Map<String, Integer> best = result(account, unitId, gameType);
                    rows.add(Arrays.asList(unitId, open ? 1 : -1, str(unit, "unitname") + " " + str(unit, "unittitle"),
                            best == null ? 0 : best.get("rate"), best == null ? 0 : best.get("times")));
                }
            }
        }
        return rows;
    }

    /** The pairs of a link game: [word, meaning], at most 14 (the board holds 28 tiles). */
    static Object gameLink(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        for (String[] w : gameWords(stub, request, 14, 6)) {
            rows.add(Arrays.asList(w[0], w[1]));
        }
        return rows;
    }

    /**
     * A game's result (unitid, times, rate, gametype): the best rate and the best time of a unit
     * (the least seconds), or for the level run (unit 0) the most levels passed and its rate.
     * Answers the kept [times, rate].
     */
    static Object gameFinish(BackendStub stub, BackendStub.Request request) {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        int unitId = request.getInt("unitid");
        int times = request.getInt("times");
        int rate = request.getInt("rate");
        synchronized (account) {
            Map<String, Integer> kept = result(account, unitId, request.getInt("gametype"));
            if (kept == null) {
                kept = new HashMap<>();
                kept.put("unitid", unitId);
                kept.put("gametype", request.getInt("gametype"));
                kept.put("rate", rate);
                kept.put("times", times);
                account.list("games").add(kept);
            } else if (unitId == 0) {
                if (times > kept.get("times") || (times == kept.get("times") && rate > kept.get("rate"))) {
                    kept.put("times", times);
                    kept.put("rate", rate);
                }
            } else {
                kept.put("rate", Math.max(rate, kept.get("rate")));
                if (times > 0 && (kept.get("times") == 0 || times < kept.get("times"))) {
                    kept.put("times", times);
                }
            }
            return Arrays.asList(kept.get("times"), kept.get("rate"));
        }
    }

    // ---- crossword

    static final int COLS = 12;
    static final int ROWS = 14;

    /**
     * A crossword of a unit (index -1) or of a level-run level: words that cross on a shared
     * letter, in the row of 31 cells the app lays out. 2 the pattern; across words A/C/E at 3/8/13
     * (meaning next), down words G/I/K at 18/23/28 (meaning next). Crossing positions are 1-based:
     * 5/6/7 where G/I/K cross A, 20/21/22 where A/C/E cross G, 10 where G crosses C, 15 where G
     * crosses E, 25 where A crosses I, 30 where A crosses K. Patterns: 0 A and G; 1 A with G and I
     * hanging from it; 12 A with G, I and K; 2 G with A and C across it; 13 G with A, C and E.
     * Down words hanging from one across word stand at least two columns apart.
     */
    static Object gameCross(BackendStub stub, BackendStub.Request request) throws Exception {
        List<String[]> words = new ArrayList<>();
        for (String[] w : gameWords(stub, request, 30, 10)) {
            if (w[0].matches("[a-z]+") && w[0].length() <= COLS) {
                words.add(w);
            }
        }
        Collections.shuffle(words, new Random(request.getInt("unitid") * 31L + request.getInt("index")));
        Object[] row = new Object[31];
        Arrays.fill(row, "");
        for (int i : new int[]{5, 6, 7, 10, 11, 15, 20, 21, 22, 25, 26, 30}) {
            row[i] = 0;
        }
        row[0] = request.getInt("unitid");
        row[1] = request.getInt("index");
        int[] preferred = request.getInt("index") % 2 == 0 ? new int[]{12, 13, 1, 2, 0} : new int[]{13, 12, 2, 1, 0};
        for (int mode : preferred) {
            if (layout(words, mode, row)) {
                row[2] = mode;
                return Arrays.asList(row);
            }
        }
        row[2] = -1;
        return Arrays.asList(row);
    }

    /** Tries to fill the row for one pattern: a main word and 1 to 3 words crossing it. */
    static boolean layout(List<String[]> words, int mode, Object[] row) {
        int crossers = mode == 0 ? 1 : mode == 1 || mode == 2 ? 2 : 3;
        boolean mainAcross = mode == 0 || mode == 1 || mode == 12;
        int mainLimit = mainAcross ? COLS : ROWS;
        int crossLimit = mainAcross ? ROWS : COLS;
        for (String[] main : words) {
            if (main[0].length() > mainLimit) {
                continue;
            }
            List<int[]> picks = new ArrayList<>();
            if (pick(words, main, crossers, crossLimit, picks, new ArrayList<>())) {
                // picks: {word index, position in main (1-based), position in crosser (1-based)}
                picks.sort((a, b) -> a[1] - b[1]);
                int[] crossSlots = mainAcross ? new int[]{18, 23, 28} : new int[]{3, 8, 13};
                put(row, mainAcross ? 3 : 18, main);
                for (int k = 0; k < picks.size(); k++) {
                    int[] p = picks.get(k);
                    put(row, crossSlots[k], words.get(p[0]));
                    if (mainAcross) {
                        // G/I/K cross A at A's letters 5/6/7 and at their own letters 20/25/30.
                        row[5 + k] = p[1];
                        row[new int[]{20, 25, 30}[k]] = p[2];
                    } else {
                        // A/C/E cross G at G's letters 20/21/22 and at their own letters 5/10/15.
                        row[20 + k] = p[1];
                        row[new int[]{5, 10, 15}[k]] = p[2];
                    }
                }
                return true;
            }
        }
        return false;
    }

    static void put(Object[] row, int at, String[] word) {
        row[at] = word[0];
        row[at + 1] = word[1];
    }

    /**
     * Chooses crossers for the main word, each on its own letter of the main word at least two
     * letters from the others, and keeps the tallest of them inside the grid.
     */
    static boolean pick(List<String[]> words, String[] main, int need, int crossLimit, List<int[]> picks, List<Integer> used) {
        if (picks.size() == need) {
            int before = 0, after = 0;
            for (int[] p : picks) {
                before = Math.max(before, p[2] - 1);
                after = Math.max(after, words.get(p[0])[0].length() - p[2]);
            }
            return before + 1 + after <= crossLimit;
        }
        String m = main[0];
        for (int wi = 0; wi < words.size(); wi++) {
            String w = words.get(wi)[0];
            if (w.equals(m) || used.contains(wi) || w.length() > crossLimit) {
                continue;
            }
            for (int i = 0; i < m.length(); i++) {
                boolean apart = true;
                for (int[] p : picks) {
                    if (Math.abs(p[1] - 1 - i) < 2) {
                        apart = false;
                    }
                }
                if (!apart) {
                    continue;
                }
                int j = w.indexOf(m.charAt(i));
                if (j < 0) {
                    continue;
                }
                picks.add(new int[]{wi, i + 1, j + 1});
                used.add(wi);
                if (pick(words, main, need, crossLimit, picks, used)) {
                    return true;
                }
                picks.remove(picks.size() - 1);
                used.remove(used.size() - 1);
            }
        }
        return false;
    }
}

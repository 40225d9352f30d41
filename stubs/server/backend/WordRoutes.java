// Part of the backend stand-in (see BackendStub): its word, word book, dictation and word memorising routes.
package backend;

import static backend.BackendStub.str;
import static backend.BackendStub.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in's word routes: word learning (bookdata/wordlist3, bookdata/oneword,
 * userdata/submitword), the word book (wordbook/addword, wordbook/getwordbook), dictation
 * (bookdata/dictationword, diandu2/dictationtext) and word memorising (abdc/abdcwords,
 * abdc/setwordlevel). Words and texts come from stubs/data/word.json, keyed by unit id; what a
 * user does (scores, saved words, word levels) is kept in the user's account:
 * "wordscores" (one map per word: wordid, readscore, writescore, ex1score, ex2score, each the
 * score x10), "wordbook" (word ids, newest first) and "abdclevels" (maps wordid, unitid, level).
 */
public class WordRoutes {

    static void register(BackendStub stub) {
        stub.on("bookdata/wordlist3", request -> wordList(stub, request));
        stub.on("bookdata/oneword", request -> oneWord(stub, request));
        stub.on("userdata/submitword", request -> submitWord(stub, request));
        stub.on("wordbook/addword", request -> addWord(stub, request));
        stub.on("wordbook/getwordbook", request -> wordBook(stub, request));
        stub.on("bookdata/dictationword", request -> dictationWords(stub, request));
        stub.on("diandu2/dictationtext", request -> dictationTexts(stub, request));
        stub.on("abdc/abdcwords", request -> abdcWords(stub, request));
        stub.on("abdc/setwordlevel", request -> setWordLevel(stub, request));
    }

    // ---- sample data

    static JsonObject unit(BackendStub stub, int unitId) throws IOException {
        JsonElement unit = stub.data("word.json").getAsJsonObject().getAsJsonObject("units").get(String.valueOf(unitId));
        return unit == null ? null : unit.getAsJsonObject();
    }

    /** The word with this id in any unit, with the id of its unit, or null. */
    static JsonObject findWord(BackendStub stub, int wordId, int[] unitOut) throws IOException {
        JsonObject units = stub.data("word.json").getAsJsonObject().getAsJsonObject("units");
        for (Map.Entry<String, JsonElement> entry : units.entrySet()) {
            for (JsonElement word : entry.getValue().getAsJsonObject().getAsJsonArray("words")) {
                if (word.getAsJsonObject().get("id").getAsInt() == wordId) {
                    unitOut[0] = Integer.parseInt(entry.getKey());
                    return word.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Joins the file addresses of a "##" list of file names, in the same order. */
    static String urls(BackendStub.Request request, String names, String separator) {
        if (names.isEmpty()) {
            return "";
        }
        List<String> out = new ArrayList<>();
        for (String name : names.split(separator.equals("##") ? "##" : "\r\n")) {
            out.add(request.fileUrl(name));
        }
        return String.join(separator, out);
    }

    // ---- per user state

    /** The user's scores of one word: wordid, readscore, writescore, ex1score, ex2score (x10). */
    @SuppressWarnings("unchecked")
    static Map<String, Integer> scores(Accounts.Account account, int wordId) {
        synchronized (account) {
            for (Object o : account.list("wordscores")) {
                Map<String, Integer> m = (Map<String, Integer>) o;
                if (m.get("wordid") == wordId) {
                    return m;
                }
            }
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    static int level(Accounts.Account account, int wordId) {
        synchronized (account) {
            for (Object o : account.list("abdclevels")) {
                Map<String, Integer> m = (Map<String, Integer>) o;
                if (m.get("wordid") == wordId) {
                    return m.get("level");
                }
            }
            return 0;
        }
    }

    /** The 0..5 level the app shows for a score kept x10 (20 points a level, as the app counts). */
    static int level5(int score10) {
        return Math.max(0, Math.min(5, (int) Math.floor(score10 / 10.0 / 20.0)));
    }

    /**
     * A unit's progress for this user, in the fields of the unit list (bookdata/allunit):
     * donecount (words with read, spelling and every exercise above 2), readscore / writescore /
     * usescore (averages out of 100 as the word pages compute them) and level1word / level2word /
     * level3word (words memorised at level 1, 3 and 5).
     */
    public static Map<String, Integer> unitProgress(BackendStub stub, Accounts.Account account, int unitId) throws IOException {
        Map<String, Integer> progress = new HashMap<>();
        JsonObject unit = unit(stub, unitId);
        int done = 0, read = 0, write = 0, use = 0, exercises = 0, l1 = 0, l3 = 0, l5 = 0, count = 0;
        if (unit != null) {
            for (JsonElement e : unit.getAsJsonArray("words")) {
                JsonObject word = e.getAsJsonObject();
                int id = word.get("id").getAsInt();
                int exCount = word.getAsJsonArray("exercises").size();
                Map<String, Integer> s = scores(account, id);
                int r = s == null ? 0 : s.get("readscore");
                int w = s == null ? 0 : s.get("writescore");
                int e1 = exCount < 1 ? -1 : s == null ? 0 : s.get("ex1score");
                int e2 = exCount < 2 ? -1 : s == null ? 0 : s.get("ex2score");
                if (r > 2 && w > 2 && (e1 == -1 || e1 > 2) && (e2 == -1 || e2 > 2)) {
                    done++;
                }
                read += Math.max(r, 0);
                write += Math.max(w, 0);
                use += Math.max(e1, 0) + Math.max(e2, 0);
                exercises += Math.min(exCount, 2);
                int lv = level(account, id);
                if (lv == 1) l1++;
                if (lv == 3) l3++;
                if (lv == 5) l5++;
                count++;
            }
        }
        progress.put("donecount", done);
        progress.put("readscore", count > 0 ? read / count / 10 : 0);
        progress.put("writescore", count > 0 ? write / count / 10 : 0);
        progress.put("usescore", exercises > 0 ? use / exercises / 10 : 0);
        progress.put("level1word", l1);
        progress.put("level2word", l3);
        progress.put("level3word", l5);
        return progress;
    }

    // ---- word learning

    /**
     * funcid 110: the unit's words, one 44-column row each as WordList reads it. Exercises are
     * limited to the requested types ("(1,2)") and count, in a per-user random order when random
     * is 1. The four score pairs are the user's; an exercise the word lacks scores -1.
     */
    static Object wordList(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject unit = unit(stub, request.getInt("unitid"));
        if (unit == null) {
            throw new BackendStub.Reject("没有找到该单元的单词。");
        }
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        List<Integer> types = new ArrayList<>();
        for (String t : request.get("type").replaceAll("[()\\s]", "").split(",")) {
            if (!t.isEmpty()) {
                types.add(Integer.parseInt(t));
            }
        }
        int max = request.getInt("count");
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : unit.getAsJsonArray("words")) {
            JsonObject w = e.getAsJsonObject();
            int id = w.get("id").getAsInt();
            List<JsonObject> exercises = new ArrayList<>();
            if (request.getInt("exercise") == 1) {
                for (JsonElement x : w.getAsJsonArray("exercises")) {
                    if (types.isEmpty() || types.contains(x.getAsJsonObject().get("type").getAsInt())) {
                        exercises.add(x.getAsJsonObject());
                    }
                }
                if (request.getInt("random") == 1) {
                    Collections.shuffle(exercises, new Random(account.id * 31L + id));
                }
                if (max > 0 && exercises.size() > max) {
                    exercises = exercises.subList(0, max);
                }
            }
            List<Object> exRows = new ArrayList<>();
            for (JsonObject x : exercises) {
                int type = x.get("type").getAsInt();
                List<String> items = new ArrayList<>();
                List<String> itemUrls = new ArrayList<>();
                for (JsonElement item : x.getAsJsonArray("items")) {
                    items.add(item.getAsString());
                }
                for (JsonElement file : x.getAsJsonArray("itemfiles")) {
                    items.add(file.getAsString());
                    itemUrls.add(request.fileUrl(file.getAsString()));
                }
                String media = str(x, "media");
                exRows.add(new Object[]{x.get("id").getAsInt(), type, str(x, "question"), str(x, "answer"),
                        String.join("\r\n", items), String.join("\r\n", itemUrls), str(x, "note"),
                        media, request.fileUrl(media), "", ""});
            }
            Map<String, Integer> s = scores(account, id);
            int read = s == null ? 0 : s.get("readscore");
            int write = s == null ? 0 : s.get("writescore");
            int ex1 = exercises.size() < 1 ? -1 : s == null ? 0 : s.get("ex1score");
            int ex2 = exercises.size() < 2 ? -1 : s == null ? 0 : s.get("ex2score");
            Object[] row = new Object[44];
            row[0] = id;
            row[1] = str(w, "word");
            row[2] = str(w, "meaning");
            row[3] = str(w, "example");
            row[4] = str(w, "audio0");
            row[5] = request.fileUrl(str(w, "audio0"));
            row[6] = str(w, "audio1");
            row[7] = request.fileUrl(str(w, "audio1"));
            row[8] = str(w, "photo");
            row[9] = request.fileUrl(str(w, "photo"));
            row[10] = str(w, "video");
            row[11] = request.fileUrl(str(w, "video"));
            row[12] = "";
            row[13] = "";
            row[14] = str(w, "phonetic");
            row[15] = str(w, "antonym");
            row[16] = str(w, "synonym");
            row[17] = str(w, "collocation");
            row[18] = str(w, "textbook");
            row[19] = str(w, "example_audio");
            row[20] = urls(request, str(w, "example_audio"), "##");
            row[21] = str(w, "forms");
            row[22] = str(w, "spelling");
            row[23] = str(w, "textbook_audio");
            row[24] = urls(request, str(w, "textbook_audio"), "##");
            row[25] = str(w, "note");
            row[26] = str(w, "difference");
            row[27] = str(w, "wordgroup");
            row[28] = str(w, "wordroot");
            row[29] = num(w, "similar_id");
            row[30] = num(w, "wordgroup_id");
            row[31] = 0;
            row[32] = 0;
            row[33] = read;
            row[34] = level5(read);
            row[35] = write;
            row[36] = level5(write);
            row[37] = ex1;
            row[38] = ex1 < 0 ? -1 : level5(ex1);
            row[39] = ex2;
            row[40] = ex2 < 0 ? -1 : level5(ex2);
            row[41] = 0;
            row[42] = exRows;
            row[43] = "";
            rows.add(row);
        }
        return rows;
    }

    /**
     * funcid 73 (synonym discrimination): [text, title] of the entry. funcid 74 (word group): one
     * "text|title" part per group, joined by "##", for the page to pick the clicked one.
     */
    static Object oneWord(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonElement entry = stub.data("word.json").getAsJsonObject().getAsJsonObject("entries").get(request.get("wordid"));
        if (entry == null) {
            throw new BackendStub.Reject("没有找到该词条。");
        }
        JsonObject e = entry.getAsJsonObject();
        if (e.has("groups")) {
            List<String> parts = new ArrayList<>();
            for (JsonElement g : e.getAsJsonArray("groups")) {
                JsonArray pair = g.getAsJsonArray();
                parts.add(pair.get(0).getAsString() + "|" + pair.get(1).getAsString());
            }
            return new Object[]{String.join("##", parts)};
        }
        return new Object[]{str(e, "text"), str(e, "word")};
    }

    /** funcid 111: keeps the word's four scores for the user (as the page sends them, x10). */
    @SuppressWarnings("unchecked")
    static Object submitWord(BackendStub stub, BackendStub.Request request) throws Exception {
        int wordId = request.getInt("wordid");
        int[] unitId = new int[1];
        if (findWord(stub, wordId, unitId) == null) {
            throw new BackendStub.Reject("没有找到该单词。");
        }
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        synchronized (account) {
            Map<String, Integer> s = scores(account, wordId);
            if (s == null) {
                s = new HashMap<>();
                s.put("wordid", wordId);
                account.list("wordscores").add(s);
            }
            s.put("readscore", request.getInt("readscore"));
            s.put("writescore", request.getInt("writescore"));
            s.put("ex1score", request.getInt("ex1score"));
            s.put("ex2score", request.getInt("ex2score"));
        }
        return new Object[0];
    }

    // ---- word book

    /**
     * funcid 72: adds the word to the user's word book, or removes it when sent from the word book
     * itself (unit -100). The reply's tag is "OK" and its message the request's nonce, which the
     * page compares with the one it kept.
     */
    static Object addWord(BackendStub stub, BackendStub.Request request) throws Exception {
        int wordId = request.getInt("wordid");
        int[] unitId = new int[1];
        String result = "OK";
        if (findWord(stub, wordId, unitId) == null) {
            result = "没有找到该单词";
        } else {
            Accounts.Account account = stub.accounts.get(request.getInt("userid"));
            synchronized (account) {
                List<Object> book = account.list("wordbook");
                book.remove(Integer.valueOf(wordId));
                if (request.getInt("unitid") != -100) {
                    book.add(0, wordId);
                }
            }
        }
        return BackendStub.tagged(request, result, new JsonArray());
    }

    /**
     * funcid 103: one page of the user's word book: [page, page size, total words, words on this
     * page, rows], each row in the columns WordBook reads.
     */
    static Object wordBook(BackendStub stub, BackendStub.Request request) throws Exception {
        int page = Math.max(1, request.getInt("pageindex"));
        int size = request.getInt("pagesize") > 0 ? request.getInt("pagesize") : 20;
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        List<Object> ids;
        synchronized (account) {
            ids = new ArrayList<>(account.list("wordbook"));
        }
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            int[] unitId = new int[1];
            JsonObject w = findWord(stub, (Integer) ids.get(i), unitId);
            if (w == null) {
                continue;
            }
            Object[] row = new Object[41];
            java.util.Arrays.fill(row, "");
            row[0] = w.get("id").getAsInt();
            row[1] = unitId[0];
            row[2] = str(w, "word");
            row[3] = str(w, "meaning");
            row[4] = str(w, "phonetic");
            row[5] = str(w, "audio0");
            row[6] = request.fileUrl(str(w, "audio0"));
            row[7] = str(w, "audio1");
            row[8] = request.fileUrl(str(w, "audio1"));
            row[9] = str(w, "synonym");
            row[10] = str(w, "antonym");
            row[11] = str(w, "collocation");
            row[12] = str(w, "photo");
            row[15] = str(w, "example");
            row[16] = str(w, "textbook");
            row[17] = str(w, "note");
            row[18] = str(w, "spelling");
            row[19] = str(w, "forms");
            row[20] = str(w, "example_audio");
            row[21] = urls(request, str(w, "example_audio"), "##");
            row[22] = str(w, "difference");
            row[23] = str(w, "wordgroup");
            row[24] = str(w, "textbook_audio");
            row[25] = urls(request, str(w, "textbook_audio"), "##");
            row[26] = str(w, "derived");
            row[27] = str(w, "wordfun");
            row[28] = str(w, "wordroot");
            row[29] = str(w, "prefix");
            row[30] = num(w, "similar_id");
            row[31] = num(w, "wordgroup_id");
            row[36] = str(w, "suffix");
            row[37] = str(unit(stub, unitId[0]), "name");
            row[38] = "";
            row[39] = str(w, "video");
            row[40] = request.fileUrl(str(w, "video"));
            rows.add(row);
        }
        return new Object[]{page, size, ids.size(), rows.size(), rows};
    }

    // ---- dictation

    /**
     * funcid 33: the unit's dictation words: [word, meaning, phonetic, word audio, its address,
     * sentence audio, its address, word type (0 core word, 1 other word, 3 phrase, 5 sentence)].
     */
    static Object dictationWords(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject unit = unit(stub, request.getInt("unitid"));
        if (unit == null) {
            throw new BackendStub.Reject("没有找到该单元的单词。");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : unit.getAsJsonArray("dictation")) {
            JsonObject w = e.getAsJsonObject();
            rows.add(new Object[]{str(w, "word"), str(w, "meaning"), str(w, "phonetic"),
                    str(w, "audio0"), request.fileUrl(str(w, "audio0")),
                    str(w, "audio1"), request.fileUrl(str(w, "audio1")), num(w, "type")});
        }
        return rows;
    }

    /**
     * funcid 114: the unit's text sentences: [id, English, Chinese, audio file, its address, start
     * and end second in the file (0 and 0: the whole file)].
     */
    static Object dictationTexts(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject unit = unit(stub, request.getInt("unitid"));
        if (unit == null) {
            throw new BackendStub.Reject("没有找到该单元的课文。");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : unit.getAsJsonArray("texts")) {
            JsonObject t = e.getAsJsonObject();
            rows.add(new Object[]{num(t, "id"), str(t, "en"), str(t, "cn"), str(t, "mp3"), request.fileUrl(str(t, "mp3")),
                    String.valueOf(num(t, "start")), String.valueOf(num(t, "end"))});
        }
        return rows;
    }

    // ---- word memorising

    /**
     * funcid 115: the words of the chosen units ("(101,102)") whose current level for the user is
     * one of the chosen levels ("(0,1,3,5)"): [id, unit id, word, meaning, phonetic, audio, its
     * address, second audio, its address, picture, its address, level].
     */
    static Object abdcWords(BackendStub stub, BackendStub.Request request) throws Exception {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        List<Integer> levels = new ArrayList<>();
        for (String l : request.get("levels").replaceAll("[()\\s]", "").split(",")) {
            if (!l.isEmpty()) {
                levels.add(Integer.parseInt(l));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (String u : request.get("units").replaceAll("[()\\s]", "").split(",")) {
            if (u.isEmpty()) {
                continue;
            }
            JsonObject unit = unit(stub, Integer.parseInt(u));
            if (unit == null) {
                continue;
            }
            for (JsonElement e : unit.getAsJsonArray("words")) {
                JsonObject w = e.getAsJsonObject();
                int id = w.get("id").getAsInt();
                int level = level(account, id);
                if (!levels.contains(level)) {
                    continue;
                }
                rows.add(new Object[]{id, Integer.parseInt(u), str(w, "word"), str(w, "meaning"), str(w, "phonetic"),
                        str(w, "audio0"), request.fileUrl(str(w, "audio0")), str(w, "audio1"), request.fileUrl(str(w, "audio1")),
                        str(w, "photo"), request.fileUrl(str(w, "photo")), level});
            }
        }
        return rows;
    }

    /** funcid 116: keeps the level (1, 3 or 5) the user gave the word. */
    @SuppressWarnings("unchecked")
    static Object setWordLevel(BackendStub stub, BackendStub.Request request) throws Exception {
        int wordId = request.getInt("wordid");
        int level = request.getInt("wordlevel");
        int[] unitId = new int[1];
        if (findWord(stub, wordId, unitId) == null) {
            throw new BackendStub.Reject("没有找到该单词。");
        }
        if (level != 0 && level != 1 && level != 3 && level != 5) {
            throw new BackendStub.Reject("单词掌握程度不正确。");
        }
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        synchronized (account) {
            for (Object o : account.list("abdclevels")) {
                Map<String, Integer> m = (Map<String, Integer>) o;
                if (m.get("wordid") == wordId) {
                    m.put("level", level);
                    return new Object[0];
                }
            }
            Map<String, Integer> m = new HashMap<>();
            m.put("wordid", wordId);
            m.put("unitid", unitId[0]);
            m.put("level", level);
            account.list("abdclevels").add(m);
        }
        return new Object[0];
    }
}

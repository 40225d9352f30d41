// Part of the backend stand-in (see BackendStub): its unit exercise routes.
package backend;

import static backend.BackendStub.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The stand-in's unit exercise routes (exerdata/...): the exercises of a unit (exerlist), the
 * start of an exercise (exerinit), each answer (submitexer), the unit's result (submitexerunit),
 * the last exercise with its answers (getlastexer), the unit scores (unitscore) and the mistake
 * book (addexercise, getexerbook). Exercises come from stubs/data/exercise.json, keyed by unit id.
 * The app marks the answers itself; what it sends is kept in the user's account:
 * "exerattempt:UNIT" (the exercise ids of the unit's last exercise, in order),
 * "exerresults:UNIT" (maps index, exerid, score5, score100, answer of that exercise),
 * "exerunits" (maps unitid, score, rightrate, usetimes as the app sent them), "exerlast" (the
 * last answer to each exercise, shown by the mistake book) and
 * "exerbook" (the mistake book: exercise ids, newest first). As in the app (which reloads the
 * book only after its own add or remove), only addexercise changes the book: the learner adds
 * an exercise from its screen, and removes it from the book's screen (unit -400).
 */
public class ExerciseRoutes {

    static void register(BackendStub stub) {
        stub.on("exerdata/exerlist", request -> exerList(stub, request));
        stub.on("exerdata/exerinit", request -> exerInit(stub, request));
        stub.on("exerdata/submitexer", request -> submitExer(stub, request));
        stub.on("exerdata/submitexerunit", request -> submitExerUnit(stub, request));
        stub.on("exerdata/getlastexer", request -> lastExer(stub, request));
        stub.on("exerdata/unitscore", request -> unitScore(stub, request));
        stub.on("exerdata/addexercise", request -> addExercise(stub, request));
        stub.on("exerdata/getexerbook", request -> exerBook(stub, request));
    }

    // ---- sample data

    static JsonArray unitExercises(BackendStub stub, int unitId) throws IOException {
        JsonElement unit = stub.data("exercise.json").getAsJsonObject().getAsJsonObject("units").get(String.valueOf(unitId));
        return unit == null ? new JsonArray() : unit.getAsJsonArray();
    }

    /** The exercise with this id in any unit, or null. */
    static JsonObject findExercise(BackendStub stub, int exerId) throws IOException {
        JsonObject units = stub.data("exercise.json").getAsJsonObject().getAsJsonObject("units");
        for (Map.Entry<String, JsonElement> entry : units.entrySet()) {
            for (JsonElement exercise : entry.getValue().getAsJsonArray()) {
                if (exercise.getAsJsonObject().get("id").getAsInt() == exerId) {
                    return exercise.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * One exercise as the app reads it: 0 id, 1 type, 2 question, 3 items, 4 the addresses of the
     * pictures named in items (types 2 and 6), 5 answer, 6 media, 7 its address, 8 note, 9 prompt,
     * 10 instruction; a row with a result adds 11 score5, 12 exertime, 13 useranswer.
     */
    static List<Object> row(BackendStub.Request request, JsonObject exercise, Map<String, Object> result, boolean withResult) {
        List<Object> row = new ArrayList<>();
        int type = exercise.get("type").getAsInt();
        row.add(exercise.get("id").getAsInt());
        row.add(type);
        row.add(str(exercise, "question"));
        String items = str(exercise, "items");
        row.add(items);
        List<String> urls = new ArrayList<>();
        if ((type == 2 || type == 6) && !items.isEmpty()) {
            for (String name : items.split("\r\n")) {
                urls.add(request.fileUrl(name));
            }
        }
        row.add(String.join("\r\n", urls));
        row.add(str(exercise, "answer"));
        String media = str(exercise, "media");
        row.add(media);
        row.add(request.fileUrl(media));
        row.add(str(exercise, "note"));
        row.add(str(exercise, "prompt"));
        row.add(str(exercise, "instruction"));
        if (withResult) {
            row.add(result == null ? -1 : result.get("score5"));
            row.add(0);
            row.add(result == null ? "-1" : result.get("answer"));
        }
        return row;
    }

    static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> resultAt(List<Object> results, int index) {
        for (Object o : results) {
            Map<String, Object> result = (Map<String, Object>) o;
            if ((Integer) result.get("index") == index) {
                return result;
            }
        }
        return null;
    }

    // ---- routes

    /**
     * exerdata/exerlist (128): the unit's exercises whose type is in typelist ("(1,2,...)"), in a
     * random order when random is 1, at most count of them.
     */
    static Object exerList(BackendStub stub, BackendStub.Request request) throws IOException {
        Set<Integer> types = new HashSet<>();
        for (String t : request.get("typelist").replace("(", "").replace(")", "").split(",")) {
            int type = parse(t, -1);
            if (type > 0) {
                types.add(type);
            }
        }
        List<List<Object>> rows = new ArrayList<>();
        for (JsonElement e : unitExercises(stub, request.getInt("unitid"))) {
            JsonObject exercise = e.getAsJsonObject();
            if (types.isEmpty() || types.contains(exercise.get("type").getAsInt())) {
                rows.add(row(request, exercise, null, false));
            }
        }
        if (request.get("random").equals("1")) {
            Collections.shuffle(rows, new Random());
        }
        int count = request.getInt("count");
        if (count > 0 && rows.size() > count) {
            rows = new ArrayList<>(rows.subList(0, count));
        }
        return rows;
    }

    /** exerdata/exerinit (129): a new exercise of the unit with item0..item(size-1); earlier answers go. */
    static Object exerInit(BackendStub stub, BackendStub.Request request) {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        int unitId = request.getInt("unitid");
        synchronized (account) {
            List<Object> attempt = account.list("exerattempt:" + unitId);
            attempt.clear();
            for (int i = 0; i < request.getInt("size"); i++) {
                attempt.add(request.getInt("item" + i));
            }
            account.list("exerresults:" + unitId).clear();
        }
        return new ArrayList<>();
    }

    /** exerdata/submitexer (130): one answer, as the app marked it (score5 0..5, -1 unanswered). */
    static Object submitExer(BackendStub stub, BackendStub.Request request) {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        int unitId = request.getInt("unitid");
        int index = request.getInt("exerindex");
        int exerId = request.getInt("exerid");
        int score5 = parse(request.get("score5"), -1);
        synchronized (account) {
            List<Object> results = account.list("exerresults:" + unitId);
            Map<String, Object> result = resultAt(results, index);
            if (result == null) {
                result = new HashMap<>();
                results.add(result);
            }
            result.put("index", index);
            result.put("exerid", exerId);
            result.put("score5", score5);
            result.put("score100", parse(request.get("score100"), -1));
            result.put("answer", request.get("answer"));
            // The last answer to an exercise is what the mistake book shows for it.
            Map<String, Object> last = new HashMap<>(result);
            List<Object> lastAnswers = account.list("exerlast");
            lastAnswers.removeIf(o -> ((Map<?, ?>) o).get("exerid").equals(exerId));
            lastAnswers.add(last);
        }
        return new ArrayList<>();
    }

    /** exerdata/submitexerunit (131): the unit's result as the app computed it (kept as sent). */
    @SuppressWarnings("unchecked")
    static Object submitExerUnit(BackendStub stub, BackendStub.Request request) {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        int unitId = request.getInt("unitid");
        synchronized (account) {
            List<Object> units = account.list("exerunits");
            units.removeIf(o -> ((Map<String, Object>) o).get("unitid").equals(unitId));
            Map<String, Object> unit = new HashMap<>();
            unit.put("unitid", unitId);
            unit.put("score", request.getInt("score"));
            unit.put("rightrate", request.get("rightrate"));
            unit.put("usetimes", request.getInt("usetimes"));
            units.add(unit);
        }
        return new ArrayList<>();
    }

    /** exerdata/getlastexer (127): the unit's last exercise, in order, with the answers sent. */
    static Object lastExer(BackendStub stub, BackendStub.Request request) throws IOException {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        int unitId = request.getInt("unitid");
        List<List<Object>> rows = new ArrayList<>();
        synchronized (account) {
            List<Object> attempt = account.list("exerattempt:" + unitId);
            List<Object> results = account.list("exerresults:" + unitId);
            for (int i = 0; i < attempt.size(); i++) {
                JsonObject exercise = findExercise(stub, (Integer) attempt.get(i));
                if (exercise != null) {
                    rows.add(row(request, exercise, resultAt(results, i), true));
                }
            }
        }
        return rows;
    }

    /**
     * exerdata/unitscore (126): [unit id, score in tenths, right rate] for each unit of the book
     * that has been practised. The score is computed from the answers of the unit's last exercise
     * the way the report computes it: 20 x the sum of the stars (0..5, unanswered 0) / the number
     * of exercises, and the right rate is the share with 3 stars or more. A unit with no answers
     * but a result sent by submitexerunit shows that result.
     */
    @SuppressWarnings("unchecked")
    static Object unitScore(BackendStub stub, BackendStub.Request request) throws IOException {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        List<List<Object>> rows = new ArrayList<>();
        for (int unitId : StartRoutes.unitIds(stub, request.getInt("bookid"))) {
            synchronized (account) {
                List<Object> attempt = account.list("exerattempt:" + unitId);
                List<Object> results = account.list("exerresults:" + unitId);
                if (!attempt.isEmpty() && !results.isEmpty()) {
                    int total = 0;
                    int right = 0;
                    for (Object o : results) {
                        int score5 = (Integer) ((Map<String, Object>) o).get("score5");
                        total += Math.max(score5, 0);
                        if (score5 >= 3) {
                            right++;
                        }
                    }
                    int count = attempt.size();
                    total = Math.min(total, count * 5);
                    int score = (int) Math.round(200.0 * total / count);
                    String rate = String.format(Locale.ROOT, "%.1f%%", 100.0 * right / count);
                    rows.add(List.of(unitId, score, rate));
                    continue;
                }
                for (Object o : account.list("exerunits")) {
                    Map<String, Object> unit = (Map<String, Object>) o;
                    if (unit.get("unitid").equals(unitId)) {
                        rows.add(List.of(unitId, unit.get("score"), unit.get("rightrate")));
                    }
                }
            }
        }
        return rows;
    }

    /**
     * exerdata/addexercise (132): adds the exercise to the mistake book, or removes it when the
     * request comes from the book itself (unit -400). The app matches the reply by the request's
     * nonce, which comes back as the message, and reads "OK" from the tag.
     */
    static Object addExercise(BackendStub stub, BackendStub.Request request) throws IOException {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        int exerId = request.getInt("exerid");
        String status;
        synchronized (account) {
            List<Object> book = account.list("exerbook");
            if (request.getInt("unitid") == -400) {
                status = book.remove((Integer) exerId) ? "OK" : "NOTFOUND";
            } else if (findExercise(stub, exerId) == null) {
                status = "NOTFOUND";
            } else {
                book.remove((Integer) exerId);
                book.add(0, exerId);
                status = "OK";
            }
        }
        return BackendStub.tagged(request, status, new JsonArray());
    }

    /** exerdata/getexerbook (133): the mistake book, newest first, each with its last answer. */
    @SuppressWarnings("unchecked")
    static Object exerBook(BackendStub stub, BackendStub.Request request) throws IOException {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        List<List<Object>> rows = new ArrayList<>();
        synchronized (account) {
            for (Object id : account.list("exerbook")) {
                JsonObject exercise = findExercise(stub, (Integer) id);
                if (exercise == null) {
                    continue;
                }
                Map<String, Object> last = null;
                for (Object o : account.list("exerlast")) {
                    if (((Map<String, Object>) o).get("exerid").equals(id)) {
                        last = (Map<String, Object>) o;
                    }
                }
                rows.add(row(request, exercise, last, true));
            }
        }
        return rows;
    }
}

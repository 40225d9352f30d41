// Part of the backend stand-in (see BackendStub): its dictionary and translator routes.
package backend;

import static backend.BackendStub.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's dictionary routes. The app's own dictionary (Ufiles2/newdict, reply 78) knows the
 * sample book's words (stubs/data/word.json) and answers them as a full record; for any other word
 * it hands out the translator's key and region and sends the app on to the translator. The
 * translator stand-in (dictionary/lookup and dictionary/examples, the translator's own addresses
 * and JSON, reached through the same server setting) answers from the small word list in
 * stubs/data/dictionary.json, in both directions (from=en&to=zh-Hans, from=zh-Hans&to=en). Words
 * the translator does not know go to the picture dictionary (Picturedict/dicttranslate, reply 104),
 * which knows a few more; a word nobody knows gets an empty answer, which the app shows as "not
 * found".
 */
public class DictionaryRoutes {

    static void register(BackendStub stub) {
        stub.on("Ufiles2/newdict", request -> newDict(stub, request));
        stub.on("Picturedict/dicttranslate", request -> dictTranslate(stub, request));
        stub.on("dictionary/lookup", request -> lookup(stub, request));
        stub.on("dictionary/examples", request -> examples(stub, request));
    }

    static JsonObject data(BackendStub stub) throws IOException {
        return stub.data("dictionary.json").getAsJsonObject();
    }

    /**
     * funcid 78: [speech key, speech region, translator key, translator region, record or null].
     * The record (for a word of the sample book asked in English) has the columns Dictionary reads:
     * 0/1 US/UK phonetic, 2/3 audio file/url, 4/5 picture file/url, 6/7 video file/url, 9 meanings
     * ("^" lines), 10 examples (CRLF lines "sentence##translation"), 11/12 the examples' audio files
     * and urls ("##" lists), 14 forms, 15 synonyms, 16 antonyms, 19 word root, 22 collocations,
     * 23 memory tip, 24 differences, 27 the word's id (it can go to the word book). The reply carries
     * the request's nonce at index 3, as the page matches its latest request by it.
     */
    static Object newDict(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject service = data(stub).getAsJsonObject("service");
        JsonArray payload = new JsonArray();
        payload.add(str(service, "speechKey"));
        payload.add(str(service, "speechRegion"));
        payload.add(str(service, "translatorKey"));
        payload.add(str(service, "translatorRegion"));
        String word = request.get("word").trim();
        JsonObject found = "1".equals(request.get("hanz")) ? null : bookWord(stub, word);
        if (found == null) {
            payload.add(JsonNull.INSTANCE);
        } else {
            String[] row = new String[28];
            java.util.Arrays.fill(row, "");
            row[1] = str(found, "phonetic");
            row[2] = str(found, "audio0");
            row[3] = request.fileUrl(str(found, "audio0"));
            row[4] = str(found, "photo");
            row[5] = request.fileUrl(str(found, "photo"));
            row[6] = str(found, "video");
            row[7] = request.fileUrl(str(found, "video"));
            row[9] = str(found, "meaning").replace("|", "^");
            row[10] = str(found, "example").replace("|", "\r\n");
            row[11] = str(found, "example_audio");
            row[12] = WordRoutes.urls(request, str(found, "example_audio"), "##");
            row[14] = str(found, "forms");
            row[15] = str(found, "synonym");
            row[16] = str(found, "antonym");
            row[19] = str(found, "wordroot");
            row[22] = str(found, "collocation");
            row[23] = str(found, "note");
            row[24] = str(found, "difference");
            JsonArray record = new JsonArray();
            for (int i = 0; i < 27; i++) {
                record.add(row[i]);
            }
            record.add(found.get("id").getAsInt());
            payload.add(record);
        }
        return BackendStub.tagged(request, "", payload);
    }

    /** The sample book's word spelt so (any case), or null. */
    static JsonObject bookWord(BackendStub stub, String word) throws IOException {
        JsonObject units = stub.data("word.json").getAsJsonObject().getAsJsonObject("units");
        for (Map.Entry<String, JsonElement> unit : units.entrySet()) {
            for (JsonElement w : unit.getValue().getAsJsonObject().getAsJsonArray("words")) {
                if (str(w.getAsJsonObject(), "word").equalsIgnoreCase(word)) {
                    return w.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The request's [{"Text": ..., "Translation": ...}] body: its first object. */
    static JsonObject requestText(BackendStub.Request request) {
        String body = request.get("body");
        if (body.isEmpty()) {
            return new JsonObject();
        }
        JsonArray array = JsonParser.parseString(body).getAsJsonArray();
        // Only the first text of the body is answered, so lookup and examples always reply with a
        // single result. The real translator service takes up to ten texts in one body and answers
        // one result per text, in the same order.
        return array.size() == 0 ? new JsonObject() : array.get(0).getAsJsonObject();
    }

    static boolean fromChinese(BackendStub.Request request) {
        return request.get("from").toLowerCase(Locale.ROOT).startsWith("zh");
    }

    /**
     * The translator's dictionary lookup: [{normalizedSource, displaySource, translations:
     * [{normalizedTarget, displayTarget, posTag, confidence, prefixWord, backTranslations:
     * [{normalizedText, displayText, numExamples, frequencyCount}]}]}]. English to Chinese gives
     * the word's Chinese translations with their English back translations; Chinese to English
     * gives the English words with that translation, and as back translations every Chinese word
     * that translates to them. An unknown word has no translations.
     */
    static Object lookup(BackendStub stub, BackendStub.Request request) throws Exception {
        String text = str(requestText(request), "Text").trim();
        boolean chinese = fromChinese(request);
        String normalized = chinese ? text : text.toLowerCase(Locale.ROOT);
        JsonArray translations = new JsonArray();
        JsonArray entries = data(stub).getAsJsonArray("translator");
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            for (JsonElement t : entry.getAsJsonArray("translations")) {
                JsonObject tr = t.getAsJsonObject();
                if (!chinese && str(entry, "en").equalsIgnoreCase(normalized)) {
                    translations.add(translation(str(tr, "zh"), str(tr, "zh"), tr, backTexts(tr), entry, str(tr, "zh")));
                } else if (chinese && str(tr, "zh").equals(normalized)) {
                    Set<String> back = new LinkedHashSet<>();
                    for (JsonElement t2 : entry.getAsJsonArray("translations")) {
                        back.add(str(t2.getAsJsonObject(), "zh"));
                    }
                    translations.add(translation(str(entry, "en"), str(entry, "en"), tr, new ArrayList<>(back), entry, str(tr, "zh")));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("normalizedSource", normalized);
        result.addProperty("displaySource", text);
        result.add("translations", translations);
        JsonArray reply = new JsonArray();
        reply.add(result);
        return new BackendStub.Raw(reply.toString());
    }

    static List<String> backTexts(JsonObject translation) {
        List<String> out = new ArrayList<>();
        for (JsonElement b : translation.getAsJsonArray("back")) {
            out.add(b.getAsString());
        }
        return out;
    }

    static JsonObject translation(String normalizedTarget, String displayTarget, JsonObject tr, List<String> back,
                                  JsonObject entry, String chineseWord) {
        JsonObject out = new JsonObject();
        out.addProperty("normalizedTarget", normalizedTarget);
        out.addProperty("displayTarget", displayTarget);
        out.addProperty("posTag", str(tr, "pos"));
        out.addProperty("confidence", tr.get("confidence").getAsDouble());
        out.addProperty("prefixWord", "");
        JsonArray backs = new JsonArray();
        JsonObject examples = entry.getAsJsonObject("examples");
        for (String b : back) {
            JsonObject o = new JsonObject();
            o.addProperty("normalizedText", b.toLowerCase(Locale.ROOT));
            o.addProperty("displayText", b);
            JsonElement list = examples.get(chineseWord);
            o.addProperty("numExamples", list == null ? 0 : list.getAsJsonArray().size());
            // Every back translation gets the same count here, derived from the forward
            // translation's confidence; a confidence of 0.42 gives 420. The real service instead
            // counts how often each translation pair occurs in its data, so the counts differ
            // between back translations.
            o.addProperty("frequencyCount", Math.round(tr.get("confidence").getAsDouble() * 1000));
            backs.add(o);
        }
        out.add("backTranslations", backs);
        return out;
    }

    /**
     * The translator's dictionary examples for the pair asked (Text in the "from" language,
     * Translation in the "to" language): [{normalizedSource, normalizedTarget, examples:
     * [{sourcePrefix, sourceTerm, sourceSuffix, targetPrefix, targetTerm, targetSuffix}]}]. The
     * word list keeps each example as English prefix/term/suffix, then Chinese prefix/term/suffix;
     * Chinese to English swaps the two sides. A pair it does not know has no examples.
     */
    static Object examples(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject asked = requestText(request);
        String text = str(asked, "Text").trim();
        String target = str(asked, "Translation").trim();
        boolean chinese = fromChinese(request);
        String en = chinese ? target : text;
        String zh = chinese ? text : target;
        JsonArray examples = new JsonArray();
        for (JsonElement e : data(stub).getAsJsonArray("translator")) {
            JsonObject entry = e.getAsJsonObject();
            JsonElement list = entry.getAsJsonObject("examples").get(zh);
            if (!str(entry, "en").equalsIgnoreCase(en) || list == null) {
                continue;
            }
            for (JsonElement x : list.getAsJsonArray()) {
                JsonArray parts = x.getAsJsonArray();
                int s = chinese ? 3 : 0;
                int t = chinese ? 0 : 3;
                JsonObject example = new JsonObject();
                example.addProperty("sourcePrefix", parts.get(s).getAsString());
                example.addProperty("sourceTerm", parts.get(s + 1).getAsString());
                example.addProperty("sourceSuffix", parts.get(s + 2).getAsString());
                example.addProperty("targetPrefix", parts.get(t).getAsString());
                example.addProperty("targetTerm", parts.get(t + 1).getAsString());
                example.addProperty("targetSuffix", parts.get(t + 2).getAsString());
                examples.add(example);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("normalizedSource", chinese ? text : text.toLowerCase(Locale.ROOT));
        result.addProperty("normalizedTarget", chinese ? target.toLowerCase(Locale.ROOT) : target);
        result.add("examples", examples);
        JsonArray reply = new JsonArray();
        reply.add(result);
        return new BackendStub.Raw(reply.toString());
    }

    /**
     * funcid 104, the picture dictionary (word, from "en" or "zh"). English: [1, [word, audio url,
     * translation, ""], explains [[{uk, us}, parts of speech, [meanings of each]]], forms {pl, third,
     * ing, past, done, er, est}, similar words]. Chinese: [0, [word, "", translation, audio url],
     * tags, definitions, explanations, idiom or null]. An unknown word answers an empty payload.
     */
    static Object dictTranslate(BackendStub stub, BackendStub.Request request) throws Exception {
        String word = request.get("word").trim();
        boolean chinese = "zh".equals(request.get("from"));
        JsonObject words = data(stub).getAsJsonObject("dicttranslate").getAsJsonObject(chinese ? "zh" : "en");
        JsonElement found = words.get(chinese ? word : word.toLowerCase(Locale.ROOT));
        JsonArray payload = new JsonArray();
        if (found == null) {
            return payload;
        }
        JsonObject w = found.getAsJsonObject();
        String audio = request.fileUrl(str(w, "audio"));
        JsonArray head = new JsonArray();
        head.add(word);
        head.add(chinese ? "" : audio);
        head.add(str(w, "translation"));
        head.add(chinese ? audio : "");
        if (chinese) {
            payload.add(0);
            payload.add(head);
            payload.add(w.get("tags"));
            payload.add(w.get("definitions"));
            payload.add(w.get("explains"));
            payload.add(w.get("idiom"));
        } else {
            payload.add(1);
            payload.add(head);
            JsonArray explains = new JsonArray();
            for (JsonElement x : w.getAsJsonArray("explains")) {
                JsonObject ex = x.getAsJsonObject();
                JsonObject phonetic = new JsonObject();
                phonetic.addProperty("uk", str(ex, "uk"));
                phonetic.addProperty("us", str(ex, "us"));
                JsonArray one = new JsonArray();
                one.add(phonetic);
                one.add(ex.get("pos"));
                one.add(ex.get("meanings"));
                explains.add(one);
            }
            payload.add(explains);
            payload.add(w.get("forms"));
            payload.add(w.get("similars"));
        }
        return payload;
    }
}

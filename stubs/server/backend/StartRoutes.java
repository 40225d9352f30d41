/*
 * Part of the backend stand-in (see BackendStub).
 * The start area's routes: device login, app info, device check, update check, the sample books
 * (book info, units, categories, book lists), the splash downloads, the adverts, the contact page,
 * the app market and the documents. Every answer is computed from the request and the sample data
 * (stubs/data/book.json, stubs/data/start.json).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StartRoutes {
    /** The app's own version code (innerversion 10000800). */
    public static final int APP_VERSION = 10000800;

    /**
     * Whether the server asks the device for a WeChat sign-in before the start (login type 1).
     * The stand-in does not by default; a test that wants the sign-in path sets it (and resets it).
     */
    public static volatile int loginType = 0;

    /**
     * The newest app version the server offers; by default the app's own, so there is no update.
     * A test that wants the update path sets a higher code (and resets it).
     */
    public static volatile int newestVersion = 0;

    /**
     * WeChat sign-ins the stand-in knows: auth code -> user id. There is no WeChat here, so no
     * code is known unless a test's own call adds one (and removes it).
     */
    public static final Map<String, Integer> weChatCodes = new java.util.concurrent.ConcurrentHashMap<>();

    static void register(BackendStub stub) {
        stub.on("Serve/userlogin3", request -> login(stub, request));
        stub.on("Serve/appinfo", request -> appInfo(stub, request));
        stub.on("Serve/getlastdevice2", request -> lastDevice(stub, request));
        stub.on("Serve/saveuserinfo", request -> saveUserInfo(stub, request));
        stub.on("Serve/gethwkey", request -> hwKey(request));
        stub.on("Ufiles/maxversion", request -> maxVersion(stub));
        stub.on("Ufiles/download", request -> download(stub, request));
        stub.on("Ufiles/downloadmax", request -> fileBytes(start(stub).getAsJsonObject("version").get("file").getAsString()));
        stub.on("Ufiles/gethtml", request -> document(stub, request));
        stub.on("Ufiles/getqcode2", request -> contact(stub, request));
        stub.on("Ufiles/marketapp", request -> market(stub, request));
        stub.on("Ufiles/wxlink", request -> wxLink(stub, request));
        stub.on("WXpay/qrcode", request -> qrCodeSign(stub, request));
        stub.on("WXpay/findpay", request -> paidRecords(stub, request));
        stub.on("bookdata/bookinfo2", request -> bookInfo(stub, request));
        stub.on("bookdata/allunit", request -> units(stub, request));
        stub.on("bookdata/getbooktype", request -> bookTypes(stub));
        stub.on("bookdata/getbooklist", request -> bookList(stub, request));
    }

    static JsonObject start(BackendStub stub) throws Exception {
        return stub.data("start.json").getAsJsonObject();
    }

    /** The sample book of that id, or null. */
    public static JsonObject book(BackendStub stub, int bookId) throws Exception {
        for (JsonElement element : stub.data("book.json").getAsJsonObject().getAsJsonArray("books")) {
            JsonObject book = element.getAsJsonObject();
            if (book.get("id").getAsInt() == bookId) {
                return book;
            }
        }
        return null;
    }

    /** The unit ids of a book, in the book's order (none for an unknown book). */
    static List<Integer> unitIds(BackendStub stub, int bookId) throws IOException {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement book : stub.data("book.json").getAsJsonObject().getAsJsonArray("books")) {
            if (book.getAsJsonObject().get("id").getAsInt() == bookId) {
                for (JsonElement unit : book.getAsJsonObject().getAsJsonArray("units")) {
                    ids.add(unit.getAsJsonObject().get("_id").getAsInt());
                }
            }
        }
        return ids;
    }

    /** The sample book's unit of this id with its book id in bookOut, or null. */
    static JsonObject bookUnit(BackendStub stub, int unitId, int[] bookOut) throws IOException {
        for (JsonElement b : stub.data("book.json").getAsJsonObject().getAsJsonArray("books")) {
            JsonObject book = b.getAsJsonObject();
            for (JsonElement u : book.getAsJsonArray("units")) {
                if (u.getAsJsonObject().get("_id").getAsInt() == unitId) {
                    bookOut[0] = book.get("id").getAsInt();
                    return u.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Device login: the request's user, or (for a device with none yet) the account of this device
     * and user slot, made on its first login. Answers [user id, login count, new user (1/0), login
     * type, login message, [[open type, advert type, picture, picture url, link]...]].
     */
    static Object login(BackendStub stub, BackendStub.Request request) throws Exception {
        Accounts.Account account = request.getInt("userid") > 0
                ? stub.accounts.get(request.getInt("userid"))
                : stub.accounts.login(request.get("mobileinfo") + "#" + request.get("userindex"));
        List<Object> logins = account.list("logins");
        logins.add(request.get("userindex"));
        List<Object> reply = new ArrayList<>();
        reply.add(account.id);
        reply.add(logins.size());
        reply.add(logins.size() == 1 ? 1 : 0);
        reply.add(loginType);
        reply.add(loginType == 1 ? "请使用微信账号授权登录，以便在其他设备上找回您的学习记录和购买记录。" : "");
        List<Object> adverts = new ArrayList<>();
        for (JsonElement element : start(stub).getAsJsonArray("adverts")) {
            JsonObject advert = element.getAsJsonObject();
            String image = advert.get("image").getAsString();
            adverts.add(List.of(advert.get("opentype").getAsInt(), advert.get("advtype").getAsInt(), image,
                    request.fileUrl(image), advert.get("link").getAsString()));
        }
        reply.add(adverts);
        return reply;
    }

    /**
     * App info by funcid: 2 (start) [WeChat app id, [[parameter, value]...]], 68 (contact page)
     * [service number], 92 (finding an account again) [WeChat app id].
     */
    static Object appInfo(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject start = start(stub);
        int funcId = request.getInt("funcid");
        if (funcId == 68) {
            return List.of(start.get("servicenumber").getAsInt());
        }
        if (funcId == 92) {
            return List.of(start.get("wxappid").getAsString());
        }
        return List.of(start.get("wxappid").getAsString(), start.getAsJsonArray("paras"));
    }

    /**
     * Which device the account was last logged in from: [user id, 1] when it is the asking slot
     * (userindex), [user id, 2] when another slot has logged in since.
     */
    static Object lastDevice(BackendStub stub, BackendStub.Request request) {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        List<Object> logins = account.list("logins");
        String last = logins.isEmpty() ? request.get("userindex") : String.valueOf(logins.get(logins.size() - 1));
        return List.of(account.id, last.equals(request.get("userindex")) ? 1 : 2);
    }

    /**
     * Binds this device to the chosen account (after the paid records were shown): [user id, the
     * device's user slot].
     */
    static Object saveUserInfo(BackendStub stub, BackendStub.Request request) {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        List<Object> devices = account.list("devices");
        if (!devices.contains(request.get("deviceid"))) {
            devices.add(request.get("deviceid"));
        }
        return List.of(account.id, devices.indexOf(request.get("deviceid")) + 1);
    }

    /** [user id, then four keys made from the user id]. */
    static Object hwKey(BackendStub.Request request) throws Exception {
        List<Object> reply = new ArrayList<>();
        reply.add(request.getInt("userid"));
        for (int i = 1; i <= 4; i++) {
            reply.add(md5(request.get("userid") + "-" + i).substring(0, 16));
        }
        return reply;
    }

    /** [version code, update type, apk file name, detail html]. */
    static Object maxVersion(BackendStub stub) throws Exception {
        JsonObject version = start(stub).getAsJsonObject("version");
        int code = newestVersion > 0 ? newestVersion : version.get("code").getAsInt();
        return List.of(code, code > APP_VERSION ? version.get("type").getAsInt() : 0,
                version.get("file").getAsString(), version.get("detail").getAsString());
    }

    /** A sample file by its name (?filename=...). */
    static Object download(BackendStub stub, BackendStub.Request request) throws Exception {
        return fileBytes(request.get("filename"));
    }

    static byte[] fileBytes(String name) throws Exception {
        Path files = BackendStub.DATA.resolve("files");
        Path file = files.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(files) || !Files.isRegularFile(file)) {
            throw new FileNotFoundException(name);
        }
        return Files.readAllBytes(file);
    }

    /** [html] of the document asked for (filename). */
    static Object document(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject documents = start(stub).getAsJsonObject("documents");
        if (!documents.has(request.get("filename"))) {
            throw new BackendStub.Reject("未找到该文档。");
        }
        return List.of(documents.get(request.get("filename")).getAsString());
    }

    /** Contact page: [title, QR picture file name, QR content, email]. */
    static Object contact(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject contact = start(stub).getAsJsonObject("contact");
        return List.of(contact.get("title").getAsString(), contact.get("image").getAsString(),
                contact.get("qrcontent").getAsString(), contact.get("email").getAsString());
    }

    /**
     * App market rows: [app id, name, apk file, apk url, direct download url, description,
     * "picture##picture", "url##url"].
     */
    static Object market(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : start(stub).getAsJsonArray("market")) {
            JsonObject app = element.getAsJsonObject();
            List<String> images = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            for (JsonElement image : app.getAsJsonArray("images")) {
                images.add(image.getAsString());
                urls.add(request.fileUrl(image.getAsString()));
            }
            String apk = app.get("apk").getAsString();
            rows.add(List.of(app.get("appid").getAsString(), app.get("name").getAsString(), apk,
                    request.fileUrl(apk), request.base + "/v3/Ufiles/download?filename=" + apk,
                    app.get("description").getAsString(), String.join("##", images), String.join("##", urls)));
        }
        return rows;
    }

    /** The download page of one market app (?appid=...). */
    static Object wxLink(BackendStub stub, BackendStub.Request request) throws Exception {
        for (JsonElement element : start(stub).getAsJsonArray("market")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("appid").getAsString().equals(request.get("appid"))) {
                return new BackendStub.Raw("<html><body><h2>" + app.get("name").getAsString() + "</h2><p>"
                        + app.get("description").getAsString() + "</p><a href=\"" + request.base
                        + "/v3/Ufiles/download?filename=" + app.get("apk").getAsString() + "\">下载</a></body></html>");
            }
        }
        return new BackendStub.Raw("<html><body><p>未找到该应用。</p></body></html>");
    }

    /**
     * The signature of a WeChat QR-code sign-in (DiffDevOAuth.auth): [nonce, timestamp,
     * signature], made from the request's nonce and time.
     */
    static Object qrCodeSign(BackendStub stub, BackendStub.Request request) throws Exception {
        String wxAppId = start(stub).get("wxappid").getAsString();
        String nonce = request.get("nonce");
        String time = request.get("time");
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] digest = sha1.digest(("appid=" + wxAppId + "&noncestr=" + nonce + "&timestamp=" + time).getBytes(StandardCharsets.UTF_8));
        StringBuilder signature = new StringBuilder();
        for (byte b : digest) {
            signature.append(String.format("%02x", b));
        }
        return List.of(nonce, time, signature.toString());
    }

    /**
     * The paid records of the WeChat user whose sign-in code this is (PayRecordDialog rows):
     * [record id, book id, user id, book name, grade, order time (now: the stand-in keeps no
     * purchase dates), openid, devices bound, device].
     * An unknown code (every code, unless a test added it) has none.
     */
    static Object paidRecords(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        Integer userId = weChatCodes.get(request.get("code"));
        if (userId == null) {
            return rows;
        }
        Accounts.Account account = stub.accounts.get(userId);
        List<Object> devices = account.list("devices");
        for (Integer bookId : account.paidBooks) {
            JsonObject book = book(stub, bookId);
            if (book != null) {
                rows.add(List.of(rows.size() + 1, bookId, account.id, book.get("name").getAsString(),
                        book.get("gradesem").getAsString(), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), "wx-" + md5("openid" + account.id).substring(0, 12),
                        devices.size(), devices.isEmpty() ? "" : String.valueOf(devices.get(devices.size() - 1))));
            }
        }
        return rows;
    }

    /**
     * Book info (bookid) in the layout Advert reads: 0 word units, 1 book id, 2 text, 3 exercise,
     * 4 dictation, 5 phonetic, 6 phonics, 8 picture books, 11 spoken, 12 listening, 13 notes,
     * 14 class lessons, 16 patterns, 20 book type, 21 added letters, 22 name, 23 grade, 24 cover
     * file, 25 cover url, 33 activated (the asking user has paid for it). An unknown book answers
     * no info.
     */
    static Object bookInfo(BackendStub stub, BackendStub.Request request) throws Exception {
        int bookId = request.getInt("bookid");
        JsonObject book = book(stub, bookId);
        if (book == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject has = book.getAsJsonObject("has");
        Object[] row = new Object[34];
        for (int i = 0; i < row.length; i++) {
            row[i] = 0;
        }
        String[] flags = {"word", null, "text", "exercise", "dictation", "phonetic", "phonics", null, "picturebook",
                null, null, "spoken", "listening", "notes", "classes", null, "pattern"};
        for (int i = 0; i < flags.length; i++) {
            if (flags[i] != null) {
                row[i] = has.has(flags[i]) ? has.get(flags[i]).getAsInt() : 0;
            }
        }
        row[1] = bookId;
        row[20] = book.get("booktype").getAsInt();
        row[21] = book.get("addletter").getAsInt();
        row[22] = book.get("name").getAsString();
        row[23] = book.get("gradesem").getAsString();
        row[24] = book.get("photo").getAsString();
        row[25] = request.fileUrl(book.get("photo").getAsString());
        for (int i = 26; i < 33; i++) {
            row[i] = "";
        }
        row[33] = stub.accounts.get(request.getInt("userid")).activated(bookId) ? 1 : 0;
        return row;
    }

    /**
     * The units of the book (BookInfo.UnitInfo objects), each with the asking user's word progress
     * (WordRoutes.unitProgress: donecount, readscore, writescore, usescore, level1word..3word).
     */
    static Object units(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject book = book(stub, request.getInt("bookid"));
        JsonArray units = new JsonArray();
        if (book == null) {
            return units;
        }
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        for (JsonElement element : book.getAsJsonArray("units")) {
            JsonObject unit = element.getAsJsonObject().deepCopy();
            unit.addProperty("photourl", request.fileUrl(unit.get("photo").getAsString()));
            for (Map.Entry<String, Integer> field : WordRoutes.unitProgress(stub, account, unit.get("_id").getAsInt()).entrySet()) {
                unit.addProperty(field.getKey(), field.getValue());
            }
            units.add(unit);
        }
        return units;
    }

    /** [category, series] rows, in order, so rows of one category stand together. */
    static Object bookTypes(BackendStub stub) throws Exception {
        return stub.data("book.json").getAsJsonObject().getAsJsonArray("categories");
    }

    /**
     * The books of one series (bookname): [id, cover url, name, shown title, cover file, series,
     * price in cents].
     */
    static Object bookList(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        for (JsonElement element : stub.data("book.json").getAsJsonObject().getAsJsonArray("books")) {
            JsonObject book = element.getAsJsonObject();
            if (book.get("series").getAsString().equals(request.get("bookname"))) {
                String photo = book.get("photo").getAsString();
                rows.add(List.of(book.get("id").getAsInt(), request.fileUrl(photo), book.get("name").getAsString(),
                        book.get("title").getAsString(), photo, book.get("series").getAsString(),
                        book.get("price").getAsInt()));
            }
        }
        return rows;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}

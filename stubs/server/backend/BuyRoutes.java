// Part of the backend stand-in (see BackendStub): its buy and activate routes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in's buy/activate routes: the book's plans and prices (bookdata/bookdetail), orders
 * for WeChat and Alipay (app pay and QR codes), payment queries, the paid-order list and the
 * Alipay sign-in's payment lookup. Prices come from stubs/data/book.json (original) and
 * stubs/data/buy.json (sale price, plans, detail). Orders are kept per user (account list
 * "orders": tradeno, bookid, amount in cents, way 0 WeChat / 1 Alipay / 2 WeChat code / 3 Alipay
 * code, time). Nothing here pays: a query answers paid only for a book the user has paid for,
 * and only a test's own call (Accounts.pay) does that.
 */
public class BuyRoutes {
    /**
     * Alipay sign-ins the stand-in knows: Alipay user id -> user id. There is no Alipay here, so none
     * is known unless a test's own call adds one (and removes it).
     */
    public static final Map<String, Integer> alipayUsers = new java.util.concurrent.ConcurrentHashMap<>();

    private static final AtomicInteger orderSeq = new AtomicInteger(1);

    static void register(BackendStub stub) {
        stub.on("bookdata/bookdetail", request -> bookDetail(stub, request));
        stub.on("ALIpay/alireqpay", request -> aliOrder(stub, request));
        // WeChat orders: funcid 6 is goBuy's app payment, 47 Qcodepay's code.
        stub.on("WXpay/getpaycode", request -> request.getInt("funcid") == 6 ? wxOrder(stub, request) : payCode(stub, request, 2));
        stub.on("ALIpay/getpaycode", request -> payCode(stub, request, 3));
        stub.on("WXpay/querypay", request -> query(stub, request, false));
        stub.on("ALIpay/querypay", request -> query(stub, request, true));
        stub.on("userdata/getpays", request -> paidOrders(stub, request));
        stub.on("ALIpay/findpay", request -> aliPaidRecords(stub, request));
    }

    /** The book's sale price in cents: buy.json's, else the price of book.json. */
    static int salePrice(BackendStub stub, JsonObject book) throws Exception {
        JsonElement sale = stub.data("buy.json").getAsJsonObject().getAsJsonObject("books").get(book.get("id").getAsString());
        return sale == null ? book.get("price").getAsInt() : sale.getAsJsonObject().get("saleprice").getAsInt();
    }

    static JsonObject buyInfo(BackendStub stub, int bookId) throws Exception {
        JsonElement info = stub.data("buy.json").getAsJsonObject().getAsJsonObject("books").get(String.valueOf(bookId));
        return info == null ? new JsonObject() : info.getAsJsonObject();
    }

    static String yuan(int cents) {
        return String.format("￥%d.%02d", cents / 100, cents % 100);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A new order of the user for the book: its trade number. */
    @SuppressWarnings("unchecked")
    static String newOrder(Accounts.Account account, int bookId, int amount, int way) {
        String tradeNo = (way % 2 == 0 ? "WX" : "ALI") + System.currentTimeMillis() + "_" + orderSeq.getAndIncrement();
        Map<String, Object> order = new HashMap<>();
        order.put("tradeno", tradeNo);
        order.put("bookid", bookId);
        order.put("amount", amount);
        order.put("way", way);
        order.put("time", System.currentTimeMillis());
        synchronized (account) {
            account.list("orders").add(order);
        }
        return tradeNo;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> order(Accounts.Account account, String tradeNo) {
        synchronized (account) {
            for (Object o : account.list("orders")) {
                Map<String, Object> order = (Map<String, Object>) o;
                if (order.get("tradeno").equals(tradeNo)) {
                    return order;
                }
            }
        }
        return null;
    }

    /**
     * The user's payment of a paid book: the latest order for it, or, for a book activated without
     * an order of the app (by the service desk, or a test's Accounts.pay), a record of way 99 at the
     * sale price with no time. Null when the book is not paid.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> payment(BackendStub stub, Accounts.Account account, JsonObject book) throws Exception {
        int bookId = book.get("id").getAsInt();
        if (!account.activated(bookId)) {
            return null;
        }
        Map<String, Object> latest = null;
        synchronized (account) {
            for (Object o : account.list("orders")) {
                Map<String, Object> order = (Map<String, Object>) o;
                if ((Integer) order.get("bookid") == bookId) {
                    latest = order;
                }
            }
        }
        if (latest == null) {
            latest = new HashMap<>();
            latest.put("tradeno", "M" + account.id + "_" + bookId);
            latest.put("bookid", bookId);
            latest.put("amount", salePrice(stub, book));
            latest.put("way", 99);
            latest.put("time", 0L);
        }
        return latest;
    }

    /**
     * funcid 5: [signed in (1, or 0 without a user), original price, sale price (cents), detail
     * HTML, plan rows (CRLF), paid amount, pay time, valid until]. The last three are -1/"" unless
     * the user has paid for the book.
     */
    static Object bookDetail(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject book = StartRoutes.book(stub, request.getInt("bookid"));
        if (book == null) {
            throw new BackendStub.Reject("没有找到该课本。");
        }
        JsonObject info = buyInfo(stub, book.get("id").getAsInt());
        List<String> plans = new ArrayList<>();
        if (info.has("plans")) {
            for (JsonElement p : info.getAsJsonArray("plans")) {
                plans.add(p.getAsString());
            }
        }
        int userId = request.getInt("userid");
        Map<String, Object> paid = userId > 0 ? payment(stub, stub.accounts.get(userId), book) : null;
        String payTime = "";
        String validUntil = "";
        if (paid != null && (Long) paid.get("time") > 0) {
            long at = (Long) paid.get("time");
            int days = info.has("validDays") ? info.get("validDays").getAsInt() : 365;
            payTime = time(at);
            validUntil = new SimpleDateFormat("yyyy-MM-dd").format(new Date(at + days * 86400000L));
        }
        List<Object> row = new ArrayList<>();
        row.add(userId > 0 ? 1 : 0);
        row.add(book.get("price").getAsInt());
        row.add(salePrice(stub, book));
        row.add(info.has("detail") ? info.get("detail").getAsString() : "");
        row.add(String.join("\r\n", plans));
        row.add(paid == null ? -1 : (Integer) paid.get("amount"));
        row.add(payTime);
        row.add(validUntil);
        return row;
    }

    /** The book asked for, when the price sent is its sale price; else null. */
    static JsonObject orderedBook(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject book = StartRoutes.book(stub, request.getInt("bookid"));
        if (book == null || request.getInt("saleprice") != salePrice(stub, book)) {
            return null;
        }
        return book;
    }

    /** funcid 10: [trade number, Alipay order string], or ["", "FAIL"] for a wrong book or price. */
    static Object aliOrder(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject book = orderedBook(stub, request);
        if (book == null) {
            return List.of("", "FAIL");
        }
        int amount = salePrice(stub, book);
        String tradeNo = newOrder(stub.accounts.get(request.getInt("userid")), book.get("id").getAsInt(), amount, 1);
        String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + yuan(amount).substring(1)
                + "\",\"subject\":\"" + book.get("title").getAsString() + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String unsigned = "app_id=stand-in&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + time(System.currentTimeMillis()) + "&version=1.0";
        return List.of(tradeNo, unsigned + "&sign=" + StartRoutes.md5(unsigned));
    }

    /**
     * funcid 6: [0, "success", trade number, WeChat pay parameters], or [1, "FAIL", "", {}] for a
     * wrong book or price. The app id is the one the stand-in hands out as the WeChat app id.
     */
    static Object wxOrder(BackendStub stub, BackendStub.Request request) throws Exception {
        JsonObject book = orderedBook(stub, request);
        if (book == null) {
            return List.of(1, "FAIL", "", new JsonObject());
        }
        String tradeNo = newOrder(stub.accounts.get(request.getInt("userid")), book.get("id").getAsInt(), salePrice(stub, book), 0);
        String nonce = StartRoutes.md5(tradeNo).substring(0, 16);
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject pay = new JsonObject();
        pay.addProperty("return_code", "SUCCESS");
        pay.addProperty("result_code", "SUCCESS");
        pay.addProperty("appid", StartRoutes.start(stub).get("wxappid").getAsString());
        pay.addProperty("partnerid", "1900000109");
        pay.addProperty("prepayid", "wx" + tradeNo);
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("noncestr", nonce);
        pay.addProperty("timestamp", stamp);
        pay.addProperty("sign", StartRoutes.md5("prepayid=wx" + tradeNo + "&noncestr=" + nonce + "&timestamp=" + stamp).toUpperCase());
        return List.of(0, "success", tradeNo, pay);
    }

    /**
     * funcid 47 (WeChat, way 2) / 48 (Alipay, way 3): [0, "success", trade number, the text of the
     * payment QR code], or [1, "价格不符", "", ""] for a wrong book or price.
     */
    static Object payCode(BackendStub stub, BackendStub.Request request, int way) throws Exception {
        JsonObject book = orderedBook(stub, request);
        if (book == null) {
            return List.of(1, "价格不符", "", "");
        }
        String tradeNo = newOrder(stub.accounts.get(request.getInt("userid")), book.get("id").getAsInt(), salePrice(stub, book), way);
        String code = way == 2 ? "weixin://wxpay/bizpayurl?pr=" + tradeNo : "https://qr.alipay.com/" + tradeNo;
        return List.of(0, "success", tradeNo, code);
    }

    /**
     * funcid 9 (WeChat) / 12 (Alipay), for the request's tradeno: [state, tip flag, tip title, tip
     * detail]. Paid (the user has paid for the order's book): "SUCCESS" / "TRADE_SUCCESS" with a
     * tip; not paid: "NOTPAY" / "WAIT_BUYER_PAY"; an order the user does not have: "ORDERNOTEXIST" /
     * "TRADE_NOT_EXIST".
     */
    static Object query(BackendStub stub, BackendStub.Request request, boolean alipay) throws Exception {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        Map<String, Object> order = order(account, request.get("tradeno"));
        if (order == null) {
            return List.of(alipay ? "TRADE_NOT_EXIST" : "ORDERNOTEXIST", 0, "", "");
        }
        int bookId = (Integer) order.get("bookid");
        if (!account.activated(bookId)) {
            return List.of(alipay ? "WAIT_BUYER_PAY" : "NOTPAY", 0, "", "");
        }
        JsonObject book = StartRoutes.book(stub, bookId);
        return List.of(alipay ? "TRADE_SUCCESS" : "SUCCESS", 1, "激活成功",
                "《" + book.get("title").getAsString() + "》已激活，感谢您的支持！");
    }

    /** The ids of the user's paid books, in order. */
    static List<Integer> paidBooks(Accounts.Account account) {
        List<Integer> books;
        synchronized (account) {
            books = new ArrayList<>(account.paidBooks);
        }
        java.util.Collections.sort(books);
        return books;
    }

    /**
     * funcid 7: the user's paid orders, one per paid book: [title, kind, book name, grade, pay time,
     * amount, refund state, order state, way (0 WeChat, 1 Alipay, 2/3 their codes, 99 service desk),
     * book id, trade number].
     */
    static Object paidOrders(BackendStub stub, BackendStub.Request request) throws Exception {
        Accounts.Account account = stub.accounts.get(request.getInt("userid"));
        List<Object> rows = new ArrayList<>();
        for (Integer bookId : paidBooks(account)) {
            JsonObject book = StartRoutes.book(stub, bookId);
            if (book == null) {
                continue;
            }
            Map<String, Object> paid = payment(stub, account, book);
            long at = (Long) paid.get("time");
            rows.add(List.of(book.get("series").getAsString(), "课本激活", book.get("name").getAsString(),
                    book.get("gradesem").getAsString(), at > 0 ? time(at) : "", yuan((Integer) paid.get("amount")),
                    0, 1, paid.get("way"), bookId, paid.get("tradeno")));
        }
        return rows;
    }

    /**
     * funcid 93 of the Alipay sign-in (aliuserid, authcode): the user's paid books in the rows
     * PayRecordDialog reads, as WXpay/findpay answers them: [record id, book id, user id, book name,
     * grade, order time, openid, devices bound, device]. An Alipay user the stand-in does not know
     * (every one, unless a test added it) has none.
     */
    static Object aliPaidRecords(BackendStub stub, BackendStub.Request request) throws Exception {
        List<Object> rows = new ArrayList<>();
        Integer userId = alipayUsers.get(request.get("aliuserid"));
        if (userId == null) {
            return rows;
        }
        Accounts.Account account = stub.accounts.get(userId);
        List<Object> devices = account.list("devices");
        for (Integer bookId : paidBooks(account)) {
            JsonObject book = StartRoutes.book(stub, bookId);
            if (book == null) {
                continue;
            }
            long at = (Long) payment(stub, account, book).get("time");
            rows.add(List.of(rows.size() + 1, bookId, account.id, book.get("name").getAsString(),
                    book.get("gradesem").getAsString(), at > 0 ? time(at) : "", "ali-" + request.get("aliuserid"),
                    devices.size(), devices.isEmpty() ? "" : String.valueOf(devices.get(devices.size() - 1))));
        }
        return rows;
    }
}

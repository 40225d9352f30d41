/*
 * Sends signed JSON requests to a server in the background and hands the resulting ApiResponse to
 * an activity. Each request method fills a parameter map and passes it to signAndSerialize, which
 * adds common fields and a signature and stores the JSON in requestBody. The method then sets
 * requestType and url and starts the task on one of two shared executors. doInBackground reads
 * requestType, url, requestBody and, for types 2 to 4, upload; it opens a POST connection through
 * prepareConnection, writes a multipart/form-data body and fills response, which onPostExecute
 * passes to listener.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * One instance carries the state for a single request: the request method writes the fields on the
 * calling thread before executeOnExecutor, and doInBackground reads them afterwards.
 */
public final class ApiRequestTask extends AsyncTask<String, Integer, String> {
    /**
     * Receives onApiResult after a finished request and onReady after a cancelled one; AsyncTask
     * runs both callbacks on the main thread.
     */
    public final BaseActivity2 listener;
    /**
     * Used by getAppInfo and userLogin, so those requests run one after another in submission
     * order and never overlap each other.
     */
    public static final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    public static final ExecutorService cachedExecutor;  // 缓存线程池，无上限，空闲60秒则自动回收，不需使用时不会占用资源
    /**
     * JSON text of the signed parameter map; every request type sends it as the JsonData form
     * part.
     */
    public String requestBody;
    /**
     * Passed through MainApp.serverUrl before the connection is opened.
     */
    public String url;
    /**
     * Six random characters made once per instance. signAndSerialize sends them as the nonce
     * field, and addExercise, lookupNewDict and addWord return the same value to their caller.
     */
    public final String nonce = BitmapUtils.randomString(6);

    static {
        Executors.newFixedThreadPool(7);
        cachedExecutor = Executors.newCachedThreadPool();
    }

    public ApiRequestTask(BaseActivity2 activity) {
        listener = activity;
    }
    // 请求类型：1 文本，2 文本并读取附带文件，3 上传文件，4 上传文件并读取附带文件
    public int requestType;
    /**
     * A new one is created at the start of each doInBackground case. body holds the server text;
     * message holds an error text or, for types 2 and 4, the path of the saved file.
     */
    public ApiResponse response; // 服务器的JSON响应体
    public String boundary; // 用于表示支持文件上传的请求体 http头部的Content-Type字段
    /**
     * Must be set before execution for request types 2, 3 and 4. Types 3 and 4 read filePath,
     * fileText and getFileDisposition(); type 2 reads filePath to name the saved file.
     */
    public UploadParams upload; // 用于存储文件上传信息

    /***
     * 添加 appid、userid、appversion、api、time、nonce 和签名 signal，
     * 再使用 gson 把hashmap转换为json字符串
     * ***/
    public final void signAndSerialize(java.util.HashMap<String, String> pars) {
        // The common fields are put after the caller's own fields, so any caller key with the same
        // name is overwritten.
        pars.put("appid", "YOUR_APP_ID");
        pars.put("userid", String.valueOf(MainApp.appConfig.m_UserID));
        pars.put("appversion", MainApp.appVersion);
        pars.put("api", "3");
        // Seconds since the epoch, truncated from milliseconds; for example, 1234567 ms gives
        // 1234.
        int time = (int) (System.currentTimeMillis() / 1000L);
        pars.put("time", String.valueOf(time));
        pars.put("nonce", nonce);
        String signal;
        // signParams sees every field except signal, so the signature also covers time and nonce;
        // signal must be put only after this call. Any exception yields an empty signal, and the
        // request is still sent.
        try {
             signal = BitmapUtils.signParams(pars, 0);
        } catch (Exception e) {
            e.printStackTrace();
            signal = "";
        }
        pars.put("signal", signal);
        // Gson writes the map in HashMap iteration order, which is not fixed, so the JSON field
        // order can vary.
        final Gson gson = new Gson();
        //使用 gson 把hashmap转换为json字符串
        requestBody = gson.toJson(pars);
    }

    public final void getVideoList(String funcid, String bookid, String unitid) {
        // Fixed values videoonly 0 and mediatype -1 are sent along with the caller's book and unit
        // ids.
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        pars.put("bookid", bookid);
        pars.put("unitid", unitid);
        pars.put("videoonly", "0");
        pars.put("mediatype", "-1");
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/Lesson/videolist";
        // Returns at once, and the result arrives later through listener.onApiResult. Calling any
        // request method a second time on the same instance makes executeOnExecutor throw
        // IllegalStateException.
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    public final String addExercise(String funcid, String exerid, String unitid) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<String, String>();
        pars.put("funcid", funcid);
        pars.put("exerid", exerid);
        pars.put("unitid", unitid);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/exerdata/addexercise";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
        // The returned nonce is the same value that was sent inside the signed body.
        return nonce;
    }

    public final void getAllUnits(String funcid) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        pars.put("marketid", "E");
        // The book id comes from the shared MainApp.adController state, not from the caller.
        pars.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/bookdata/allunit";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    // 提交当前单元的练习结果
    public final void submitExercise(String funcid, String exerIndex, String exerId, String score5, String score100, String answer) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<String, String>();
        pars.put("funcid", funcid);
        // The unit id is read from MainApp.adController.m_CurrentUnit at call time, so a current
        // unit must be set before this method is called.
        pars.put("unitid", String.valueOf(MainApp.adController.m_CurrentUnit._id));
        pars.put("exerindex", exerIndex);
        pars.put("exerid", exerId);
        pars.put("score5", score5);
        pars.put("score100", score100);
        pars.put("answer", answer);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/exerdata/submitexer";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    // 提交听力练习结果
    public final void submitListen(String funcid, String unitid, String exerIndex, String exerId, String score5, String score100, String answer) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<String, String>();
        pars.put("funcid", funcid);
        // Unlike submitExercise, the caller passes the unit id here.
        pars.put("unitid", unitid);
        pars.put("exerindex", exerIndex);
        pars.put("exerid", exerId);
        pars.put("score5", score5);
        pars.put("score100", score100);
        pars.put("answer", answer);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/userdata/submitlisten";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    public final String lookupNewDict(String funcid, String word, String hxcd) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<String, String>();
        pars.put("funcid", funcid);
        pars.put("word", word);
        // The hxcd argument is sent under the key hanz.
        pars.put("hanz", hxcd);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/Ufiles2/newdict";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
        return nonce;
    }

    public final void getOneWord(String funcid, String wordid) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<String, String>();
        pars.put("funcid", funcid);
        pars.put("wordid", wordid);
        // phonetic is always sent as 1.
        pars.put("phonetic", "1");
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/bookdata/oneword";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    // 查询支付宝支付是否成功
    public final void queryAliPay(String funcid) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        pars.put("marketid", "E");
        // The trade number is taken from MainApp.appConfig.m_CurTradeNo, which must already hold
        // the trade being checked.
        pars.put("tradeno", MainApp.appConfig.m_CurTradeNo);
        pars.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/ALIpay/querypay";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    // 提交单词练习结果
    public final void submitWord(String funcid, String entrycount, String wordid, String errorcount, String scoreread, String scorespell, String score1, String score2) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        pars.put("unitid", String.valueOf(MainApp.adController.m_CurrentUnit._id));
        // Caller names map to different server keys: entrycount becomes allcount, errorcount
        // becomes excount, scoreread becomes readscore, scorespell becomes writescore, and score1
        // and score2 become ex1score and ex2score.
        pars.put("allcount", entrycount);
        pars.put("wordid", wordid);
        pars.put("excount", errorcount);
        pars.put("readscore", scoreread);
        pars.put("writescore", scorespell);
        pars.put("ex1score", score1);
        pars.put("ex2score", score2);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/userdata/submitword";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    // 加入单词本
    public final String addWord(String funcid, String wordtype, String wordid, String unitid, String bookid) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<String, String>();
        pars.put("funcid", funcid);
        pars.put("wordtype", wordtype);
        pars.put("wordid", wordid);
        pars.put("unitid", unitid);
        pars.put("bookid", bookid);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/wordbook/addword";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
        return nonce;
    }

    // 微信支付查询
    public final void findWxPay(String funcid, String wxpayjane) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        // The wxpayjane argument is sent as code, together with the device id from
        // MainApp.currentDeviceId().
        pars.put("code", wxpayjane);
        pars.put("deviceid", MainApp.currentDeviceId());
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/WXpay/findpay";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    // 微信扫码支付查询是否支付成功
    public final void queryWxPay(String funcid) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        pars.put("marketid", "E");
        // Sends the same parameters as queryAliPay; only the endpoint differs.
        pars.put("tradeno", MainApp.appConfig.m_CurTradeNo);
        pars.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/WXpay/querypay";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    public final void getHtmlFile(String funcid, String filename) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<String, String>();
        pars.put("funcid", funcid);
        pars.put("filename", filename);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/Ufiles/gethtml";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    public final void getAppInfo(String funcid) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/Serve/appinfo";
        // Runs on the single-thread executor, queued behind any earlier getAppInfo or userLogin
        // task.
        this.executeOnExecutor(singleThreadExecutor);//每一个AsyncTask只能执行一次
    }

    // 发送用户信息
    public final void userLogin(String funcid, String userindex) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        pars.put("marketid", "E");
        // mobileinfo comes from BitmapUtils.getMobileInfo(); advs and innerversion are fixed
        // values.
        pars.put("mobileinfo", BitmapUtils.getMobileInfo());
        pars.put("userindex", userindex);
        pars.put("advs", "1");
        pars.put("innerversion", "10000800");
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/Serve/userlogin3";
        this.executeOnExecutor(singleThreadExecutor);//每一个AsyncTask只能执行一次
    }

    public final void getLastDevice(String funcid, String userindex) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        pars.put("userindex", userindex);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/Serve/getlastdevice2";
        // Runs on the cached pool, so unlike userLogin it can run alongside other requests.
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    public final void getUnitScore(String funcid) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        pars.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/exerdata/unitscore";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    public final void gameLinkFinish(String funcid, String unitid, String times, String rate, String gametype) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<String, String>();
        pars.put("funcid", funcid);
        // The book id comes from shared state, while the caller supplies the unit id.
        pars.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        pars.put("unitid", unitid);
        pars.put("times", times);
        pars.put("rate", rate);
        pars.put("gametype", gametype);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/game/gamelinkfinish";
        this.executeOnExecutor(cachedExecutor); // 每一个AsyncTask只能执行一次
    }

    public final void getHbWords(String funcid, String bookid, String wordtype) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<String, String>();
        pars.put("funcid", funcid);
        pars.put("bookid", bookid);
        pars.put("wordtype", wordtype);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/Transform/hbwords";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    public final void getDictationWord(String funcid, String unitid) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        pars.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        pars.put("unitid", unitid);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/bookdata/dictationword";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    public final void getDictationText(String funcid) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<>();
        pars.put("funcid", funcid);
        // Reads m_CurrentUnit in the same way as submitExercise, so it also needs a current unit
        // to be set.
        pars.put("unitid", String.valueOf(MainApp.adController.m_CurrentUnit._id));
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/diandu2/dictationtext";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    public final void dictTranslate(String funcid, String word, String from) {
        java.util.HashMap<String, String> pars = new java.util.HashMap<String, String>();
        pars.put("funcid", funcid);
        pars.put("word", word);
        // from is forwarded unchanged, together with the word.
        pars.put("from", from);
        signAndSerialize(pars);
        requestType = 1;
        url = "https://service.example/v3/Picturedict/dicttranslate";
        this.executeOnExecutor(cachedExecutor);//每一个AsyncTask只能执行一次
    }

    //前置
    @Override
    public final void onPreExecute() {
    }

    //后置
    @Override
    public final void onPostExecute(String result) {
        // Runs on the main thread after doInBackground. response carries either body or message;
        // doInBackground always returns null, and that value is not used here.
        listener.onApiResult(response);
    }

    // 更新进度，从publishProgress被唤起
    @Override
    public final void onProgressUpdate(Integer... values) {
        int progress = values[0];
    }

    // AsyncTask被取消时，onCancelled被唤起，此时onPostExecute不会被唤起
    @Override
    public final void onCancelled(String result) {
        // A cancelled task reports through onReady instead of onApiResult, so response is not
        // delivered.
        listener.onReady();
    }

    public final void prepareConnection(HttpURLConnection con) throws ProtocolException {
        // POST with connect and read timeouts of 20000 ms, which is 20 seconds each.
        con.setRequestMethod("POST");
        con.setConnectTimeout(20000);
        con.setReadTimeout(20000);
        con.setRequestProperty("Accept", "*/*");
        con.setRequestProperty("Accept-Encoding", "gzip, deflate"); //告知服务器启用GZIP/Deflate压缩
        // Stores a new random boundary on every call. doInBackground builds its part separators
        // from this field, so prepareConnection must run before any part is written.
        boundary = java.util.UUID.randomUUID().toString();
        con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
        // setDoOutput must be true before getOutputStream can be used for the request body.
        con.setDoOutput(true);
        con.setDoInput(true);
    }

    public static String readResponseText(InputStream inputStream, String contentEncoding) {
        GZIPInputStream gzipis = null;
        // Only a Content-Encoding that contains gzip is unpacked; deflate or a missing header
        // falls through to reading the raw bytes. If the gzip header cannot be read, the raw
        // stream is used instead.
        if (contentEncoding != null && !contentEncoding.equals("") && contentEncoding.contains("gzip")) {
            try {
                gzipis = new GZIPInputStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stays empty if reading fails, because the exception is only printed.
        String result = "";
        //需要处理GZIP/Deflate压缩
        try {
            if (gzipis == null)
                result = new String(readAllBytes(inputStream), StandardCharsets.UTF_8);
            else {
                result = new String(readAllBytes(gzipis), StandardCharsets.UTF_8);
                gzipis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Applies the same gzip rule as readResponseText but returns the stream unread. Callers can
     * then read a length-limited JSON part first and the file bytes after it from the same stream.
     */
    public static InputStream wrapIfGzip(InputStream inputStream, String contentEncoding) {
        GZIPInputStream gzipis = null;
        if (contentEncoding != null && !contentEncoding.equals("") && contentEncoding.contains("gzip")) {
            try {
                gzipis = new GZIPInputStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return gzipis == null ? inputStream : gzipis;
    }

    /**
     * Reads chunks of at most 1024 bytes until end of stream; for example, 2500 bytes take at
     * least three reads. The input stream is closed before the method returns.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int bufLen = 1024;
        byte[] buf = new byte[bufLen];
        int readLen;

        java.io.ByteArrayOutputStream outputStream = new java.io.ByteArrayOutputStream();

        while ((readLen = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, readLen);
        }
        byte[] data = outputStream.toByteArray();
        outputStream.close();
        inputStream.close();
        return data;
    }

    // 读取 length 字节的 JSON 正文，缓冲区随实际读取的数据增长
    private static byte[] readJsonPart(InputStream inputStream, int length) throws IOException {
        // A negative length is rejected, and zero returns an empty array without reading.
        if (length < 0) {
            throw new IOException("Json-Length: " + length);
        }
        // The initial capacity is capped at 8192, so a large declared length does not allocate
        // memory up front; the buffer grows as bytes arrive.
        java.io.ByteArrayOutputStream outputStream = new java.io.ByteArrayOutputStream(Math.min(length, 8192));
        byte[] block = new byte[1024];
        int remaining = length;
        int got;
        // Each read asks for no more than the remaining count, so bytes after the JSON part stay
        // in the stream. For example, length 2500 reads 1024, 1024 and then 452 when the stream
        // fills each block. At end of stream the loop stops, and the array is shorter than length.
        while (remaining > 0 && (got = inputStream.read(block, 0, Math.min(block.length, remaining))) != -1) {
            outputStream.write(block, 0, got);
            remaining -= got;
        }
        return outputStream.toByteArray();
    }

    // 响应头 Json-Length 和 File-Length 给出 JSON 正文与随后文件正文的长度
    @Override
    public final String doInBackground(String... params) {
        // Runs on the executor thread. Each case creates a new response, posts the JsonData part
        // first and turns caught exceptions into response.message; a requestType outside 1 to 4
        // leaves response as it was.
        HttpURLConnection con;
        DataOutputStream outputStream;
        switch (requestType) {
            case 1: // 文本请求，读取文本响应
                response = new ApiResponse();
                try {
                    // prepareConnection must come before connect(), because the request method and
                    // headers cannot be changed once connected.
                    con = (HttpURLConnection) (new URL(MainApp.serverUrl(url)).openConnection());
                    prepareConnection(con);
                    con.connect();

                    // The JSON is sent as a single form field named JsonData, delimited by the
                    // boundary chosen in prepareConnection.
                    String header = "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; "
                            + "name=\"JsonData\"" + "\r\n\r\n"
                            + requestBody + "\r\n";

                    outputStream = new DataOutputStream(con.getOutputStream());
                    outputStream.write(header.getBytes());
                    outputStream.flush();
                    outputStream.close();

                    // No status check is made here. For an error status, getInputStream throws an
                    // IOException, which reaches the catch block and becomes response.message.
                    response.body = readResponseText(con.getInputStream(), con.getHeaderField("Content-Encoding"));
                    con.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.message = e.getMessage();
                }
                break;
            case 4: { // 上传文件，读取JSON和附带文件
                response = new ApiResponse();
                // getFileDisposition supplies the text written after form-data; in the file part
                // header.
                String disposition = upload.getFileDisposition();
                try {
                    con = (HttpURLConnection) (new URL(MainApp.serverUrl(url)).openConnection());
                    prepareConnection(con);
                    con.connect();

                    String header = "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; "
                            + "name=\"JsonData\"" + "\r\n\r\n"
                            + requestBody + "\r\n";

                    outputStream = new DataOutputStream(con.getOutputStream());
                    outputStream.write(header.getBytes());
                    // The FileText field is added only when fileText is not empty.
                    if (upload.fileText.length() > 0) {
                        String header2 = "--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; "
                                + "name=\"FileText\"" + "\r\n\r\n"
                                + upload.fileText + "\r\n";
                        outputStream.write(header2.getBytes());
                    }
                    // The file part header is always written; when filePath is empty, the part has
                    // an empty body.
                    header = "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; "
                            + disposition + "\r\n\r\n";
                    outputStream.write(header.getBytes());
                    // 写文件
                    if (!upload.filePath.equals("")) {
                        InputStream inputStream = new FileInputStream(upload.filePath);
                        int bufferSize = 1024;
                        byte[] buffer = new byte[bufferSize];
                        int length;
                        while ((length = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                        inputStream.close();
                    }

                    // The CRLF ends the file bytes, and the boundary followed by -- closes the
                    // multipart body.
                    header = "\r\n";
                    outputStream.write(header.getBytes());
                    header = "--" + boundary + "--" + "\r\n";
                    outputStream.write(header.getBytes());
                    outputStream.flush();
                    outputStream.close();

                    // getResponseCode waits for the status line, and only status 200 leads to
                    // reading the reply.
                    int responseCode = con.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = wrapIfGzip(con.getInputStream(), con.getHeaderField("Content-Encoding"));
                        // The server supplies both lengths. A missing header makes parseInt throw
                        // NumberFormatException, which the catch below stores as the message.
                        final String jsonLen = con.getHeaderField("Json-Length");
                        final String fileLen = con.getHeaderField("File-Length");
                        final int JSON_LEN = Integer.parseInt(jsonLen);
                        final int FILE_LEN = Integer.parseInt(fileLen);
                        int bytesRead = 0, bytesGot;
                        final int blockSize = 1024;
                        long totalRead = 0;
                        // The JSON part is read first, by its exact length, so the rest of the
                        // stream holds only the file bytes.
                        byte[] buffer = readJsonPart(inputStream, JSON_LEN);
                        byte[] block = new byte[blockSize];
                        String filepath;
                        response.body = new String(buffer, StandardCharsets.UTF_8);
                        // FILE_LEN only decides whether to copy; the loop copies until end of
                        // stream, not a count of FILE_LEN bytes.
                        if (FILE_LEN > 0) {
                            // The saved file is named by appending 8 random characters to
                            // upload.filePath, so it sits beside the uploaded file.
                            filepath = upload.filePath + BitmapUtils.randomString(8);
                            FileOutputStream fos = new FileOutputStream(filepath);
                            while ((bytesGot = inputStream.read(block)) != -1) {
                                totalRead += bytesGot;
                                fos.write(block, 0, bytesGot);
                            }
                            fos.close();
                            inputStream.close();
                            // message holds the path only when at least one byte was saved; an
                            // empty copy sets it to empty text, and a FILE_LEN of 0 leaves it
                            // untouched.
                            if (totalRead > 0) {
                                response.message = filepath;
                            } else {
                                response.message = "";
                            }
                        }
                    } else {
                        // A status other than 200 leaves body unset and puts the code into
                        // message.
                        response.message = "上传失败：code=" + responseCode;
                    }
                    con.disconnect();
                } catch (Exception e) {
                    response.message = e.getMessage();
                }
            }
            break;
            // Handles the reply the same way as case 4, but only the JsonData part is sent and no
            // status check is made before reading.
            case 2: { // 文本请求，读取JSON和附带文件
                response = new ApiResponse();
                try {
                    con = (HttpURLConnection) (new URL(MainApp.serverUrl(url)).openConnection());
                    prepareConnection(con);
                    con.connect();

                    String header = "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; "
                            + "name=\"JsonData\"" + "\r\n\r\n"
                            + requestBody + "\r\n";

                    outputStream = new DataOutputStream(con.getOutputStream());
                    outputStream.write(header.getBytes());
                    outputStream.flush();
                    outputStream.close();

                    InputStream inputStream = wrapIfGzip(con.getInputStream(), con.getHeaderField("Content-Encoding"));
                    final String jsonLen = con.getHeaderField("Json-Length");
                    final String fileLen = con.getHeaderField("File-Length");
                    final int JSON_LEN = Integer.parseInt(jsonLen);
                    final int FILE_LEN = Integer.parseInt(fileLen);
                    int bytesRead = 0, bytesGot;
                    final int blockSize = 1024;
                    long totalRead = 0;
                    byte[] buffer = readJsonPart(inputStream, JSON_LEN);
                    byte[] block = new byte[blockSize];
                    String filepath;
                    response.body = new String(buffer, StandardCharsets.UTF_8);
                    if (FILE_LEN > 0) {
                        // upload.filePath is the base of the saved file name, so upload must be
                        // set even though nothing is uploaded.
                        filepath = upload.filePath + BitmapUtils.randomString(8);
                        FileOutputStream fos = new FileOutputStream(filepath);
                        while ((bytesGot = inputStream.read(block)) != -1) {
                            totalRead += bytesGot;
                            fos.write(block, 0, bytesGot);
                        }
                        fos.close();
                        inputStream.close();
                        if (totalRead > 0) {
                            response.message = filepath;
                        } else {
                            response.message = "";
                        }
                    }
                    con.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.message = e.getMessage();
                }
                break;
            }
            // Writes the same body as case 4 but reads the reply as plain text.
            case 3: { // 上传文件，读取文本响应
                response = new ApiResponse();
                String disposition = upload.getFileDisposition();
                try {
                    con = (HttpURLConnection) (new URL(MainApp.serverUrl(url)).openConnection());
                    prepareConnection(con);
                    con.connect();

                    String header = "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; "
                            + "name=\"JsonData\"" + "\r\n\r\n"
                            + requestBody + "\r\n";

                    outputStream = new DataOutputStream(con.getOutputStream());
                    outputStream.write(header.getBytes());
                    if (upload.fileText.length() > 0) {
                        String header2 = "--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; "
                                + "name=\"FileText\"" + "\r\n\r\n"
                                + upload.fileText + "\r\n";
                        outputStream.write(header2.getBytes());
                    }
                    header = "--" + boundary + "\r\n"
                            + "Content-Disposition: form-data; "
                            + disposition + "\r\n\r\n";
                    outputStream.write(header.getBytes());
                    // 写文件
                    if (!upload.filePath.equals("")) {
                        InputStream inputStream = new FileInputStream(upload.filePath);
                        int bufferSize = 1024;
                        byte[] buffer = new byte[bufferSize];
                        int length;
                        while ((length = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                        inputStream.close();
                    }

                    header = "\r\n";
                    outputStream.write(header.getBytes());
                    header = "--" + boundary + "--" + "\r\n";
                    outputStream.write(header.getBytes());
                    outputStream.flush();
                    outputStream.close();

                    int responseCode = con.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // The reply text is unpacked from gzip when Content-Encoding says so.
                        response.body = readResponseText(con.getInputStream(), con.getHeaderField("Content-Encoding"));
                    } else {
                        response.message = "上传失败：code=" + responseCode;
                    }
                    con.disconnect();
                } catch (Exception e) {
                    response.message = e.getMessage();
                }
                break;
            }
        }
        // The result is carried in the response field, so the return value is always null.
        return null;
    }
}

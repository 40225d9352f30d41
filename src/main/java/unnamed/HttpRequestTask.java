/*
 * Runs one HTTP request off the main thread with AsyncTask and hands the text reply to a
 * RequestCallback when done. The constructor resolves the path through MainApp.serverUrl and fixes
 * mode at 4, so doInBackground takes the branch that POSTs the body. That branch configures the
 * connection, writes the body and reads the response text into an HttpResult kept in the result
 * field, which onPostExecute then passes to callback.onResult. Errors during the request are
 * printed and swallowed, so the callback still receives a result.
 */
package unnamed;

import android.os.AsyncTask;

import com.nordetor.mjczyytbx.application.MainApp;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HttpRequestTask extends AsyncTask {
   
    /**
     * Written by doInBackground and read by onPostExecute; doInBackground returns null on every
     * path, so the reply travels only through this field.
     */
    public HttpResult result;
    public final String body;
    public final HashMap headers;
    public final RequestCallback callback;
    public final URL url;
    public final int mode;

    public HttpRequestTask(String url, HashMap headers, String body, RequestCallback callback) {
        this.mode = 4;
        this.headers = headers;
        this.body = body;
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(MainApp.serverUrl(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        this.url = parsedUrl;
        this.callback = callback;
    }

    @Override
    public final void onPreExecute() {
        // Throws NullPointerException before the request starts if no callback was given.
        this.callback.getClass();
    }

    /**
     * Must run before connect(), since request properties cannot be changed once connected.
     */
    public final void configureConnection(HttpURLConnection connection, String method) throws ProtocolException {
        connection.setRequestMethod(method);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setRequestProperty("Accept", "*/*");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        HashMap headers = this.headers;
        if (headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
        }
    }

    public final Object doInBackground(Object[] objArr) {
        URL url = this.url;
        // Mode picks method and body: 1 is GET, 2 POST, 3 GET with body, 4 POST with body.
        int i = this.mode;
        if (i == 1) {
            HttpResult result = new HttpResult(0);
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                configureConnection(connection, "GET");
                connection.connect();
                int responseCode = connection.getResponseCode();
                result.data = ApiRequestTask.readResponseText(responseCode == 200 ? connection.getInputStream() : connection.getErrorStream(), connection.getHeaderField("Content-Encoding"));
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            this.result = result;
        } else if (i == 2) {
            HttpResult result2 = new HttpResult(0);
            try {
                HttpURLConnection connection2 = (HttpURLConnection) url.openConnection();
                configureConnection(connection2, "POST");
                connection2.connect();
                int responseCode2 = connection2.getResponseCode();
                result2.data = ApiRequestTask.readResponseText(responseCode2 == 200 ? connection2.getInputStream() : connection2.getErrorStream(), connection2.getHeaderField("Content-Encoding"));
                connection2.disconnect();
            } catch (Exception e2) {
                e2.printStackTrace();
                e2.getMessage();
            }
            this.result = result2;
        } else if (i == 3) {
            HttpResult result3 = new HttpResult(0);
            String body = this.body;
            try {
                HttpURLConnection connection3 = (HttpURLConnection) url.openConnection();
                configureConnection(connection3, "GET");
                connection3.connect();
                OutputStream outputStream = connection3.getOutputStream();
                OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
                writer.write(body);
                writer.flush();
                writer.close();
                int responseCode3 = connection3.getResponseCode();
                result3.data = ApiRequestTask.readResponseText(responseCode3 == 200 ? connection3.getInputStream() : connection3.getErrorStream(), connection3.getHeaderField("Content-Encoding"));
                connection3.disconnect();
            } catch (Exception e3) {
                e3.printStackTrace();
                e3.getMessage();
            }
            this.result = result3;
        } else if (i == 4) {
            HttpResult result4 = new HttpResult(0);
            String body2 = this.body;
            try {
                HttpURLConnection connection4 = (HttpURLConnection) url.openConnection();
                configureConnection(connection4, "POST");
                // The body is written after connecting, and the writer is closed before
                // getResponseCode, which then waits for the server reply.
                connection4.connect();
                OutputStream outputStream2 = connection4.getOutputStream();
                OutputStreamWriter writer2 = new OutputStreamWriter(outputStream2, StandardCharsets.UTF_8);
                // A null body throws here, and the catch leaves data unset.
                writer2.write(body2);
                writer2.flush();
                writer2.close();
                int responseCode4 = connection4.getResponseCode();
                // Only status 200 reads the normal stream; any other code, including other 2xx
                // codes, reads the error stream, and the Content-Encoding header is passed along
                // with it.
                result4.data = ApiRequestTask.readResponseText(responseCode4 == 200 ? connection4.getInputStream() : connection4.getErrorStream(), connection4.getHeaderField("Content-Encoding"));
                connection4.disconnect();
            } catch (Exception e4) {
                e4.printStackTrace();
                e4.getMessage();
            }
            this.result = result4;
        }
        return null;
    }

    /**
     * AsyncTask calls this instead of onPostExecute after cancellation, so the callback is not
     * notified of a cancelled request.
     */
    public final void onCancelled(Object obj) {
        this.callback.getClass();
    }

    public final void onPostExecute(Object obj) {
        this.callback.onResult(this.result);
    }

    public final void onProgressUpdate(Object[] objArr) {
        // Only checks that the first progress value is a non-null Integer; nothing is reported.
        Integer num = (Integer) ((Object[]) objArr)[0];
        num.getClass();
        this.callback.getClass();
    }
}

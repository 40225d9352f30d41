/*
 * Performs one HTTPS request over a specific Network when run, passes the response text to
 * JsBridge.onResponse, and then runs onFinished. All inputs are fixed at construction. Any
 * Throwable inside the request is logged, is reported through AliPayParser.reportError if the
 * bridge's configRef still holds a ConfigKey, and then goes through the same cleanup as success.
 */
package unnamed;

import android.net.Network;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequestTask2 implements Runnable {
    public final JsBridge bridge;
    public final Network network;
    public final String url;
    public final String method;
    public final HashMap headers;
    public final String body;
    public final DispatchRunnable onFinished;

    public HttpRequestTask2(JsBridge jsBridge, Network network, String url,
                            String method, HashMap headers, String body, DispatchRunnable onFinished) {
        this.bridge = jsBridge;
        this.network = network;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.onFinished = onFinished;
    }

    @Override
    public final void run() {
        HttpsURLConnection urlConnection = null;
        OutputStream outputStream = null;
        BufferedReader bufferedReader = null;
        JsBridge jsBridge = this.bridge;
        HashMap headers = this.headers;
        String method = this.method;
        StringBuilder response = new StringBuilder();
        try {
            URL url = new URL(this.url);
            // Opening through the Network ties the connection to that network, and a non-HTTPS URL
            // fails this cast and lands in the catch block.
            urlConnection = (HttpsURLConnection) this.network.openConnection(url);
            urlConnection.setRequestMethod(method.toUpperCase());
            // Connect and read are each capped at 5000 ms, so a stalled server ends in the catch
            // path.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            // Each value is cast to String, so a value of another type throws and goes to the
            // catch path.
            for (String headerName : (Set<String>) headers.keySet()) {
                urlConnection.setRequestProperty(headerName, (String) headers.get(headerName));
            }
            // Only POST writes the body, as UTF-8, and a null body on POST throws inside the try.
            if (TextUtils.equals("POST", method.toUpperCase())) {
                outputStream = urlConnection.getOutputStream();
                outputStream.write(this.body.getBytes(StandardCharsets.UTF_8));
                outputStream.flush();
            }
            bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips line endings and each line gets "\n" appended, so "a\r\nb"
                // arrives as "a\nb\n".
                response.append(line).append("\n");
            }
            JsBridge.onResponse(jsBridge, response.toString());
        } catch (Throwable e) {
            try {
                BitmapUtils.logError(e);
                // configRef is read only at failure time, and if it is cleared, the error is just
                // logged.
                ConfigKey configKey = (ConfigKey) jsBridge.configRef.get();
                if (configKey != null) {
                    AliPayParser.reportError(configKey, "biz", "AlipayChinaMobileBridge", "sendNetworkAsyncError");
                }
            } catch (Throwable th) {
                // Reached only if logging or reporting throws: streams are closed and the
                // connection is dropped before rethrowing, so onFinished does not run on this
                // path.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e2) {
                        BitmapUtils.logError(e2);
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e2) {
                        BitmapUtils.logError(e2);
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                throw th;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                    BitmapUtils.logError(e2);
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    BitmapUtils.logError(e2);
                }
            }
            // After a failure, onFinished still runs once, whether or not a connection was opened.
            if (urlConnection == null) {
                this.onFinished.run();
                return;
            }
            urlConnection.disconnect();
            this.onFinished.run();
            return;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                BitmapUtils.logError(e);
            }
        }
        // On this path the reader exists because reading finished before getting here.
        try {
            bufferedReader.close();
        } catch (IOException e) {
            BitmapUtils.logError(e);
        }
        urlConnection.disconnect();
        this.onFinished.run();
    }
}

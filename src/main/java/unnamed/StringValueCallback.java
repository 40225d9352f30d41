/*
 * Implements a WebView string callback whose handler only assigns the received value to a local.
 */
package unnamed;

import android.webkit.ValueCallback;

public final class StringValueCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String value) {
        String s = value;
    }
}

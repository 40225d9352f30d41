/*
 * Holds a package's name, version number and key, and serializes them to a JSON object under the
 * short keys pn, v and pk.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PackageInfo {
    public final String name;
    public final int version;
    public final String packageKey;

    public PackageInfo(String name, int version, String packageKey) {
        this.name = name;
        this.version = version;
        this.packageKey = packageKey;
    }

    /**
     * Returns null both for a null argument and when building the object throws JSONException,
     * which is logged first.
     */
    public static JSONObject toJson(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        try {
            return new JSONObject()
                    .put("pn", packageInfo.name)
                    .put("v", packageInfo.version)
                    .put("pk", packageInfo.packageKey);
        } catch (JSONException e) {
            BitmapUtils.logError(e);
            return null;
        }
    }

    @Override
    public final String toString() {
        // String.valueOf turns a null JSON result into the text "null" rather than throwing.
        return String.valueOf(toJson(this));
    }
}

/*
 * Turns the semicolon-separated "name" field of a JSON config into typed rules and applies "tid"
 * records. parseRules gives each entry a type by its prefix, drops entries of type 1, and takes
 * the quoted arguments found between the first '(' and the last ')'. handleTidRecord stores a
 * name/id pair only for records of exactly three parts whose first part is "tid".
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public final class TidRuleParser {
    /**
     * Holds the prefix code of a kept rule; parseRules never stores 1, because those entries are
     * skipped.
     */
    public int type;
    /**
     * Left null when the entry has no '(' before a later ')'.
     */
    public String[] parts;

    public static void handleTidRecord(TidRuleParser record) {
        String[] parts = record.parts;
        if (parts.length != 3) {
            return;
        }
        String tag = parts[0];
        if (TextUtils.equals("tid", tag)) {
            AnimationSet2 animations = AnimationSet2.fromContext(ResourceHelper.getInstance().context);
            String name = parts[1];
            String id = parts[2];
            // Both the name and the id must be non-empty, or nothing is stored.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                return;
            }
            animations.addPair(name, id);
        }
    }

    public static ArrayList parseRules(JSONObject config) {
        ArrayList rules = new ArrayList();
        // A null config, or an empty or missing name, yields an empty list.
        if (config == null) {
            return rules;
        }
        String name = config.optString("name", "");
        String[] parts = null;
        if (!TextUtils.isEmpty(name)) {
            parts = name.split(";");
        }
        if (parts == null) {
            return rules;
        }

        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            // The entry's prefix decides its type; type 1 means no action
            int modeId = 1;
            if (!TextUtils.isEmpty(part)) {
                // The first type whose prefix the entry starts with is taken. An entry starting
                // with "none" gets type 1 and is dropped, just like an entry that matches no
                // prefix.
                for (int type : ParamMap.createTypes(7)) {
                    String prefix;
                    switch (type) {
                        case 2:
                            prefix = "js://wappay";
                            break;
                        case 3:
                            prefix = "js://update";
                            break;
                        case 4:
                            prefix = "loc:openweb";
                            break;
                        case 5:
                            prefix = "loc:setResult";
                            break;
                        case 6:
                            prefix = "loc:exit";
                            break;
                        case 7:
                            prefix = "js://localWebPay";
                            break;
                        case 1:
                            prefix = "none";
                            break;
                        default:
                            throw null;
                    }
                    if (part.startsWith(prefix)) {
                        modeId = type;
                        break;
                    }
                }
            }

            if (modeId != 1) {
                String entryStr = parts[i];
                TidRuleParser rule = new TidRuleParser();
                rule.type = modeId;
                ArrayList entries = new ArrayList();
                // 40 and 41 are the character codes of '(' and ')'.
                int left = entryStr.indexOf(40);
                int right = entryStr.lastIndexOf(41);
                String[] plainStrings = null;
                if (left != -1 && right != -1 && right > left) {
                    String inner = entryStr.substring(left + 1, right);

                    // Splits on a quote, comma, quote with optional spaces, and the -1 limit keeps
                    // trailing empty strings. For loc:openweb('a', 'b') the inner text "'a', 'b'"
                    // splits into "'a" and "b'", which become "a" and "b" after the quotes are
                    // stripped.
                    String[] params = inner.split("' *, *'", -1);
                    for (String q : params) {
                        // Every single and double quote is removed, including quotes inside an
                        // argument.
                        String clean = q.trim().replaceAll("'", "").replaceAll("\"", "");
                        entries.add(clean);
                    }
                    plainStrings = (String[]) entries.toArray(new String[0]);
                }
                rule.parts = plainStrings;
                rules.add(rule);
            }
        }
        return rules;
    }
}

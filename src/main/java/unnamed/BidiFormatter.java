/*
 * Holds the left-to-right and right-to-left mark strings and two shared formatters that differ
 * only in their RTL flag. Two static estimators read Java directionality codes through
 * BidiTextCursor and return -1 for left-to-right, 1 for right-to-left and 0 when the text does not
 * decide. One walks backward from the end and the other forward from the start. Both track the
 * nesting of embedding and override codes, so that text inside an embedding can take its direction
 * from the code that opened it.
 */
package unnamed;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

public final class BidiFormatter {
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public static final BidiFormatter DEFAULT_LTR_INSTANCE;
    public static final BidiFormatter DEFAULT_RTL_INSTANCE;

    static {
        TextDirectionHeuristicCompat heuristic = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        // 8206 and 8207 are U+200E and U+200F, the Unicode left-to-right and right-to-left marks.
        LRM_STRING = Character.toString((char)8206);
        RLM_STRING = Character.toString((char)8207);
        DEFAULT_LTR_INSTANCE = new BidiFormatter(false);
        DEFAULT_RTL_INSTANCE = new BidiFormatter(true);
    }

    /**
     * True for DEFAULT_RTL_INSTANCE and false for DEFAULT_LTR_INSTANCE; it is set once by the
     * constructor.
     */
    public final boolean isRtl;

    public BidiFormatter(boolean rtlContext) {
        TextDirectionHeuristicCompat heuristic = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
        this.isRtl = rtlContext;
    }

    // Scans backwards from the end of the text.
    public static int estimateEntryDirection(CharSequence str) {
        BidiTextCursor bidi = new BidiTextCursor(str);
        // embeddingLevel counts the embeddings that enclose the cursor as seen from the end and
        // rises at each PDF. lastNonEmptyEmbeddingLevel keeps the level of the last
        // non-boundary-neutral character and stays 0 until such a character is seen inside an
        // embedding.
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        for (bidi.index = bidi.length; bidi.index > 0;) {
            byte dir = bidi.previousDirectionality();
            switch (dir) {
                // Codes follow Character.getDirectionality: 0 is strong left-to-right, and 1 and 2
                // are strong right-to-left. A strong character outside any embedding decides at
                // once, so for "abc" the final 'c' returns -1.
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                // 9 is boundary neutral, so it is skipped without recording a level.
                case 9:
                    break;
                // 14 and 15 open a left-to-right embedding or override, so reached backward they
                // close a level. If that is the level of the last content, the content counts as
                // left-to-right. Trace for LRE x PDF: PDF gives level 1, x records 1, and LRE
                // matches and returns -1.
                case 14:
                case 15:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                // 16 and 17 are the right-to-left counterparts and return 1 on the same match.
                case 16:
                case 17:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                // 18 is PDF; walking backward, it enters an embedding.
                case 18:
                    embeddingLevel++;
                    break;
                // Weak and neutral characters only record the level and never decide.
                default:
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }
        // Reached when the text is empty or holds no deciding character.
        return 0;
    }

    // Scans forwards from the start of the text.
    public static int estimateExitDirection(CharSequence str) {
        BidiTextCursor bidi = new BidiTextCursor(str);
        // lastSign acts as the current nesting depth. dirSign is the direction of the most
        // recently opened embedding and is cleared by PDF. firstNonEmpty records the depth of the
        // first non-boundary-neutral character found inside an embedding, and a nonzero value ends
        // the forward loop.
        int firstNonEmpty = 0;
        int dirSign = 0;
        int lastSign = 0;
        for (bidi.index = 0; bidi.index < bidi.length && firstNonEmpty == 0;) {
            byte dir;
            // Decodes the next code point inline, advancing two chars for a surrogate pair. Chars
            // below U+0700 use the cursor's lookup table instead of Character.getDirectionality.
            bidi.lastChar = bidi.text.charAt(bidi.index);
            if (Character.isHighSurrogate(bidi.lastChar)) {
                int cp = Character.codePointAt(bidi.text, bidi.index);
                bidi.index += Character.charCount(cp);
                dir = Character.getDirectionality(cp);
            } else {
                bidi.index++;
                if (bidi.lastChar < '\u0700') {
                    dir = BidiTextCursor.DIRECTIONALITY_TABLE[bidi.lastChar];
                } else {
                    dir = Character.getDirectionality(bidi.lastChar);
                }
            }
            switch (dir) {
                case 0:
                    if (lastSign == 0) {
                        return -1;
                    }
                    firstNonEmpty = lastSign;
                    break;
                case 1:
                case 2:
                    if (lastSign == 0) {
                        return 1;
                    }
                    firstNonEmpty = lastSign;
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    lastSign++;
                    dirSign = -1;
                    break;
                case 16:
                case 17:
                    lastSign++;
                    dirSign = 1;
                    break;
                case 18:
                    lastSign--;
                    dirSign = 0;
                    break;
                // At depth 0 this stores 0, so weak characters outside embeddings let the scan
                // continue.
                default:
                    firstNonEmpty = lastSign;
                    break;
            }
        }
        if (firstNonEmpty == 0) {
            return 0;
        }
        // A nonzero dirSign means the first content sits directly inside the last embedding
        // opened, so that embedding's direction is returned.
        if (dirSign != 0) {
            return dirSign;
        }
        // Otherwise a PDF came last, so the scan walks back from the first content to find the
        // opener at that depth. Trace for RLE LRE PDF a: the loop stops after 'a' at depth 1.
        // Backward, PDF raises lastSign to 2, LRE does not match and lowers it to 1, and RLE
        // matches and returns 1.
        while (bidi.index > 0) {
            switch (bidi.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstNonEmpty == lastSign) {
                        return -1;
                    }
                    break;
                case 16:
                case 17:
                    if (firstNonEmpty == lastSign) {
                        return 1;
                    }
                    break;
                case 18:
                    lastSign++;
                    continue;
                default:
                    continue;
            }
            // Reached only after an opener that did not match, stepping back out one level.
            lastSign--;
        }
        return 0;
    }
}

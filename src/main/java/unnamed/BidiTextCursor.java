/*
 * Walks a character sequence backwards and reports the Unicode bidirectional class of each
 * character, as Character.getDirectionality defines it. The caller sets index just past the
 * character to read. Each previousDirectionality call moves index back over one char or over a
 * whole surrogate pair and keeps the last char read in lastChar. A static table caches the classes
 * of the first 1792 code points so common characters skip the library lookup.
 */
package unnamed;

public final class BidiTextCursor {
    public int index;
    public final CharSequence text;
    public char lastChar;
    public final int length;
    public static final byte[] DIRECTIONALITY_TABLE = new byte['\u0700'];//初始化 用于存储每个字符的双向文本方向性

    static {
        //填充 DIRECTIONALITY_TABLE 用于快速查找前1792个字符的方向性。
        //Character.getDirectionality(codePoint) 返回字符的方向类型，如 DIRECTIONALITY_LEFT_TO_RIGHT、DIRECTIONALITY_RIGHT_TO_LEFT 等
        for (int codePoint = 0; codePoint < '\u0700'; ++codePoint) {
            DIRECTIONALITY_TABLE[codePoint] = Character.getDirectionality(codePoint);
        }

    }


    public BidiTextCursor(CharSequence charSequence) {
        this.text = charSequence;
        this.length = this.text.length();
    }

    //将游标后退一个字符，返回该字符的方向性。
    public final byte previousDirectionality() {
        // index must be at least 1, since charAt(-1) throws.
        char previousChar = this.text.charAt(this.index - 1);
        //检查当前字符是否为低位代理项Character.isLowSurrogate(previousChar),低位代理项表示这是一个补充字符的第二部分
        this.lastChar = previousChar;
        byte directionality;
        if (Character.isLowSurrogate(this.lastChar)) {
            int codePoint;
            // When a high surrogate comes first, the pair joins into one code point and charCount
            // is 2, so index drops by 2. A lone low surrogate comes back as itself and index drops
            // by 1.
            codePoint = Character.codePointBefore(this.text, this.index);//获取补充字符的完整码点
            this.index -= Character.charCount(codePoint);//更新游标 index，跳过整个补充字符
            directionality = Character.getDirectionality(codePoint);//获取补充字符的方向性
        } else {
            --this.index;
            if (this.lastChar < 1792) {//检查前1792个字符
                directionality = DIRECTIONALITY_TABLE[this.lastChar];
            } else {//其他字符
                directionality = Character.getDirectionality(this.lastChar);
            }
        }
        return directionality;
    }
}

/*
 * Builds bold HTML that colours a user's fill-in answer by walking pattern, input and answer one
 * character at a time. Each '_' position of pattern becomes a coloured span, and every other
 * position copies the input character as it is. The caller sets all three strings before calling
 * highlight. If input and pattern differ in length, input comes back unchanged; answer must be at
 * least as long as pattern.
 */
package unnamed;

public final class AnswerHighlighter {
    public String answer; // 正确答案
    public String input; // 用户输入
    public int hintLevel;
    /**
     * A '_' marks a blank slot; pattern lines up with input character for character.
     */
    public String pattern;

    /**
     * Reads its hintLevel argument, not the field of the same name.
     */
    public final String highlight(int hintLevel) {
        int l = this.input.length();
        if (l != this.pattern.length()) {
            return this.input;
        }

        StringBuilder str = new StringBuilder();
        String s1, s2, s3;
        boolean alreadyColor = false;
        for (int i = 0; i < this.pattern.length(); i++) {
            s1 = this.pattern.substring(i, i + 1);
            s2 = this.input.substring(i, i + 1);
            s3 = this.answer.substring(i, i + 1);
            if (s1.equals("_")) {
                // At hint level 0 only the first unfilled blank gets the darker green, marking
                // where typing goes; alreadyColor keeps every later '_' blank light green.
                if (hintLevel == 0) {
                    if (s2.equals("_") && !alreadyColor) {
                        alreadyColor = true;
                        str.append("<span style=\"background-color:#BDFD60\">").append(s2).append("</span>"); // 绿色
                    } else {
                        str.append("<span style=\"background-color:#DDFEAF\">").append(s2).append("</span>"); // 浅绿色
                    }
                } else {
                    if (s2.equals("_")) {
                        str.append("<span style=\"background-color:#DDFEAF\">").append(s2).append("</span>"); // 浅绿色
                    } else {
                        // Nonzero levels grade each filled blank against answer: pattern "c_t",
                        // input "cat", answer "cat" gives "c", a green-text "a" span, then "t",
                        // all inside <b>.
                        if (s2.equals(s3)) {
                            str.append("<span style=\"background-color:#DDFEAF; color:#00FF00\">").append(s2).append("</span>"); // 绿色
                        } else {
                            str.append("<span style=\"background-color:#DDFEAF; color:#FF0000\">").append(s2).append("</span>"); // 红色
                        }
                    }
                }
            } else {
                str.append(s2);
            }
        }
        return "<b>" + str.toString() + "</b>";
    }
}

/*
 * An answer option with two text fields and two flags, both false by default.
 */
package com.nordetor.mjczyytbx.userdata;

public class OptionObj {
    public String qus; // 选项问题
    public String ans;
    public boolean if_answer = false;
    public boolean if_selected = false;
}

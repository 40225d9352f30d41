/*
 * A game progress row for one unit: type, id, name, time and rate strings, and position.
 */
package com.nordetor.mjczyytbx.userdata;

public class GameUnit {
    public int usertype;
    public int unitid;
    public String unitname;
    public String gametime;
    public String gamerate;
    public int index;
}

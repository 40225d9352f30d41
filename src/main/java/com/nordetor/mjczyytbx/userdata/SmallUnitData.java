/*
 * A compact unit summary with names, song and word flags, a photo with its URL, userType and
 * position.
 */
package com.nordetor.mjczyytbx.userdata;

public class SmallUnitData {
    public int _id;
    public String unitname;
    public String namecn;
    public String nameen;
    public int is_song;
    public int is_word;
    public String photo;
    public String photourl;
    public int userType;
    public int index;
}

/*
 * A word entry with phonetic, Chinese and English forms, a photo and two audio files, each kept as
 * a name plus a URL, and its unit, level, playing flag and position.
 */
package com.nordetor.mjczyytbx.userdata;

public class DTWordData {
    public int _id;
    public String phonetic;
    public String wordcn;
    public String worden;
    public String photo;
    public String photourl;
    public String audio0;
    public String audio0url;
    public String audio1;
    public String audio1url;
    public boolean isplaying;
    public int unitid;
    public int wordlevel;
    public int index;
}

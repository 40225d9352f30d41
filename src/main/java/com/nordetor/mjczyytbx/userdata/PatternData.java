/*
 * A sentence pattern with its Chinese meaning, media of an int type with English and Chinese
 * captions, notes, and local names plus URLs for media, photo and audio.
 */
package com.nordetor.mjczyytbx.userdata;

public class PatternData {
    public int _id;
    public int index;
    public String pattern;
    public String patterncn;
    public String media;
    public String photo;
    public String audio;
    public int mediatype;
    public String mediaen;
    public String mediazh;
    public String notes;
    public String mediaUrl;
    public String photoUrl;
    public String audiourl;

}

/*
 * A picture-book word with book, unit and word ids, English and Chinese text, phonetic, photo and
 * audio with URLs, and position.
 */
package com.nordetor.mjczyytbx.userdata;

public class HBWord {
    public int book_id;
    public int unit_id;
    public int word_id;
    public String worden;
    public String wordzh;
    public String phonetic;
    public String photo;
    public String photourl;
    public String audio;
    public String audiourl;
    public int index;
}

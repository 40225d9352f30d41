/*
 * A word record with Chinese and English text, phonetic, photo, a video and a videobrush file, and
 * two audio files, each as a name plus a URL, with position and a click flag.
 */
package com.nordetor.mjczyytbx.userdata;

public class SimpleWord {
    public int wordid;
    public String worden;
    public String wordcn;
    public String photo;
    public String photourl;
    public String video;
    public String videourl;
    public String videobrush;
    public String videobrushurl;
    public String audio0;
    public String audio0url;
    public String audio1;
    public String audio1url;
    public String phonetic;
    public int index;
    public boolean if_click;
}

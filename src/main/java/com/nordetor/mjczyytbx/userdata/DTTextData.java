/*
 * A timed text line with start and end times, an audio file and its URL, a translation, a playing
 * flag and its position.
 */
package com.nordetor.mjczyytbx.userdata;

public class DTTextData {
    public int _id;
    public String showen;
    public double timestart;
    public double timeend;
    public String mp3;
    public String mp3url;
    public String txtcn;
    public boolean isplaying;
    public int index;
}

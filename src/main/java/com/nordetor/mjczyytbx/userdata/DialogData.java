/*
 * One dialog line: timing as strings, media and photo with URLs, the speaker's role and portrait,
 * a read flag, English text for reading and display, audio, notes, and up to three keyword ids.
 */
package com.nordetor.mjczyytbx.userdata;

public class DialogData {

    public int _id;
    public String pattern;
    public String timestart;
    public String timeend;
    public String txtcn;
    public String media;
    public String mediaurl;
    public String photo;
    public String photourl;
    public String rolename;
    public String rolephoto;
    public String rolephotourl;
    public int if_read;
    public String readen;
    public String showen;
    public String mp3;
    public String mp3url;
    public String roleinfo;
    public String analysis;
    public String example;
    public int keyword_id1;
    public int keyword_id2;
    public int keyword_id3;
}

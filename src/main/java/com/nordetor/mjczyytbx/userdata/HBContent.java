/*
 * Content for one picture-book word: ids, names, text, a photo and a list of example sentences,
 * plus an AudioHolder reference and a scroll flag. ExampleBean tracks each sentence's audio and
 * the recording, playback and scoring state of the user's attempt.
 */
package com.nordetor.mjczyytbx.userdata;

import unnamed.AudioHolder;

import java.util.ArrayList;

public class HBContent {
    public static class ExampleBean {
        public String zh;
        public String en;
        public String mp3;
        public String mp3url;
        public boolean if_recording;
        public boolean if_recorded;
        public boolean if_playing_record;
        public boolean if_scoreed;
        public int score;
        public String audiopath;
    }
    public String book_id;
    public String unit_id;
    public String name;
    public String word_id;
    public String en;
    public String zh;
    public String photo;
    public String photourl;

    public ArrayList<ExampleBean> example;
    public AudioHolder textadapter;
    public boolean scrollout=false;
}

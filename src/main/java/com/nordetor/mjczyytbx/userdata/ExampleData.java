/*
 * An example sentence in English and Chinese with audio, linked to its word by the string word_id.
 */
package com.nordetor.mjczyytbx.userdata;

public class ExampleData {
    public String id;
    public String en;
    public String zh;
    public String audio;
    public String audiourl;
    public String word_id;
    public boolean isplaying = false;
}

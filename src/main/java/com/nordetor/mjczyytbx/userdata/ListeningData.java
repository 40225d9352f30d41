/*
 * A listening question with timing strings, text, media, answer options held as a JSONArray, and
 * repeat and item counts; the answer and scores start at "-1" and -1, as in ExerData.
 */
package com.nordetor.mjczyytbx.userdata;

import org.json.JSONArray;

public class ListeningData {
    public int _id;
    public int index;
    public String timestart;
    public String timeend;
    public String title;
    public String question;
    public String questioncn;
    public String instruction;
    public String media;
    public String mediaurl;
    public JSONArray items;

    public int repeatcount;
    public int itemcount;

    public boolean submited = false;

    public int score5 = -1;

    public String useranswer = "-1";

    public int score100 = -1;
}

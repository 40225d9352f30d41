/*
 * An exercise question with the user's answer, timing, submission and recording state, and two
 * scores; being Serializable, it can be written with Java object serialization.
 */
package com.nordetor.mjczyytbx.userdata;

import java.io.Serializable;

public class ExerData implements Serializable {
    public int _id;
    public int index;
    public int qtype;
    public String title;
    public String prompt;
    public String instruction;
    public String media;
    public String mediaurl;
    public String question;
    public String answer;
    /**
     * The answer defaults to "-1", and score5 and score100 default to -1.
     */
    public String useranswer = "-1";
    public int exertime = 0;
    public boolean submited = false;
    public boolean is_recording=false;
    public int score5 = -1;
    public String note;
    public int score100 = -1;
    public String items;
    public String useraudio;
}

/*
 * A serializable slide: display time, photo name and URL, defaulting to 0 and empty strings.
 */
package com.nordetor.mjczyytbx.userdata;

import java.io.Serializable;

public class SlideData implements Serializable {
    public int slidetime=0;
    public String photo = "";
    public String photourl = "";
}

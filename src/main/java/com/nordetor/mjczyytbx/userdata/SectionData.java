/*
 * A section of a unit with two names, a page range and a photo with its URL.
 */
package com.nordetor.mjczyytbx.userdata;

public class SectionData {
    public int _id;
    public String sectioncn;
    public String sectionname;
    public int page_start;
    public int page_end;
    public String photo;
    public String photourl;
}

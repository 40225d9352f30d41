/*
 * A picture-book entry with name, grade, cover photo and URL, id and list position.
 */
package com.nordetor.mjczyytbx.userdata;

public class HBBookData {
    public String name;
    public String grade;
    public String photo;
    public String photourl;
    public int _id;
    public int index;
}

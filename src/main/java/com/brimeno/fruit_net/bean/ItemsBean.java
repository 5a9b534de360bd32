/*
 * One list entry, whose image, title, catalogname, desc, hits, time and sTime fields
 * zrcListviewAdaper displays; hits is a string, so it is printed as stored.
 */
package com.brimeno.fruit_net.bean;

public class ItemsBean {

    public int ID;
    public String title;
    public String desc;
    public String image;
    public String hits;
    public int pcatalog;
    public int catalog;
    public String catalogname;
    public String time;
    public int type ;
    public int sID;
    public String sTime;
    public String pic;
    public String rmb;
    public String url ;


    @Override
    public String toString() {
        // Prints only ID through time; type, sID, sTime, pic, rmb and url are left out.
        return "ItemsBean{" +
                "ID=" + ID +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", hits='" + hits + '\'' +
                ", pcatalog=" + pcatalog +
                ", catalog=" + catalog +
                ", catalogname='" + catalogname + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}

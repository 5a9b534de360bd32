/*
 * Six string fields for one article; even articleID is kept as text.
 */
package com.brimeno.fruit_net.bean;

public class dbnewsBean {


    public String articleID;
    public String title;
    public String desc;
    public String image;
    public String hits;
    public String catalogname;
}

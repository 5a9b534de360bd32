/*
 * One topic entry; topicsRecyclerAdapter shows its img, title and text fields.
 */
package com.brimeno.fruit_net.bean;

public class moreTopicItem {
    public int ID;
    public String title;
    public String time;
    public String type ;
    public String key ;
    public String text ;
    public String img ;
}

/*
 * A success flag, three int fields and a list of moreTopicItem entries.
 */
package com.brimeno.fruit_net.bean;

import java.util.List;

public class moreTopicsBean {


    public boolean success;
    public int pagesize;
    public int size;
    public int pagecount;

    public List<moreTopicItem> items;


}

/*
 * One comment with string fields and a nested Re list of ReBean replies, null until set.
 */
package com.brimeno.fruit_net.bean;

import java.util.List;

public class pinglunItem {

    public int ID;
    public String Index;
    public String Content;
    public String Time;
    public String User;
    public String Good;
    public String Bad;

    public List<ReBean> Re;

}

/*
 * Holds a success flag, four strings (key, text, title, pics) and a list of nested Topic entries.
 */
package com.brimeno.fruit_net.bean;

import java.util.List;

public class theTopicBean {


    public boolean success;
    public String key;
    public String text;
    public String title;
    public String pics;

    public List<Topic> items;

    /**
     * Static nested, so it can be created without a theTopicBean instance.
     */
    public static class Topic {
        public int i;
        public String key;
        public String name;
    }
}

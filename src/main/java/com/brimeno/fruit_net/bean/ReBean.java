/*
 * One reply with string fields Index, Content, Time, User, Good and Bad.
 */
package com.brimeno.fruit_net.bean;

public class ReBean {

    public int ID;
    public String Index;
    public String Content;
    public String Time;
    public String User;
    public String Good;
    public String Bad;

}

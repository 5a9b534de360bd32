/*
 * Holds only two strings, status and info, both null until assigned.
 */
package com.brimeno.fruit_net.bean;

public class zhuceBean {


    public String status;
    public String info;

}

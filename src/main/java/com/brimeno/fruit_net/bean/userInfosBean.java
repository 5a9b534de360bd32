/*
 * Eight string fields about one user, including status and info, the same pair zhuceBean holds.
 */
package com.brimeno.fruit_net.bean;

public class userInfosBean {

    public String status;
    public String info;
    public String username;
    public String userid;
    public String usernike;
    public String userreip;
    public String userretime;
    public String useremail;

}

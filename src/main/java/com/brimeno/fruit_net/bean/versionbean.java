/*
 * Three strings, versionCode, versionName and download; even the code is kept as text.
 */
package com.brimeno.fruit_net.bean;

public class versionbean {


    public String versionCode;
    public String versionName;
    public String download;

}

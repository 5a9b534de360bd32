/*
 * Pairs an int catalog with a catalogname string, the same pair ItemsBean carries; toString prints
 * both.
 */
package com.brimeno.fruit_net.bean;

public class tabbeanitme {
    public int catalog;
    public String catalogname;

    @Override
    public String toString() {
        return "tabbeanitme{" +
                "catalog=" + catalog +
                ", catalogname='" + catalogname + '\'' +
                '}';
    }
}

/*
 * Single-field holder for a url string, null until assigned.
 */
package com.brimeno.fruit_net.bean;

public class getThepcArticle {

    public String url;
}

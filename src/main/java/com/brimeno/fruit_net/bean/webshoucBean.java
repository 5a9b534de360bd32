/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.brimeno.fruit_net.bean;

public class webshoucBean {
}

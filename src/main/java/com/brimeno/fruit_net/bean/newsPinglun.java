/*
 * Wrapper pairing a success flag with a list of pinglunItem entries.
 */
package com.brimeno.fruit_net.bean;

import java.util.List;

public class newsPinglun {

    public boolean success;

    public List<pinglunItem> items;

}

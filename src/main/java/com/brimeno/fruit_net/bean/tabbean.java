/*
 * Success flag plus a list of tabbeanitme entries, each pairing a catalog number with its name.
 */
package com.brimeno.fruit_net.bean;

import java.util.List;

public class tabbean {


    public boolean success;

    public List<tabbeanitme> items;

    @Override
    public String toString() {
        return "newsBean{" +
                "success=" + success +
                ", items=" + items +
                '}';
    }
}

/*
 * Wrapper holding a success flag, three int fields and the ItemsBean list.
 */
package com.brimeno.fruit_net.bean;

import java.util.List;

public class newsBean {


    public boolean success;
    public int pagesize;
    public int size;
    public int pagecount;

    public List<ItemsBean> items;

    @Override
    public String toString() {
        // The list prints through each ItemsBean's toString, or as "null" when unset.
        return "newsBean{" +
                "success=" + success +
                ", pagesize=" + pagesize +
                ", size=" + size +
                ", pagecount=" + pagecount +
                ", items=" + items +
                '}';
    }
}

/*
 * Inherits everything from yundongTopic except the address, which requests id=4, eight per page.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

/**
 * 类别为：美容
 */

public class meirongTopic extends yundongTopic {
    @Override
    public String getTheUrl(int page) {
        return "https://api.specials.example/app_api.asp?t=ztlist&id=4&psize=8&page="+page;
    }
}

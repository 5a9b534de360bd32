/*
 * Inherits everything from yundongTopic except the address, which requests id=6, eight per page.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

/**
 * 类别为：人群
 */
public class renqunTopic extends yundongTopic {
    @Override
    public String getTheUrl(int page) {
        return "https://api.specials.example/app_api.asp?t=ztlist&id=6&psize=8&page="+page;
    }
}

/*
 * Inherits all of yundongTopic but asks for id=2, eight per page.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

public class shanshiTopic extends yundongTopic {
    
    @Override
    public String getTheUrl(int page) {
        return "https://api.specials.example/app_api.asp?t=ztlist&id=2&psize=8&page="+page;
    }
}

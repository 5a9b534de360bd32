/*
 * Points ClassificationFragment at list cl=13 with its own cache name; initshuzu fills nothing.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class MTopic extends ClassificationFragment {


    @Override
    public String getTheUrl(int page) {
        // The page is appended as is, so page 1 gives page=1&psize=10&cl=13.
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=10&cl=13";
    }

    @Override
    public String thefragmentcacheName() {
        return "M_cache";
    }

    @Override
    public void initshuzu() {

    }




}

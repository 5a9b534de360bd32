/*
 * Points ClassificationFragment at list cl=20 with its own cache name; initshuzu fills nothing.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class TTopic extends ClassificationFragment {

    @Override
    public String getTheUrl(int page) {
        // The page is appended as is, so page 3 gives page=3&psize=10&cl=20.
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=10&cl=20";
    }

    @Override
    public String thefragmentcacheName() {
        return "T_cache";
    }

    @Override
    public void initshuzu() {



    }




}

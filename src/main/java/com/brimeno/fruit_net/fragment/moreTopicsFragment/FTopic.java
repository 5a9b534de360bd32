/*
 * Points ClassificationFragment at list cl=6 with its own cache name; initshuzu fills nothing.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class FTopic extends ClassificationFragment {






    @Override
    public String getTheUrl(int page) {


        // The page is appended as is, so page 4 gives page=4&psize=10&cl=6.
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=10&cl=6";
    }

    @Override
    public String thefragmentcacheName() {
        return "F_cache";
    }

    @Override
    public void initshuzu() {


    }




}

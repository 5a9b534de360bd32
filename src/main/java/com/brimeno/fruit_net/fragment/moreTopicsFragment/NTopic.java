/*
 * Points ClassificationFragment at list cl=14 with its own cache name; initshuzu fills nothing.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class NTopic extends ClassificationFragment {




    @Override
    public String getTheUrl(int page) {
        // The page is appended as is, so page 6 gives page=6&psize=10&cl=14.
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=10&cl=14";
    }

    @Override
    public String thefragmentcacheName() {
        return "N_cache";
    }

    @Override
    public void initshuzu() {


    }




}

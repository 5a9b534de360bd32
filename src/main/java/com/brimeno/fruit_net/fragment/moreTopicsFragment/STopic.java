/*
 * Points ClassificationFragment at list cl=19 with its own cache name; initshuzu fills nothing.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class STopic extends ClassificationFragment {

    @Override
    public String getTheUrl(int page) {
        // The page is appended as is, so page 2 gives page=2&psize=10&cl=19.
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=10&cl=19";
    }

    @Override
    public String thefragmentcacheName() {
        return "S_cache";
    }

    @Override
    public void initshuzu() {



    }




}

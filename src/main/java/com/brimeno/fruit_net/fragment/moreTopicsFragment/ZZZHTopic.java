/*
 * Points ClassificationFragment at list cl=36 with its own cache name; initshuzu fills nothing.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class ZZZHTopic extends ClassificationFragment {


    @Override
    public String getTheUrl(int page) {
        // The page is appended as is, so page 3 gives page=3&psize=10&cl=36.
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=10&cl=36";
    }

    @Override
    public String thefragmentcacheName() {
        return "ZZZH_cache";
    }

    @Override
    public void initshuzu() {


    }




}

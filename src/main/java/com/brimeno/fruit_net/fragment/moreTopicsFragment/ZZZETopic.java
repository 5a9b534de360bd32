/*
 * Points ClassificationFragment at list cl=33 with its own cache name; initshuzu fills nothing.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class ZZZETopic extends ClassificationFragment {


    @Override
    public String getTheUrl(int page) {
        // The page is appended as is, so page 1 gives page=1&psize=10&cl=33.
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=10&cl=33";
    }

    @Override
    public String thefragmentcacheName() {
        return "ZZZE_cache";
    }

    @Override
    public void initshuzu() {


    }




}

/*
 * Points ClassificationFragment at list cl=25 with its own cache name; initshuzu fills nothing.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class YTopic extends ClassificationFragment {


    @Override
    public String getTheUrl(int page) {
        // The page is appended as is, so page 1 gives page=1&psize=10&cl=25.
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=10&cl=25";
    }

    @Override
    public String thefragmentcacheName() {
        return "Y_cache";
    }

    @Override
    public void initshuzu() {

    }




}

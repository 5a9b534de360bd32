/*
 * Points ClassificationFragment at list cl=2 with its own cache name; initshuzu fills nothing.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class BTopic extends ClassificationFragment {



    @Override
    public String getTheUrl(int page) {
        // Twenty rows per page here, so page 3 gives page=3&psize=20&cl=2.
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=20&cl=2";
    }

    @Override
    public String thefragmentcacheName() {
        return "b_cache";
    }

    @Override
    public void initshuzu() {

    }




}

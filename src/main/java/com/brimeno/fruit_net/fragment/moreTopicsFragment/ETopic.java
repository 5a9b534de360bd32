/*
 * Points ClassificationFragment at list cl=5 but keeps the inherited cache name; initshuzu fills
 * nothing.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class ETopic extends ClassificationFragment {



    @Override
    public String getTheUrl(int page) {


        // Page 3 gives page=3&psize=10&cl=5.
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=10&cl=5";
    }

    @Override
    public void initshuzu() {

    }




}

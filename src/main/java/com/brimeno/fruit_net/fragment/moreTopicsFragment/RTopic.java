/*
 * Points ClassificationFragment at list cl=18 with cache R_cache and, unlike the empty hooks
 * elsewhere in this package, has initshuzu fill three inherited arrays.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import com.brimeno.fruit_net.fragment.ClassificationFragment;

public class RTopic extends ClassificationFragment {



    @Override
    public String getTheUrl(int page) {
        return "https://api.topics.example/app_api.asp?t=toplist&page="+page+"&psize=10&cl=18";
    }

    @Override
    public String thefragmentcacheName() {
        return "R_cache";
    }

    @Override
    public void initshuzu() {

        {
            // Seven labels, seven image paths and seven numbers line up by index, as the inline
            // comments show: index 0 is 老人, number 21 and the first path.
            catalognames = new String[]{"老人","男性","女性",
                    "幼儿","上班族","母婴","青春期"};
            imageurls = new String[]{
                    "/img2016/11/20/2016112069314121_240.jpg",
                    "/img2016/11/24/2016112465607329_240.jpg",
                    "/img2016/11/29/2016112959166737_240.jpg",
                    "/img2016/11/25/2016112532406845_240.jpg",
                    "/img2016/11/3/2016110335471849_240.jpg",
                    "/img2016/11/22/2016112233409767_240.jpg",
                    "/img2016/11/25/2016112543290765_240.jpg",
            };
            // Adding or removing an entry means changing all three arrays at the same position, or
            // the indexes stop matching.
            catalognumbers = new int[] {
                    21/*老人*/,22/*男性*/,23/*女性*/,
                    24/*幼儿*/,29/*上班族*/,33/*母婴*/,34/*青春期*/};
        }


    }




}

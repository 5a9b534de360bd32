/*
 * Subclasses yundongFragment: a newlist URL with cl=32, the cache key jiatingzhishi_cache, and
 * four-entry catalog arrays.
 */
package com.brimeno.fruit_net.fragment;

public class shanshiFragment extends yundongFragment {
    @Override
    public String getTheUrl(int page) {
        return "https://app.fruitnet.example/app_api.asp?t=newlist&page="+page+"&psize=10&cl=32";
    }

    @Override
    public String thefragmentcacheName() {


        return "jiatingzhishi_cache";
    }

    @Override
    public void initshuzu() {

        catalognames = new String[]{"月经篇","结婚篇","怀孕篇","周公解梦"};


        imageurls = new String[]{"http://www.fruitnet.example/sg2016/9/20/2016092062748649_160.jpg",
                "http://www.fruitnet.example/sg2016/9/19/2016091935979417_160.jpg",
                "http://www.fruitnet.example/sg2016/8/24/2016082463345249_160.jpg",
                "http://www.fruitnet.example/sg2016/8/24/2016082456847517_160.jpg",

        };

        // Four values, one for each entry of the other two arrays.
        catalognumbers = new int[]{35,36,33,34};



    }

}

/*
 * Sets up a yundongFragment subclass through three hooks. getTheUrl builds a newlist request with
 * cl=4 and psize=10, thefragmentcacheName returns its own cache key, and initshuzu fills the
 * inherited catalognames, imageurls and catalognumbers arrays. Each of those arrays holds 24
 * entries here.
 */
package com.brimeno.fruit_net.fragment;

/**
 * 美容
 */

public class meirongFragment extends yundongFragment {
    @Override
    public String getTheUrl(int page) {
        // Only page changes between calls, so page 2 gives ...t=newlist&page=2&psize=10&cl=4.
        return "https://app.fruitnet.example/app_api.asp?t=newlist&page="+page+"&psize=10&cl=4";
    }

    @Override
    public String thefragmentcacheName() {
        return "meirong_cache";
    }

    /**
     * Each call replaces all three arrays with new instances and does not add to the old ones.
     */
    @Override
    public void initshuzu() {
        catalognames = new String[]{"苹果报价","桔子报价","梨报价","人参果报价","草莓报价","石榴报价","西瓜报价","葡萄报价","火龙果报价","猕猴桃报价","柚子报价","榴莲报价","香蕉报价"
        ,"菠萝报价","枣报价","芒果报价","荔枝报价","哈密瓜报价","樱桃报价","番石榴报价","木瓜报价","橄榄报价","花卉报价","苗圃报价"};

        // Holds 24 URLs, as many as catalognames. The last three entries are the same URL.
        imageurls = new String[]{"http://www.fruitnet.example/sg2016/12/7/2016120742139437_160.jpg",
                "http://www.fruitnet.example/sg2016/12/26/2016122643501909_160.jpg","http://www.fruitnet.example/sg2017/1/13/2017011332910099_160.jpg",
                "http://www.fruitnet.example/sg2016/8/30/2016083058636237_160.jpg","http://www.fruitnet.example/sg2017/1/11/2017011138912913_160.jpg",
                "http://www.fruitnet.example/sg2016/12/10/2016121041123641_160.jpg","http://www.fruitnet.example/sg2016/8/18/2016081860501013_160.jpg","http://www.fruitnet.example/sg2016/11/9/2016110938396901_160.jpg",
                "http://www.fruitnet.example/sg2017/1/3/2017010343187937_160.jpg","http://www.fruitnet.example/sg2017/1/25/2017012536067801_160.jpg","http://www.fruitnet.example/sg2016/12/5/2016120535521017_160.jpg",
                "http://www.fruitnet.example/sg2017/2/9/2017020941866689_160.jpg","http://www.fruitnet.example/sg2016/12/20/2016122052980877_160.jpg","http://www.fruitnet.example/sg2017/2/20/2017022042445741_160.jpg",
                "http://www.fruitnet.example/sg2017/1/6/2017010639026797_160.jpg","http://www.fruitnet.example/sg2017/1/6/2017010652645357_160.jpg","http://www.fruitnet.example/sg2017/1/14/2017011440728285_160.jpg",
                "http://www.fruitnet.example/sg2017/1/20/2017012042871221_160.jpg","http://www.fruitnet.example/sg2017/2/5/2017020540563517_160.jpg","http://www.fruitnet.example/sg2016/9/20/2016092057375417_160.jpg",
                "http://www.fruitnet.example/sg2016/12/23/2016122342040861_160.jpg","http://www.fruitnet.example/sg2016/9/5/2016090542652701_160.jpg","http://www.fruitnet.example/sg2016/9/5/2016090542652701_160.jpg",
                "http://www.fruitnet.example/sg2016/9/5/2016090542652701_160.jpg",};

        // Holds 24 values, the same count as the other two arrays. They run 10 through 31 in
        // order, and 31 appears twice more at the end.
        catalognumbers = new int[]{10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,31,31};

    }
}

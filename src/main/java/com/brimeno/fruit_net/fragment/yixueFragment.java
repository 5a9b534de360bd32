/*
 * Reuses the inherited feed with a different list query, ten items per page and its own cache key,
 * and fills the center-icon arrays with one entry per fruit name. Each icon is described by three
 * arrays that must stay the same length and in the same order.
 */
package com.brimeno.fruit_net.fragment;

public class yixueFragment extends yundongFragment {

    @Override
    public String getTheUrl(int page) {
        // Only the page number changes between requests; the other query values are fixed.
        return "https://app.fruitsite.example/app_api.asp?t=newlist&page="+page+"&psize=10&cl=1";
    }

    @Override
    public String thefragmentcacheName() {
        // The key is used as it stands and differs from the other feeds' keys shown, so their
        // cached replies stay apart.
        return "shuiguodongtai_cache";
    }

    @Override
    public void initshuzu() {//在此设置中心图标的名称和链接
        // 23 names, 23 image URLs and 23 catalog numbers line up by index: name i, image i and
        // number i belong to one icon. Adding or removing an icon means editing all three arrays
        // at the same position.
        catalognames = new String[]{
                "桃子",
                "苹果",
                "桔子",
                "梨",
                "人参果",
                "草莓",
                "石榴",
                "西瓜",
                "葡萄",
                "火龙果",
                "猕猴桃",
                "柚子",
                "榴莲",
                "香蕉",
                "菠萝",
                "枣",
                "芒果",
                "荔枝",
                "哈密瓜",
                "樱桃",
                "番石榴",
                "木瓜",
                "橄榄"};
        imageurls = new String[]{
                "https://www.fruitsite.example/sg2016/8/26/2016082653406281_160.jpg",
                "https://www.fruitsite.example/sg2016/12/7/2016120742139437_160.jpg",
                "https://www.fruitsite.example/sg2016/12/26/2016122643501909_160.jpg",
                "https://www.fruitsite.example/sg2017/1/13/2017011332910099_160.jpg",
                "https://www.fruitsite.example/sg2016/8/30/2016083058636237_160.jpg",
                "https://www.fruitsite.example/sg2017/1/11/2017011138912913_160.jpg",
                "https://www.fruitsite.example/sg2016/12/10/2016121041123641_160.jpg",
                "https://www.fruitsite.example/sg2016/8/18/2016081860501013_160.jpg",
                "https://www.fruitsite.example/sg2016/11/9/2016110938396901_160.jpg",
                "https://www.fruitsite.example/sg2017/1/3/2017010343187937_160.jpg",
                "https://www.fruitsite.example/sg2017/1/25/2017012536067801_160.jpg",
                "https://www.fruitsite.example/sg2016/12/5/2016120535521017_160.jpg",
                "https://www.fruitsite.example/sg2017/2/9/2017020941866689_160.jpg",
                "https://www.fruitsite.example/sg2016/12/20/2016122052980877_160.jpg",
                "https://www.fruitsite.example/sg2017/2/20/2017022042445741_160.jpg",
                "https://www.fruitsite.example/sg2017/1/6/2017010639026797_160.jpg",
                "https://www.fruitsite.example/sg2017/1/6/2017010652645357_160.jpg",
                "https://www.fruitsite.example/sg2017/1/14/2017011440728285_160.jpg",
                "https://www.fruitsite.example/sg2017/1/20/2017012042871221_160.jpg",
                "https://www.fruitsite.example/sg2017/2/5/2017020540563517_160.jpg",
                "https://www.fruitsite.example/sg2016/9/20/2016092057375417_160.jpg",
                "https://www.fruitsite.example/sg2016/12/23/2016122342040861_160.jpg",
                "https://www.fruitsite.example/sg2016/9/5/2016090542652701_160.jpg"};
        // The numbers start at 2 and then run from 10 through 31 without gaps. They are not
        // derived from the names and must be kept in step with them by hand.
        catalognumbers = new int[]{2,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31};
    }
}

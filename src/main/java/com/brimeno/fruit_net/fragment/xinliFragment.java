/*
 * Points the inherited feed at a different list query with ten items per page and its own cache
 * key, and supplies names, image URLs and catalog numbers for four center icons.
 */
package com.brimeno.fruit_net.fragment;

public class xinliFragment extends yundongFragment {

    @Override
    public String getTheUrl(int page) {
        return "https://app.fruitsite.example/app_api.asp?t=newlist&page="+page+"&psize=10&cl=5";
    }

    @Override
    public String thefragmentcacheName() {
        return "xinli_cache";
    }

    @Override
    public void initshuzu() {//在此设置中心图标的名称和链接
        // The three arrays each hold four entries in matching order, so entry i of each describes
        // the same icon.
        catalognames = new String[]{
                "人生感悟",
                "婚恋情感",
                "职场心理",
                "心理疾病"};
        imageurls = new String[]{
                "http://www.fruitsite.example/img2016/8/30/2016083034145001_240.jpg",
                "http://www.fruitsite.example/img2016/11/17/2016111764964477_240.jpg",
                "http://www.fruitsite.example/img2016/8/4/2016080455683261_240.jpg" ,
                "http://www.fruitsite.example/img2016/11/1/2016110151870845_240.jpg"};
        catalognumbers = new int[]{ 18,19,20,35};
    }
}

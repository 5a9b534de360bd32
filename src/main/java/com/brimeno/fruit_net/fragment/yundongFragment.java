/*
 * Builds a news screen with a list header and an article list below it. The header holds a
 * horizontal strip of six fixed catalog tiles and one featured article; the rest of the articles
 * fill a YundongRecyclerAdapter_newslist. On every load other than LOADMORE, getthenewItems moves
 * the first fetched item out of the batch into the header, so only the remainder reaches
 * initRecycleList. initRecycleList merges that remainder into the adapter and rebuilds newsIDs for
 * skipping duplicates. Because the header occupies row 0, onItemClick shifts positions down by
 * one. ishavenetwork and methodOfSucced share the nonetworkhere flag to show and later hide the
 * no-network text.
 */
package com.brimeno.fruit_net.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.NewsDetalActivity;
import com.brimeno.fruit_net.activity.Topic_activity;
import com.brimeno.fruit_net.adapter.YundongRecyclerAdapter;
import com.brimeno.fruit_net.adapter.YundongRecyclerAdapter_newslist;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.globle.App;
import com.brimeno.fruit_net.globle.ImageLoaderOptions;

import java.util.List;

import zrc.widget.ZrcListView;

public class yundongFragment extends shouyeFragment {
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private YundongRecyclerAdapter_newslist mRecyclerViewAdapter;
    /**
     * Set only when ishavenetwork found no connection and showed tv_nonetwork, so methodOfSucced
     * hides that text once and otherwise leaves it alone.
     */
    private boolean nonetworkhere = false;
    private TextView tv_dianzan;
    private TextView tv_time;
    private LinearLayout ll_yundonghead_wenzhang;
    private ImageView iv_yundonghead_pic;
    private TextView tv_yundonghead_title;
    private TextView tv_yundonghead_desc;
    private YundongRecyclerAdapter head_recycle_Adapter;
    /**
     * Three parallel arrays filled by initshuzu: index i of each describes the same tile, so their
     * lengths and order must match.
     */
    public String[] catalognames;
    public String[] imageurls;
    public int[] catalognumbers;

    /**
     * Holds the article shown in the header. Until a non-LOADMORE load supplies one, the header
     * click sends the fields of this freshly built ItemsBean.
     */
    private ItemsBean itemsBean = new ItemsBean();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public String getTheUrl(int page) {
        // Eight items per page from catalog 3; page 2 gives page=2&psize=8&cl=3.
        return "https://app.fruit-site.example/app_api.asp?t=newlist&page=" + page + "&psize=8&cl=3";

    }

    @Override
    public String thefragmentcacheName() {
        return "chanpinzhishi_cache";
    }

    @Override
    public void ishavenetwork() {
        // Only sets the flag and shows the text; clearing it is left to methodOfSucced.
        if (!isNetworkAvailable(getActivity())) {
            nonetworkhere = true;
            tv_nonetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void methodOfSucced() {
        // 请求成功后隐藏无网络提示
        if (nonetworkhere) {
            nonetworkhere = false;
            tv_nonetwork.setVisibility(View.GONE);
        }

    }

    @Override
    public void addHead() {
        View headview = View.inflate(getActivity(), R.layout.yundong_listview_header, null);
        ll_yundonghead_wenzhang = (LinearLayout) headview.findViewById(R.id.ll_yundonghead_wenzhang);
        iv_yundonghead_pic = (ImageView) headview.findViewById(R.id.iv_yundonghead_pic);
        tv_yundonghead_title = (TextView) headview.findViewById(R.id.tv_yundonghead_title);
        tv_yundonghead_desc = (TextView) headview.findViewById(R.id.tv_yundonghead_title_desc);
        tv_dianzan = (TextView) headview.findViewById(R.id.tv_dianzan);
        tv_time = (TextView) headview.findViewById(R.id.tv_time);

        mRecyclerView = (RecyclerView) headview.findViewById(R.id.id_recyclerview_horizontal);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // initshuzu must run before the adapter is built, because the constructor receives
        // catalognames and imageurls and the click listener indexes all three arrays.
        initshuzu();
        head_recycle_Adapter = new YundongRecyclerAdapter(getActivity(), catalognames, imageurls);
        mRecyclerView.setAdapter(head_recycle_Adapter);

        mRecyclerView.setLayoutManager(mLayoutManager);

        head_recycle_Adapter.setOnItemClickListener(new YundongRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), Topic_activity.class);
                // The tile position maps straight into the parallel arrays; for example, tapping
                // position 2 opens catalog 6 under the third name.
                intent.putExtra("ThecatalogName", catalognumbers[position]);
                intent.putExtra("showTitleName", catalognames[position]);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        ll_yundonghead_wenzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemsBean is read when the header is clicked, not when the listener is created,
                // so the click opens whichever article the header currently shows.
                Intent intent = new Intent(getActivity(), NewsDetalActivity.class);
                intent.putExtra("newssID", itemsBean.sID);
                intent.putExtra("newsID", itemsBean.ID);
                intent.putExtra("newsTitle", itemsBean.title);
                intent.putExtra("newsUrl", itemsBean.url);
                intent.putExtra("newsCatalogname", itemsBean.catalogname);
                intent.putExtra("newsTime", itemsBean.time);
                intent.putExtra("newsimageurl", itemsBean.image);
                intent.putExtra("newshits", itemsBean.hits);
                intent.putExtra("newsdesc", itemsBean.desc);

                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);

            }
        });

        listView.addHeaderView(headview);
    }

    @Override
    public List<ItemsBean> getthenewItems(List<ItemsBean> theitems) {

        // LOADMORE appends to the list, so the header keeps its article during appends and only
        // changes on other loads.
        if (mode != LOADMORE) {
            // An empty batch leaves the header on its previous article. Otherwise, with 8 fetched
            // items, item 0 fills the header and is removed, so the returned list holds 7.
            if (theitems.size() >= 1) {
                itemsBean = theitems.get(0);
                // Appending an empty string turns a null pic into the text "null" instead of
                // passing a null reference.
                ImageLoader.getInstance().displayImage(itemsBean.pic + "", iv_yundonghead_pic, ImageLoaderOptions.fadein_options);
                tv_yundonghead_title.setText(itemsBean.title);
                tv_yundonghead_desc.setText(itemsBean.desc);
                tv_dianzan.setText(itemsBean.hits);
                // Shows only the first 8 characters of time, so time must be at least 8 characters
                // long or substring throws StringIndexOutOfBoundsException.
                tv_time.setText(itemsBean.time.substring(0, 8));
                // Removal changes the list that was passed in and is returned, so the header
                // article is not repeated as the first list row.
                theitems.remove(0);
            }
        }

        return theitems;
    }

    public void initshuzu() {
        catalognames = new String[]{"茶知识", "蔬菜知识", "花卉知识", "果树知识", "苗木知识", "木材知识"};
        imageurls = new String[]{"http://www.fruit-site.example/sg2016/9/24/2016092442210993_160.jpg",
                "http://www.fruit-site.example/sg2016/9/20/2016092042905213_160.jpg",
                "http://www.fruit-site.example/sg2016/9/23/2016092359143805_160.jpg",
                "http://www.fruit-site.example/sg2016/8/30/2016083059196077_160.jpg",
                "http://www.fruit-site.example/sg2016/9/2/2016090255078405_160.jpg",
                "http://www.fruit-site.example/upload/20140918/201409181156067343.jpg"
        };
        catalognumbers = new int[]{4, 5, 6, 7, 8, 9};
    }

    @Override
    public void initlunbodata() {

    }

    @Override
    public void initRecycleList() {

        if (mRecyclerViewAdapter == null) {

            // The adapter is built with App.context rather than the activity. As in the other
            // branch, the first call ignores mode.
            mRecyclerViewAdapter = new YundongRecyclerAdapter_newslist(App.context, theitems);
            listView.setOnItemClickListener(this);
            listView.setAdapter(mRecyclerViewAdapter);
        } else {
            if (mode == LOADMORE) {
                for (int i = 0; i < theitems.size(); i++) {
                    if (!newsIDs.contains(theitems.get(i).ID)) {
                        mRecyclerViewAdapter.titleList.add(theitems.get(i));
                    }
                }
            } else {
                mRecyclerViewAdapter.titleList.clear();
                mRecyclerViewAdapter.titleList.addAll(theitems);
            }
            mRecyclerViewAdapter.notifyDataSetChanged();
        }

        // newsIDs mirrors titleList after every call, so a later LOADMORE page skips rows already
        // shown. The header article is not in titleList, so its ID is not recorded.
        newsIDs.clear();
        for (int i = 0; i < mRecyclerViewAdapter.titleList.size(); i++) {
            newsIDs.add(mRecyclerViewAdapter.titleList.get(i).ID);
        }

    }


    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // Position 0 is the header row itself, which holds no item.
        if (position == 0) {
            return;
        }
        // For example, a tap on the first article row (position 1) opens titleList item 0.
        Intent intent = new Intent(getActivity(), NewsDetalActivity.class);
        // 列表带有头部视图，位置需减 1
        intent.putExtra("newsID", mRecyclerViewAdapter.titleList.get(position - 1).ID);
        intent.putExtra("newsTitle", mRecyclerViewAdapter.titleList.get(position - 1).title);
        intent.putExtra("newsUrl", mRecyclerViewAdapter.titleList.get(position - 1).url);
        intent.putExtra("newsCatalogname", mRecyclerViewAdapter.titleList.get(position - 1).catalogname);
        intent.putExtra("newsTime", mRecyclerViewAdapter.titleList.get(position - 1).time);
        intent.putExtra("newsimageurl", mRecyclerViewAdapter.titleList.get(position - 1).image);
        intent.putExtra("newshits", mRecyclerViewAdapter.titleList.get(position - 1).hits);
        intent.putExtra("newsdesc", mRecyclerViewAdapter.titleList.get(position - 1).desc);
        startActivity(intent);

        getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);


    }

}

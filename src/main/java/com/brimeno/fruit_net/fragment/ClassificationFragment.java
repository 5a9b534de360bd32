/*
 * Abstract base for a header-less news list that pages through one list endpoint with ten items
 * per page. Fetched pages are merged into a YundongRecyclerAdapter_newslist, with newsIDs tracking
 * the shown IDs. A row tap opens NewsDetalActivity with that row's fields. Subclasses must
 * implement initshuzu, and the three array fields are public for their use.
 */
package com.brimeno.fruit_net.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.NewsDetalActivity;
import com.brimeno.fruit_net.adapter.YundongRecyclerAdapter_newslist;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.globle.App;

import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 新闻分类显示Fragment
 */

public abstract class ClassificationFragment extends shouyeFragment {


    public int[] catalognumbers;
    public String[] catalognames;
    public String[] imageurls;
    private RecyclerView.LayoutManager mLayoutManager;
    private YundongRecyclerAdapter_newslist mRecyclerViewAdapter;

    /**
     * True only after ishavenetwork has shown the banner, so methodOfSucced hides only a banner
     * this fragment showed.
     */
    private boolean nonetworkhere = false;

    /**
     * Initialised to an empty ItemsBean; each non-LOADMORE page overwrites it with that page's
     * first item.
     */
    private ItemsBean itemsBean = new ItemsBean();

    public ClassificationFragment() {
    }


    /**
     * The page number goes straight into the query, which asks for ten items per page.
     */
    @Override
    public String getTheUrl(int page) {
        return "https://app.fruitshop.example/app_api.asp?t=toplist&page=" + page + "&psize=10&cl=3";
    }

    @Override
    public String thefragmentcacheName() {
        return "ph_cache";
    }

    @Override
    public void ishavenetwork() {
        if (!isNetworkAvailable(getActivity())) {
            nonetworkhere = true;
            tv_nonetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {


    }

    @Override
    public void methodOfSucced() {
        if (nonetworkhere) {
            nonetworkhere = false;
            tv_nonetwork.setVisibility(View.GONE);
        }
    }

    /**
     * Abstract, so every concrete subclass must implement it.
     */
    public abstract void initshuzu();

    @Override
    public void addHead() {

    }

    /**
     * Unlike the header-bearing list, the first item is recorded but left in the page, so every
     * page is returned unchanged.
     */
    @Override
    public List<ItemsBean> getthenewItems(List<ItemsBean> thenewItems) {

        if (mode != LOADMORE && thenewItems.size() >= 1) {
            itemsBean = thenewItems.get(0);
        }



        return thenewItems;
    }


    @Override
    public void initlunbodata() {

    }


    @Override
    public void initRecycleList() {

        if (mRecyclerViewAdapter == null) {
            // The adapter is created with the application context, App.context, rather than the
            // hosting activity.
            mRecyclerViewAdapter = new YundongRecyclerAdapter_newslist(App.context, theitems);
            listView.setOnItemClickListener(this);
            listView.setAdapter(mRecyclerViewAdapter);
        } else {
            // Same merge rule as the other lists: LOADMORE appends IDs not yet in newsIDs, any other
            // mode replaces the list. newsIDs is then rebuilt from the full list.
            if (mode == LOADMORE) {
                for (int j = 0; j < theitems.size(); j++) {
                    if (!newsIDs.contains(theitems.get(j).ID)) {
                        mRecyclerViewAdapter.titleList.add(theitems.get(j));
                    }
                }
            } else {
                mRecyclerViewAdapter.titleList.clear();
                mRecyclerViewAdapter.titleList.addAll(theitems);
            }
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
        newsIDs.clear();
        for (int l = 0; l < mRecyclerViewAdapter.titleList.size(); l++) {
            newsIDs.add(mRecyclerViewAdapter.titleList.get(l).ID);
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {

        // position indexes titleList directly, with no header offset, which relies on addHead
        // adding no header.
        Intent newsdetal = new Intent(getActivity(), NewsDetalActivity.class);
        newsdetal.putExtra("newssID", mRecyclerViewAdapter.titleList.get(position).sID);
        newsdetal.putExtra("newsID", mRecyclerViewAdapter.titleList.get(position).ID);
        newsdetal.putExtra("newsTitle", mRecyclerViewAdapter.titleList.get(position).title);
        newsdetal.putExtra("newsUrl", mRecyclerViewAdapter.titleList.get(position).url);
        newsdetal.putExtra("newsCatalogname", mRecyclerViewAdapter.titleList.get(position).catalogname);
        newsdetal.putExtra("newsTime", mRecyclerViewAdapter.titleList.get(position).time);
        newsdetal.putExtra("newsimageurl", mRecyclerViewAdapter.titleList.get(position).image);
        newsdetal.putExtra("newshits", mRecyclerViewAdapter.titleList.get(position).hits);
        newsdetal.putExtra("newsdesc", mRecyclerViewAdapter.titleList.get(position).desc);
        startActivity(newsdetal);
        getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);

    }
}

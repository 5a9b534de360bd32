/*
 * Lists items from one shop endpoint, requesting a random page for each load and merging it into a
 * BoutiqueAdapter. newsIDs tracks the IDs shown so that LOADMORE skips repeats. Rows animate as
 * they enter from the top or bottom. Tapping a row opens Boutique_newsdetai_Activity with that
 * row's fields.
 */
package com.brimeno.fruit_net.fragment;

import android.content.Intent;
import android.view.View;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity;
import com.brimeno.fruit_net.adapter.BoutiqueAdapter;

import zrc.widget.ZrcListView;

/**
 * 花卉苗圃的Fragment
 */
public class flower_nursery_Fragment extends shouyeFragment {

    /**
     * Stays null until the first initRecycleList call, so onItemClick depends on that call having
     * run.
     */
    private BoutiqueAdapter mRecyclerViewAdapter;

    public flower_nursery_Fragment() {
    }

    @Override
    public String getTheUrl(int page) {
        // No page-size parameter is sent, unlike the other two lists here.
        return "https://app.fruitshop.example/app_api.asp?t=shoptoplist&page=" + page + "&cl=4";
    }

    @Override
    public String thefragmentcacheName() {
        return "flower_nursery_cache";
    }

    /**
     * Empty, so no header is added and list positions match titleList indexes.
     */
    @Override
    public void addHead() {


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * Sets the animations the list plays for items coming in from the top and from the bottom.
     */
    @Override
    public void iszrcHasanim() {
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {

        Intent newsdetal = new Intent(getActivity(), Boutique_newsdetai_Activity.class);
        // position is used as the titleList index with no offset, because this list has no header.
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

    /**
     * Returns a random page from 0 to 44, since nextInt(45) excludes 45. Two loads can return the
     * same page, in which case the newsIDs check drops the repeated IDs on LOADMORE.
     */
    @Override
    public int getThePage() {
        return random.nextInt(45);
    }

    @Override
    public void initlunbodata() {

    }

    @Override
    public void initRecycleList() {

        // The first call builds the adapter. Later calls either append unseen IDs (LOADMORE) or
        // replace the list, then rebuild newsIDs from everything shown.
        if (mRecyclerViewAdapter == null) {
            mRecyclerViewAdapter = new BoutiqueAdapter(getActivity(), theitems);
            listView.setOnItemClickListener(this);
            listView.setAdapter(mRecyclerViewAdapter);
        } else {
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
        // Rebuilt after every merge so the next LOADMORE compares against every row now shown.
        newsIDs.clear();
        for (int l = 0; l < mRecyclerViewAdapter.titleList.size(); l++) {
            newsIDs.add(mRecyclerViewAdapter.titleList.get(l).ID);
        }
    }
}

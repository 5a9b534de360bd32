/*
 * Drives a recommendation list by answering shouyeFragment hooks: a shoprecommendlist URL per
 * page, a cache key and row animations. addHead, initlunbodata and setUserVisibleHint stay empty,
 * and getThePage is not overridden here. initRecycleList wraps each batch from theitems in a
 * Shopping_guide_Adapter and keeps newsIDs in step with its rows. A tap passes the row's fields to
 * Boutique_newsdetai_Activity.
 */
package com.brimeno.fruit_net.fragment;

import android.content.Intent;
import android.view.View;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity;
import com.brimeno.fruit_net.adapter.Shopping_guide_Adapter;

import zrc.widget.ZrcListView;

public class shopping_guide_Fragment extends shouyeFragment {

    /**
     * Built on the first initRecycleList call together with the click listener, so onItemClick
     * only runs once it exists.
     */
    private Shopping_guide_Adapter mRecyclerViewAdapter;




    @Override
    public String getTheUrl(int page) {
        // Unlike the other shouyeFragment screens, this request fixes psize at 10. Page 4 gives
        // ...&page=4&psize=10.
        return "https://app.fruitnet.example/app_api.asp?t=shoprecommendlist&page="+page+"&psize=10";
    }

    @Override
    public String thefragmentcacheName() {
        return "shopping_guide_cache";
    }

    @Override
    public void addHead() {

    }

    /**
     * Empty and without a super call, so visibility changes run nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void iszrcHasanim() {
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), Boutique_newsdetai_Activity.class);
        // position is used unchanged as the titleList index and must be within range.
        intent.putExtra("newssID", mRecyclerViewAdapter.titleList.get(position).sID);
        intent.putExtra("newsID", mRecyclerViewAdapter.titleList.get(position).ID);
        intent.putExtra("newsTitle", mRecyclerViewAdapter.titleList.get(position).title);
        intent.putExtra("newsUrl", mRecyclerViewAdapter.titleList.get(position).url);
        intent.putExtra("newsCatalogname", mRecyclerViewAdapter.titleList.get(position).catalogname);
        intent.putExtra("newsTime", mRecyclerViewAdapter.titleList.get(position).time);
        intent.putExtra("newsimageurl", mRecyclerViewAdapter.titleList.get(position).image);
        intent.putExtra("newshits", mRecyclerViewAdapter.titleList.get(position).hits);
        intent.putExtra("newsdesc",mRecyclerViewAdapter.titleList.get(position).desc);
        startActivity(intent);
        // Placed directly after startActivity so the named enter and exit animations take effect.
        getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
    }

    @Override
    public void initlunbodata() {

    }

    @Override
    public void initRecycleList() {

        if (mRecyclerViewAdapter == null)
        {
            // The first batch is shown whole, regardless of mode.
            mRecyclerViewAdapter = new Shopping_guide_Adapter(getActivity(), theitems);
            listView.setOnItemClickListener(this);
            listView.setAdapter(mRecyclerViewAdapter);
        } else {

            // LOADMORE appends items. Any other mode replaces the whole list.
            if (mode == LOADMORE) {

                // The ID check uses newsIDs from before this batch. Rows already shown with IDs 1
                // and 2 and a batch of 2, 5 and 5 end up with two rows for 5.
                for (int i = 0; i < theitems.size(); i++) {
                    if (!newsIDs.contains(theitems.get(i).ID))
                    {
                        mRecyclerViewAdapter.titleList.add(theitems.get(i));
                    }


                }


            }else {
                mRecyclerViewAdapter.titleList.clear();
                mRecyclerViewAdapter.titleList.addAll(theitems);
            }

            mRecyclerViewAdapter.notifyDataSetChanged();
        }

        // Rebuilt from the full list, so the next LOADMORE batch is filtered against every row
        // shown.
        newsIDs.clear();
        for (int i = 0; i < mRecyclerViewAdapter.titleList.size(); i++) {

            newsIDs.add(mRecyclerViewAdapter.titleList.get(i).ID);
        }



    }

}

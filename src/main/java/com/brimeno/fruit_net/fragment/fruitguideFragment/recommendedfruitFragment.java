/*
 * Shows the shop's recommended list on top of shouyeFragment, with addHead, initlunbodata and
 * setUserVisibleHint left empty so only the plain list is built here. getThePage returns a random
 * page number rather than a sequential one. initRecycleList merges each result into one
 * BoutiqueAdapter and keeps newsIDs equal to the IDs in its titleList, so appends skip items
 * already shown. onItemClick then reads the tapped row from that titleList.
 */
package com.brimeno.fruit_net.fragment.fruitguideFragment;

import android.content.Intent;
import android.view.View;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity;
import com.brimeno.fruit_net.adapter.BoutiqueAdapter;
import com.brimeno.fruit_net.fragment.shouyeFragment;

import zrc.widget.ZrcListView;

public class recommendedfruitFragment extends shouyeFragment {
    private BoutiqueAdapter mRecyclerViewAdapter;


    @Override
    public String getTheUrl(int page) {
        // Ten items per page; for example, page 17 gives page=17&psize=10.
        return "https://app.fruit-site.example/app_api.asp?t=shoprecommendlist&page=" + page + "&psize=10";
    }

    @Override
    public void addHead() {

    }

    @Override
    public String thefragmentcacheName() {
        return "recommendedfruit_cache";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void initlunbodata() {

    }

    @Override
    public void initRecycleList() {

        // Only the first call creates and attaches the adapter, and it ignores mode. After that,
        // the same adapter instance is updated in place and notified.
        if (mRecyclerViewAdapter == null) {

            mRecyclerViewAdapter = new BoutiqueAdapter(getActivity(), theitems);
            listView.setOnItemClickListener(this);
            listView.setAdapter(mRecyclerViewAdapter);
        } else {
            // LOADMORE appends and skips IDs already in newsIDs. Other modes replace the list.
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

        // Rebuilding newsIDs from titleList after every update is what lets the next LOADMORE drop
        // repeats. With 10 rows shown and a page of 10 that repeats 4 of their IDs, only 6 rows
        // are appended.
        newsIDs.clear();
        for (int i = 0; i < mRecyclerViewAdapter.titleList.size(); i++) {
            newsIDs.add(mRecyclerViewAdapter.titleList.get(i).ID);
        }

    }

    @Override
    public void iszrcHasanim() {
        // Sets the animations ZrcListView plays for rows entering from the top and from the
        // bottom.
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // The tapped row's fields travel as individual extras, and position is used unshifted
        // because addHead here adds no header view.
        Intent intent = new Intent(getActivity(), Boutique_newsdetai_Activity.class);
        intent.putExtra("newssID", mRecyclerViewAdapter.titleList.get(position).sID);
        intent.putExtra("newsID", mRecyclerViewAdapter.titleList.get(position).ID);
        intent.putExtra("newsTitle", mRecyclerViewAdapter.titleList.get(position).title);
        intent.putExtra("newsUrl", mRecyclerViewAdapter.titleList.get(position).url);
        intent.putExtra("newsCatalogname", mRecyclerViewAdapter.titleList.get(position).catalogname);
        intent.putExtra("newsTime", mRecyclerViewAdapter.titleList.get(position).time);
        intent.putExtra("newsimageurl", mRecyclerViewAdapter.titleList.get(position).image);
        intent.putExtra("newshits", mRecyclerViewAdapter.titleList.get(position).hits);
        intent.putExtra("newsdesc", mRecyclerViewAdapter.titleList.get(position).desc);


        startActivity(intent);

        getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
    }
    @Override
    public int getThePage() {
        // 随机页码 0 到 44
        return random.nextInt(45);
    }
}

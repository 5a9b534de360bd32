/*
 * Lists the shop's hot-fruit ranking in a ZrcListView through one BoutiqueShoppingAdapter, and
 * opens a detail screen when a row is tapped. initRecycleList merges each batch: it builds the
 * adapter on its first call and afterwards either replaces or extends the adapter's titleList. It
 * then rebuilds newsIDs from that titleList, so the next append can skip items already shown.
 * onItemClick reads the tapped item from the same titleList, so the rows and the data handed to
 * the detail screen stay in step.
 */
package com.brimeno.fruit_net.fragment.fruitguideFragment;

import android.content.Intent;
import android.view.View;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity;
import com.brimeno.fruit_net.adapter.BoutiqueShoppingAdapter;
import com.brimeno.fruit_net.fragment.ClassificationFragment;

import zrc.widget.ZrcListView;

public class hotFruitsFragment extends ClassificationFragment {
    private BoutiqueShoppingAdapter mRecyclerViewAdapter;

    /**
     * Builds the ranking request for one page at ten items per page; for page 3 the query ends in
     * page=3&psize=10.
     */
    @Override
    public String getTheUrl(int page) {
        return "https://app.fruit-site.example/app_api.asp?t=shoptoplist&page=" + page + "&psize=10";
    }

    @Override
    public void initshuzu() {

    }

    @Override
    public void initRecycleList() {

        // The first call only creates the adapter and wires the click listener, whatever the mode.
        // Later calls merge into the existing titleList.
        if (mRecyclerViewAdapter == null) {

            mRecyclerViewAdapter = new BoutiqueShoppingAdapter(getActivity(), theitems);
            listView.setOnItemClickListener(this);
            listView.setAdapter(mRecyclerViewAdapter);
        } else {
            // LOADMORE appends and skips IDs already listed. Other modes replace the list.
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

        // newsIDs is rebuilt from scratch to mirror the displayed list. For example, rows with IDs
        // 1, 2 and 3 plus a LOADMORE page of 3 and 4 leave 1, 2, 3 and 4 shown, and newsIDs
        // becomes {1,2,3,4}.
        newsIDs.clear();
        for (int i = 0; i < mRecyclerViewAdapter.titleList.size(); i++) {
            newsIDs.add(mRecyclerViewAdapter.titleList.get(i).ID);
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // Each field of the tapped item goes to the detail activity as a separate extra under a
        // news* key.
        Intent intent = new Intent(getActivity(), Boutique_newsdetai_Activity.class);
        intent.putExtra("newssID", mRecyclerViewAdapter.titleList.get(position).sID);
        intent.putExtra("newsID", mRecyclerViewAdapter.titleList.get(position).ID);
        intent.putExtra("newsTitle", mRecyclerViewAdapter.titleList.get(position).title);
        intent.putExtra("newsUrl", mRecyclerViewAdapter.titleList.get(position).url);
        intent.putExtra("newsCatalogname", mRecyclerViewAdapter.titleList.get(position).catalogname);
        intent.putExtra("newsdesc", mRecyclerViewAdapter.titleList.get(position).desc);
        intent.putExtra("newsTime", mRecyclerViewAdapter.titleList.get(position).time);
        intent.putExtra("newsimageurl", mRecyclerViewAdapter.titleList.get(position).image);
        intent.putExtra("newshits", mRecyclerViewAdapter.titleList.get(position).hits);
        startActivity(intent);

        getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
    }

    @Override
    public String thefragmentcacheName() {
        return "hotFruit_cache";
    }
}

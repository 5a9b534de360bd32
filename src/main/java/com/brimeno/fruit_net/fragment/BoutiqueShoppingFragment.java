/*
 * Shows a paged list of shop items under a header that holds one featured item card and two
 * horizontal category strips. addHead inflates and binds the header views. getthenewItems then
 * moves the first item of each non-LOADMORE page into that card, so addHead must run before any
 * page is trimmed. initRecycleList merges theitems into a BoutiqueShoppingAdapter and keeps
 * newsIDs equal to the IDs on screen. Strip taps open BoutiqueShoppingActivity with a catalog
 * number and title. Card and row taps open Boutique_newsdetai_Activity with that item's fields.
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
import com.brimeno.fruit_net.activity.BoutiqueShoppingActivity;
import com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity;
import com.brimeno.fruit_net.adapter.BoutiqueShoppingAdapter;
import com.brimeno.fruit_net.adapter.YundongRecyclerAdapter;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.globle.ImageLoaderOptions;

import java.util.List;

import zrc.widget.ZrcListView;

/**
 * 最新发布
 * shop的Fragment
 */
public class BoutiqueShoppingFragment extends shouyeFragment implements View.OnClickListener {

    /**
     * Parallel arrays for the first strip: index i of names, image URLs and catalog numbers all
     * describe one category, so the three must keep the same length and order. They stay null
     * until initshuzu runs.
     */
    public String[] catalognamess;
    public String[] imageurlss;
    public int[] catalognumberss;
    /**
     * Parallel arrays for the second strip, filled by initshuzutoo with two entries each and
     * indexed the same way as the first strip.
     */
    public String[] catalognamesss;
    public String[] imageurlsss;
    public int[] catalognumbersss;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView_too;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.LayoutManager mLayoutManager_too;
    private BoutiqueShoppingAdapter mRecyclerViewAdapter;
    private YundongRecyclerAdapter head_recycle_Adapter;
    private YundongRecyclerAdapter head_recycle_Adapter_too;
    /**
     * Set only when the network check fails, so methodOfSucced hides the banner only if this
     * fragment showed it.
     */
    private boolean nonetworkhere = false;

    public BoutiqueShoppingFragment() {
    }
    private TextView fragment_title_dg;
    private TextView fragment_title_dg_sg;

    //头部视图
    private TextView tv_yundonghead_title;
    private ImageView iv_yundonghead_pic;
    private TextView tv_dianzan;
    private LinearLayout ll_yundonghead_wenzhang;
    private TextView tv_yundonghead_desc;
    private TextView tv_time;
    private TextView tv_timet;
    /**
     * Starts as an empty ItemsBean, so the card's click handler has an object to read before any
     * page arrives. Each non-LOADMORE page replaces it with that page's first item.
     */
    private ItemsBean itemsBean = new ItemsBean();

    @Override
    public String getTheUrl(int page) {
        // The page number is passed straight through, with 8 items per page.
        return "https://app.fruitshop.example/app_api.asp?t=shopnewlist&page=" + page+"&psize=8&cl=1";
    }

    /**
     * Returns the cache name for this list; each of the three fragments here returns a different
     * name.
     */
    @Override
    public String thefragmentcacheName() {
        return "jingpingdaogou_cache";
    }

    /**
     * When the device is online this does nothing, so a banner shown earlier stays until
     * methodOfSucced hides it.
     */
    @Override
    public void ishavenetwork() {
        if (!isNetworkAvailable(getActivity())) {
            nonetworkhere = true;
            tv_nonetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The empty body runs no visibility-driven work and skips the parent's handling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    /**
     * Clears the flag as well as hiding the banner, so later successes do nothing until
     * ishavenetwork sets it again.
     */
    @Override
    public void methodOfSucced() {
        if (nonetworkhere) {
            nonetworkhere = false;
            tv_nonetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Binds the card views that getthenewItems fills later, sets the two fixed title texts, wires
     * both strips and the card click, and only then adds the header to listView. The header shifts
     * every list row down by one position.
     */
    @Override
    public void addHead() {
        View headview = View.inflate(getActivity(), R.layout.boutiqueshopping_listview_header, null);
        ll_yundonghead_wenzhang = (LinearLayout) headview.findViewById(R.id.ll_yundonghead_wenzhang);
        iv_yundonghead_pic = (ImageView) headview.findViewById(R.id.iv_yundonghead_pic);
        tv_yundonghead_title = (TextView) headview.findViewById(R.id.tv_yundonghead_title);
        tv_yundonghead_desc = (TextView) headview.findViewById(R.id.tv_yundonghead_title_desc);
        tv_dianzan = (TextView) headview.findViewById(R.id.tv_dianzan);
        tv_time = (TextView) headview.findViewById(R.id.tv_time);
        tv_timet = (TextView) headview.findViewById(R.id.tv_timet);

        fragment_title_dg = (TextView) headview.findViewById(R.id.fragment_title_dg);
        fragment_title_dg.setText("最新发布");
        fragment_title_dg_sg = (TextView) headview.findViewById(R.id.fragment_title_dg_sg);
        fragment_title_dg_sg.setText("新鲜水果");

        mRecyclerView = (RecyclerView) headview.findViewById(R.id.id_recyclerview_horizontal);
        mRecyclerView_too = (RecyclerView) headview.findViewById(R.id.id_recyclerview_horizontal_too);

        // Each strip gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager_too = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The arrays must be filled before the adapters are built, since the adapters are given
        // these array references.
        initshuzu();
        initshuzutoo();
        head_recycle_Adapter = new YundongRecyclerAdapter(getActivity(), catalognamess, imageurlss);
        mRecyclerView.setAdapter(head_recycle_Adapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        head_recycle_Adapter.setOnItemClickListener(new YundongRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mintent = new Intent(getActivity(), BoutiqueShoppingActivity.class);
                // position indexes the adapter built from catalognamess, so the same index picks
                // the matching number and name. For example, position 2 sends catalog 7 and the
                // third name.
                mintent.putExtra("ThecatalogName", catalognumberss[position]);
                mintent.putExtra("showTitleName", catalognamess[position]);
                startActivity(mintent);
                // Called right after startActivity so the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        head_recycle_Adapter_too = new YundongRecyclerAdapter(getActivity(), catalognamesss, imageurlsss);
        mRecyclerView_too.setAdapter(head_recycle_Adapter_too);
        mRecyclerView_too.setLayoutManager(mLayoutManager_too);
        head_recycle_Adapter_too.setOnItemClickListener(new YundongRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mintent = new Intent(getActivity(), BoutiqueShoppingActivity.class);
                // Second strip: position 0 sends catalog 5 and position 1 sends catalog 6, each
                // with its matching name.
                mintent.putExtra("ThecatalogName", catalognumbersss[position]);
                mintent.putExtra("showTitleName", catalognamesss[position]);
                startActivity(mintent);
                getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        // itemsBean is read at click time, so the card opens whatever item the latest non-LOADMORE
        // page put there.
        ll_yundonghead_wenzhang.setOnClickListener(new View.OnClickListener() {
            //点击头的跳转
            @Override
            public void onClick(View view) {
                Intent newsdetal = new Intent(getActivity(), Boutique_newsdetai_Activity.class);
                newsdetal.putExtra("newsID", itemsBean.sID);
                newsdetal.putExtra("newsID", itemsBean.ID);
                newsdetal.putExtra("newsTitle", itemsBean.title);
                newsdetal.putExtra("newsUrl", itemsBean.url);
                newsdetal.putExtra("newsCatalogname", itemsBean.catalogname);
                newsdetal.putExtra("newsdesc", itemsBean.desc);
                newsdetal.putExtra("newsTime", itemsBean.time);
                newsdetal.putExtra("newsimageurl", itemsBean.image);
                newsdetal.putExtra("newshits", itemsBean.hits);
                startActivity(newsdetal);
                getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
            }
        });

        listView.addHeaderView(headview);
    }

    @Override
    public List<ItemsBean> getthenewItems(List<ItemsBean> thenewItems) {
        // On every load except LOADMORE, the first item moves into the header card and is removed
        // from the list, so it is not shown twice. In LOADMORE, initRecycleList appends, so the page
        // passes through unchanged.
        if (mode != LOADMORE && thenewItems.size() >= 1) {
            itemsBean = thenewItems.get(0);
            // Concatenating with an empty string passes the text "null" rather than a null
            // reference when pic is null.
            ImageLoader.getInstance().displayImage(itemsBean.pic + "", iv_yundonghead_pic, ImageLoaderOptions.fadein_options);
            tv_yundonghead_title.setText(itemsBean.title);
            tv_yundonghead_desc.setText(itemsBean.desc);
            tv_dianzan.setText(itemsBean.hits);
            // The price gets a yuan sign prefix; for example, rmb "12" displays as ¥12.
            tv_timet.setText("¥"+itemsBean.rmb);
            // Keeps the first eight characters of time; time must be at least eight characters
            // long or substring throws StringIndexOutOfBoundsException.
            tv_time.setText(itemsBean.time.substring(0, 8));
            thenewItems.remove(0);
        }
        return thenewItems;
    }

    /**
     * Fills the first strip with 40 entries in each array. The trailing comments pair each URL
     * with its name in the same order.
     */
    public void initshuzu() {
        catalognamess = new String[]{"梨", "西瓜", "葡萄", "石榴", "苹果", "橘子", "柿子", "柚子", "火龙果", "榴莲", "山楂", "板栗", "甘蔗","香蕉","橙子","枣子","猕猴桃",
                "柠檬","哈密瓜","山竹","菠萝","杨梅","荔枝","草莓","杏子","蓝莓","樱桃","椰子","菠萝蜜","桃子","桂圆","芒果","木瓜","枇杷","百香果","番茄","桑葚","杨桃",
                "莲雾","甜瓜"
        };
        imageurlss = new String[]{"http://www.fruitshop.example/sg2017/1/6/2017010658251309_160.jpg",//梨
                "http://www.fruitshop.example/sg2016/10/27/2016102742683549_160.jpg",//西瓜
                "http://www.fruitshop.example/sg2017/1/4/2017010434111777_160.jpg",//葡萄
                "http://www.fruitshop.example/sg2017/1/6/2017010635214797_160.jpg",//石榴
                "http://www.fruitshop.example/sg2017/2/14/2017021457786469_160.jpg",//苹果
                "http://www.fruitshop.example/sg2017/3/2/2017030250424225_160.jpg",//橘子
                "http://www.fruitshop.example/sg2016/12/19/2016121952475485_160.jpg",//柿子
                "http://www.fruitshop.example/sg2016/10/28/2016102871675001_160.jpg",//柚子
                "http://www.fruitshop.example/sg2017/2/8/2017020862426813_160.jpg",//火龙果
                "http://www.fruitshop.example/sg2017/2/16/2017021662613109_160.jpg",//榴莲
                "http://www.fruitshop.example/sg2016/10/12/2016101257709553_160.jpg",//山楂
                "http://www.fruitshop.example/sg2016/10/28/2016102857728609_160.jpg",//板栗
                "http://www.fruitshop.example/sg2016/11/9/2016110940655261_160.jpg",//甘蔗
                "http://www.fruitshop.example/sg2016/10/25/2016102551778053_160.jpg",//香蕉
                "http://www.fruitshop.example/sg2017/3/21/2017032162774969_160.jpg",//橙子
                "http://www.fruitshop.example/sg2017/3/17/2017031773809217_160.jpg",//枣子
                "http://www.fruitshop.example/sg2017/1/17/2017011758421169_160.jpg",//猕猴桃
                "http://www.fruitshop.example/sg2016/10/31/2016103153112001_160.jpg",//柠檬
                "http://www.fruitshop.example/sg2017/2/14/2017021460442877_160.jpg",//哈密瓜
                "http://www.fruitshop.example/sg2016/11/9/2016110961273249_160.jpg",//山竹
                "http://www.fruitshop.example/sg2017/2/21/2017022162872801_160.jpg",//菠萝
                "http://www.fruitshop.example/sg2017/3/3/2017030360281897_160.jpg",//杨梅
                "http://www.fruitshop.example/sg2017/2/10/2017021069284801_160.jpg",//荔枝
                "http://www.fruitshop.example/sg2017/1/24/2017012462480001_160.jpg",//草莓
                "http://www.fruitshop.example/sg2017/3/16/2017031659396001_160.jpg",//杏子
                "http://www.fruitshop.example/sg2017/2/17/2017021762550877_160.jpg",//蓝莓
                "http://www.fruitshop.example/sg2017/2/8/2017020842838753_160.jpg",//樱桃
                "http://www.fruitshop.example/sg2016/11/11/2016111158131077_160.jpg",//椰子
                "http://www.fruitshop.example/sg2016/11/7/2016110754658145_160.jpg",//菠萝蜜
                "http://www.fruitshop.example/sg2016/12/22/2016122242968361_160.jpg",//桃子
                "http://www.fruitshop.example/sg2017/2/16/2017021653949437_160.jpg",//桂圆
                "http://www.fruitshop.example/sg2016/12/19/2016121952392689_160.jpg",//芒果
                "http://www.fruitshop.example/sg2016/11/10/2016111042297201_160.jpg",//木瓜
                "http://www.fruitshop.example/sg2017/3/14/2017031458604221_160.jpg",//枇杷
                "http://www.fruitshop.example/sg2017/3/6/2017030652716237_160.jpg",//百香果
                "http://www.fruitshop.example/sg2017/1/13/2017011367377657_160.jpg",//番茄
                "http://www.fruitshop.example/sg2016/11/13/2016111361539249_160.jpg",//桑葚
                "http://www.fruitshop.example/sg2016/11/13/2016111353070605_160.jpg",//杨桃
                "http://www.fruitshop.example/sg2016/11/11/2016111153210761_160.jpg",//莲雾
                "http://www.fruitshop.example/sg2016/11/15/2016111533714905_160.jpg",//甜瓜
        };
        // The catalog numbers are not consecutive: 2, 3, then 7 through 30, then 32 through 45.
        // Index and number therefore differ; for example, index 2 holds 7 and index 26 holds 32.
        catalognumberss = new int[]{2,3,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,32,33,34,35,36,37,38,39,40,41,42,43,44,45
        };
    }

    /**
     * Fills the second strip with two categories, whose catalog numbers are 5 and 6.
     */
    public void initshuzutoo() {
        catalognamesss = new String[]{"花卉", "苗圃"
        };
        imageurlsss = new String[]{"http://www.fruitshop.example/sg2016/9/26/2016092633093681_160.jpg",//花卉
                "http://www.fruitshop.example/sg2016/9/26/2016092638144745_160.jpg",//苗圃
        };
        catalognumbersss = new int[]{5, 6
        };
    }

    /**
     * The empty override means this fragment loads no data here.
     */
    @Override
    public void initlunbodata() {

    }

    /**
     * The first call creates the adapter and registers this fragment as the row click listener.
     * Later calls merge theitems into titleList and refresh. For example, with shown IDs {1,2,3},
     * a LOADMORE page of {3,4} adds only 4.
     */
    @Override
    public void initRecycleList() {
        if (mRecyclerViewAdapter == null) {
            mRecyclerViewAdapter = new BoutiqueShoppingAdapter(getActivity(), theitems);
            listView.setOnItemClickListener(this);
            listView.setAdapter(mRecyclerViewAdapter);
        } else {
            if (mode == LOADMORE) {
                // LOADMORE appends only items whose ID is not already in newsIDs. Duplicates inside
                // the same new batch are not checked against each other, so both copies are added.
                for (int j = 0; j < theitems.size(); j++) {
                    if (!newsIDs.contains(theitems.get(j).ID)) {
                        mRecyclerViewAdapter.titleList.add(theitems.get(j));
                    }
                }
            } else {
                // Any mode other than LOADMORE replaces the rows, so a refresh shows only the
                // newest page.
                mRecyclerViewAdapter.titleList.clear();
                mRecyclerViewAdapter.titleList.addAll(theitems);
            }
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
        // newsIDs is rebuilt from the whole titleList on every call, so the next LOADMORE filters
        // against everything shown, including what was added just now.
        newsIDs.clear();
        for (int l = 0; l < mRecyclerViewAdapter.titleList.size(); l++) {
            newsIDs.add(mRecyclerViewAdapter.titleList.get(l).ID);
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // Position 0 is the header row itself, which holds no item.
        if (position == 0) {
            return;
        }
        Intent newsdetal = new Intent(getActivity(), Boutique_newsdetai_Activity.class);
        // position - 1 skips the header row; for example, the first row below the header is
        // position 1 and reads titleList index 0.
        newsdetal.putExtra("newsID", mRecyclerViewAdapter.titleList.get(position - 1).ID);
        newsdetal.putExtra("newsTitle", mRecyclerViewAdapter.titleList.get(position - 1).title);
        newsdetal.putExtra("newsUrl", mRecyclerViewAdapter.titleList.get(position - 1).url);
        newsdetal.putExtra("newsCatalogname", mRecyclerViewAdapter.titleList.get(position - 1).catalogname);
        newsdetal.putExtra("newsdesc", mRecyclerViewAdapter.titleList.get(position - 1).desc);
        newsdetal.putExtra("newsTime", mRecyclerViewAdapter.titleList.get(position - 1).time);
        newsdetal.putExtra("newsimageurl", mRecyclerViewAdapter.titleList.get(position - 1).image);
        newsdetal.putExtra("newshits", mRecyclerViewAdapter.titleList.get(position - 1).hits);
        startActivity(newsdetal);
        getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
    }
}

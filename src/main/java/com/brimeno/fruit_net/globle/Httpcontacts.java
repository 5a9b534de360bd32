/*
 * Holds fixed server addresses as string constants and computes nothing. Most of them point at one
 * of two hosts, and names ending in _SG or _SGg use the second host. Many addresses end in "?",
 * "=" or "/", so callers append query parameters or an id straight after them.
 */
package com.brimeno.fruit_net.globle;

/**
 * 功能：api
 */
public class Httpcontacts {

    //服务器地址
    public static final String SERVER = "";
    /**
     * Like SERVER, this holds no address, so any URL built from it is only the text the caller
     * appends.
     */
    public static final String PCSERVER_SG = "";
    //主专题id地址
    public static final String THETOPIC = "https://u.portal-three.example/app_api.asp?";

    //蔬果服务器地址
    public static final String SERVER_URL = "https://tj.portal-one.example/app_api.asp?";
    /**
     * Query entry point on the second host, the counterpart of SERVER_URL; callers add the
     * parameters after the "?".
     */
    public static final String SERVER_URL_SG = "https://app.portal-two.example/app_api.asp?";
    //蔬果开机更新
    public static final String SERVER_VERSION = "https://app.portal-two.example/update.json";
    /**
     * Bare host root with no path or query, for callers that build their own paths.
     */
    public static final String SERVERtoo = "https://www.portal-one.example";
    //文章id
    public static final String SERVER_RTICLE = "https://m.portal-one.example/api/a/";
    /**
     * Second-host version of SERVER_RTICLE; an article id is appended after the trailing slash.
     */
    public static final String SERVER_RTICLE_SG = "https://m.portal-two.example/api/a/";
    /**
     * Same host as SERVER_RTICLE_SG but under the shop path instead of the article path.
     */
    public static final String SERVER_RTICLE_SGg = "https://m.portal-two.example/api/shop/";
    //蔬果专题地址
    public static final String SERVER_ZHUANTI = "https://m.portal-one.example";
    //蔬果最新推荐
    public static final String NEWCOMMEND = "https://tj.portal-one.example/app_api.asp?t=newlist";
    /**
     * Second-host counterpart of NEWCOMMEND with the same newlist query.
     */
    public static final String NEWCOMMEND_SG = "https://app.portal-two.example/app_api.asp?t=newlist";
    //蔬果推荐阅读
    public static final String RECOMMEND = "https://tj.portal-one.example/app_api.asp?t=recommendlist";
    /**
     * Second-host counterpart of RECOMMEND with the same recommendlist query.
     */
    public static final String RECOMMEND_SG = "https://app.portal-two.example/app_api.asp?t=recommendlist";
    //蔬果文章置顶
    public static final String ARTICLE_TOP = "https://tj.portal-one.example/app_api.asp?t=toplist";
    /**
     * Second-host counterpart of ARTICLE_TOP with the same toplist query.
     */
    public static final String ARTICLE_TOP_SG = "https://app.portal-two.example/app_api.asp?t=toplist";
    //蔬果专题列表
    public static final String MORETOPICS = "https://tj.portal-one.example/app_api.asp?t=ztlist";
    //PC端地址
    public static final String SERVER_PCURL = "https://app.portal-two.example/app_api.asp?t=geturl&id=";
    //分类地址
    public static final String BIAOTI ="https://app.portal-two.example/app_api.asp?t=catalog";
    /**
     * Shop new-list query on the second host; DG below holds the same address.
     */
    public static final String XX ="https://app.portal-two.example/app_api.asp?t=shopnewlist";
    //鲜果推荐网址
    public static final String TJ ="https://app.portal-two.example/app_api.asp?t=shoprecommendlist";
    /**
     * Identical to NEWCOMMEND, so both constants return the same list.
     */
    public static final String YUNDONG ="https://tj.portal-one.example/app_api.asp?t=newlist";
    /**
     * Identical to XX.
     */
    public static final String DG ="https://app.portal-two.example/app_api.asp?t=shopnewlist";
    /**
     * Shop top-list query on the second host, the shop counterpart of ARTICLE_TOP_SG.
     */
    public static final String RM ="https://app.portal-two.example/app_api.asp?t=shoptoplist";

    //文章点赞与评论
    public static final String WENZHANGDIANZAN = "https://app.portal-two.example/articlerate.asp?";
    /**
     * Comment endpoint whose parameters are appended after the "?"; DZ holds the same address.
     */
    public static final String PINGLUNLIANJIE = "https://app.portal-two.example/ajax_comment/?";
    /**
     * Same address as PINGLUNLIANJIE, kept under its own name.
     */
    public static final String DZ = "https://app.portal-two.example/ajax_comment/?";
    /**
     * Fixes the save action in the query; any further parameters are appended after it.
     */
    public static final String COMMENT = "https://app.portal-two.example/ajax_comment/?s=save";

}

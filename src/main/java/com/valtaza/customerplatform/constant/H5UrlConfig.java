/*
 * Holds the app's page addresses as string constants, plus one check for whether a URL belongs to
 * the app's own H5 pages. Most constants are H5BASE followed by a path under "/hy-zshy-h5/#/", so
 * their routes sit after the '#' fragment marker. A few are absolute addresses or bare
 * "/member/..." paths that do not use H5BASE. Constants ending in "=" (the cid, id, liveId, type
 * and token ones) are prefixes, and callers append a value to finish the query parameter.
 * isOwnPage compares a URL against H5BASE, so the check and every H5BASE-derived constant depend
 * on the same base value.
 */
package com.valtaza.customerplatform.constant;

/**
 * @info h5界面
 */
public class H5UrlConfig {
    /**
     * Single source for the host part of the app's own pages, taken from EnvConfig. Each constant
     * below written as H5BASE + "/..." is built from it, and isOwnPage tests against it too, so
     * changing the base moves every such page and the ownership check together. The absolute
     * addresses and the relative "/member/..." paths further down do not include it and stay as
     * written.
     */
    public static final String H5BASE = EnvConfig.H5BASE_URL;
    /**
     * 首页
     */
    public static final String INDEX = H5BASE + "/hy-zshy-h5/#/";

    /**
     * VIP权益协议一
     */
    public static final String VIPAGREEMENT1 = H5BASE + "/hy-zshy-h5/#/vipAgreement?id=1";
    /**
     * VIP权益协议二
     */
    public static final String VIPAGREEMENT2 = H5BASE + "/hy-zshy-h5/#/vipAgreement?id=2";
    /**
     * 隐私协议
     */
    public static final String VIPAGREEMENT3 = H5BASE + "/hy-zshy-h5/#/privacyAgreement";
    /**
     * 客服中心
     */
    public static final String CUSTOMERSERVICE = H5BASE + "/hy-zshy-h5/#/customer-service";
    /**
     * 持仓界面-公募界面
     */
    public static final String FUNDPUBLIC = H5BASE + "/hy-zshy-h5/#/public-funds";
    /**
     * 持仓界面-私募固收+界面
     */
    public static final String POSITIONPRIVATEFIX = H5BASE + "/hy-zshy-h5/#/private-fixed-income";
    /**
     * 持仓界面-私募其他界面
     */
    public static final String POSITIONPRIVATEOTHER = H5BASE + "/hy-zshy-h5/#/private-other";
    /**
     * 持仓界面-公募持仓界面
     */
    public static final String POSITIONPUBLIC = H5BASE + "/hy-zshy-h5/#/fund-transition?type=public&path=%2Fpublic-position";

    /**
     * 信息界面
     */
    public static final String MESSAGECENTER = H5BASE + "/hy-zshy-h5/#/message/list";

    /**
     * 邀请好友界面
     */
    public static final String INVITEFRIENDS = H5BASE + "/hy-zshy-h5/#/invite-friends";

    /**
     * 须知关于我们界面
     */
    public static final String ABOUTUS = "https://www.company-site.example/mobile/#/";

    /**
     * 须知须知介绍状况界面
     */
    public static final String INTRODUCE = "/member/introduce?code=1&token=";

    /**
     * 须知资管协介绍状况界面
     */
    public static final String UPDATE_INTRODUCE = "/member/update_introduce?code=1&token=";

    /**
     * 须知联系客服界面
     */
    public static final String MOBILECHAT = "https://live.chat-portal.example/any800/MobileChat.do?codeKey=5&companyPk=YOUR_COMPANY_PK&token=";

    /**
     * 须知会员中心
     */
    public static final String MEMCENTER = "/member/center?code=1&token=";

    /**
     * 须知留资昭示书测试界面
     */
    public static final String MEMBERCOLLECTAGREETEST = "https://testcm.tech-portal.example/#/member/collect/agree";

    /**
     * 须知留资昭示书界面
     */
    public static final String MEMBERCOLLECTAGREE = "https://cm.tech-portal.example/#/member/collect/agree";

    /**
     * 须知服务条款测试界面
     */
    public static final String MEMBERHYWAGREETEST = "https://testcm.tech-portal.example/#/member/hyw/agree";

    /**
     * 须知服务条款界面
     */
    public static final String MEMBERHYWAGREE = "https://cm.tech-portal.example/#/member/hyw/agree";

    /**
     * sa测试界面
     */
    public static final String SA_SERVER_URL_TEST = "https://dc-ids-ubsapi.company-site.example/sa?project=ToC_Test";

    /**
     * sa生产界面
     */
    public static final String SA_SERVER_URL = "https://dc-ids-ubsapi.company-site.example/sa?project=ToC_Production";

    /**
     * 资讯>国库舆情的单品种介绍界面
     */
    public static final String TREASUREDETAIL = H5BASE + "/hy-zshy-h5/#/fund-transition?type=public&path=%2Ftreasure-detail";

    /**
     * 资讯>国库舆情的单品种资讯详情界面
     */
    public static final String NEWSDETAIL = H5BASE + "/hy-zshy-h5/#/information/detail?cid=";
    /**
     * 早晨君资讯详情界面
     */
    public static final String NEWSMORNINGDETAIL = H5BASE + "/hy-zshy-h5/#/news/morning-detail?cid=";
    /**
     * 今日回顾资讯详情界面
     */
    public static final String NEWTODAYREVIEW = H5BASE + "/hy-zshy-h5/#/zshy/today-review?cid=";
    /**
     * 资讯直播详情界面
     */
    public static final String LIVEDETAIL = H5BASE + "/hy-zshy-h5/#/news/live-detail?id=";
    //直播详情新链接
    public static final String LIVEDETAILNEW = H5BASE + "/hy-zshy-h5/#/news/live/live-detail?liveId=";

    /**
     * 跳转界面
     */
    public static final String FUNDTRANSITION = H5BASE + "/hy-zshy-h5/#/fund-transition?type=";


    /**
     * VIP权益界面
     */
    public static final String MEMBERVIEW = H5BASE + "/hy-zshy-h5/#/member-view";

    /**
     * VIP二维码界面
     */
    public static final String MEMBERERCODE = H5BASE + "/hy-zshy-h5/#/member-ercode";

    /**
     * VIP我的账单
     */
    public static final String MYBILL = H5BASE + "/hy-zshy-h5/#/my-bill";

    /**
     * VIP了解我的财富计划
     */
    public static final String MYINVESTPLAN = H5BASE + "/hy-zshy-h5/#/my-invest-plan";

    /**
     * VIP我们为您提供的增值微服务
     */
    public static final String MICROSERVICESGUIDE = H5BASE + "/hy-zshy-h5/#/microservices-guide";


    /**
     * VIP我的金蛋界面
     */
    public static final String HITGOLDEGG = H5BASE + "/hy-zshy-h5/#/hit-goldegg";

    /**
     * VIP投资者问卷评测
     */
    public static final String RISKTEST = H5BASE + "/hy-zshy-h5/#/risk";

    /**
     * VIP投资者问卷评测结果
     */
    public static final String RISKTESTRESULT = H5BASE + "/hy-zshy-h5/#/risk-detail";

    /**
     * VIP投资者配置辅助
     */
    public static final String WEALTHCONFIGNO = H5BASE + "/hy-zshy-h5/#/wealth-config/no";

    /**
     * VIP投资者配置辅助
     */
    public static final String WEALTHCONFIGSIMULATION = H5BASE + "/hy-zshy-h5/#/wealth-config/simulation";

    /**
     * VIP投资者配置辅助
     */
    public static final String WEALTHCONFIGSIMUMASTER = H5BASE + "/hy-zshy-h5/#/wealth-config/simu-master";

    /**
     * VIP投资者配置辅助
     */
    public static final String WEALTHCONFIGSIMUREPORT = H5BASE + "/hy-zshy-h5/#/wealth-config/simu-report?status=2";

    /**
     * VIP投资者配置辅助
     */
    public static final String WEALTHCONFIG = H5BASE + "/hy-zshy-h5/#/wealth-config";


    /**
     * VIP实名认证
     */
    public static final String USERDETAIL = H5BASE + "/hy-zshy-h5/#/user-detail";

    /**
     * VIP实名认证成功界面
     */
    public static final String CERTIFICATESUCCESS = H5BASE + "/hy-zshy-h5/#/certificate-result?type=success";

    /**
     * VIP实名认证失败界面
     */
    public static final String CERTIFICATEFAIL = H5BASE + "/hy-zshy-h5/#/certificate-result?type=fail";

    /**
     * VIP补充合同签署
     */
    public static final String CONTRACTSIGN = H5BASE + "/hy-zshy-h5/#/contract-sign";

    /**
     * VIP实存服务
     */
    public static final String EXISTENCESERVICE = H5BASE + "/hy-zshy-h5/#/existence-service/index";

    /**
     * VIP显示PDF
     */
    public static final String SHOWPDF = H5BASE + "/hy-zshy-h5/#/showPdf";


    /**
     * VIP我的积分
     */
    public static final String INTEGRAL = H5BASE + "/hy-zshy-h5/#/integral";

    /**
     * VIP直播回顾界面
     */
    public static final String NEWSLIVELIST= H5BASE + "/hy-zshy-h5/#/news/live/live-list";

    /**
     * VIP智汇积分兑换主页界面
     */
    public static final String POINTSMALLINDEX = H5BASE + "/hy-zshy-h5/#/points-mall/index";

    /**
     * 本应用的H5页面（H5BASE下），只有它们能拿到登录token
     */
    public static boolean isOwnPage(String url) {
        // Returns false for null; otherwise true only when the URL begins with the base followed
        // by a slash. Requiring the slash makes the match end at a path boundary: with a base of
        // B, "B/hy-zshy-h5/#/" passes, while "Bx/page" and a bare "B" fail. Every H5BASE-derived
        // constant in this class passes, since each appends a path starting with "/". This is a
        // plain prefix comparison, so letter case and any encoding in the URL must match the base
        // exactly.
        return url != null && url.startsWith(H5BASE + "/");
    }

}

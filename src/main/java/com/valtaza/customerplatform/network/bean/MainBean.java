/*
 * Carries values as one flat, mutable holder: every field is public, and each constructor fills
 * only a small group of them, leaving the rest at null, 0 or false. Several fields are lists of
 * MainBean or single MainBean references, so one instance can head a tree of nested instances.
 * Argument types, not parameter names, decide which constructor runs and so which fields get
 * filled. Reading a field the chosen constructor did not set yields its default.
 */
package com.valtaza.customerplatform.network.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes every reachable nested MainBean, the File and the byte
 * arrays, so any List stored here must itself be Serializable. No serialVersionUID is declared, so
 * the JVM derives one from the class members, and adding or removing a field makes earlier
 * serialized forms unreadable.
 */
public class MainBean implements Serializable {

    /**
     * Set by every constructor whose first parameter is named code; the title-first constructors
     * and the empty one leave it null.
     */
    public String code;
    public String url;

    /**
     * Set only through the two path-list constructors, and byteList only through the four-argument
     * one. Both store the caller's array or list reference as given, so later changes by the
     * caller show through here.
     */
    public String pathList[];
    public List<byte[]> byteList;

    /**
     * path is set by four constructors, file by just one, the (String, File, String, int) one.
     */
    public String path;
    public File file;

    /**
     * Only the (String, int) constructor assigns this; beans built any other way read 0.
     */
    public int height;
    public String type;
    public String expand;

    /**
     * Kept as strings exactly as passed; nothing here parses or range-checks them.
     */
    public String lng;
    public String lat;

    public String token;
    public String text;
    public String content;
    public String cnName;

    public String platform;
    public String version;
    public String serial;
    public String model;
    public String appVersion;
    public String deviceId;

    public String name;
    public String idCardNo;
    public String sex;
    public String address;
    public String folk;
    public String issue;
    public String validDate;
    public String photoUrl;

    public String nameCH;
    public String addressCH;
    public String birthday;
    public String issueDate;
    public String validPeriod;
    public String nation;
    public String personalNo;

    public String company;
    public String dept;
    public String poistion;
    public String title;
    public String mail;
    public String tel;
    public String mobile;
    public String postcode;
    public String fax;
    public String remark;

    public String cardNo;
    public String cardName;
    public String cardType;
    public String bankName;

    public String custName;
    public String custType;
    public String custClass;
    public String custNo;
    public String protNo;
    public String custAnswerId;

    public String key;
    public String value;

    public String certCode;
    public String matrTypeName;

    public String fileName;
    public String fileSvrPath;
    public String srcFileName;
    public String fileId;

    public String userId;
    public String prodCode;
    public String prodId;
    public String prodName;
    public boolean firstLogin;
    public String cacheCode;
    public String cacheIcon;
    public String cacheName;
    /**
     * None of the list fields below is set by any constructor, so each stays null until assigned
     * directly and must be null-checked before iterating.
     */
    public List<MainBean> cacheData;
    public boolean closePopTag;
    public String loginFlag;

    public List<MainBean> banner;
    public List<MainBean> tradeList;
    public List<MainBean> modularList;
    public List<MainBean> levelEquityList;
    public List<MainBean> webFundInfoList;

    /**
     * Amounts and counts are held as strings, so they must be parsed before any arithmetic or
     * comparison.
     */
    public String outAmt;
    public String inAmt;
    public String fixedIncome;
    public String transTradeCount;
    public String subTradeCount;
    public String purTradeCount;
    public String redeemTradeCount;
    public String sevenDayActive;
    public boolean signState;
    public String signTotal;
    public String signPoints;
    public String signDate;
    public String barState;
    public String navigationState;

    public String modularCode;
    public String modularName;
    public String fontColor;
    public String imageUrl;
    public String imageUrls;
    public String linkUrl;
    public String tradCode;
    public String columnName;
    public String promotionName;
    public String id;
    public String installPageUrl;
    public String profitName;
    public String profitDesc;
    public String sumEarningsAmt;
    public String description;
    public String shareTarget;
    public String shareType;

    public String incNameStr;
    public String reqShrStr;
    public String fundCode;
    public String fundNameAbbr;
    public String fundSubTypeStr;
    public String fundRiskLevelStr;
    public String incStr;
    public String jumpType;

    public String pubIncome;
    public String fixedIncomeAsset;
    public String nonFixedIncomeAsset;
    public String pubAsset;
    public String totAsset;
    public String stokHoldAsset;
    public String fofHoldAsset;
    public String publicHoldAsset;
    public String securitiesHoldAsset;
    public String indexHoldAsset;
    public String optimizHoldAsset;
    public String mixedHoldAsset;
    public String qdllHoldAsset;
    public String privHoldAsset;
    public String fixIncomeHoldAsset;
    public String bondHoldAsset;
    public String cashHoldAsset;
    public String currencyHoldAsset;
    public String equityHoldAsset;
    public String otherHoldAsset;
    public String stockMemberFlag;
    public String stockMemberAuth;

    public String prodAlia;
    public String recallAmt;
    public String sumAmt;
    public String custSignNotice;
    public String curStatus;
    public String curStatusText;
    public String earningsRate;
    public String sumHoldAsset;
    public String cashIncome;
    public String equityName;
    public String babyAsset;
    public String status;

    public String verifytoken;
    public String reqSeq;
    public String chainedAddress;

    /**
     * Each element is itself a MainBean, so a city list can nest to any depth through this same
     * field.
     */
    public List<MainBean> childCityList;
    public String cityId;
    public String leadsId;

    public String thumb;
    public String thumbnailImg;

    public String currPageId;
    public String currPageTag;
    public String max;

    public String buttonUrl;
    public String hywCustUid;
    public String from;
    public String redeemReqPreviewUrl;
    public String refundPreviewUrl;
    public String taxPreviewUrl;
    public String sShareOutPreviewUrl;
    public String sShareInPreviewUrl;
    public String sShareConfirmPreviewUrl;
    public String releasePreviewUrl;
    public String contractPreviewUrl;

    public String jkAppId;
    public String jkHomePage;

    public String ownerCode;
    public String saleType;
    public String earningsAmt;
    public String jumpUrl;
    public String tempToken;
    public String nativeTitle;

    public String riskUrl;
    public String riskUrlFileType;
    public String h5ThumbData;
    public String h5Path;
    public String targetUrl;
    public String appletId;

    public String src;
    public String urlPath;
    public String linkPath;
    public String needReload;

    public int miniProgramType;
    public String miniPath;

    public String cid;
    public String ghId;
    public String packageName;

    public List<MainBean> pubList;
    public List<MainBean> privateList;

    public String resourceCode;

    public List<String> tags;
    public String preferenceSw;

    public List<MainBean> list;
    public boolean show;

    public List<MainBean> listFile;

    public List<MainBean> signDateList;

    public String privEarningsAmt;
    public String pubEarningsAmt;

    public String bindWxAccount;
    public String qualifiedInvestorState;
    public String familyAgreementCount;

    public String date;
    public String prodRiskLevel;

    public String popupLetter;

    public String imgUrl;
    public String imgStr;

    public String isJump;

    public String signWeek;

    public String week;

    public String fundProductCode;
    public String tradeCount;
    public String total;
    public List<MainBean> pop;

    public boolean pops;

    public List<MainBean> columns;

    public String customerNo;
    public String customerName;

    public String labelType;
    public String hasRiskTest;
    public String kycSaveFlag;
    public String gesturetype;
    public String eventId;

    public String investmentInterest;
    public String membershipInterest;
    public String infomationInterest;
    public String activityInterest;

    public String bannerDetailImg;

    public String minBegRg;
    public List<MainBean> proveList;
    public List<MainBean> detailList;
    public String rewardPoints;

    public String userName;
    public String visitNum;
    public String viewNum;
    public String unreadNum;
    public String startDate;
    public String positionText;
    public String position;
    public String count;
    public String educationText;
    public String education;
    public String marriageText;
    public String marriage;
    public String base64Img;
    public String cnTitle;
    public String nameen;
    public String gId;
    public String yearIncStr;
    public String signDateText;
    public String pageBack;
    public String needRemovePrePage;
    public String cardId;
    public String viewUrl;

    public String hasManager;
    public String managerApplying;
    public String isUpdate;
    public String isForceUpdate;
    public String updateContent;
    public String lastVersion;
    public String download;

    public String linkMobile;
    public String linkEmail;

    public String extensionDesx;
    public long usertime;

    public String headImgUrl;
    public String phone;

    public String eventIsSucc;

    public String message;
    public String crmId;

    public String oldCustId;

    public String hasPwd;

    public String downImgUrl;

    public String hondstatus;
    public String familyAgreementUrl;

    public List<MainBean> middle;

    public List<MainBean> chirdMenus;

    public boolean invalidOverdue;
    /**
     * Single nested beans like this one are null unless assigned, and serialize along with their
     * parent.
     */
    public MainBean memberRightVO;

    public String shrTypeCode;

    public boolean result;
    public MainBean newbieDutiesVO;

    public String  shareWxOption;
    public String  jumpApplet;
    public String  industry;
    public String  industryText;


    public boolean isSign;

    public boolean signStatus;

    public MainBean daySignState;
    public String dayPoints;
    /**
     * Set together only by the four-argument title constructor; the other title constructors set
     * isSelect alone.
     */
    public boolean isCheck;
    public boolean isSelect;

    public String copyLinkUrl;

    public String captchaCode;

    public MainBean memberInfoDTO;
    public MainBean lableDetailDTO;
    public String isMember;
    public String pointsNum;

    public String Authorization;
    public String accessToken;
    public String againSign;
    public String againSignPoints;
    public String backImageUrl;
    public String backUrl;
    public String billingDate;
    public boolean bindWxFlag;
    public String callback;
    public String channelCode;
    public String columnCode;
    public String completeTask;
    public String copyrightType;
    public String downCallback;
    public String fundProductName;
    public String hdThumb;
    public String hywMemberFlag;
    public String hywMemberHost;
    public String iconPath;
    public String isAuthentication;
    public String isProfinvestor;
    public boolean isShared;
    public String liveCover;
    public String liveId;
    public String liveState;
    public String liveStatus;
    public String liveUrl;
    public String load;
    public String materialUrl;
    public String mgrCode;
    public String miniImageData;
    public String pageName;
    public String pattern;
    public List<MainBean> patternList;
    public String publishStartTime;
    public String riskLevel;
    public String showName;
    public String shrType;
    public String shrTypeId;
    public String skipType;
    public boolean switchConfig;
    public boolean timeFlag;


    /**
     * Title-first constructor that leaves code null; the middle boolean keeps it apart from the
     * three-String overload.
     */
    public MainBean(String title, boolean isSelect, String status) {
        this.title = title;
        this.isSelect = isSelect;
        this.status = status;
    }

    /**
     * Parameters run title, url, isSelect, isCheck, even though the body assigns url last.
     */
    public MainBean(String title, String url, boolean isSelect, boolean isCheck) {
        this.title = title;
        this.isSelect = isSelect;
        this.isCheck = isCheck;
        this.url = url;
    }


    public MainBean(String code) {
        this.code = code;
    }

    /**
     * new MainBean("a", "b", "c", 1) resolves here, not to the float overload, because int widens
     * to float and so this int signature is more specific. It sets code, token and cnName.
     */
    public MainBean(String code, String token, String cnName, int height) {
        this.code = code;
        this.token = token;
        this.cnName = cnName;
    }

    /**
     * new MainBean("a", "b", null) does not compile: the call fits both this and the String[]
     * overload, and neither is more specific, so the null needs a cast.
     */
    public MainBean(String code, String lng, String lat) {
        this.code = code;
        this.lng = lng;
        this.lat = lat;
    }

    /**
     * A fourth argument of 1f or 1L reaches this overload, since long widens to float but not to
     * int; a plain 1 goes to the int one. It sets code, type and expand.
     */
    public MainBean(String code, String type, String expand, float weight) {
        this.code = code;
        this.type = type;
        this.expand = expand;
    }

    /**
     * Fills code and height only.
     */
    public MainBean(String code, int height) {
        this.code = code;
        this.height = height;
    }

    /**
     * The second string always lands in text: new MainBean("x", "y") gives code "x" and text "y",
     * and never touches url or title.
     */
    public MainBean(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /**
     * Fills code and content only; the trailing boolean is what separates this from the
     * three-String overload.
     */
    public MainBean(String code, String content, boolean check) {
        this.code = code;
        this.content = content;
    }

    /**
     * Fills code and path; the int parameter leaves height unchanged.
     */
    public MainBean(String code, String path, int height) {
        this.code = code;
        this.path = path;
    }

    /**
     * The only constructor that sets file; path is filled alongside it.
     */
    public MainBean(String code, File file, String path, int height) {
        this.code = code;
        this.file = file;
        this.path = path;
    }

    /**
     * Stores the array reference itself, so the caller's later edits to it are visible through
     * pathList.
     */
    public MainBean(String code, String path, String pathList[]) {
        this.code = code;
        this.path = path;
        this.pathList = pathList;
    }

    /**
     * Same as the three-argument form, plus the byte list, which is stored as the same reference.
     */
    public MainBean(String code, String path, String pathList[], List<byte[]> byteList) {
        this.code = code;
        this.path = path;
        this.pathList = pathList;
        this.byteList = byteList;
    }

    /**
     * After code the order is platform, version, appVersion, serial, model, deviceId, so
     * appVersion is passed before serial even though the fields are declared the other way.
     */
    public MainBean(String code, String platform, String version, String appVersion, String serial, String model, String deviceId) {
        this.code = code;
        this.platform = platform;
        this.version = version;
        this.serial = serial;
        this.model = model;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
    }

    /**
     * Fills the bank-card group plus photoUrl, and shares cardNo with the thirteen-argument
     * constructor, so the constructor used decides what cardNo holds.
     */
    public MainBean(String code, String cardNo, String cardName, String cardType, String bankName, String photoUrl) {
        this.code = code;
        this.cardNo = cardNo;
        this.cardName = cardName;
        this.cardType = cardType;
        this.bankName = bankName;
        this.photoUrl = photoUrl;
    }


    /**
     * Fills the name-to-validDate group plus type and photoUrl; the parameters follow the field
     * declaration order.
     */
    public MainBean(String code, String name, String idCardNo, String sex, String address, String folk, String issue, String validDate, String type, String photoUrl) {
        this.code = code;
        this.name = name;
        this.idCardNo = idCardNo;
        this.sex = sex;
        this.address = address;
        this.folk = folk;
        this.issue = issue;
        this.validDate = validDate;
        this.type = type;
        this.photoUrl = photoUrl;
    }

    /**
     * Fills the company contact group together with name, title, address and photoUrl. Fourteen
     * strings in a row mean a misplaced argument still compiles, so call sites must match this
     * order exactly.
     */
    public MainBean(String code, String name, String company, String dept, String poistion, String title, String address, String mail, String tel, String mobile, String postcode, String fax, String remark, String photoUrl) {
        this.code = code;
        this.name = name;
        this.company = company;
        this.dept = dept;
        this.poistion = poistion;
        this.title = title;
        this.address = address;
        this.mail = mail;
        this.tel = tel;
        this.mobile = mobile;
        this.postcode = postcode;
        this.fax = fax;
        this.remark = remark;
        this.photoUrl = photoUrl;
    }

    /**
     * Differs from the (String, String) overload only by its boolean second parameter; code stays
     * null.
     */
    public MainBean(String title, boolean isSelect) {
        this.title = title;
        this.isSelect = isSelect;
    }

    /**
     * Reuses name, cardNo, sex, address and photoUrl from other groups and adds nameCH, addressCH,
     * birthday, issueDate, validPeriod, nation and personalNo.
     */
    public MainBean(String code, String name, String nameCH, String cardNo, String sex, String birthday, String address, String addressCH, String issueDate, String validPeriod, String nation, String personalNo, String photoUrl) {
        this.code = code;
        this.name = name;
        this.nameCH = nameCH;
        this.cardNo = cardNo;
        this.sex = sex;
        this.birthday = birthday;
        this.address = address;
        this.addressCH = addressCH;
        this.issueDate = issueDate;
        this.validPeriod = validPeriod;
        this.nation = nation;
        this.personalNo = personalNo;
        this.photoUrl = photoUrl;
    }

    /**
     * Fills name, nameen, birthday, sex, issueDate, validPeriod and photoUrl; it overlaps the
     * thirteen-argument constructor but leaves cardNo, the address fields, nation and personalNo
     * null.
     */
    public MainBean(String code, String name, String nameen, String birthday, String sex, String issueDate, String validPeriod, String photoUrl) {
        this.code = code;
        this.name = name;
        this.nameen = nameen;
        this.birthday = birthday;
        this.sex = sex;
        this.issueDate = issueDate;
        this.validPeriod = validPeriod;
        this.photoUrl = photoUrl;
    }


    /**
     * Leaves every field at its default, for callers that fill fields one by one after
     * construction.
     */
    public MainBean() {
    }
}

/*
 * General request with one wide field set, reused for fund lists, content columns, keyword search,
 * wrapped apiPath calls and many fields filled by setters. Each constructor fills one group and
 * leaves the others null, so which fields a call carries depends on the constructor chosen.
 * Overloads share leading String parameters and are told apart by extra int, boolean, List or
 * RequestThird arguments, which pick the signature at compile time.
 */
package com.valtaza.customerplatform.network.request;

import java.util.List;

public class RequestThird extends BaseRequest {
    public String custNo;
    public String netNo;
    public String fundType;
    /**
     * page and rows feed the four-String fund list form; pageNumber and pageSize are separate
     * fields used by the content forms.
     */
    public String page;
    public String rows;
    public String fundStatus;
    public String ascOrDesc;
    public String orderType;

    public String infomationInterest;
    public String membershipInterest;
    public String activityInterest;
    public String investmentInterest;

    /**
     * platForm is a separate field from the inherited platform, which BaseRequest sets to
     * "Android".
     */
    public String platForm;
    public String version;
    public String signFlag;
    public String apiPath;
    public String systemCode;
    /**
     * Nested request set by the apiPath constructor; it is a full RequestThird, so it carries its
     * own base fields as well.
     */
    public RequestThird jsonObject;

    public String stockMemberAuth;

    public String popType;
    public String custId;
    public String operatorNo;
    public String operator;
    public String empNo;
    public String scene;
    public String channel;

    public String customerNo;
    public String productName;
    public String productType;
    public String pageNumber;

    public String businessId;
    public String promotionConfigId;
    public String oldManager;
    public String busiContent;
    public String busiType;
    public String targetType;
    public String newOwnerCodeName;
    public String newOwnerCodeMobile;
    public String cacheName;
    public String typeCode;
    public String pageSize;
    public String order;
    public String sort;
    /**
     * keyword, filled by setKeyword, and keyWord below are two different fields; the keyWord and
     * searchScope constructor fills only keyWord.
     */
    public String keyword;
    public String searchScope;
    public String interestTag;
    public String client;



    public String columnCode;
    public String channelCode;
    public String topStatusOrder;
    public String pattern;
    public String modularCode;
    public String keyWord;



    public String dataSource;
    public String remark;

    /**
     * Setters cover only some of the fields; all fields are public, so the others are assigned
     * directly.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchScope(String searchScope) {
        this.searchScope = searchScope;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public void setStockMemberAuth(String stockMemberAuth) {
        this.stockMemberAuth = stockMemberAuth;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public void setMembershipInterest(String membershipInterest) {
        this.membershipInterest = membershipInterest;
    }

    public void setActivityInterest(String activityInterest) {
        this.activityInterest = activityInterest;
    }

    public void setInfomationInterest(String infomationInterest) {
        this.infomationInterest = infomationInterest;
    }

    public void setInvestmentInterest(String investmentInterest) {
        this.investmentInterest = investmentInterest;
    }

    public void setOldManager(String oldManager) {
        this.oldManager = oldManager;
    }

    public void setBusiContent(String busiContent) {
        this.busiContent = busiContent;
    }

    public void setBusiType(String busiType) {
        this.busiType = busiType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setNewOwnerCodeName(String newOwnerCodeName) {
        this.newOwnerCodeName = newOwnerCodeName;
    }

    public void setNewOwnerCodeMobile(String newOwnerCodeMobile) {
        this.newOwnerCodeMobile = newOwnerCodeMobile;
    }

    public void setInterestTag(String interestTag) {
        this.interestTag = interestTag;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setPromotionConfigId(String promotionConfigId) {
        this.promotionConfigId = promotionConfigId;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public RequestThird(String cacheName) {
        super();
        this.cacheName = cacheName;
    }

    public RequestThird() {
        super();
    }




	/**
	 * The single-String overloads with a flag route the String into different fields: custNo here,
	 * then netNo, remark or typeCode below, and cacheName in the plain one-String form.
	 */
	public RequestThird(String custNo, int i) {
        super();
        this.custNo = custNo;
    }

    /**
     * super() is not written, but the implicit call still runs, so the base fields are set here
     * too.
     */
    public RequestThird(String netNo, boolean isFund) {
        this.netNo = netNo;

    }

    public RequestThird(String remark, int client, int netNo) {
        super();
        this.remark = remark;
    }

    /**
     * A literal null second argument does not compile, because it matches both this overload and
     * the String, String overload.
     */
    public RequestThird(String typeCode, List<String> test) {
        super();
        this.typeCode = typeCode;
    }

    /**
     * Paging form that sorts by publishDate in descending order through fixed order and sort
     * values.
     */
    public RequestThird(String pageNumber, String pageSize)
    {
        super();
        this.pageNumber= pageNumber;
        this.pageSize= pageSize;
        this.order= "DESC";
        this.sort= "publishDate";
    }

    /**
     * Fund list query with the fixed filters fundStatus "1", ascOrDesc "desc" and orderType "1";
     * page and rows are passed as strings.
     */
    public RequestThird(String netNo, String fundType, String page, String rows)
    {
        super();
        this.netNo = netNo;
        this.fundType = fundType;
        this.page= page;
        this.rows= rows;
        this.fundStatus= "1";
        this.ascOrDesc= "desc";
        this.orderType= "1";
    }

    /**
     * Wraps an inner request for apiPath under systemCode; only these three fields are set on the
     * outer object, besides the base fields.
     */
    public RequestThird(String apiPath, RequestThird jsonObject, String systemCode) {
        this.apiPath= apiPath;
        this.jsonObject= jsonObject;
        this.systemCode= systemCode;

    }

    /**
     * Path-only variant with no inner object, so jsonObject stays null.
     */
    public RequestThird(String apiPath, String systemCode, boolean isSrc) {
        this.apiPath = apiPath;
        this.systemCode = systemCode;
    }

    /**
     * Search form; the int selects this overload over the three-String column form.
     */
    public RequestThird(String keyWord, String searchScope, int channel) {
        super();
        this.keyWord= keyWord;
        this.searchScope= searchScope;
    }

    /**
     * Column list for channel "ZSHY" that takes pageSize before pageNumber, the reverse of the
     * two-String form, and adds topStatusOrder "1" with publishDate descending.
     */
    public RequestThird(String columnCode, String pageSize, String pageNumber) {
        this.channelCode= "ZSHY";
        this.columnCode= columnCode;
        this.topStatusOrder= "1";
        this.pageSize= pageSize;
        this.pageNumber= pageNumber;
        this.sort= "publishDate";
        this.order= "DESC";
    }

    /**
     * Modular column form with the same channel and topStatusOrder values; it sets no sort or
     * order, so those fields stay null.
     */
    public RequestThird(String pattern, String modularCode, String columnCode, String pageSize, String pageNumber, int i) {
        this.pattern= pattern;
        this.channelCode= "ZSHY";
        this.modularCode= modularCode;
        this.columnCode= columnCode;
        this.topStatusOrder= "1";
        this.pageSize= pageSize;
        this.pageNumber= pageNumber;
    }
}

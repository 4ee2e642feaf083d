/*
 * Request carrying a query date and an optional fund type on top of the base device fields; no
 * constructor sets certNo, so it is assigned directly.
 */
package com.valtaza.customerplatform.network.request;

public class RequestAsset extends BaseRequest {
    public String certNo;
    public String queryDate;
    public String fundType;

    public RequestAsset()
    {

    }

    public RequestAsset(String queryDate, String fundType)
    {
        this.queryDate = queryDate;
        this.fundType = fundType;
    }

    public RequestAsset(String queryDate )
    {
        this.queryDate = queryDate;
    }

}

/*
 * Income request built either for a date range or for a business and product classification; the
 * two constructors fill separate field sets and leave the other group null.
 */
package com.valtaza.customerplatform.network.request;

public class RequestIncome extends BaseRequest {

	public String queryStartDate;
	public String queryEndDate;
	public String business_name;
	public String business_type;
	public String dataSource;
	public String memu_name;
	public String productClassName;
	public String productType;
	public String typeName;
	public RequestIncome(String queryStartDate, String queryEndDate)
	{
		super();
		this.queryStartDate = queryStartDate;
		this.queryEndDate = queryEndDate;
	}

	/**
	 * Arguments map to fields in the same order; the implicit super() still fills the base fields.
	 */
	public RequestIncome(String business_name, String business_type, String dataSource, String memu_name, String productClassName, String productType, String typeName)
	{
		this.business_name= business_name;
		this.business_type= business_type;
		this.dataSource= dataSource;
		this.memu_name= memu_name;
		this.productClassName= productClassName;
		this.productType= productType;
		this.typeName= typeName;
	}
}

/*
 * Plain holder for one flow entry. Date, amount and remark stay the strings given, unparsed, and
 * FinancialFlowtAdapter joins them into a row.
 */
package cn.torvevik.eneity;

/**
 * 一条账户流水
 */
public class PayList {

	private String transDate;
	private String transAmt;
	private String remark;

	public String getTransDate() {
		return transDate;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public String getTransAmt() {
		return transAmt;
	}

	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}

/*
 * Holds one bank card record. Every field is a String with a plain getter and setter, so values
 * are kept exactly as supplied, with no parsing or checks.
 */
package cn.torvevik.eneity;

public class Cardinfos {

	private String openAcctId;
	private String openBranchId;
	private String openBankId;
	private String openAreaId;
	private String openAcctName;
	/**
	 * Kept as text, not a boolean; the class gives it no meaning, so compare it against whatever
	 * values the data source sends.
	 */
	private String isDefault;
	private String cardType;
	private String openProvId;
	private String liqCardId;
	private String openBankName;
	private String openBranchName;

	/**
	 * Fills only six of the eleven fields: open account id, account name, isDefault, card type,
	 * liqCardId and bank name. Branch id, bank id, area id, province id and branch name stay null
	 * until their setters are called. For example, new Cardinfos(id, name, "1", type, liq,
	 * bank).getOpenBranchName() returns null.
	 */
	public Cardinfos(String openAcctId, String openAcctName, String isDefault, String cardType,
                     String liqCardId, String openBankName) {
		super();
		this.openAcctId = openAcctId;
		this.openAcctName = openAcctName;
		this.isDefault = isDefault;
		this.cardType = cardType;
		this.liqCardId = liqCardId;
		this.openBankName=openBankName;
	}

	public String getOpenAcctId() {
		return openAcctId;
	}

	public void setOpenAcctId(String openAcctId) {
		this.openAcctId = openAcctId;
	}

	public String getOpenBranchId() {
		return openBranchId;
	}

	public void setOpenBranchId(String openBranchId) {
		this.openBranchId = openBranchId;
	}

	public String getOpenBankId() {
		return openBankId;
	}

	public void setOpenBankId(String openBankId) {
		this.openBankId = openBankId;
	}

	public String getOpenAreaId() {
		return openAreaId;
	}

	public void setOpenAreaId(String openAreaId) {
		this.openAreaId = openAreaId;
	}

	public String getOpenAcctName() {
		return openAcctName;
	}

	public void setOpenAcctName(String openAcctName) {
		this.openAcctName = openAcctName;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getOpenProvId() {
		return openProvId;
	}

	public void setOpenProvId(String openProvId) {
		this.openProvId = openProvId;
	}

	public String getLiqCardId() {
		return liqCardId;
	}

	public void setLiqCardId(String liqCardId) {
		this.liqCardId = liqCardId;
	}

	public String getOpenBankName() {
		return openBankName;
	}

	public void setOpenBankName(String openBankName) {
		this.openBankName = openBankName;
	}

	public String getOpenBranchName() {
		return openBranchName;
	}

	public void setOpenBranchName(String openBranchName) {
		this.openBranchName = openBranchName;
	}

	
	
}

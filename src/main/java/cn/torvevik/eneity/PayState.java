/*
 * Fixed pairing of an account type's display name with its code, both set in the constructor.
 */
package cn.torvevik.eneity;

/**
 * 账户类型：名称与代码
 */
public class PayState {

	private String payName;
	private String payCode;

	public PayState(String payName, String payCode) {
		this.payName = payName;
		this.payCode = payCode;
	}

	public String getPayName() {
		return payName;
	}

	public String getPayCode() {
		return payCode;
	}
}

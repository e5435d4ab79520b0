/*
 * Holds one gate's T0 and T1 fee rates and statuses as plain Strings, with a getter and setter for
 * each.
 */
package cn.torvevik.eneity;

public class FeiLvList {

	/**
	 * Leaves all six fields null, for filling through the setters.
	 */
	public FeiLvList(){};
	
	/**
	 * Positional order is gateId, gateName, t1Stat, feeRateT0, t0Stat, feeRateT1, which
	 * interleaves rates and statuses. Swapping two String arguments compiles but stores values in
	 * the wrong fields.
	 */
	public FeiLvList(String gateId, String gateName, String t1Stat,
                     String feeRateT0, String t0Stat, String feeRateT1) {
		super();
		this.gateId = gateId;
		this.gateName = gateName;
		this.t1Stat = t1Stat;
		this.feeRateT0 = feeRateT0;
		this.t0Stat = t0Stat;
		this.feeRateT1 = feeRateT1;
	}



	/**
	 * Rates are stored as text, so any arithmetic needs the caller to parse them first.
	 */
	private String gateId;
	private String gateName ;
	private String t1Stat ;
	private String feeRateT0;
	private String t0Stat ;
	private String feeRateT1;


	public String getGateId() {
		return gateId;
	}

	public void setGateId(String gateId) {
		this.gateId = gateId;
	}

	public String getGateName() {
		return gateName;
	}

	public void setGateName(String gateName) {
		this.gateName = gateName;
	}

	public String getT1Stat() {
		return t1Stat;
	}

	public void setT1Stat(String t1Stat) {
		this.t1Stat = t1Stat;
	}

	public String getFeeRateT0() {
		return feeRateT0;
	}

	public void setFeeRateT0(String feeRateT0) {
		this.feeRateT0 = feeRateT0;
	}

	public String getT0Stat() {
		return t0Stat;
	}

	public void setT0Stat(String t0Stat) {
		this.t0Stat = t0Stat;
	}

	public String getFeeRateT1() {
		return feeRateT1;
	}

	public void setFeeRateT1(String feeRateT1) {
		this.feeRateT1 = feeRateT1;
	}
	
	
	
}

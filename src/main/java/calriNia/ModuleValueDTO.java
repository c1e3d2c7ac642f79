package calriNia;

/**
 * Mutable carrier for one licence module query and its reply: the module ID constants, the switch
 * or module address, the transaction and module IDs, retry bookkeeping, and the returned status,
 * grace flag, value and version.
 */
public class ModuleValueDTO{
	
	public static final int MODULE_ID_AUTO_SIGNUP = 9;
	public static final int MODULE_ID_SMS_SERVER = 13;
	public static final int MODULE_ID_MOBILE_TOPUP = 7;
	public static final int MODULE_ID_MONEY_TRANSFER = 11;
	public static final int MODULE_ID_DID_CARD= 5;
	public static final int MODULE_ID_RESELLER_PARTITION = 1;
	public static final int MODULE_ID_SWITCH_PARTITION = 2;
	public static final int MODULE_ID_ALTERNATE_INTERFACE = 3;
	public static final int MODULE_ID_CALL_SHOP = 4;
	public static final int MODULE_ID_ADVANCED_ROUTING = 6;
	public static final int MODULE_ID_MOBILE_APPS = 8;
	public static final int MODULE_ID_NUMBER_PORTABILITY = 10;
	public static final int MODULE_ID_IM = 12;
	public static final int MODULE_ID_SWITCH_CAPACITY = 14;
	public static final int MODULE_ID_RETAIL_SMS_SERVER = 15;
			  
	public String switchOrModuleIP;
	public int switchOrModulePort, tnxID, moduleID;
	/**
	 * The retry counter starts at 0 and nextTryTime starts at -1 until other code sets them.
	 */
	public int totalRetryCount = 0;
	public long nextTryTime = -1;
	public int licenseStatus;
	public boolean isGracePeriod;
	public int moduleValue;
	public String version;
	
	@Override
	public String toString() {
		String out = "";
		out += "tnxID = "+tnxID;
		out += "\tmoduleID = "+moduleID;
		out += "\ttotalRetryCount = "+totalRetryCount;
		out += "\tlicenseStatus = "+licenseStatus;
		out += "\tisGracePeriod = "+isGracePeriod;
		return out;
	}
	
}

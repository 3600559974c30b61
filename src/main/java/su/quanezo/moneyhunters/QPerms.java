package su.quanezo.moneyhunters;

public class QPerms {
	
	/**
	 * Shared prefix for all permission nodes, so USER becomes "moneyhunters.user".
	 */
	public static final String p = "moneyhunters.";
	
	public static final String USER = p + "user";
	public static final String ADMIN = p + "admin";
	
	public static final String SAVE = p + "save";

}

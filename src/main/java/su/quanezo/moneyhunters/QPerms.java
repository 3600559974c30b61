/*
 * Permission node strings, each built on the shared prefix, so USER is "moneyhunters.user".
 */
package su.quanezo.moneyhunters;

public class QPerms {
	
	public static final String PREFIX = "moneyhunters.";
	
	public static final String USER = PREFIX + "user";
	public static final String ADMIN = PREFIX + "admin";
	
	public static final String SAVE = PREFIX + "save";

}

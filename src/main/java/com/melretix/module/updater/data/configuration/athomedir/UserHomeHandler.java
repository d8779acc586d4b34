package com.melretix.module.updater.data.configuration.athomedir;

public class UserHomeHandler {
	/** default user home of a not portable session */
	public static final String NO_PORTABLE_USER_HOME = System.getProperty("user.home");

	
	/**
	 * @return fuer portable UserHome = USER_DIR + ActiveTrader-Portable, sonst
	 *         NO_PORTABLE_USER_HOME
	 */
	public static String getUserHome() {
		if (ATPortableChecker.isPortable()) {
			return ATHomeDirConstants.USER_DIR + ATHomeDirConstants.SLASH + ATHomeDirConstants.PORTABLE_DIR_NAME;
		} else {
			return NO_PORTABLE_USER_HOME;
		}
	}

}

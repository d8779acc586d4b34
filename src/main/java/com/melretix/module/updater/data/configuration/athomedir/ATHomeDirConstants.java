package com.melretix.module.updater.data.configuration.athomedir;

public interface ATHomeDirConstants {
	/** newline character of the underlying os is used */
	public static final String NEW_LINE = System.getProperty("line.separator");
	/** either '/' for UNIX or '\' for Windows */
	public static final String SLASH = System.getProperty("file.separator");
	/** current dir where the client was started */
	public static final String USER_DIR = System.getProperty("user.dir");
	/** user home dir, in portable mode a dir below USER_DIR */
	public static final String USER_HOME = UserHomeHandler.getUserHome();
	
	/** Name of the proxy dir for all application versions */
	public static final String PROXY_DIR_NAME = ".activetrader";
	/** Name of the proxy file for all application versions */
	public static final String PROXY_FILE_NAME = "proxy.xml";
	/**
	 * The proxy dir for all ActiveTrader versions
	 */
	public static final String PROXY_DIR = USER_HOME + SLASH + PROXY_DIR_NAME;
	
	/**
	 * Every ActiveTrader application version uses proxy.xml to store the proxy settings
	 */
	public static final String PROXY_FILE_PATH = USER_HOME + SLASH + PROXY_DIR_NAME + SLASH + PROXY_FILE_NAME;
	
	public static final String OS_NAME = System.getProperty("os.name");
	public static final String OS_VERSION = System.getProperty("os.version");
	
	/**
	 * Flag that indicates if the current java version is 1.8x
	 */
	public static final boolean IS_JAVA18 = System.getProperty("java.version").startsWith("1.8");
			
	public static final String OLD_ACTIVETRADER_WORKDIR_NAME = ".activetrader";
	
	public static final String ACTIVETRADER_WORKDIR_NAME = "activetrader";
	
	public static final String AT_HOME_DIR = (USER_HOME + SLASH + ACTIVETRADER_WORKDIR_NAME).replaceAll("\\" + SLASH + "\\" + SLASH, "\\" + SLASH);
	
	public static final int EMPTY_SPACES = 10;
	
	public static final String LAST_USED = "LastUsed";
	
	public static final String MAP_CONFIG_FILE_NAME = "Profile.txt";
	
	public static final String MAP_CONFIG_FILE_LOCATION = AT_HOME_DIR + SLASH + MAP_CONFIG_FILE_NAME;
	
	public static final String CONFIG_DIR_NAME = "config";
	
	public static final String LOG_DIR_NAME = "log";

	public static final String CLIENT_LOG_FILE_NAME = "client.log";

	public static final String UPDATER_LOG_FILE_NAME = "update.log";
	
	public static final String SECOND_LEVEL_UPDATER_LOG_FILE_NAME = "second_level_update.log";
	
	public static final String USER_XML_FILE_NAME = "configuration.xml";
	
	public static final String STATISTIC_FILE_NAME = "statistic.dat";
	
	public static final String AT_SYSTEM_FILE_NAME = "at_system_log.csv";
	
	public static final String USER_FILE_ENDING = ".xml";
	
	/** Verzeichnisname des User Home der Portable Version */
	public static final String PORTABLE_DIR_NAME = "ActiveTrader-Portable";
	
	/** Property Datei fuer die Java Einstellungen */
	public static final String JAVA_SETTINGS_FILE_NAME = "JavaSettings.properties";
	

}

package com.melretix.module.updater.data.configuration.athomedir;

import com.brataza.module.updater.data.core.Vista;

import java.io.File;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 *         Klasse wird durch den Updater genutzt um den AHD zu ermitteln.
 */
public class ATHomeDirHandler implements ATHomeDirConstants {

	private static ATHomeDirHandler instance = new ATHomeDirHandler();

	// wird im Konstruktor gesetzt, daher ohne Initialwert
	private static String osName;

	private ProfileMap profileMap = null;

	private String workDir;

	// ausgewaehlte Sprache und Land
	private String country, language;

	/**
	 * Current User dir where the application (not updater!) is executed.
	 */
	private static String canonicalUserDir;

	static {
		File f = new File(USER_DIR);
		try {
			canonicalUserDir = f.getCanonicalFile().getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private ATHomeDirHandler() {
		osName = OS_NAME;

		try {
			createFilePath(AT_HOME_DIR);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static ATHomeDirHandler getInstance() {
		return instance;
	}

	public void setParams(String country, String language) {
		this.country = country;
		this.language = (language == null ? "" : language);

		// country ist fuer den updater immer pflicht.
		if (ATPortableChecker.isPortable()) {
			try {
				String suffix = country.toUpperCase();
				if (language != null && !"".equals(language)) {
					suffix = suffix + language.toUpperCase();
				}
				workDir = AT_HOME_DIR + SLASH + suffix;
				createFilePath(workDir);

				System.setProperty("logpath", suffix + SLASH + LOG_DIR_NAME);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (profileMap == null) {
			try {
				profileMap = new ProfileMap(MAP_CONFIG_FILE_LOCATION, canonicalUserDir);
				profileMap.initProfile(country, language);

				String profileName = profileMap.getProfileName();
				workDir = AT_HOME_DIR + SLASH + profileName;
				createFilePath(workDir);

				System.setProperty("logpath", profileName + SLASH + LOG_DIR_NAME);

				profileMap.saveEntries();
			} catch (Exception e) {
				profileMap = null;
				e.printStackTrace();
			}
		}
	}

	public String getATHomeDir() {
		return AT_HOME_DIR + SLASH;
	}

	/**
	 * @return ahd + Profilname. e.g. c:\ActiveTrader\Update\activetrader\DEU
	 */
	public String getWorkDir() {
		return workDir + SLASH;
	}

	/**
	 * Changes the current workdir
	 * 
	 * @param newWorkdir
	 */
	public void changeWorkDir(String newWorkdir) {
		workDir = newWorkdir;
	}

	public String getLogLocation() {
		String logLoc = getWorkDir() + LOG_DIR_NAME + SLASH;
		try {
			createFilePath(logLoc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logLoc;
	}

	public String getStatisticLogLocation() {
		String statisticLogLocation = getLogLocation() + STATISTIC_FILE_NAME;
		try {
			createFilePath(statisticLogLocation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statisticLogLocation;
	}

	public String getUpdateLogLocation() {
		String updateLogLocation = getLogLocation() + UPDATER_LOG_FILE_NAME;
		try {
			createFilePath(updateLogLocation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateLogLocation;
	}

	public String getSecondLevelUpdateLogLocation() {
		String logLoc = getLogLocation() + SECOND_LEVEL_UPDATER_LOG_FILE_NAME;
		try {
			createFilePath(logLoc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return logLoc;
	}

	public String getATSystemLogFilename() {
		return getLogLocation() + AT_SYSTEM_FILE_NAME;
	}

	public String getUserXML() {
		return getUserXML(false);
	}

	/**
	 * @param useLastConfig:
	 *            Wenn true, dann wird versucht die letzte benutzte
	 *            Konfiguration zu nehmen. Wenn nicht vorhanden, nimm die
	 *            Konfiguration aus dem Installationsverzeichnis.
	 * @return null wenn kein User gefunden werden konnte sonst Pfad
	 */
	public String getUserXML(boolean useLastConfig) {
		if (useLastConfig && isExistingFile(getUserXMLLocation())) {
			return getUserXMLLocation();
		} else if (isExistingFile(getUserXMLFromWorkDir())) {
			return getUserXMLFromWorkDir();
		} else {
			String linuxUserXml = getUserXMLFromLinux();
			if (linuxUserXml != null) {
				return linuxUserXml;
			}
		}
		return null;
	}

	/**
	 * Methode um auf Linux die
	 * Datei "~/.activetrader<CountryLanguage>/configuration.xml" zu zugreifen.
	 * 
	 * @return Pfad oder null wenn nicht Linux oder Datei nicht vorhanden
	 */
	public String getUserXMLFromLinux() {
		if (!isLinux()) {
			return null;
		} else {
			try {
				String newLinuxLocation = (USER_HOME + SLASH + PROXY_DIR_NAME
						+ country.toLowerCase() + language.toLowerCase() + SLASH + USER_XML_FILE_NAME);

				if (!isExistingFile(newLinuxLocation)) {
					return null;
				} else {
					return newLinuxLocation;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/** Pfad der User Xml im Anwenderverzeichnis */
	public String getUserXMLLocation() {
		StringBuffer sb = new StringBuffer();
		sb.append(getWorkDir());
		sb.append(CONFIG_DIR_NAME + SLASH);
		sb.append(USER_XML_FILE_NAME);
		return sb.toString();
	}

	/**
	 * Pfad der xml im VirtualStore von Windows
	 * 
	 * @return Pfad oder null wenn Vista nicht initialisiert ist
	 */
	public String getUserXMLLocationFromVirtualStore() {

		if (!Vista.isInit()) {
			return null;
		}

		// e.g. C:/Users/<user>/AppData/Local/VirtualStore/Program Files (x86)/melretix/ActiveTrader/current/config/configuration.xml
		String userXMLFileLocation = Vista.getLocalAppDataDir() + SLASH + "VirtualStore" + SLASH;

		int indexOfSlash = canonicalUserDir.indexOf(SLASH);
		if (indexOfSlash != -1) {
			userXMLFileLocation += canonicalUserDir.substring(indexOfSlash + 1, canonicalUserDir.length()) //
					+ SLASH + "current" + SLASH + CONFIG_DIR_NAME + SLASH + USER_XML_FILE_NAME;
		}

		return userXMLFileLocation;
	}

	/** Pfad der User Xml im Startverzeichnis e.g. C:\consorsbank\<appId>\current\config */
	public String getUserXMLFromWorkDir() {
		return canonicalUserDir + SLASH + "current" + SLASH + CONFIG_DIR_NAME + SLASH + USER_XML_FILE_NAME;
	}

	/**
	 * Prueft ob ein Pfad existiert und erstellt diesen falls notwendig.
	 * min. filePath.z.B. c:\test\test2\test3\file.xt
	 * 
	 * @param filePath
	 * @return true wenn erfolgreich sonst
	 *         Exception mit Infos
	 * @throws Exception
	 */
	public boolean createFilePath(String filePath) throws Exception {
		if (filePath == null || "".equals(filePath)) {
			throw new Exception("filePath is null or empty");
		}
		filePath = filePath.replace('\\', SLASH.charAt(0));
		filePath = filePath.replace('/', SLASH.charAt(0));
		int s = filePath.lastIndexOf(SLASH) + 1;
		String file = filePath.substring(s, filePath.length());
		// Pfad enthaelt Datei und Pfad (c:\test\bla.xt)
		if (file.indexOf(".") > 0) {
			filePath = filePath.substring(0, s);
		}
		File f = new File(filePath);
		if (f.isDirectory()) {
			return true;
		} else {
			if (!f.mkdirs()) {
				throw new Exception("FilePath <" + filePath + "> cold not be created");
			}
		}
		return true;
	}

	/**
	 * Returns true if the specified file represents a valid file. Otherwise
	 * false.
	 */
	private static boolean isExistingFile(String filePath) {
		boolean exists = false;
		if (filePath != null) {
			exists = new File(filePath).isFile();
		}
		return exists;
	}

	/**
	 * @return if the underlying operating system is LINUX
	 */
	public static boolean isLinux() {
		return (osName.toUpperCase().indexOf("LINUX") > -1);
	}

	/*
	 * @return if the underlying operating system is MAC
	 */
	public static boolean isMac() {
		return (osName.toUpperCase().indexOf("MAC") > -1);
	}

	/**
	 * @return if the underlying operating system is WINDOWS
	 */
	public static boolean isWindows() {
		return (osName.toUpperCase().indexOf("WINDOWS") > -1);
	}

	/**
	 * @return if the underlying operating system is WINDOWS Vista and later WIN7
	 */
	public static boolean isWinVistaOrWin7OrLater() {
		return !isLinux() && !isMac() && !isWindows9xOrMe() && !isWindowsXp();
	}

	private static boolean isWindows9xOrMe() {
		return osName.indexOf("98") > -1 || osName.indexOf("95") > -1 || osName.indexOf("ME") > -1;
	}

	private static boolean isWindowsXp() {
		return osName.indexOf("XP") > -1;
	}

	protected final static void reloadOsName() {
		osName = System.getProperty("os.name");
	}

	/**
	 * @return Teil nach '_' bei Form 'xx_YY', sonst die Eingabe in UpperCase
	 */
	public final static String getLanguageCode(String locale) {
		if (locale != null && !locale.isEmpty()) {
			String[] parts = locale.split("_");
			if (parts.length == 2) {
				return parts[1];
			}
		}
		return locale == null ? null : locale.toUpperCase();
	}

	/**
	 * Funktion um den parameter aus dem Startparam (der Batch Datei) zu
	 * uebernehmen
	 * 
	 * @param args
	 *            Parameter array
	 * @param operator
	 *            für die abfrage
	 * @return ein Wert im Startparam
	 */
	public final static String getArgsParam(String[] args, String operator) {
		String retVal = null;

		String startParams = System.getProperty("startParams");
		if (startParams != null) {
			StringTokenizer tokenStartParams = new StringTokenizer(startParams, ",");
			if (tokenStartParams != null) {
				String curToken;
				while (tokenStartParams.hasMoreTokens()) {
					curToken = tokenStartParams.nextToken();
					if (curToken.equals(operator)) {
						try {
							retVal = tokenStartParams.nextToken();
						}
						// Falls das Flag ohne Wert übergeben wird
						catch (NoSuchElementException e) {
							retVal = curToken;
						}
						break;
					}
				}
			}
		} else {
			for (int i = 0; i < args.length; i++) {
				if (args[i].equals(operator)) {
					try {
						if ((i + 1) < args.length) {
							retVal = args[i + 1];
						} else {
							retVal = args[i];
						}
						break;
					}
					// Falls das Flag ohne Wert übergeben wird
					catch (ArrayIndexOutOfBoundsException ae) {}
				}
			}
		}
		return retVal;
	}

	public final static String getAppName(String[] args) {
		String appName = "ActiveTrader";
		
		String argVal = ATHomeDirHandler.getArgsParam(args, "-m");
		if("PRO".equals(argVal)) {
			appName += " Pro";
		}else if("BC".equals(argVal)) {
			appName += " Bcapital";
		}
		return appName;
	}
	
	public final static String getAppName_BACKUP(String[] args) {
		String appName = "ActiveTrader";

		String startParams = System.getProperty("startParams");
		if (startParams != null) {
			StringTokenizer tokenStartParams = new StringTokenizer(startParams, ",");
			if (tokenStartParams != null) {
				String curToken;
				while (tokenStartParams.hasMoreTokens()) {
					curToken = tokenStartParams.nextToken();
					if ("-m".equals(curToken)) {
						String m = tokenStartParams.nextToken();
						if(m != null) {
							if("PRO".equals(m)) {
								appName += " Professional";
								return appName;
							}
							else if("BC".equals(m)) {
								appName += " Bcapital";
								return appName;
							}
						}
						if(m != null && "PRO".equals(m)) {
							appName += " Professional";
							return appName;
						}
					}
				}
			}
		}
		else {
			for (int i = 0; i < args.length; i++) {
				if ("-m".equals(args[i])) {
					try {
						if ("PRO".equals(args[i+1])) {
							appName += " Professional";
							return appName;
						}
						else if ("BC".equals(args[i+1])) {
							appName += " Bcapital";
							return appName;
						}
					}
					// Falls das Flag ohne Wert übergeben wird
					catch (ArrayIndexOutOfBoundsException aie) {}
				}
			}
		}
		return appName;
	}
}

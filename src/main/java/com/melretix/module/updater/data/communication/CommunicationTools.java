/*
 * Keeps the process-wide proxy settings, stores them in an XML file under the home directory, and
 * feeds them to Java networking. On class load the file is read into static fields, setProxy
 * copies those fields into system properties, and the single instance is registered as the default
 * Authenticator. Each setter changes one field and calls saveProxyConfig, which rewrites the file
 * and reapplies the system properties. When a proxy asks for credentials, missing ones are
 * requested through a dialog and saved, and user and password are stored with a reversible XOR and
 * CRC32 encoding. The same instance serves as a host name verifier limited to a fixed list of
 * domain suffixes.
 */
package com.melretix.module.updater.data.communication;

import com.melretix.module.updater.data.configuration.XmlHelper;
import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirConstants;
import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirHandler;
import com.melretix.module.updater.gui.components.ProxyUserDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Properties;
import java.util.zip.CRC32;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.w3c.dom.Document;

public class CommunicationTools extends Authenticator implements HostnameVerifier {

	private static final String					proxyKeyPrefix		= "user_common.communication.proxy.";

	/**
	 * Used byte by byte as the cycling XOR key when credentials are encoded and decoded, so
	 * changing it makes stored "enc:" values undecodable.
	 */
	private static final String					seedDigits			= "1234567890";
	private static final char[]					hexDigits			= new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private static final String[]				trustedDomainSuffixes			= new String[] { ".consors.de", ".cortal.fr", ".brataza.fr", ".brataza.de", ".melretix.de" };

	private static boolean						useProxy			= false;
	private static boolean						socksProxy			= false;
	private static String						proxyHost			= "";
	private static String						proxyPort			= "";
	/**
	 * Counts credential requests while initDone is false; from the second request on, the stored
	 * credentials are dropped so the dialog asks again.
	 */
	private static int							authAttempts		= 0;
	private static boolean						initDone			= false;
	private static String						proxyUser			= null;
	private static String						proxyPass			= null;
	private static boolean						proxyAuthorization	= false;

	PasswordAuthentication						passwordAuth		= new PasswordAuthentication("", "".toCharArray());

	private final static CommunicationTools instance			= new CommunicationTools();

	static {
		// Runs after the static fields above are set, since static initializers execute in textual
		// order, so the config is loaded and applied before the instance can answer authentication
		// requests.
		loadProxyConfig();
		Authenticator.setDefault(instance);
	}
	
	public static void generateDirsToFile (String fileName) {
		try {
			String path = fileName.replace('\\', '/');
			// Keeps everything before the last slash; a name with no slash makes substring throw,
			// which is caught and only printed.
			File g = new File(path.substring(0, path.lastIndexOf('/')));
			g.mkdirs();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private static File proxyFile() {
		return new File(ATHomeDirConstants.PROXY_FILE_PATH);
	}

	public static void createProxyFile() {
		try {
			generateDirsToFile(ATHomeDirConstants.PROXY_FILE_PATH);
			FileWriter fWriter = new FileWriter(ATHomeDirConstants.PROXY_FILE_PATH);
			// Holds only an empty root element; saveProxyConfig then creates the dotted child
			// elements under it.
			fWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?><config /> ");
			fWriter.close();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static Document readProxyFile() throws Exception {
		try (FileInputStream in = new FileInputStream(proxyFile())) {
			return XmlHelper.readFromStream(in);
		}
	}

	private static void loadProxyConfig() {
		try {
			if (proxyFile().exists()) {
				Document document = readProxyFile();
				useProxy = "true".equalsIgnoreCase(XmlHelper.getElementValue(document, proxyKeyPrefix + "use"));
				socksProxy = "true".equalsIgnoreCase(XmlHelper.getElementValue(document, proxyKeyPrefix + "socks"));
				proxyHost = XmlHelper.getElementValue(document, proxyKeyPrefix + "host");
				proxyPort = XmlHelper.getElementValue(document, proxyKeyPrefix + "port");
				proxyUser = decodeCredential(XmlHelper.getElementValue(document, proxyKeyPrefix + "user"));
				proxyPass = decodeCredential(XmlHelper.getElementValue(document, proxyKeyPrefix + "pass"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setProxy();
	}

	private static void saveProxyConfig() {
		try {
			// Writes only when the file already exists; otherwise the changed fields stay in
			// memory only, though setProxy below still applies them.
			if (proxyFile().exists()) {
				Document document = readProxyFile();
				XmlHelper.setElementValue(document, proxyKeyPrefix + "use", String.valueOf(useProxy));
				XmlHelper.setElementValue(document, proxyKeyPrefix + "socks", String.valueOf(socksProxy));
				XmlHelper.setElementValue(document, proxyKeyPrefix + "host", proxyHost);
				XmlHelper.setElementValue(document, proxyKeyPrefix + "port", proxyPort);
				XmlHelper.setElementValue(document, proxyKeyPrefix + "user", encodeCredential(proxyUser));
				XmlHelper.setElementValue(document, proxyKeyPrefix + "pass", encodeCredential(proxyPass));
				try (FileOutputStream out = new FileOutputStream(ATHomeDirConstants.PROXY_FILE_PATH)) {
					XmlHelper.writeToStream(document, out, true);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		setProxy();
	}

	public static void setProxy() {
		final Properties props = System.getProperties();

		try {
			// Only null skips this branch; empty host or port strings still count as a proxy.
			if (useProxy && proxyHost != null && proxyPort != null) {
				props.put("firewallSet", "true");
				props.put("proxySet", "true");
				// Alle anderen Proxys
				props.put("proxyHost", proxyHost);
				props.put("proxyPort", proxyPort);
				// The SOCKS and HTTP/HTTPS property sets are kept apart, so switching mode removes
				// the other set.
				if (socksProxy) {
					props.put("socksProxyHost", proxyHost);
					props.put("socksProxyPort", proxyPort);
					props.remove("https.proxySet");
					props.remove("https.proxyHost");
					props.remove("https.proxyPort");
					props.remove("http.proxySet");
					props.remove("http.proxyHost");
					props.remove("http.proxyPort");
				} else {
					props.remove("socksProxyHost");
					props.remove("socksProxyPort");
					// Sofern HTTP Proxy nutzen
					// HTTPS-Proxy einsetzen unter Nutzung von
					// IP + Port ohne Auth.
					props.put("https.proxySet", "true");
					props.put("https.proxyHost", proxyHost);
					props.put("https.proxyPort", proxyPort);
					// HTTP-Proxy einsetzen unter Nutzung von
					// IP + Port ohne Auth.
					props.put("http.proxySet", "true");
					props.put("http.proxyHost", proxyHost);
					props.put("http.proxyPort", proxyPort);
				}
			} else {
				// kein Proxy
				props.put("firewallSet", "false");
				props.remove("proxyHost");
				props.remove("socksProxyHost");
				props.remove("socksProxyPort");
				props.remove("https.proxySet");
				props.remove("https.proxyHost");
				props.remove("https.proxyPort");
				props.remove("http.proxySet");
				props.remove("http.proxyHost");
				props.remove("http.proxyPort");
			}
		} catch (RuntimeException rex) {
			rex.printStackTrace();
		}
		// props is the live system properties object, so the puts above already took effect; this
		// call sets the same object back.
		System.setProperties(props);
	}

	@Override
	public boolean verify(String hostName, SSLSession session) {
		// matches accumulates across all suffixes, so true comes once the peer host and the given
		// host name together reach two matches, e.g. both ending with the same listed suffix give
		// 2 in one pass.
		int matches = 0;
		String host, domain;
		for (int i = 0; i < trustedDomainSuffixes.length; i++) {
			host = session.getPeerHost();
			domain = trustedDomainSuffixes[i];
			if (host.toLowerCase().endsWith(domain)) matches++;
			if (hostName.toLowerCase().endsWith(domain)) matches++;
			if (matches > 1) return true;
		}
		return false;
	}

	@Override
	protected synchronized PasswordAuthentication getPasswordAuthentication() {
		// While initDone is false, the first call keeps the loaded credentials and later calls
		// clear them, which forces the dialog; after setInit(true) the stored credentials are
		// reused.
		if (!initDone) {
			if (authAttempts > 0) {
				// bei erneuter Anfrage die bisherigen Zugangsdaten verwerfen
				proxyUser = null;
				proxyPass = null;
			}
			authAttempts++;
		}
		if (proxyUser == null || proxyPass == null) {
			ProxyUserDialog dia = ProxyUserDialog.getInstance(proxyUser, proxyPass);
			dia.setVisible(true);
			dia.dispose();
			// A null user or password from the dialog counts as cancel and aborts the request with
			// an exception.
			if (dia.user == null || dia.pass == null)
				throw new RuntimeException("Cancel password input");
			else
				updateCredentials(dia.user, dia.pass);
		}
		passwordAuth = new PasswordAuthentication(proxyUser != null ? proxyUser : "", proxyPass != null ? proxyPass.toCharArray() : "".toCharArray());
		return passwordAuth;
	}

	private void updateCredentials(String user, String pass) {
		proxyUser = user;
		proxyPass = pass;
		// Persists the new pair in encoded form and reapplies the proxy properties.
		saveProxyConfig();
	}

	private static String toHexPair(byte value) {
		// Maps the signed byte to 0..255, e.g. -1 becomes 255 and yields "ff".
		int v = (value < 0) ? 0x100 + value : value;
		return ("" + hexDigits[v / 16] + hexDigits[v % 16]);
	}

	private static int hexValue(byte value) {
		int v = (value < 0) ? 0x100 + value : value;
		// Assumes lowercase hex: 'a' (97) gives 97-97+10 = 10 and '7' gives 7, while uppercase
		// letters give wrong values.
		return ((v > '9') ? v - 'a' + 0xa : v - '0');
	}

	private static String decodeCredential(String cred) {
		String result = cred;

		// Values without the "enc:" prefix, including null, are returned unchanged, so plain text
		// in the file is still accepted.
		if (cred != null && cred.startsWith("enc:")) {
			String data = cred.substring(4);

			// An odd number of hex characters cannot form whole bytes and yields null.
			if ((data.length() % 2) == 0) {
				int    keyIndex = 0;
				byte[] keyBytes = seedDigits.getBytes();
				byte[] bytes = data.getBytes();
				String decoded = "";
				for (int i = 0; i < bytes.length;) {
					// je zwei Hex-Zeichen ergeben ein Byte, das per XOR mit dem Schlüssel verknüpft wird
					decoded = decoded + (char) ((hexValue(bytes[i++]) * 16 + hexValue(bytes[i++])) ^ keyBytes[keyIndex]);
					if (++keyIndex == keyBytes.length) keyIndex = 0;
				}
				try {
					// Decoded text has the form checksum!length!credential; with no '!' the index
					// is -1, substring throws and the result is null.
					int separatorIndex = decoded.indexOf('!');
					long checksum = Long.parseLong(decoded.substring(0, separatorIndex));
					decoded = decoded.substring(separatorIndex);
					result = decoded;
					CRC32 crc = new CRC32();
					crc.update(decoded.getBytes());
					if (crc.getValue() == checksum) {
						// The checksum covers the text from the first '!' on, so skipping past the
						// second '!' leaves only the credential.
						separatorIndex = decoded.indexOf('!', 1);
						result = decoded.substring(separatorIndex + 1);
					}
				} catch (Exception ex) {
					result = null;
				}
			} else
				result = null;
		}

		return result;
	}

	private static String encodeCredential(String cred) {
		String result = cred;

		if (cred != null && seedDigits != null && seedDigits.length() > 0) {
			CRC32 crc = new CRC32();
			// For "ab" this builds "!2!ab", and its CRC32 is then prefixed in decimal before the
			// XOR step.
			String encoded = "!" + cred.length() + '!' + cred;
			crc.update(encoded.getBytes());
			encoded = "" + crc.getValue() + encoded;
			int    keyIndex = 0;
			byte[] keyBytes = seedDigits.getBytes();
			byte[] bytes = encoded.getBytes();
			encoded = "";
			// Each byte is XORed with the key digit at the same position modulo 10, e.g. '3'
			// (0x33) with '1' (0x31) gives 0x02, written as "02".
			for (int i = 0; i < bytes.length; i++) {
				// jedes Byte per XOR mit dem Schlüssel verknüpfen und als zwei Hex-Zeichen anhängen
				encoded = encoded + toHexPair((byte) (bytes[i] ^ keyBytes[keyIndex]));
				if (++keyIndex == keyBytes.length) keyIndex = 0;
			}
			result = "enc:" + encoded;
		}

		return result;
	}
	
	public static void initSSL () {
		initSSL(null);
	}

	/**
	 * wird aufgerufen, um SSL-Zertifikate zu benutzen
	 * 
	 * @param keystorePath
	 *            Pfad des Keystores
	 */
	public static void initSSL(String keystorePath) {
		String certPath = keystorePath;
		System.setProperty("java.protocol.handler.pkgs", "javax.net.ssl");
		if (certPath == null) {
			String pathPref = "";
			// On macOS the default keystore path is resolved against the working directory;
			// elsewhere it stays relative.
			if(ATHomeDirHandler.isMac()){
				pathPref = System.getProperty("user.dir");
				if(!pathPref.endsWith(File.separator)) pathPref+=File.separator;
			}			
			certPath = pathPref + "current/config/consors.keystore";
			System.err.println("consorsKey path -> "+certPath);
		}
		if (certPath != null) {
			// Sets the JVM-wide trust store that the default SSL context reads when it is first
			// created.
			System.setProperty("javax.net.ssl.trustStore", certPath);
		}
	}

	public static boolean isUseProxy() {
		return useProxy;
	}

	public static void setUseProxy(boolean env) {
		useProxy = env;
		// Only this setter creates a missing file, so the other setters persist nothing until it
		// exists.
		if(!proxyFile().exists()) {
			createProxyFile();
		}
		saveProxyConfig();
	}

	public static String getProxyUser() {
		return proxyUser;
	}

	public static void setProxyUser(String env) {
		proxyUser = env;
		saveProxyConfig();
	}

	public static String getProxyPass() {
		return proxyPass;
	}

	public static void setProxyPass(String env) {
		proxyPass = env;
		saveProxyConfig();
	}

	public static boolean isSocksProxy() {
		return socksProxy;
	}

	public static void setSocksProxy(boolean socks) {
		socksProxy = socks;
		saveProxyConfig();
	}

	public static String getProxyHost() {
		return proxyHost;
	}

	public static void setProxyHost(String host) {
		proxyHost = host;
		saveProxyConfig();
	}

	public static String getProxyPort() {
		return proxyPort;
	}

	public static void setProxyPort(String port) {
		proxyPort = port;
		saveProxyConfig();
	}

	public static boolean getProxyAuthorization() {
		return proxyAuthorization;
	}

	public static void setProxyAuthorization(boolean proxyAuthorization) {
		CommunicationTools.proxyAuthorization = proxyAuthorization;
	}

	/**
	 * Returns the same instance registered as Authenticator, so both roles share its state.
	 */
	public static HostnameVerifier getHostnameVerifier() {
		return instance;
	}
	
	public static void setInit(boolean init) {
		// Switches getPasswordAuthentication to reusing stored credentials instead of discarding
		// them on repeat requests.
		CommunicationTools.initDone = init;
	}

}

package com.melretix.module.updater.data.nls;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * <code>UpdaterNLS</code> provides access to internationalized (i18n) natural language strings,
 * loaded from the properties files of the registered property sources for the current locale.
 */
public class UpdaterNLS
{
    private static Locale locale;
    private static final Properties properties = new Properties();
    private static PropertySource propertySources[] = new PropertySource[0];

    /**
     * There can't be any instances of this class.
     * <br>
     */
    private UpdaterNLS()
    {
    }

    static
    {
        setLocale(Locale.getDefault());
        addPropertySource("com/melretix/module/updater/data/languages/update", UpdaterNLS.class.getClassLoader());
    }

    /**
     * Changes the locale and reloads all property sources in the new locale.
     * @param newLocale the new locale.
     */
    public static synchronized void setLocale(Locale newLocale)
    {
        locale = newLocale;
        properties.clear();

        for (int i = 0; i < propertySources.length; i++)
        {
            loadPropertySource(propertySources[i]);
        }
    }

    /**
     * Adds a new NLS resource path to the list.
     * @param path package based resource path, no '.properties' and no '_xx_XX' locale suffix.
     * @param loader optional classloader used to load the resource.
     */
    public static synchronized void addPropertySource(String path, ClassLoader loader)
    {
        if (path == null)
        {
            return;
        }
        PropertySource[] newArray = new PropertySource[propertySources.length + 1];

        System.arraycopy(propertySources, 0, newArray, 0, propertySources.length);
        PropertySource src = new PropertySource(path, loader);

        loadPropertySource(src);
        newArray[propertySources.length] = src;
        propertySources = newArray;
    }

    /**
     * Removes a previously added NLS property source and reloads all others.
     * If the specified source is not found, nothing is done at all.
     * @param path
     * @param loader
     */
    public static synchronized void removePropertySource(String path, ClassLoader loader)
    {
        if (path == null)
        {
            return;
        }

        PropertySource[] newArray = new PropertySource[propertySources.length - 1];
        int nw = 0;
        boolean found = false;

        for (int i = 0; i < propertySources.length; i++)
        {
            if (!found && propertySources[i].path.equals(path.replace('.', '/')))
            {
                found = true;
            }
            else if (nw < newArray.length)
            {
                newArray[nw++] = propertySources[i];
            }
        }

        if (found)
        {
            propertySources = newArray;
            setLocale(locale);
        }
    }

    private static void loadPropertySource(PropertySource src)
    {
        try
        {
            if (!loadResource(src.path + '_' + locale.getLanguage() + ".properties", src.loader)
                && !loadResource(src.path + '_' + locale.getCountry() + ".properties", src.loader)
                && !loadResource(src.path + '_' + locale + ".properties", src.loader)
                && !loadResource(src.path + ".properties", src.loader))
            {
                loadResource(src.path + "_en.properties", src.loader);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Diese Methode dient zum Lesen einer einzelnen properties-Datei.
     *
     * @param resourceName resource name
     * @param loader       customized loader
     * @return false if prop file not defined
     */
    private static boolean loadResource(String resourceName, ClassLoader loader)
    {
        try
        {
            if (loader == null)
            {
                loader = UpdaterNLS.class.getClassLoader();
            }
            InputStream is = loader.getResourceAsStream(resourceName);

            if (is == null)
            {
                // Try system classloader
                is = ClassLoader.getSystemClassLoader().getResourceAsStream(resourceName);
            }
            if (is == null)
            {
                return false;
            }
            try
            {
                properties.load(is);
            }
            finally
            {
                is.close();
            }
            return true;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * This method locates a i18n string based on the key preceded by a given prefix.
     * If the prefixed key is not found, the key without prefix is looked up.
     *
     * @param prefix  the prefix of the key.
     * @param key     the <i>key</i> of the i18n string (without prefix).
     * @return the found string, or the prefixed key if neither the prefixed nor the plain key was found.
     */
    public static synchronized String getNLSWithPrefix(String prefix, String key)
    {
        // Only the prefixed name might be resolved.
        String prefixedKey = prefix + '.' + key;
        String ret = getNLS(prefixedKey);
        if (prefixedKey.equals(ret))
        {
            // Nothing? Try key without prefix.
            String plain = getNLS(key);
            if (!plain.equals(ret))
            {
                ret = plain;
            }
        }
        return ret;
    }

    /**
     * This method locates a i18n string based on the key.
     *
     * @param key     the <i>key</i> of the i18n string.
     * @return <code>null</code> if the key is <code>null</code>,
     *         <code>key</code> if no entry with the specified key was found, else the found string.
     */
    public static synchronized String getNLS(String key)
    {
        if (key == null)
        {
            return key;
        }
        return properties.getProperty(key, key);
    }

    /**
     * This method locates a i18n message based on the {@code mainKey}
     * and {@code subKey} strings constructing a final message key.<br>
     *
     * @param mainKey the first part of the key.
     * @param subKey  the second part of the key.
     * @return                   the found string or {@code mainKey + "." + subKey} if no entry with the built key was found.
     * @see                      #getNLS(String)
     * @see                      #getNLS(String, Object)
     */
    public static synchronized String getNLS(String mainKey, String subKey)
    {
        return UpdaterNLS.getNLS(mainKey + '.' + subKey);
    }

    /**
     * This method locates a i18n message based on the {@code mainKey}
     * and {@code subKey} strings constructing a final message key.<br>
     * The final message string will be formated with the substitution parameters provided by {@code args}, a single or
     * an array of objects.
     *
     * @param mainKey            the first part of the key.
     * @param subKey             the second part of the key.
     * @param args               the substitution parameter of the message string, whether a single element
     *                           or an array of objects.
     * @return                   the formatted found string or the formatted key if no entry was found.
     *
     * @see                      #getNLS(String, Object)
     */
    public static String getNLS(String mainKey, String subKey, Object args)
    {
        return UpdaterNLS.getNLS(mainKey + '.' + subKey, args);
    }

    /**
     * This method locates a i18n message based on the {@code key} string.<br>
     * The final message string will be formated with the substitution parameters provided by {@code args}, a single or
     * an array of objects.
     *
     * @param key        the <i>key</i> of the i18n string.
     * @param args       the substitution parameter of the message string, whether a single element
     *                   or an array of objects.
     * @return the formatted found string or the formatted key if no entry was found.
     */
    public static String getNLS(String key, Object args)
    {
        //
        // Convert the substitution parameter.
        // No subsequent call of MessageFormat.format() with (Object) as parameter.
        //
        Object[] arg = args instanceof Object[] ? (Object[])args : new Object[] { args };

        // Single quotes are doubled so that MessageFormat keeps them.
        return MessageFormat.format(getNLS(key).replaceAll("'", "''"), arg);
    }

    /**
     * This method locates a i18n message based on the {@code key} string.<br>
     * The final message string will be formated with the substitution parameters provided by {@code args}, a single or
     * an array of objects.
     *
     * @param key        the <i>key</i> of the i18n string.
     * @param args       the substitution parameter of the message string, whether a single element
     *                   or an array of objects.
     * @param choiceIdx  the index of the '|'-separated part of the entry to use; if negative or out of range,
     *                   the whole entry is used.
     * @return the formatted found string or the formatted key if no entry was found.
     */
    public static String getNLS(String key, Object args, int choiceIdx)
    {
        //
        // Convert the substitution parameter.
        // No subsequent call of MessageFormat.format() with (Object) as parameter.
        //
        Object[] arg = args instanceof Object[] ? (Object[])args : new Object[] { args };
        String entry = getNLS(key);
        String usedMessage = entry;
        if (choiceIdx >= 0)
        {
            StringTokenizer tok = new StringTokenizer(entry, "|");
            int count = tok.countTokens();

            if (count > 0 && count > choiceIdx)
            {
                while (choiceIdx-- > 0)
                {
                    tok.nextToken();
                }
                usedMessage = tok.nextToken();
            }
        }

        // Single quotes are doubled so that MessageFormat keeps them.
        return MessageFormat.format(usedMessage.replaceAll("'", "''"), arg);
    }

    /**
     * Checks the message built from {@code prefix + "." + key}.
     *
     * @param prefix  the prefix of the key.
     * @param key     the <i>key</i> of the message string (without prefix).
     * @return        the checked string.
     * @see           #checkNLS(String)
     */
    public static String checkNLS(String prefix, String key)
    {
        return checkNLS(prefix + '.' + key);
    }

    /**
     * This method locates a i18n message based on the {@code key} string, if it looks like a message key.<br>
     * A key of the form {@code key|arg1|arg2} is resolved with the checked arguments as substitution parameters.
     * Embedded <code>{token}</code> definitions in the resulting string are replaced with their messages;
     * tokens starting with "%" are left as they are.
     *
     * @param key     the <i>key</i> of the message string.
     * @return        the resolved string, or {@code key} itself if it does not look like a message key,
     *                or {@literal null} if the key is {@literal null}.
     * @see           #checkNLS(String, String)
     * @see           #getNLS(String, Object)
     */
    public static String checkNLS(String key)
    {
        if (key == null)
        {
            return key;
        }

        int ptPos = key.indexOf('.');
        String checked;

        if (0 < ptPos && (ptPos < key.length() - 1) && key.charAt(ptPos + 1) != ' ')
        {
            //
            // Looks like a message key.
            // Is the choice token embedded?
            //
            int chPos = key.indexOf('|');

            if (chPos > 0)
            {
                StringTokenizer stk = new StringTokenizer(key, "|");
                Object[] objs = new Object[stk.countTokens() - 1];
                String choiceToken = stk.nextToken();

                for (int i = 0; stk.hasMoreTokens();)
                {
                    objs [i++] = checkNLS(stk.nextToken());
                }
                checked = getNLS(choiceToken, objs);
            }
            else
            {
                checked = getNLS(key);
            }
        }
        else
        {
            //
            // Usually if the key had not prefix
            //
            checked = key;
        }

        //
        // Here 'checked' is either an existing message string or the key.
        // For the final substitution as
        //                {token}
        //
        String substStr;
        int tokPos = 0;

        while ((tokPos = checked.indexOf('{', tokPos)) >= 0)
        {
            if (++tokPos < checked.length() && checked.charAt(tokPos) != '%')
            {
                int endPos = checked.indexOf('}', tokPos - 1);

                if (endPos > 0)
                {
                    substStr = getNLS(checked.substring(tokPos, endPos));
                    checked = checked.substring(0, tokPos - 1) + substStr + checked.substring(endPos + 1);
                }
            }
        }

        return checked;
    }

    /**
     * Simple structure for a property source consisting of
     * a package based resource path (without '.properties')
     * and a classloader.
     */
    private static class PropertySource
    {
        String path;
        ClassLoader loader;

        public PropertySource(String path, ClassLoader loader)
        {
            this.path = path.replace('.', '/');
            this.loader = loader;
        }
    }

}

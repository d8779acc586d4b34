package com.melretix.module.updater.data.core;

import com.melretix.module.updater.gui.Updater;
import com.melretix.module.updater.util.UpdaterConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * The updater uses a special classloader to load all required jars. It gets fed with an url array at once
 * and can invoke the 'main'-method of a loaded class.
 */
public class JarClassLoader extends URLClassLoader implements UpdaterConstants
{
	/**
	 * initialize class loader
	 *
	 * @param jars url array of jar's to load
	 */
	public JarClassLoader(URL[] jars)
	{
		super(jars);
	}

	/**
	 * invoke 'main'-method of given class name
	 *
	 * @param className class to invoke
	 * @param params    parameter array
	 * @throws ClassNotFoundException       Class can not be found on current classpath
	 * @throws NoSuchMethodException        Method can not be found on given class
	 * @throws InvocationTargetException    Exception caught on execution of Method invoke
	 * @throws Throwable                    Other throwable
	 */
	@SuppressWarnings("unchecked")
	public void invokeClass(String className, String[] params)
		throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, Throwable
	{
		Class cls = loadClass(className);

		if (cls == null)
		{
			throw new ClassNotFoundException(className);
		}

		Method method = cls.getMethod("main", new Class[] { params.getClass() });

		method.setAccessible(true);

		int mod = method.getModifiers();

		if (method.getReturnType() != void.class || !Modifier.isStatic(mod) || !Modifier.isPublic(mod))
		{
			throw new NoSuchMethodException("main");
		}

		try
		{
            method.invoke(null, new Object[] { params });
		}
		catch (IllegalAccessException e)
		{
			// This should not happen, as we have disabled access checks
			e.printStackTrace();
			Updater.getDefaultUpdaterLogger().error("JarClassLoader: " + e.getMessage());
		}
		catch (Throwable te)
		{
			te.printStackTrace();
			Updater.getDefaultUpdaterLogger().error("JarClassLoader: " + te.getMessage());
			throw te;
		}
	}

	@Override
	public void addURL(URL url)
	{
		super.addURL(url);
	}
}

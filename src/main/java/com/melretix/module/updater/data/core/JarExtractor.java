/*
 * Opens a jar by file name and reads named entries, either as a stream or as a whole byte array.
 * The jar stays open until close is called, and closing it also ends any stream handed out
 * earlier.
 */
package com.melretix.module.updater.data.core;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class JarExtractor
{
	private JarFile jarFile;

	public JarExtractor(String jarName) throws IOException
	{
		jarFile = new JarFile(jarName);
	}

	public InputStream getResourceAsStream(String resoureceName) throws IOException
	{
		ZipEntry entry = jarFile.getEntry(resoureceName);
		// A missing entry becomes a FileNotFoundException naming both the entry and the jar, so
		// callers never receive a null stream.
		if (entry == null)
		{
			throw new FileNotFoundException(resoureceName + " not in " + jarFile.getName());
		}
		return jarFile.getInputStream(entry);
	}

	public byte[] getData(String resourceName) throws IOException
	{
		InputStream is = getResourceAsStream(resourceName);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int count;
		try
		{
			while ((count = is.read(buf)) > 0)
			{
				baos.write(buf, 0, count);
			}
		}
		finally
		{
			is.close();
		}
		return baos.toByteArray();
	}

	public void close() throws IOException
	{
		jarFile.close();
	}

}

package com.melretix.module.updater.gui;

import java.io.FileInputStream;
import java.util.zip.CRC32;

public class SecondLevelUpdater
{
    /**
	 * retrieve crc value of a given filename
	 *
	 * @param filename name of file
	 * @return crc value
	 */
	protected static long getFileCRC(String filename)
	{
		CRC32 crc = new CRC32();

		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(filename);
			byte[] buffer = new byte[4096];
			for (int got; fis.available() > 0;)
			{
				got = fis.read(buffer);
				if (got > 0)
				{
					crc.update(buffer, 0, got);
				}
			}
		}
		catch (Exception e)
		{
			try
			{
				fis.close();
			}
			catch (Exception ex)
			{
				// ignore
			}
		}
		finally
		{
			try
			{
				fis.close();
			}
			catch (Exception ex)
			{
				// ignore
			}
		}
		return crc.getValue();
	}
}

/*
 * Callback that receives a progress value and a status text to show.
 */
package com.melretix.module.updater.data.core;

public interface ProgressInterface
{
	public void setProgress(double progress);

	public void setInfoText(String text);
}

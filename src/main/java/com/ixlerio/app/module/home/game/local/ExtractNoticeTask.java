/*
 * Runs on the UI thread with the result of an archive probe. If the entry was found, it starts
 * extraction through the activity; otherwise it shows a notice naming the archive and the entry.
 */
package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;

public final class ExtractNoticeTask
		implements Runnable
{
	public final ArchiveProbeTask owner;
	public final boolean found;
	public final boolean overwrite;
	public final String archivePath;
	public final String entryName;
	public final String outputDir;


	public ExtractNoticeTask(ArchiveProbeTask owner, boolean found, boolean overwrite, String archivePath, String entryName, String outputDir)
	{
		this.owner = owner;
		this.found = found;
		this.overwrite = overwrite;
		this.archivePath = archivePath;
		this.entryName = entryName;
		this.outputDir = outputDir;
	}

	@Override
	public final void run()
	{
		if (found)
			AddLocalGameActivity.startExtractThread(owner.activity, archivePath, entryName, "", outputDir, overwrite, false);
		else
		{
			// The OK button has a null listener, so it only dismisses the dialog.
			final AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(owner.activity.context, android.R.style.Theme_DeviceDefault_DayNight)).setTitle(R.string.notice_title)
					.setMessage(owner.activity.getString(R.string.extract_file_a_from_b_not_exist, archivePath, entryName)).setPositiveButton(R.string.ok, null);
			dialog.show();
		}
	}
}

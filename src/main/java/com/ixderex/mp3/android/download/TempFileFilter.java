/*
 * A FileFilter that accepts every plain file, and any directory only when its lowercased name has
 * a temp extension.
 */
package com.ixderex.mp3.android.download;

import com.ixderex.mp3.android.utils.FileUtils;

import java.io.File;
import java.io.FileFilter;

final class TempFileFilter implements FileFilter {

	final DownloadController controller;

	TempFileFilter(DownloadController controller) {
		this.controller = controller;
	}

	@Override
	public final boolean accept(File file) {
		File f = file;
		String name = f.getName().toLowerCase();
		String ext = FileUtils.getExtension(name);
		// For example, a directory named x.TEMP is accepted because the name is lowercased first.
		// A directory named music is rejected, and any non-directory is accepted.
		if (ext.equals("temp") || !f.isDirectory()) {
			return true;
		}
		return false;
	}
}

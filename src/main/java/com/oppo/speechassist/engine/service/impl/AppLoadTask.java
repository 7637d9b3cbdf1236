/*
 * Builds the installed-application vocabulary for the recognizer. It reads the comma-separated
 * AppDictionary asset through the contacts task's LexiconProvider and places those words after the
 * label of each installed package. It then publishes the combined array as AppConfig2.appNames and
 * hands it to the same result listener under the key "app". It runs only after ContactsLoadTask
 * has delivered contacts and posted it.
 */
package com.oppo.speechassist.engine.service.impl;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oppo.speechassist.util.AppConfig2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AppLoadTask implements Runnable {
	final ContactsLoadTask contactsTask;

	AppLoadTask(ContactsLoadTask task) {
		contactsTask = task;
	}

	@Override
	public void run() {
		Map<String, Object> resultMap = new HashMap<String, Object>(2);
		LexiconProvider provider = contactsTask.provider;
		final PackageManager pm = provider.context.getPackageManager();			
		String dictionaryStr = provider.readAppDictionary();
		// An empty dictionary string still splits into one empty element, so wordLen is at least 1
		// and one empty word gets appended.
		String[] appWords = dictionaryStr.split(",");
		int wordLen = appWords.length;
		List<ApplicationInfo> appInfoList = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		int len = appInfoList.size();
		// Labels fill indices 0..len-1 and dictionary words follow from index len, e.g. 40
		// packages and 3 words give a 43-entry array.
		String[] appNames = new String[len + wordLen];
		int appCount = 0;
		for(ApplicationInfo appInfo : appInfoList) {
			CharSequence labelName = appInfo.loadLabel(pm);
			appNames[appCount] = labelName.toString();
			appCount++;
		}
		if(wordLen > 0) {
			System.arraycopy(appWords, 0, appNames, len, appWords.length);
		}

		resultMap.put("app", appNames);
		// Arrays.asList gives a fixed-size list backed by appNames, wrapped so readers on other
		// threads go through one lock.
		AppConfig2.appNames = Collections.synchronizedList(Arrays.asList(appNames));
		contactsTask.callback.onResult(resultMap);
	}
}

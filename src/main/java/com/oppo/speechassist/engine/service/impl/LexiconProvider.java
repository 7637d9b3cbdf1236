/*
 * Supplies the word lists for the recognizer lexicon. loadLexicon starts a worker thread running
 * ContactsLoadTask, which calls queryContactNames and then posts AppLoadTask through the handler
 * created here; AppLoadTask calls readAppDictionary. The context, handler and query methods are
 * package-visible so those tasks can reach them.
 */
package com.oppo.speechassist.engine.service.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.service.MapRequestCallback;
import com.oppo.speechassist.engine.service.MapResultListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public final class LexiconProvider implements MapRequestCallback {
	final Context context;
	private final ContentResolver contentResolver;
	final Handler handler;


	public LexiconProvider(Context context) {
		this.context = context;
		contentResolver = context.getContentResolver();
		// A Handler built with no arguments binds to the constructing thread's Looper and throws
		// if that thread has none, so the provider must be created on a Looper thread.
		handler = new Handler();
	}
	
	@Override
	public final void loadLexicon(MapResultListener resultListener) {
		new Thread(new ContactsLoadTask(this, resultListener)).start();
	}
	
	final String[] queryContactNames() {
		Cursor contactNames = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);

		// Stays null when the query returns no cursor; LexiconCallbackImpl then skips the contact
		// update.
		String[] contactsNameArr = null;
		if(contactNames != null) {
			try {
				// The query returns one row per phone number, so a contact with two numbers
				// appears twice; the two extra slots hold the fixed string resources appended
				// below, e.g. 10 rows give 12 entries.
				contactsNameArr = new String[contactNames.getCount() + 2];
				int contactCount = 0; 
				int idx = contactNames.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
				while(contactNames.moveToNext()) {
					String name = contactNames.getString(idx);
					contactsNameArr[contactCount] = name;
					contactCount++;
				}
				
				contactsNameArr[contactCount] = context.getString(R.string.lable_of_mine_two);
				contactCount++;
				contactsNameArr[contactCount] = context.getString(R.string.lable_of_my);
			}
			finally {
				// The cursor is closed even if reading a row throws.
				contactNames.close();
			}
		}
		return contactsNameArr;
	}

	final String readAppDictionary() {
		StringBuilder appWords = new StringBuilder();
		LineNumberReader lnr = null;
		try {
			lnr = new LineNumberReader(new InputStreamReader(context.getAssets().open("AppDictionary")));
			String line = null;
			while((line = lnr.readLine()) != null) {
				// Lines are joined with no separator, so words must be comma-separated inside
				// lines rather than one per line.
				appWords.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(lnr != null) {
				try {
					lnr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// On a read failure the text gathered so far is returned, possibly empty.
		return appWords.toString();
	}
}

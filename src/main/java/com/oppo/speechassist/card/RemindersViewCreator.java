/*
 * Builds the reminder confirmation card. It reads a Reminder from the session result, shows the
 * title, the content and a digit-image clock for the time, has the engine speak a confirmation
 * prompt and wires the save and cancel buttons. The two listeners and the confirm callback share
 * state through package fields: the engine, the registered command handler, the cancelled flag and
 * the reminder text. createView registers the handler with the session before it reads the result,
 * and it sets the engine before adding the callback.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.info.Reminder;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

/**
 * The factory caches one instance, so these fields belong to the latest createView call. The
 * callback and the cancel listener read them when they fire; the confirm listener keeps the
 * reminder it was built with.
 */
public final class RemindersViewCreator implements ViewCreator {

	private final int requestCode = 14;
	
	String content = null;
	String title = null;
	String time = null;
	int pendingState = 0;

	/**
	 * Either button sets this when it stops a running engine, which stops the confirm callback's
	 * isReady from restarting the engine.
	 */
	boolean cancelled;

	/**
	 * createView sets this from the session just before it adds the callback, and the listeners
	 * and the callback read it when they fire.
	 */
	SpeechEngine engine;

	ReminderCommandHandler observer;

	/**
	 * Drops the reminder read from the last result. pendingState is kept.
	 */
	final void clear() {
		content = null;
		title = null;
		time = null;
	}
	
	@Override
	public final ViewCreatorResult createView(int index, Session session, Context context) {
		
		observer = new ReminderCommandHandler(this);
		
		// Both flags restart for each card, so a cancel on an earlier card does not keep this
		// card's callback from restarting the engine.
		cancelled = false;
		pendingState = 0;
		
		session.addListener(observer);

		Parcelable[] parcelables = session.getResult().getParcelables();
		
		// When the result does not start with a Reminder, the fields keep the values from the
		// previous call and the card shows those values. On the first call the fields are null,
		// and the split of time below throws NullPointerException.
		if (parcelables != null && parcelables.length > 0
				&& parcelables[0] instanceof Reminder) {
			Reminder reminder = (Reminder)parcelables[0];

			content = reminder.getContent();
			title = reminder.getTitle();
			time = reminder.getTime();
		}

		
		View view = LayoutInflater.from(context).inflate(2130903080, null);
		TextView setup = (TextView)view.findViewById(R.id.textView1);
		setup.setText(title);
		TextView reminderContent = (TextView)view.findViewById(R.id.textView2);
		reminderContent.setText(content);
		ImageButton confirm = (ImageButton)view.findViewById(R.id.button_save);
		ImageButton cancel = (ImageButton)view.findViewById(R.id.button_cancel);
		
		// time must hold an hour and a minute separated by a colon; for example, 08:30 gives hour
		// 8 and minute 30. A part that is not a number throws NumberFormatException, and a string
		// with no colon throws ArrayIndexOutOfBoundsException.
		String[] strings = time.split(":");
		int hour = Integer.parseInt(strings[0]);
		int minute = Integer.parseInt(strings[1]);
		Logger.info("RemindersScrollViewCreater", "hour = " + hour);
		Logger.info("RemindersScrollViewCreater", "minute = " + minute);

		// digit images: 2130837504 shows 0, up to 2130837513 showing 9
		String strTimeFormat = Settings.System.getString(context.getContentResolver(),
                Settings.System.TIME_12_24);
		Logger.info("RemindersScrollViewCreater", "strTimeFormat = " + strTimeFormat);
		// A null 12/24 setting falls back to the string the next test compares against, so an
		// unset setting takes the 12-hour branch.
		if(strTimeFormat == null)
			strTimeFormat = context.getString(2131361942);
		// A setting that matches neither string skips both branches, so the hour and AM/PM images
		// stay as the layout inflated them.
		if(strTimeFormat.equals(context.getString(2131361942))) {
			Logger.info("RemindersScrollViewCreater", "strTimeFormat = 12");
			ImageView pm = (ImageView)view.findViewById(R.id.am_or_pm);
			// Hours 12 to 23 get one image. Hours 0 to 11 get the other.
			if(hour >= 12)
				pm.setImageResource(2130837711);
			else
				pm.setImageResource(2130837516);
		
			ImageView houri_1 = (ImageView)view.findViewById(R.id.alarm_hour1);
			ImageView houri_2 = (ImageView)view.findViewById(R.id.alarm_hour2);
			
			int resId_h_1 = 2130837504;
			int resId_h_2 = 0;
		// Hours 13 to 21 reuse the single digits of 1 to 9; for example, 15 shows the 3 image with
		// the tens place hidden. Hours 10 and 22 show 1 and 0, hours 11 and 23 show 1 and 1, and
		// hour 12 shows 1 and 2. Hour 0 keeps the 0 image on its own.
		switch(hour) {
		case 0:
			resId_h_1 = 2130837504;
			break;
		case 13:
		case 1:
			resId_h_1 = 2130837505;
			break;
		case 14:
		case 2:
			resId_h_1 = 2130837506;
			break;
		case 15:
		case 3:
			resId_h_1 = 2130837507;
			break;
		case 16:
		case 4:
			resId_h_1 = 2130837508;
			break;
		case 17:
		case 5:
			resId_h_1 = 2130837509;
			break;
		case 18:
		case 6:
			resId_h_1 = 2130837510;
			break;
		case 19:
		case 7:
			resId_h_1 = 2130837511;
			break;
		case 20:
		case 8:
			resId_h_1 = 2130837512;
			break;
		case 21:
		case 9:
			resId_h_1 = 2130837513;
			break;
		case 22:
		case 10:
			resId_h_2 = 2130837505;
			resId_h_1 = 2130837504;
			break;
		case 12:
			resId_h_2 = 2130837505;
			resId_h_1 = 2130837506;
			break;
		case 11:
		case 23:
			resId_h_1 = 2130837505;
			resId_h_2 = 2130837505;
			break;
		}
		// the tens digit is hidden for single-digit hours
		if(resId_h_2 != 0)
			houri_1.setImageResource(resId_h_2);
		else
			houri_1.setVisibility(View.INVISIBLE);
		houri_2.setImageResource(resId_h_1);
	}
	else if(strTimeFormat.equals(context.getString(2131361941))) {
		Logger.info("RemindersScrollViewCreater", "strTimeFormat = 24");
		ImageView pm = (ImageView)view.findViewById(R.id.am_or_pm);
		// In 24-hour form the AM/PM image is hidden and the hour is shown as it is: 9 shows a lone
		// 9, 17 shows 1 and 7, and 23 shows 2 and 3.
		pm.setVisibility(View.INVISIBLE);
		
		ImageView houri_1 = (ImageView)view.findViewById(R.id.alarm_hour1);
		ImageView houri_2 = (ImageView)view.findViewById(R.id.alarm_hour2);
		
		int resId_h_1 = 2130837504;
		int resId_h_2 = 0;
switch(hour) {
case 0:
	resId_h_1 = 2130837504;
	break;
case 1:
	resId_h_1 = 2130837505;
	break;
case 2:
	resId_h_1 = 2130837506;
	break;
case 3:
	resId_h_1 = 2130837507;
	break;
case 4:
	resId_h_1 = 2130837508;
	break;
case 5:
	resId_h_1 = 2130837509;
	break;
case 6:
	resId_h_1 = 2130837510;
	break;
case 7:
	resId_h_1 = 2130837511;
	break;
case 8:
	resId_h_1 = 2130837512;
	break;
case 9:
	resId_h_1 = 2130837513;
	break;
case 10:
	resId_h_1 = 2130837504;
	resId_h_2 = 2130837505;
	break;
case 11:
	resId_h_1 = 2130837505;
	resId_h_2 = 2130837505;
	break;
case 12:
	resId_h_1 = 2130837506;
	resId_h_2 = 2130837505;
	break;
case 13:
	resId_h_1 = 2130837507;
	resId_h_2 = 2130837505;
	break;
case 14:
	resId_h_1 = 2130837508;
	resId_h_2 = 2130837505;
	break;
case 15:
	resId_h_1 = 2130837509;
	resId_h_2 = 2130837505;
	break;
case 16:
	resId_h_1 = 2130837510;
	resId_h_2 = 2130837505;
	break;
case 17:
	resId_h_1 = 2130837511;
	resId_h_2 = 2130837505;
	break;
case 18:
	resId_h_1 = 2130837512;
	resId_h_2 = 2130837505;
	break;
case 19:
	resId_h_1 = 2130837513;
	resId_h_2 = 2130837505;
	break;
case 20:
	resId_h_1 = 2130837504;
	resId_h_2 = 2130837506;
	break;
case 21:
	resId_h_1 = 2130837505;
	resId_h_2 = 2130837506;
	break;
case 22:
	resId_h_1 = 2130837506;
	resId_h_2 = 2130837506;
	break;
case 23:
	resId_h_1 = 2130837507;
	resId_h_2 = 2130837506;
	break;
}
// Hours 0 to 9 leave the tens value at 0, which hides the tens image instead of showing a leading
// zero.
if(resId_h_2 != 0)
	houri_1.setImageResource(resId_h_2);
else
	houri_1.setVisibility(View.INVISIBLE);
houri_2.setImageResource(resId_h_1);
}
	
	ImageView minute_1 = (ImageView)view.findViewById(R.id.alarm_minute1);
	ImageView minute_2 = (ImageView)view.findViewById(R.id.alarm_minute2);
	
	int resId_m_1 = 2130837504;
	int resId_m_2 = 2130837504;
	// Both minute images are always set, so minute 5 shows 0 and 5. A minute of 100 or more
	// matches no tens case and keeps the default 0 image.
	switch(minute / 10) {
	case 0:
		resId_m_1 = 2130837504;
		break;
	case 1:
		resId_m_1 = 2130837505;
		break;
	case 2:
		resId_m_1 = 2130837506;
		break;
	case 3:
		resId_m_1 = 2130837507;
		break;
	case 4:
		resId_m_1 = 2130837508;
		break;
	case 5:
		resId_m_1 = 2130837509;
		break;
	case 6:
		resId_m_1 = 2130837510;
		break;
	case 7:
		resId_m_1 = 2130837511;
		break;
	case 8:
		resId_m_1 = 2130837512;
		break;
	case 9:
		resId_m_1 = 2130837513;
		break;
	}
	switch(minute % 10) {
	case 0:
		resId_m_2 = 2130837504;
		break;
	case 1:
		resId_m_2 = 2130837505;
		break;
	case 2:
		resId_m_2 = 2130837506;
		break;
	case 3:
		resId_m_2 = 2130837507;
		break;
	case 4:
		resId_m_2 = 2130837508;
		break;
	case 5:
		resId_m_2 = 2130837509;
		break;
	case 6:
		resId_m_2 = 2130837510;
		break;
	case 7:
		resId_m_2 = 2130837511;
		break;
	case 8:
		resId_m_2 = 2130837512;
		break;
	case 9:
		resId_m_2 = 2130837513;
		break;
	}
	minute_1.setImageResource(resId_m_1);
	minute_2.setImageResource(resId_m_2);
	
		
		// The spoken prompt joins three string resources with the first five characters of time
		// and with the content. time therefore needs at least five characters, or substring throws
		// StringIndexOutOfBoundsException; 8:30 parses above but fails here.
		String text = context.getString(2131361936) + this.time.substring(0, 5) + "\n"
		+ context.getString(2131361937) + this.content + "\n"
		+ context.getString(2131361944);
		this.engine =  session.getEngine();

		ReminderConfirmCallback check = new ReminderConfirmCallback(this);
		// The validator is in place before setText hands the prompt to the engine. Both of its
		// hooks remove it; isReady restarts the engine unless a button set cancelled, and
		// isCancelled always restarts it.
		engine.addValidator(check);
		engine.setText(text);
		
		// The listeners get this instance. The confirm listener keeps this card's reminder; the
		// rest is read as it is at the click.
		confirm.setOnClickListener(new ReminderConfirmListener(this,session ,context));
		cancel.setOnClickListener(new ReminderCancelListener(this, session, context));
		
		ViewCreatorResult viewCreatorResult = new ViewCreatorResult();
		viewCreatorResult.setView(view);
		viewCreatorResult.setViewName("mRemindersView");
		return viewCreatorResult;
	}
}

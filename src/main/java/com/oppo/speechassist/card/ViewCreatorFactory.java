/*
 * Hands out the card creator for an action type. The first request builds the creator and caches
 * it in a static map, and later requests get the same instance. Types that share a case, such as
 * OTHER and DIALOG or FILM and MUSIC, get the same class but a separate cached instance each.
 */
package com.oppo.speechassist.card;

import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.util.Logger;

import java.util.HashMap;
import java.util.Map;

public final class ViewCreatorFactory {

	// one cached creator per action type
	private static final Map viewCreators = new HashMap();
	
	public static ViewCreator getViewCreator(ActionType type) {

		ViewCreator viewCreator = (ViewCreator)viewCreators.get(type);
		// A type with no case stays uncached and returns null, so each later call runs the switch
		// again. A null type misses the map and then throws NullPointerException at the switch.
		if (viewCreator == null) {
			
			switch (type) {
			case APP:
				viewCreator = new AppViewCreator();
				viewCreators.put(type, viewCreator);
				break;
			case STOCK:
				viewCreator = new HelperCardFactory();
				viewCreators.put(type, viewCreator);
				break;
			case WEATHER:
				viewCreator = new WeatherViewCreator();
				viewCreators.put(type, viewCreator);
				break;
			case BLOG:
				viewCreator = new BlogViewCreator();
				viewCreators.put(type, viewCreator);
				break;
			case TELEPHONE:
				viewCreator = new TelephoneViewCreator();
				viewCreators.put(type, viewCreator);
				break;
			case CONTACTS:
				viewCreator = new ContactsViewCreator();
				viewCreators.put(type, viewCreator);
				break;
			case SMS:
				viewCreator = new SmsViewCreator();
				viewCreators.put(type, viewCreator);
				break;
			case SCHEDULE:
				viewCreator = new RemindersViewCreator();
				viewCreators.put(type, viewCreator);
				break;
			case OTHER:
			case DIALOG:
				viewCreator = new SettingsCardFactory();
				viewCreators.put(type, viewCreator);
				break;
			case RESTAURANT:
				viewCreator = new RestCardFactory();
				viewCreators.put(type, viewCreator);
				break;
			case FILM:
			case MUSIC:
				viewCreator = new MusicViewCreator();
				viewCreators.put(type, viewCreator);
				break;
			}
			
		}
		
		Logger.debug("ViewCreaterFactory", "View Creater type is " + type);
		return viewCreator;
	}
}

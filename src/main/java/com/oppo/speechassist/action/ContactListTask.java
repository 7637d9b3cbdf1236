/*
 * Runnable that ContactManager posts to the session handler when a lookup ends with several
 * candidates; it fills session attributes from its owner's lookup state and posts the list view.
 */
package com.oppo.speechassist.action;

import com.oppo.speechassist.session.Session;

final class ContactListTask implements Runnable {
    
    final String           previousOper;
    final Session           session;
    final ContactManager owner;
    
    ContactListTask(ContactManager owner, Session session,String previousOper) {
    	this.owner = owner;
        this.session = session;
        this.previousOper = previousOper;
    }
    
    @Override
    public final void run() {
        // The first matched name becomes the title; ListType is 3 with no previous operation, 2
        // after a call and 1 after a message, and any other value leaves it unset.
        session.putAttribute("TitleName", owner.matchedContacts.get(0));
        if(previousOper==null){
        	session.putAttribute("ListType", 3);
        }else if(previousOper.equals("call_oper")){
        	session.putAttribute("ListType", 2);
        }else if(previousOper.equals("message_oper")){
        	session.putAttribute("ListType", 1);
        }
        session.putAttribute("help", owner.telSmsHelper);
        session.getState().postView(1, 20, session);
    }
}

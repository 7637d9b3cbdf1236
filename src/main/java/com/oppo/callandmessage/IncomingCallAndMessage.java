/*
 * Wraps phone-side helpers for a call assistant. It uses the telephony binder to answer, end or
 * silence a ringing call and to read per-SIM call state, detects dual-SIM support by reflection,
 * and works out which ringtone URI to play for a contact. getRing first calls setRing, which scans
 * the contact's data rows for a custom ringtone, collects group memberships and then falls back to
 * those groups' ringtone column. getRing then replaces a generic system ringtone with a per-SIM
 * default. Results pass through the static fields ring and mGroupIds, so every caller shares them.
 */
package com.oppo.callandmessage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.provider.Settings;
import android.util.Log;

import com.oppo.standin.telephony.ITelephony;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class IncomingCallAndMessage{
    /**
     * Resolved once at class load. answerCall, endCall and silenceInComingRing skip their call
     * when this is null; getSimStateGemini returns -1 on any exception.
     */
    private static  ITelephony telephonyService = getTelephonyService();
       /**
        * Scratch state rewritten by each setRing call and read back by getRing.
        */
       private static ArrayList<Long> mGroupIds = new ArrayList<Long>();
       private static String ring = null;
       private static String TAG = "IncomingCallAndMessage";
       
   	/**
   	 * Column order matters: setRing reads index 0 as the MIME type, 1 as the group row id and 2 as
   	 * the custom ringtone.
   	 */
   	private static final String[] DATA_PROJECTION = new String[] {
        Data.MIMETYPE,
        GroupMembership.GROUP_ROW_ID,
        GroupMembership.CUSTOM_RINGTONE
    };

    /**
     * Index 1 is the group ringtone column that setRing reads; isNewDB decides whether this
     * projection or the old one is used.
     */
    private static final String[] GROUP_PROJECTION = new String[] {
        Groups._ID,
        "oppo_group_ring"
    };
    
	   /**
	    * Group ringtone column that only exists in the new version database.
	    */
		private static final String COLUMN_NAME_OPPO_GROUP_RINGTONE =
		        "oppo_group_ring";
		
	    private static final String[] GROUP_PROJECTION_OLD = new String[] {
	        Groups._ID,
	        "group_ring"
	    };
    
	    
	    
    /**
     * Returns the call state for the given SIM slot, or -1 when the telephony call throws.
     */
    public static int getSimStateGemini(int simId) {
        int getCallState;
		try {
			getCallState = IncomingCallAndMessage.telephonyService.getCallStateGemini(simId);
        } catch (Exception e) {
        	e.printStackTrace();
        	getCallState = -1;
        }
        return getCallState;
    }
    
    /**
     * Reads a static boolean flag by reflection; a missing class or field, or any other failure,
     * gives false.
     */
    public static boolean isDoubleSimCard(){
    	boolean value = false;
    	try {
 			Class<?> clazz = Class.forName("com.mediatek.featureoption.FeatureOption");
 			Field f = clazz.getDeclaredField("MTK_GEMINI_SUPPORT");
 			value = f.getBoolean(clazz);
 		} catch (Exception e) {}
 		return value;
    }
    
  	public static void answerCall(){
  		try {
			if (telephonyService != null) telephonyService.answerRingingCall();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
  	}
    
  	public static void endCall(){
  		try {
			if (telephonyService != null) telephonyService.endCall();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
  	}
  	
    public static Ringtone getRingtone(Context context,Uri uri){
   	 	Ringtone ringtone =  RingtoneManager.getRingtone(context, uri);
   	 
    	return ringtone;
    }
    
    public static String getRing(Context context , long id , int flag){
    	setRing(context,id);
    	// A contact whose ringtone is either generic system setting is treated as having none, so
    	// the per-SIM default below applies.
    	if(((ring != null) && (ring.equals("content://settings/system/ringtone"))) || 
    			((ring != null) && (ring.equals("content://settings/system/ringtone_sim2")))){
    		ring = null;
       	}
    	Log.i("xxxx", "++++++++++++++++++++++++++++++++++++++++++00000000" + ring);
        if(ring == null){
          // Flag 0 picks the system default ringtone and flag 1 the second-SIM ringtone setting;
          // any other flag leaves ring null.
          if(flag == 0){
        	  ring = Settings.System.DEFAULT_RINGTONE_URI.toString();
              Log.i("xxxx", "++++++++++++++++++++++++++++++++++++++++++1111111" + ring);
          }
          if(flag == 1){
        	  ring = Uri.parse("content://settings/system/ringtone_sim2").toString();
              Log.i("xxxx", "++++++++++++++++++++++++++++++++++++++++++222222" + ring);
          }
        	
        }
        
    	return ring;
   }
    
    /**
     * Fills ring from the contact's rows. If no data row has a custom ringtone, ring holds the
     * last row's value (null or the generic ringtone) unless a group with a non-null ringtone
     * overrides it.
     */
    private static void setRing(final Context context , final long id){
        ring = null;
        mGroupIds.clear();
        // Contact ID
        final long contactId = id;

        Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);

        uri = Uri.withAppendedPath(uri, Contacts.Data.CONTENT_DIRECTORY);

        final ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(
                uri,
                DATA_PROJECTION,
                null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The first row with a ringtone other than the generic system one wins and ends
                // the scan early, so groups are never looked up.
                ring = cursor.getString(2);
                if((ring != null) && (!ring.equals("content://settings/system/ringtone"))){
            
                    cursor.close();
                    return;
                }
                String mimeType = cursor.getString(0);
                // Only group-membership rows add ids for the group lookup.
                if(GroupMembership.CONTENT_ITEM_TYPE.equals(mimeType)){
                	long groupRowId = cursor.getLong(1);
                	Long longgroupRowId = new Long(groupRowId);
                	mGroupIds.add(longgroupRowId);
                }
            }
            cursor.close();
            
        }
        if((mGroupIds != null)&&(!mGroupIds.isEmpty())){
           // With group ids 4 and 9 this builds the clause _id IN (4,9).
           String where = Groups._ID + " IN " + buildIdsStringForSQLQuery(mGroupIds);
    	   boolean hasNewVersionDB = isNewDB(resolver);
    	   String[] projection = hasNewVersionDB ? GROUP_PROJECTION : GROUP_PROJECTION_OLD;
		   ContentResolver resolvers = context.getContentResolver();
		   cursor = resolvers.query(Groups.CONTENT_URI, projection, where, null, Groups._ID);
		   if (cursor != null) {
            while (cursor.moveToNext()) {
                // Rows come back ordered by id and each non-null ringtone overwrites the previous
                // one, so the group with the highest id that has a ringtone decides.
                boolean isNull = cursor.isNull(1);
        	    if (!isNull) {
        	    	
        	    	ring = cursor.getString(1);
        	    	
        	    }
            }
         cursor.close();
        }
    }
    
	}

	/**
	 * Queries every column of the groups table and reports whether the new-style ringtone column
	 * is among them; a null cursor gives false.
	 */
	private static boolean isNewDB(ContentResolver resolver) {
		Cursor cursor = resolver.query(Groups.CONTENT_URI, null, null, null,
				null);
		if (cursor != null) {
			try {
				for (String mName : cursor.getColumnNames()) {
					if (mName.equals(COLUMN_NAME_OPPO_GROUP_RINGTONE)) {
						return true;
					}
				}
			} finally {
				cursor.close();
			}
		}
		return false;
	}
	
    // Utility method for building strings of the form (id1,id2,id3,...).
    private static String buildIdsStringForSQLQuery(ArrayList<Long> groupIds) {
        // Expects a non-empty list. Each id is followed by a comma and the last comma is cut
        // before the closing parenthesis, so [3, 7] becomes (3,7).
        ASSERT.ASSERT(groupIds != null && groupIds.size() > 0);
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        final int size = groupIds.size();
        for (int i = 0; i != size; i++) {
            sb.append(groupIds.get(i).longValue());
            sb.append(","); // if this is the last item, we'll remove it below.
        }
        sb.setLength(sb.length() - 1);
        sb.append(")");
        return sb.toString();
    }
    
    /**
     * Asks the ringer to go silent only while the phone reports ringing; a RemoteException is only
     * logged.
     */
    public static void silenceInComingRing() {
        if (telephonyService!= null) {
            try {
                if (telephonyService.isRinging()) {
                    telephonyService.silenceRinger();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Looks up the telephony binder by name and wraps it in the ITelephony interface.
     */
    static ITelephony getTelephonyService() {
		IBinder iBinder = ServiceManager.checkService(Context.TELEPHONY_SERVICE);
		return ITelephony.Stub.asInterface(iBinder);
    }
}

/*
 * Queries the platform AccountManager for accounts of ACCOUNT_TYPE and picks the one whose
 * SYSTEM_ACCOUNT_KEY user data equals "true". findSystemAccount stores that match in the shared
 * static cachedAccount. getUserId and isSystemAccountLoggedIn call it first and then read the
 * field, so each call rescans rather than reusing an old match. hasSystemAccount runs the same
 * scan without touching the cache.
 */
package com.oppo.statistics.config;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Helpers for looking up the system account.
 */
public class AccountHelper {

    /**
     * Key of the user data that getUserId reads from the matched account.
     */
    public static final String USER_ID_KEY = "user.data.uid";

    /** Account Type */
    public static final String ACCOUNT_TYPE    = "com.oppo";

    /** System Account key */
    public static final String SYSTEM_ACCOUNT_KEY = "SystemAccount";

    /* True value of system account */
    public static final String TRUE_VALUE = "true";

    /* False value of system account */
    public static final String FALSE_VALUE = "false";

    /**
     * Written only by findSystemAccount; null when the last scan found no match.
     */
    private static Account cachedAccount = null;

    public static boolean hasSystemAccount(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
        if (accounts == null)
            return false;
        for (Account account : accounts) {
            String userData = am.getUserData(account, SYSTEM_ACCOUNT_KEY);
            if (userData != null && TRUE_VALUE.equals(userData)) {
                return true;
            }
        }
        return false;
    }
    
    public static String getUserId(Context context){
    	findSystemAccount(context);
    	// An empty string means no system account; if the account exists but has no USER_ID_KEY
    	// data, AccountManager returns null instead.
    	if(cachedAccount == null){
    		return "";
    	}else{
    		AccountManager am = AccountManager.get(context);
    		return am.getUserData(cachedAccount, USER_ID_KEY);
    	}
    }
    
    public static boolean isSystemAccountLoggedIn(Context context){
    	findSystemAccount(context);
    	return cachedAccount != null;
    }

    /**
     * Return all account information
     * 
     * @param context
     * @return account information
     */
    public static Account[] getAccounts(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
        return accounts;
    }
    
    public static void findSystemAccount(Context context){
    	AccountManager am = AccountManager.get(context);
        Account[] accounts = am.getAccountsByType(ACCOUNT_TYPE);
        // Reset before scanning so that a removed account does not stay cached.
        cachedAccount = null;
        if(accounts == null){
        	return;
        }
        for(Account account : accounts){
            String userData = am.getUserData(account, SYSTEM_ACCOUNT_KEY);
            if(userData != null && TRUE_VALUE.equals(userData)){
            	cachedAccount = account;
            	// If several accounts are marked, the first one wins.
            	break;
            }
        }
    }
}

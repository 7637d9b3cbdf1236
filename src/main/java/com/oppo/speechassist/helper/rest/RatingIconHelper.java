/*
 * Turns a score from 0 to 100 into a list of icon ids written as decimal strings, built from three
 * fixed ids.
 */
package com.oppo.speechassist.helper.rest;

import java.util.ArrayList;
import java.util.List;

public final class RatingIconHelper
{
    public static List buildRatingIcons(int paramInt)
    {
        List localList = null;
        // A score out of range returns null, not an empty list.
        if ((paramInt < 0) || (paramInt > 100))
        {
            return localList;
        } 
        // Each whole 20 points gives one first id, a remainder of 10 or more gives one second id,
        // and third ids fill the rest. For example, 73 gives 3, 1 and 1, 100 gives 5, 0 and 0, and
        // 99 gives 4, 1 and 0. A valid score therefore always yields five entries.
        int i = paramInt / 20;
        int j = 0;
        if (paramInt % 20 < 10)
            j = 0;
        else
            j = 1;
        int k = 5 - i - j;
        localList = new ArrayList();
        for (int l = 0; l < i; ++l)
            localList.add(Integer.toString(2130837729));

        for (int l = 0; l < j; ++l)
            localList.add(Integer.toString(2130837730));
        
        for (int l = 0; l < k; ++l)
            localList.add(Integer.toString(2130837728));
                
        return localList;
    }
}

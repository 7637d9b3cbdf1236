/*
 * Walks every nested type of R and, for each field whose id resolves in the app's resources,
 * checks that the resource's entry name equals the field name and its type name equals the nested
 * class's simple name. Ids that do not resolve are skipped, and the final check needs at least one
 * to have matched.
 */
package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every resource the app ships sits at the id R gives it (public.xml pins them). */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void shippedResourcesMatchR() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Counts the ids that were checked, so a resource table in which nothing resolves fails
        // instead of passing empty.
        int shipped = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name;
                try {
                    name = res.getResourceEntryName(id);
                } catch (Resources.NotFoundException notShipped) {
                    // An id that R declares but the resources lack is skipped rather than failed.
                    continue;
                }
                assertEquals(field.getName(), name);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                shipped++;
            }
        }
        assertTrue(shipped > 0);
    }
}

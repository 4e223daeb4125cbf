/*
 * For each public field of R's drawable, raw, anim, layout and id classes, checks that the id it
 * holds resolves in the packaged resources to the same type name and entry name, then checks the
 * total number of fields checked. Field names are compared one to one with entry names, and the
 * class's simple name with the type name.
 */
package com.obdavik.tech.shadow.lib;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

	@Test
	public void everyIdOfTheLibraryRNamesAPackagedResourceOfItsTypeAndName() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		// A class's simple name, such as drawable, must equal the resource type name that
		// getResourceTypeName returns.
		Class<?>[] types = { R.drawable.class, R.raw.class, R.anim.class, R.layout.class, R.id.class };
		int checked = 0;
		for (Class<?> type : types) {
			for (Field field : type.getFields()) {
				// The fields are static, so they are read with a null target.
				int id = field.getInt(null);
				String where = type.getSimpleName() + "." + field.getName();
				assertEquals(where, type.getSimpleName(), resources.getResourceTypeName(id));
				assertEquals(where, field.getName(), resources.getResourceEntryName(id));
				checked++;
			}
		}
		// The total must be exact, so adding or removing any resource of these types changes it.
		assertEquals(2273, checked);
	}
}

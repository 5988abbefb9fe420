/*
 * Checks the two local stores against a fresh Robolectric application: LoginDao's per-account
 * records and FileUtil's save and read by file name and folder.
 */
package com.landanor.jdhelp.jd;

import static org.junit.Assert.*;

import android.content.Context;

import com.landanor.jdhelp.jd.db.LoginDao;
import com.landanor.jdhelp.jd.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void accountRecords() {
        Context context = RuntimeEnvironment.getApplication();
        // An account that was never added reads as absent with a try count of 0, rather than
        // failing.
        assertFalse(LoginDao.isExist("jd_user", context));
        assertEquals(0, LoginDao.getTryCount("jd_user", context));

        LoginDao.add("jd_user", 1700000000000L, context);
        assertTrue(LoginDao.isExist("jd_user", context));
        // A new record starts at 0 tries, whatever time value was passed to add.
        assertEquals(0, LoginDao.getTryCount("jd_user", context));

        LoginDao.updateTryCount("jd_user", 3, context);
        assertEquals(3, LoginDao.getTryCount("jd_user", context));
        // Lookups are per name, so the jd_user record does not make other exist.
        assertFalse(LoginDao.isExist("other", context));
    }

    @Test
    public void filesKeepTheirText() {
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        assertTrue(FileUtil.saveFile("info.txt", "抢购 data", dir));
        assertEquals("抢购 data", FileUtil.getFile("info.txt", dir));
        // A name that was never saved reads as null, not as an empty string.
        assertNull(FileUtil.getFile("missing.txt", dir));
    }
}

/*
 * Checks that starting the main screen stores the user info returned by the test server and fills
 * the start list with twelve entries, checking the first and last labels.
 */
package com.by.yuquan.app;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;

public class MainActivityTest extends AppTestCase {
    @Test
    public void startLoadsUserInfoFromTheServiceAndListsTheEntries() throws Exception {
        MainActivity main = startMain();
        assertEquals("小鱼", userInfo().get("nickname"));
        assertEquals("128.50", userInfo().get("money"));
        ListView list = main.findViewById(R.id.main_list);
        assertEquals(12, list.getCount());
        assertEquals("设置", list.getItemAtPosition(0));
        assertEquals("联系客服", list.getItemAtPosition(11));
    }
}

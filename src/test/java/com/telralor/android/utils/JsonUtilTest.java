/*
 * Checks JsonUtil binding of a single bean and of a list by property name, and what it returns for
 * empty or null text.
 */
package com.telralor.android.utils;

import com.telralor.android.model.StatsInfo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class JsonUtilTest {

    @Test
    public void bindsBeanPropertiesByName() {
        // The unknown key is ignored rather than failing the bind, and the known keys still fill
        // their properties.
        StatsInfo info = JsonUtil.getObject("{\"cartTotalNum\":3,\"orSetPayPassword\":true,\"unknown\":1}", StatsInfo.class);
        assertEquals(3, info.getCartTotalNum());
        assertTrue(info.isOrSetPayPassword());
    }

    @Test
    public void bindsListsAndTreatsEmptyTextAsNull() {
        List<StatsInfo> list = JsonUtil.getObjectList("[{\"cartTotalNum\":1},{\"cartTotalNum\":2}]", StatsInfo.class);
        assertEquals(2, list.size());
        assertEquals(2, list.get(1).getCartTotalNum());
        // An empty string gives null for a single object, and null text gives null for a list
        // rather than an empty list.
        assertNull(JsonUtil.getObject("", StatsInfo.class));
        assertNull(JsonUtil.getObjectList(null, StatsInfo.class));
    }
}

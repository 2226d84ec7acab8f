/*
 * Checks at start-up that the application object is a Thriv and that both time-zone libraries can
 * read their zone data. The threeten-bp rules give Paris +1 in winter and +2 in summer. Joda's
 * offset for a winter instant is one hour, given in milliseconds.
 */
package com.torvoria.savingsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

@RunWith(RobolectricTestRunner.class)
public class ThrivTest {
    @Test
    public void startLoadsTheZoneRules() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Thriv);
        ZoneOffset winter = ZoneId.of("Europe/Paris").getRules().getOffset(Instant.parse("2024-01-15T12:00:00Z"));
        ZoneOffset summer = ZoneId.of("Europe/Paris").getRules().getOffset(Instant.parse("2024-07-15T12:00:00Z"));
        assertEquals(ZoneOffset.ofHours(1), winter);
        assertEquals(ZoneOffset.ofHours(2), summer);
        // 3,600,000 ms is one hour, the same winter offset threeten gives above.
        assertEquals(3600000, DateTimeZone.forID("Europe/Paris").getOffset(1705320000000L));
    }
}

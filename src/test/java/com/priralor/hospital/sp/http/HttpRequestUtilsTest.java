/*
 * Stores an expired login token along with the WY token and user id, starts the app past the
 * agreement, and checks that home's rejected request sends the user to LoginActivity with all
 * three stored values emptied.
 */
package com.priralor.hospital.sp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.AppTestBase;

import org.junit.Test;

import java.time.Duration;

public class HttpRequestUtilsTest extends AppTestBase {

    @Test
    public void unknownTokenBringsLoginBackWithTokensCleared() {
        prefs().setStrToken("expired-token");
        prefs().setStrWYToken("nim-token");
        prefs().setStrWYUserId("10001");
        launchAgreed();
        // home's first request goes out with the expired token
        mDevice.advance(Duration.ofSeconds(4));
        assertEquals("LoginActivity", top());
        assertTrue(CommonUtils.isStrEmpty(prefs().getStrToken()));
        assertTrue(CommonUtils.isStrEmpty(prefs().getStrWYToken()));
        assertTrue(CommonUtils.isStrEmpty(prefs().getStrWYUserId()));
    }
}

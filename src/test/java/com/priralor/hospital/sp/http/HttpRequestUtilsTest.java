package com.priralor.hospital.sp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.AppTestBase;
import com.priralor.hospital.sp.http.base.HeadersResponse;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestUtilsTest extends AppTestBase {

    @Test
    public void unknownTokenBringsLoginBackWithTokensCleared() {
        prefs().setStrToken("expired-token");
        prefs().setStrWYToken("nim-token");
        prefs().setStrWYUserId("10001");
        launchAgreed();
        mDevice.advance(java.time.Duration.ofSeconds(4));
        assertEquals("HomeActivity", top());
        Map<String, String> params = new HashMap<>();
        params.put("token", prefs().getStrToken());
        HttpRequestUtils.postDataRequest("http://admin.clinic-portal.example/index.php/Admin/User/removeUser", params,
                63, mDevice.current(), new HttpRequestUtils.RequestCallBack() {
                    @Override
                    public void onResponse(Object obj, HeadersResponse headersResponse) {
                        throw new AssertionError("no callback on an expired token");
                    }

                    @Override
                    public void onError(String errMsg) {
                        throw new AssertionError("no callback on an expired token");
                    }
                });
        run("screen");
        assertEquals("LoginActivity", top());
        assertTrue(CommonUtils.isStrEmpty(prefs().getStrToken()));
        assertTrue(CommonUtils.isStrEmpty(prefs().getStrWYToken()));
        assertTrue(CommonUtils.isStrEmpty(prefs().getStrWYUserId()));
    }
}

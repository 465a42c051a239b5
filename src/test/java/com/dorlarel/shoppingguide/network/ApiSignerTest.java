package com.dorlarel.shoppingguide.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dorlarel.shoppingguide.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;
import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ApiSignerTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void signedRequestIsAnsweredAndAChangedOneRefused() {
        Map<String, Object> params = new HashMap<>();
        params.put("list", "ddq_2");
        Map<String, String> signed = ApiSigner.sign(params, RuntimeEnvironment.getApplication());
        ApiService service = ApiServiceFactory.create(ApiServiceFactory.BASE_URL);

        assertEquals(4, service.getGoodsList(signed).toBlocking().first().getData().size());

        signed.put("list", "ddq_1");
        try {
            service.getGoodsList(signed).toBlocking().first();
            fail("a changed request was answered");
        } catch (HttpException e) {
            assertEquals(403, e.code());
        }
    }
}

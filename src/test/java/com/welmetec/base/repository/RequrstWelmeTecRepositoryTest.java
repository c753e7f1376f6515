package com.welmetec.base.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.welmetec.base.http.RemoteManager;
import com.welmetec.base.http.Resource;
import com.welmetec.base.http.VpnApp24HManager;
import com.welmetec.base.http.core.ShieldInterceptor;
import com.welmetec.base.model.Email24hvpnLoginModel;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.Constants;
import com.welmetec.speedvpn.AppStart;
import com.welmetec.stub.server.BackendServer;
import com.welmetec.stub.server.BackendState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Jobs 3, 16-17 at the network layer: the repository as the view model calls it, through the real
 * OkHttpMachine and ShieldInterceptor (encrypted envelope) to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RequrstWelmeTecRepositoryTest {
    private final RequrstWelmeTecRepository repo = RequrstWelmeTecRepository.Companion.getInstant();
    private final AppWelmeTecSettings settings = AppWelmeTecSettings.INSTANCE;

    @Before
    public void setUp() {
        AppStart.pointApp();
    }

    private static <T> Resource<T> await(LiveData<Resource<T>> data) throws InterruptedException {
        assertTrue("no answer", AppStart.settleUntil(() -> data.getValue() != null && !data.getValue().isLoading(), 15000));
        return data.getValue();
    }

    /** A device token, stored in the settings as the pages do with getTokenData's answer. */
    private String deviceToken() throws InterruptedException {
        Resource<Email24hvpnLoginModel> token = await(repo.getWe007UserTokenInfo(settings.getAdid(), null));
        assertTrue(token.getCode() + " " + token.getMessage(), token.isSuccessful());
        settings.setAccessToken(token.getData().getAccessToken());
        return token.getData().getAccessToken();
    }

    private static JsonObject lastRequest(String call) {
        List<JsonObject> requests = BackendServer.state().requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (call.equals(requests.get(i).get("call").getAsString())) return requests.get(i).getAsJsonObject("body");
        }
        throw new AssertionError(call + " never reached the server");
    }

    @Test
    public void deviceTokenIsIssuedForTheDeviceAndSentWithLaterCalls() throws Exception {
        String token = deviceToken();

        BackendState server = BackendServer.state();
        BackendState.User device = server.deviceUser(settings.getAdid());
        assertEquals(device.id, server.token(token).userId);
        assertEquals("24h", lastRequest("getAouthTokenInfo").get("app_sn").getAsString());
        Resource<?> info = await(repo.userWe007Info());
        assertTrue(info.getCode() + " " + info.getMessage(), info.isSuccessful());
        assertNotNull(info.getData());
        assertEquals(token, lastRequest("getUserAppInfo").get("access_token").getAsString());
    }

    @Test
    public void serverErrorCodesReachTheCallerWithTheirCodeAndKeepTheToken() throws Exception {
        String token = deviceToken();

        Resource<?> premium = await(repo.connectServerNode(2001, 2, 0)); // a premium node, free user
        assertTrue(premium.isError());
        assertEquals(Integer.valueOf(700014), premium.getCode());
        AppStart.settle(100);
        assertEquals(Integer.valueOf(700014), RemoteManager.Companion.getInstance().getTokenInvalid().getValue());

        String email = "net-" + System.nanoTime() + "@mail.test";
        Resource<?> registered = await(repo.emailWe007Register(email, "right-password", settings.getAdid()));
        assertTrue(registered.getCode() + " " + registered.getMessage(), registered.isSuccessful());
        Resource<?> login = await(repo.emailWe007Login(email, "wrong-password", settings.getAdid()));
        assertTrue(login.isError());
        assertEquals(Integer.valueOf(700011), login.getCode());
        assertEquals("wrong password", login.getMessage());
        assertEquals(token, settings.getAccessToken());
    }

    @Test
    public void expiredTokenIsClearedAndAnnouncedThenTheDeviceGetsANewOne() throws Exception {
        String token = deviceToken();
        String userId = BackendServer.state().token(token).userId;
        BackendServer.state().expireToken(token);

        Resource<?> list = await(repo.getCountryServiceList());
        assertTrue(list.isError());
        assertEquals(Integer.valueOf(400113), list.getCode());
        assertEquals("", settings.getAccessToken());
        AppStart.settle(100);
        assertEquals(Integer.valueOf(400113), RemoteManager.Companion.getInstance().getTokenInvalid().getValue());
        assertEquals(Integer.valueOf(400113), VpnApp24HManager.Companion.getInstance().getTokenInvalid().getValue());

        String renewed = deviceToken(); // what the pages do on 400113/400114 with no email stored
        assertNotEquals(token, renewed);
        assertEquals(userId, BackendServer.state().token(renewed).userId);
        Resource<?> again = await(repo.getCountryServiceList());
        assertTrue(again.getCode() + " " + again.getMessage(), again.isSuccessful());
    }

    /** The app's interceptor over an answer given in place of the network. */
    private static String intercepted(Request request, String answer) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ShieldInterceptor(RuntimeEnvironment.getApplication(), Constants.INSTANCE.getPublicKey(), false))
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(answer, MediaType.get("application/json"))).build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    @Test
    public void answersToRequestsThatSentNoKeyAndJsonThatIsNoEnvelopePassThroughTheInterceptor() throws Exception {
        Request get = new Request.Builder().url("http://127.0.0.1/api/v1/info").build();
        assertEquals("200 {\"ok\":1}", intercepted(get, "{\"code\":200,\"message\":\"\",\"data\":\"{\\\"ok\\\":1}\"}"));
        assertEquals("200 {\"code\":401}", intercepted(get, "{\"code\":401}"));
    }
}

package request.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import request.impl.RegistryMarker;
import request.impl.RequestHub;
import stubs.server.Exchange;
import stubs.server.HunterServer;
import stubs.server.State;

/** A request goes out signed with the app's headers; each kind of answer reaches its callback. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    public static class UploadState extends ApiService {
        @Override
        public String getPath() {
            return "https://transfer.store.example/transfer/upload/state";
        }
    }

    public static class UploadComplete extends ApiService {
        @Override
        public String getPath() {
            return "https://transfer.store.example/transfer/upload/complete";
        }
    }

    private HunterServer server;
    private Object result;

    @Before
    public void start() throws Exception {
        server = HunterServer.start();
        State.Upload upload = new State.Upload(8);
        upload.put(0, new byte[]{1, 2, 3, 4});
        server.state.uploads.put("half", upload);
    }

    private Object send(Class<? extends ApiService> api, String uploadId, long waitMillis) throws InterruptedException {
        RequestHub.create().addParam("uploadId", uploadId).addParam("name", "a.bin").resolve(api).execute(null, new IReqWithEntityCaller<Integer>() {
            public void onSuccess(Integer data, ChildTask task) {
                result = data;
            }

            public void onError(ReqError error, ChildTask task) {
                result = error;
            }

            public void onFail(RegistryMarker marker, ChildTask task) {
                result = marker;
            }
        });
        for (long end = System.currentTimeMillis() + waitMillis; result == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", result);
        return result;
    }

    @Test
    public void theAnswerReachesTheCallerAndTheRequestCarriesTheAppsHeaders() throws Exception {
        assertEquals(4, send(UploadState.class, "half", 5000));
        java.util.List<Exchange.Request> received = server.state.receivedAt("/transfer/upload/state");
        Exchange.Request sent = received.get(received.size() - 1);
        assertEquals("half", sent.params.get("uploadId"));
        assertNotNull("signed", sent.params.get("zzReqSign"));
        assertNotNull(sent.params.get("zzReqT"));
        assertNotNull("common headers", sent.header("Cookie"));
    }

    @Test
    public void aNonZeroRespCodeReachesOnFail() throws Exception {
        RegistryMarker marker = (RegistryMarker) send(UploadState.class, "unknown", 5000);
        assertEquals(1, marker.getRespCode());
        assertEquals("no upload unknown", marker.getErrMsg());
    }

    @Test
    public void aBodyNotOfTheExpectedTypeReachesOnError() throws Exception {
        State.Upload done = new State.Upload(1);
        done.put(0, new byte[]{9});
        server.state.uploads.put("done", done);
        // respData is the new file's path where the caller expects a number.
        assertEquals("-2", ((ReqError) send(UploadComplete.class, "done", 5000)).getCode());
    }

    @Test
    public void aTimeoutReachesOnError() throws Exception {
        // The server holds the answer until the upload is complete, longer than the 20 s read limit.
        ReqError error = (ReqError) send(UploadComplete.class, "half", 30000);
        assertEquals("-1", error.getCode());
        // okhttp's read limit and the socket's own, both 20 s: either may fire first
        assertTrue(error.getMessage(), error.getMessage().matches("timeout|Read timed out"));
    }
}

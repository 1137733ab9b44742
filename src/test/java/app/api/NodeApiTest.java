package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixlerio.app.entity.node.NodeIdResponseInfo;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;

import okhttp3.MultipartBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import stubserver.AppServer;

/** Adding a node (NodeApi: meta, sign-in, admin check) against the node stand-in. */
public class NodeApiTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private AppServer server;
    private NodeApi api;
    private String root;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(temp.newFolder("data"), 0);
        root = server.baseUrl + "node/";
        // Built as ApiClientFactory.createServiceForUrl builds it.
        api = new Retrofit.Builder().baseUrl(root)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(NodeApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private int signIn(String ver, String sid) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", "0").addFormDataPart("sid", sid).build();
        NodeIdResponseInfo info = api.signIn(ver, body).toBlocking().first();
        return info.id;
    }

    @Test
    public void addNodeSignsInAndChecksAdmin() {
        NodeMetaResponseInfo meta = api.fetchUrl(root).toBlocking().first();
        assertEquals("v1", meta.ver);
        assertTrue(meta.pageSize > 0);
        // The first session to sign in owns the node; the same session gets its uid back.
        int owner = signIn(meta.ver, "sid-a");
        assertTrue(owner > 0);
        assertEquals(owner, signIn(meta.ver, "sid-a"));
        int other = signIn(meta.ver, "sid-b");
        assertNotEquals(owner, other);
        assertTrue(api.isAdmin(meta.ver, owner, "sid-a").toBlocking().first().isSuccess());
        assertTrue(!api.isAdmin(meta.ver, other, "sid-b").toBlocking().first().isSuccess());
        // A uid with another session's id is no one.
        assertTrue(!api.isAdmin(meta.ver, owner, "sid-b").toBlocking().first().isSuccess());
    }
}

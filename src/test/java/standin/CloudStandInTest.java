package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCUser;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The LeanCloud SDK as the app's MyApplication sets it up (cloud.server unset: 127.0.0.1:8787) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudStandInTest {

    @Before
    public void setUp() throws Exception {
        CloudStandIn.start(8787);
    }

    @After
    public void tearDown() {
        CloudStandIn.stop();
    }

    @Test
    public void savedObjectIsFoundByQueryAndUpdated() throws Exception {
        LCObject device = new LCObject("UserLoginDevice");
        device.put("userName", "a@b.example");
        device.put("deviceIdentity", "id-1");
        Rx.await(device.saveInBackground());
        LCObject other = new LCObject("UserLoginDevice");
        other.put("userName", "other@c.example");
        Rx.await(other.saveInBackground());

        List<LCObject> found = Rx.await(new LCQuery<LCObject>("UserLoginDevice").whereEqualTo("userName", "a@b.example").findInBackground());
        assertEquals(1, found.size());
        assertEquals(device.getObjectId(), found.get(0).getObjectId());
        assertEquals("id-1", found.get(0).getString("deviceIdentity"));

        LCObject update = LCObject.createWithoutData("UserLoginDevice", device.getObjectId());
        update.put("deviceIdentity", "id-2");
        Rx.await(update.saveInBackground());
        assertEquals("id-2", Rx.await(new LCQuery<LCObject>("UserLoginDevice").getInBackground(device.getObjectId())).getString("deviceIdentity"));
        assertTrue(Rx.await(new LCQuery<LCObject>("UserLoginDevice").whereContains("userName", "@b.").findInBackground()).size() == 1);
    }

    @Test
    public void signUpThenLoginByEmail() throws Exception {
        LCUser user = new LCUser();
        user.setUsername("reef@b.example");
        user.setEmail("reef@b.example");
        user.setPassword("secret1");
        Rx.await(user.signUpInBackground());
        assertNotNull(user.getObjectId());

        LCUser in = Rx.await(LCUser.loginByEmail("reef@b.example", "secret1"));
        assertEquals(user.getObjectId(), in.getObjectId());
        assertNotNull(in.getSessionToken());
        List<LCUser> byName = Rx.await(new LCQuery<LCUser>("_User").whereEqualTo("username", "reef@b.example").findInBackground());
        assertFalse((Boolean) byName.get(0).get("emailVerified"));

        try {
            Rx.await(LCUser.loginByEmail("reef@b.example", "wrong"));
            throw new AssertionError("wrong password logged in");
        } catch (LCException e) {
            assertEquals(LCException.USERNAME_PASSWORD_MISMATCH, e.getCode());
        }
    }
}

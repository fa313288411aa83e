package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends StandInTest {

    @Test
    public void nicknameComesFromTheServer() throws Exception {
        String nickname = offMain(AppUtils::fetchNickname);
        assertNotNull(nickname);
        assertTrue(nickname.startsWith("Player"));
    }
}

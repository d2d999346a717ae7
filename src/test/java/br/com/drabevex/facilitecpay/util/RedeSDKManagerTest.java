/*
 * Checks that RedeSDKManager.initialize still gives a working SDK when an earlier
 * IRedeSdk.newInstance call has already set the SDK context. setUp resets the SDK and tearDown
 * waits for device binds, so each run starts from a reset SDK.
 */
package br.com.drabevex.facilitecpay.util;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rede.smartrede.SdkTestSupport;
import rede.smartrede.sdk.api.IRedeSdk;

@RunWith(RobolectricTestRunner.class)
public class RedeSDKManagerTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.awaitDeviceBinds();
    }

    /** The SDK context can be set only once, so a second start fails and the retry must not repeat it. */
    @Test
    public void startAfterTheSdkContextWasSetStillGivesAnSdk() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Setting the context here first means the manager's own start hits the case where it is
        // already set.
        IRedeSdk.newInstance(application);

        RedeSDKManager.initialize(application);

        // A printer connector reachable from the returned SDK shows that initialize ended with a
        // usable instance.
        assertNotNull(RedeSDKManager.getInstance().getRedeSdk().getTerminalFunctions().getConnectorPrinter());
    }
}

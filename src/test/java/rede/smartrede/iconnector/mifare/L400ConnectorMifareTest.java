/*
 * Exercises the SDK's Mifare connector against a simulated card service that is installed into the
 * Robolectric application before the SDK starts. Each test resets the SDK's statics, installs the
 * card, initialises the SDK and waits for its three connections. Every operation then goes through
 * run, which hands the connector a callback and idles the main looper until that callback has
 * delivered a result. The tests call the connector in card order: detect, authenticate a sector,
 * then touch its blocks.
 */
package rede.smartrede.iconnector.mifare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import br.com.drabevex.facilitecpay.util.RedeSDKManager;
import hosts.MifareCardService;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rede.smartrede.SdkTestSupport;
import rede.smartrede.commons.contract.IConnectorMifare;
import rede.smartrede.commons.mifare.MifareCardInfo;
import rede.smartrede.commons.mifare.MifareKeyType;
import rede.smartrede.commons.mifare.MifareResult;

@RunWith(RobolectricTestRunner.class)
public class L400ConnectorMifareTest {

    /**
     * Six bytes, each -1 (0xFF); the first test's authentication of sector 1 is expected to
     * succeed with it.
     */
    private static final byte[] TRANSPORT_KEY = {-1, -1, -1, -1, -1, -1};

    private MifareCardService card;
    private IConnectorMifare mifare;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        Application application = RuntimeEnvironment.getApplication();
        // The card service is registered before initialize, and its connection count is what setUp
        // then waits on.
        card = MifareCardService.install(application);
        RedeSDKManager.initialize(application);
        mifare = RedeSDKManager.getInstance().getRedeSdk().getTerminalFunctions().getConnectorMifare();
        // the SDK's Mifare, settings and network libraries each bind every terminal service
        SdkTestSupport.awaitMain(() -> card.connections() == 3);
    }

    /** Runs one operation and waits for its result on the main thread. */
    private static MifareResult run(Consumer<Function1<MifareResult, Unit>> operation) throws InterruptedException {
        // The callback may fire on another thread, so the result passes through an
        // AtomicReference; a callback that delivers null looks like no callback and ends in
        // awaitMain's timeout failure.
        AtomicReference<MifareResult> result = new AtomicReference<>();
        operation.accept(r -> {
            result.set(r);
            // A Kotlin Function1 returning Unit still has to return Unit.INSTANCE when written as
            // a Java lambda.
            return Unit.INSTANCE;
        });
        SdkTestSupport.awaitMain(() -> result.get() != null);
        return result.get();
    }

    @After
    public void tearDown() throws Exception {
        // awaitDeviceBinds counts the binds of every device library the SDK built, not only the
        // card service's three, so nothing binds after the terminal is torn down.
        SdkTestSupport.awaitDeviceBinds();
    }

    @Test
    public void detectsAuthenticatesReadsWritesAndChangesValues() throws Exception {
        // The cast throws ClassCastException if detection answers with an Error rather than a
        // Success.
        MifareCardInfo info = ((MifareResult.Success) run(mifare::detectCards)).getCardInfo();
        assertEquals(2, info.getCardType());
        assertEquals(Arrays.asList((byte) 0x5A, (byte) 0x1B, (byte) 0x3C, (byte) 0x7D), info.getSerialNumber());

        assertTrue(run(cb -> mifare.authenticateSector(MifareKeyType.A, TRANSPORT_KEY, (byte) 1, cb)) instanceof MifareResult.Success);
        // The 17 characters are cut to 16, one Mifare block, which is written to sector 1, block 0
        // and must read back unchanged.
        byte[] data = "cartao transporte".substring(0, 16).getBytes();
        assertTrue(run(cb -> mifare.writeBlock((byte) 1, (byte) 0, data, cb)) instanceof MifareResult.Success);
        assertArrayEquals(data, ((MifareResult.Success) run(cb -> mifare.readBlock((byte) 1, (byte) 0, cb))).getData());

        // The block is written in value format holding 100, with 5 as the second argument; the
        // increment and decrement below act on that value.
        run(cb -> mifare.writeBlock((byte) 1, (byte) 1, MifareCardService.valueBlock(100, (byte) 5), cb));
        assertTrue(run(cb -> mifare.incrementValue((byte) 1, (byte) 1, (byte) 20, cb)) instanceof MifareResult.Success);
        assertTrue(run(cb -> mifare.decrementValue((byte) 1, (byte) 1, (byte) 5, cb)) instanceof MifareResult.Success);
        assertTrue(run(cb -> mifare.backupBlock((byte) 1, (byte) 1, (byte) 2, cb)) instanceof MifareResult.Success);
        // 100 + 20 − 5 = 115. Block 6 is sector 1's block 2 counted with four blocks a sector (1 ×
        // 4 + 2), so the backup target must hold 115 with the same second argument, 5.
        assertArrayEquals(MifareCardService.valueBlock(115, (byte) 5), card.block(6));
    }

    @Test
    public void wrongKeyLeavesTheSectorLocked() throws Exception {
        run(mifare::detectCards);

        // detectCards runs first, so both Error results come after a card was found; the read of
        // sector 2 follows the rejected key within the same test.
        assertTrue(run(cb -> mifare.authenticateSector(MifareKeyType.B, new byte[6], (byte) 2, cb)) instanceof MifareResult.Error);
        assertTrue(run(cb -> mifare.readBlock((byte) 2, (byte) 0, cb)) instanceof MifareResult.Error);
    }
}

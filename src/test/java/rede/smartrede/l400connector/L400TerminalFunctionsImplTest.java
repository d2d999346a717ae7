package rede.smartrede.l400connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import br.com.drabevex.facilitecpay.util.RedeSDKManager;
import hosts.BarcodeApp;
import hosts.HostApp;
import hosts.MerchantDataService;
import hosts.TerminalSystemService;
import rede.smartrede.SdkTestSupport;
import rede.smartrede.commons.MerchantData;
import rede.smartrede.commons.callback.IMerchantDataCallback;
import rede.smartrede.commons.contract.ITerminalFunctions;

@RunWith(RobolectricTestRunner.class)
public class L400TerminalFunctionsImplTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private TerminalSystemService system;
    private ITerminalFunctions functions;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        system = TerminalSystemService.install(application);
        RedeSDKManager.initialize(application);
        functions = RedeSDKManager.getInstance().getRedeSdk().getTerminalFunctions();
        // the SDK's Mifare, settings and network libraries each bind every terminal service
        SdkTestSupport.awaitMain(() -> system.connections() == 3);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.awaitDeviceBinds();
    }

    @Test
    public void readsImeiSerialAndSimSerialFromTheSystemService() throws Exception {
        // The SDK is expected to report the service's second IMEI and its first SIM serial.
        assertEquals(system.imei[1], functions.getIMEI());
        assertEquals(system.serial, functions.getSerialNumber());
        assertEquals(system.iccid[0], functions.getSimCardSerialNumber());
    }

    @Test
    public void cameraScanComesBackFromTheBarcodeApp() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = controller.get();
        AtomicReference<String> scanned = new AtomicReference<>();

        functions.openCamera(activity, scanned::set);
        // Idling runs what openCamera posted, so the request for a result exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivityForResult gives null if nothing was started, and request.intent
        // would then throw.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        BarcodeApp barcodeApp = new BarcodeApp("7891234567895");
        assertTrue(barcodeApp.accepts(request.intent));
        // The barcode app builds the result the SDK gets back; receiveResult hands it straight to
        // the activity, so scanned is set without another idle.
        HostApp.Answer answer = barcodeApp.answer(request.intent, true);
        shadowOf(activity).receiveResult(request.intent, answer.resultCode, answer.data);
        assertEquals("7891234567895", scanned.get());
        // a rotation restores the attached fragment
        controller.recreate();
    }

    @Test
    public void merchantDataArrivesThroughTheBroadcast() throws Exception {
        MerchantData merchant = new MerchantData("12345678", "L4000001", "Mercado Exemplo", "12345678000195",
                "Campinas", "Rua das Flores, 100");
        // Typed Object so either the MerchantData or an error message can be recorded; an error
        // string fails the final equality.
        AtomicReference<Object> received = new AtomicReference<>();

        functions.startBroadCastService(application, new IMerchantDataCallback() {
            @Override
            public void onMerchantDataReceived(MerchantData merchantData) {
                received.set(merchantData);
            }

            @Override
            public void onMerchantDataError(String errorMessage) {
                received.set(errorMessage);
            }
        });

        MerchantDataService service = new MerchantDataService(merchant);
        // Every service the SDK started is offered to the merchant-data service; anyMatch stops at
        // the first one it accepts, so the merchant is delivered once.
        assertTrue(shadowOf(application).getAllStartedServices().stream()
                .anyMatch(intent -> service.onStartCommand(application, intent)));
        // The merchant data reaches the callback only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(merchant, received.get());
    }
}

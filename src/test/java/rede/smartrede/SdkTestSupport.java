package rede.smartrede;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import br.com.drabevex.facilitecpay.util.RedeSDKManager;
import br.com.mibeza.lib.provider.PositivoDeviceProvider;
import br.com.mibeza.lib.service.Connector;
import br.com.mibeza.printermodule.Printer;
import rede.smartrede.commons.di.Injectors;
import rede.smartrede.commons.di.SdkComponent;
import rede.smartrede.iconnector.printer.PrinterHelperKt;
import rede.smartrede.iconnector.system.L400ConnectorSystem;
import rede.smartrede.sdk.Payment;
import rede.smartrede.sdk.RedePayments;

/** What the Rede SDK tests share: resetting the SDK's process-wide state, waiting, crossing processes. */
public final class SdkTestSupport {

    private SdkTestSupport() {
    }

    /**
     * The SDK keeps its singletons in statics, which outlive a test in the same JVM. A system
     * connector of the last test may still be loading its libraries on a worker thread, which would
     * fill the statics again: that is awaited first.
     */
    public static void resetSdk() throws ReflectiveOperationException, InterruptedException {
        awaitLibraries();
        for (Class<?> holder : new Class<?>[]{SdkComponent.class, PositivoDeviceProvider.class, RedePayments.class, RedeSDKManager.class}) {
            for (Field field : holder.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        appDependencies().clear();
        PrinterHelperKt.setAttemptsToPrint(0);
        Printer.paper = true;
        Printer.ready = true;
        Printer.roll.clear();
        Printer.images.clear();
    }

    /**
     * Each device library the SDK built binds the terminal's three services from a worker thread;
     * a test waits for those binds, or they would run after it, on a torn-down terminal.
     */
    public static void awaitDeviceBinds() throws ReflectiveOperationException, InterruptedException {
        awaitLibraries();
        int libraries = 0;
        for (Field field : PositivoDeviceProvider.class.getDeclaredFields()) {
            field.setAccessible(true);
            if (Modifier.isStatic(field.getModifiers()) && field.get(null) != null) {
                libraries++;
            }
        }
        long binds = 3L * libraries;
        // The list grows on the worker thread while it is read: it is copied, not streamed.
        awaitMain(() -> java.util.Arrays.stream(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().toArray())
                .filter(c -> c.getClass().getName().startsWith(Connector.class.getName())).count() >= binds);
    }

    private static void awaitLibraries() throws ReflectiveOperationException, InterruptedException {
        for (Object dependency : appDependencies().values()) {
            if (dependency instanceof L400ConnectorSystem) {
                ((L400ConnectorSystem) dependency).getInitLibsLatch$facilitecpay().await(10, TimeUnit.SECONDS);
            }
        }
    }

    private static Map<?, ?> appDependencies() throws ReflectiveOperationException {
        return (Map<?, ?>) Injectors.class.getMethod("getAppDependencies$facilitecpay").invoke(Injectors.INSTANCE);
    }

    /** Runs the main looper until the condition holds; background threads post their results there. */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** An intent as the other app receives it: parcelled, then read with the SDK's class loader. */
    public static Intent crossProcess(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(Payment.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }
}

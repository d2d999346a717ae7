package rede.smartrede.sdk.api;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.jvm.JvmClassMappingKt;
import rede.smartrede.SdkTestSupport;
import rede.smartrede.commons.contract.ITerminalFunctions;
import rede.smartrede.commons.di.InjectorModule;
import rede.smartrede.commons.di.Injectors;
import rede.smartrede.commons.di.annotations.Inject;
import rede.smartrede.commons.di.annotations.Module;
import rede.smartrede.commons.di.annotations.Provides;
import rede.smartrede.l400connector.L400TerminalFunctionsImpl;

@RunWith(RobolectricTestRunner.class)
public class RedeSdkStartTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.awaitDeviceBinds();
    }

    @Test
    public void newInstanceInjectsOneSharedSetOfL400Functions() throws Exception {
        IRedeSdk sdk = IRedeSdk.newInstance(RuntimeEnvironment.getApplication());

        ITerminalFunctions functions = sdk.getTerminalFunctions();
        assertTrue(functions instanceof L400TerminalFunctionsImpl);
        assertSame(functions, new RedeSdk().getTerminalFunctions());
        assertSame(functions.getConnectorPrinter(), new RedeSdk().getTerminalFunctions().getConnectorPrinter());
    }

    @Module
    public static class CyclicModule implements InjectorModule {
        @Provides
        public Integer count(String text) {
            return text.length();
        }

        @Provides
        public String text(Integer count) {
            return String.valueOf(count);
        }
    }

    static class NeedsText {
        @Inject
        String text;
    }

    @Test
    public void injectorRefusesADependencyCycle() {
        assertThrows(IllegalStateException.class,
                () -> Injectors.INSTANCE.inject(JvmClassMappingKt.getKotlinClass(CyclicModule.class), new NeedsText()));
    }
}

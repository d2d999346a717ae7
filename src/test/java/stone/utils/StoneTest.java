/*
 * Tests how Stone derives its table version and looks up activated users. The table version comes
 * from hashes of the AID and CAPK JSON resources, and the CAPK file depends on the selected
 * environment. Both tests depend on statics of Stone, StoneStart, GlobalInformations and the
 * environment repository. resetSdkState puts these back after each test, and the first test also
 * calls it midway to switch environments.
 */
package stone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import br.com.calnolio.payment.domain.utils.Utils;
import br.com.calnolio.sdk.android.commons.domain.EnvironmentEnum;
import br.com.calnolio.sdk.android.environment.di.EnvironmentComponent;
import stone.application.StoneStart;
import stone.application.interfaces.StoneCallbackInterface;
import stone.environment.Environment;
import stone.providers.ActiveApplicationProvider;
import stone.user.UserModel;

@RunWith(RobolectricTestRunner.class)
public class StoneTest {

    /** Stone and the SDK keep their state in statics, shared by every test of the JVM. */
    @After
    public void resetSdkState() throws Exception {
        // Nulled so the next getTablesVersion recomputes instead of reusing a value from an
        // earlier test or environment.
        for (String cached : new String[]{"tablesVersion", "aidHash", "capkHash"}) {
            setStatic(Stone.class, cached, null);
        }
        // The paths go back to the production file names, since the certification environment
        // switches the CAPK path.
        setStatic(Stone.class, "aidFilePath", "aids.json");
        setStatic(Stone.class, "capkFilePath", "capks.json");
        setStatic(StoneStart.class, "SDKInitialized", false);
        GlobalInformations.sessionApplication = null;
        // The second test's PRODUCTION assertion relies on this reset.
        EnvironmentComponent.INSTANCE.getEnvironmentRepository().setEnvironment(EnvironmentEnum.PRODUCTION);
    }

    @Test
    public void tablesVersionHashesTheAidThenTheCapkTableOfTheEnvironment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each hash is taken over the raw resource, loaded relative to Stone's class.
        String aidHash = HashCalculator.calculateHashCode(Utils.getResourceAsStream(Stone.class, "aids.json"));
        String capkHash = HashCalculator.calculateHashCode(Utils.getResourceAsStream(Stone.class, "capks.json"));
        assertNotEquals("", aidHash);
        assertNotEquals("", capkHash);

        String version = Stone.getTablesVersion(context);
        // Order matters: the AID hash comes first and the CAPK hash second, joined as strings and
        // hashed again; the sanitized form must be ten letters or digits.
        assertEquals(HashCalculator.sanitizeHashToTableVersion(
                HashCalculator.calculateHashCode((aidHash + capkHash).getBytes())), version);
        assertTrue(version.matches("[A-Za-z0-9]{10}"));

        // Clears the stored version and file paths, so the certification tables are read; without
        // the reset the same version would come back.
        resetSdkState();
        EnvironmentComponent.INSTANCE.getEnvironmentRepository().setEnvironment(EnvironmentEnum.CERTIFICATION);
        assertNotEquals(version, Stone.getTablesVersion(context));
        assertEquals("capks_certification.json", Stone.getCapkFilePath());
    }

    @Test
    public void activatedUserIsFoundByItsKeyAndTheEnvironmentIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No user has been activated yet, so hasUserModel is false after this first init.
        StoneStart.init(activity, Collections.emptyMap());
        assertFalse(Stone.hasUserModel());

        ActiveApplicationProvider provider = new ActiveApplicationProvider(activity);
        provider.setConnectionCallback(new StoneCallbackInterface() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
        // Activation runs through the main looper. The callbacks ignore the outcome, so only the
        // assertions that follow show whether it succeeded.
        provider.activate("206192723");
        shadowOf(Looper.getMainLooper()).idle();

        // A second init picks up the activated user; users.get(0) throws if the list is empty.
        List<UserModel> users = StoneStart.init(activity, Collections.emptyMap());
        assertTrue(Stone.hasUserModel());
        assertSame(users.get(0), Stone.getUserBySak(users.get(0).getSaleAffiliationKey()));
        // An unknown key gives null rather than an exception.
        assertNull(Stone.getUserBySak("0123456789ABCDEF0123456789ABCDEF"));

        assertEquals(Environment.PRODUCTION, Stone.getEnvironment());
        // getEnvironment follows the repository on each call, so switching to STAGING changes its
        // answer.
        EnvironmentComponent.INSTANCE.getEnvironmentRepository().setEnvironment(EnvironmentEnum.STAGING);
        assertEquals(Environment.STAGING, Stone.getEnvironment());
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // Only fields declared on owner itself are found; a static final field would refuse the
        // set even after setAccessible.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}

/*
 * Serves one card over the bound service: transmitApdu answers only after open() and while
 * cardInField. SELECT by name (P1 04) of APPLICATION_ID gives 9000, GET CHALLENGE gives Le random
 * bytes (8 when Le is absent) plus 9000, and any other command gives 6D00.
 */
package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IInterface;

import com.payneteasy.tlv.HexUtil;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import br.com.mibeza.posservice.ICipurseService;

/**
 * Stand-in for the terminal's Cipurse (direct chip) reader service (action
 * br.com.mibeza.posservice.BINDCIPURSE in br.com.mibeza.systemservice) with one card in the field.
 * The card knows SELECT of its application, GET CHALLENGE, and answers 6D00 to anything else.
 */
public class CipurseCardService extends ICipurseService.Stub {

    public static final String APPLICATION_ID = "F0CAFE0001";

    public volatile boolean cardInField = true;
    private final SecureRandom random = new SecureRandom();
    private boolean open;
    private int connections;

    public static CipurseCardService install(Application application) {
        CipurseCardService service = new CipurseCardService();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("br.com.mibeza.posservice.BINDCIPURSE").setPackage("br.com.mibeza.systemservice"),
                new ComponentName("br.com.mibeza.systemservice", "br.com.mibeza.posservice.CipurseService"), service);
        return service;
    }

    /** Number of clients that connected to this service. */
    public synchronized int connections() {
        return connections;
    }

    /** A client connects by asking its binder for this interface. */
    @Override
    public synchronized IInterface queryLocalInterface(String descriptor) {
        IInterface local = super.queryLocalInterface(descriptor);
        if (local != null) {
            connections++;
        }
        return local;
    }

    @Override
    public synchronized int open() {
        open = true;
        return 0;
    }

    @Override
    public synchronized int detect() {
        return open && cardInField ? 0 : -1;
    }

    @Override
    public synchronized int transmitApdu(byte[] apdu, List response) {
        if (detect() != 0) {
            return -1;
        }
        for (byte b : respond(apdu)) {
            response.add(b);
        }
        return 0;
    }

    @Override
    public synchronized int close() {
        open = false;
        return 0;
    }

    private byte[] respond(byte[] apdu) {
        if (apdu.length < 4) {
            return HexUtil.parseHex("6700");
        }
        switch (apdu[1] & 0xFF) {
            case 0xA4: // SELECT by name
                byte[] name = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)) : new byte[0];
                return HexUtil.parseHex(apdu[2] == 0x04 && APPLICATION_ID.equals(HexUtil.toHexString(name)) ? "9000" : "6A82");
            case 0x84: // GET CHALLENGE
                byte[] challenge = new byte[(apdu.length > 4 ? apdu[4] & 0xFF : 8) + 2];
                random.nextBytes(challenge);
                challenge[challenge.length - 2] = (byte) 0x90;
                challenge[challenge.length - 1] = 0x00;
                return challenge;
            default:
                return HexUtil.parseHex("6D00");
        }
    }
}

/*
 * Drives the direct-chip reader through a CipurseRemote taken from a ServiceDeviceProvider
 * connected in the constructor. enableReaderForDirectChip resets and polls the reader, leaving it
 * open on success so transmitApdu can exchange hex-encoded APDUs, and powerOff closes it.
 */
package br.com.mibeza.lib;

import android.content.Context;
import android.util.Log;

import br.com.mibeza.api.cipurse.Cipurse;
import br.com.mibeza.lib.provider.ServiceDeviceProvider;
import br.com.mibeza.lib.service.remotes.CipurseRemote;
import com.payneteasy.tlv.HexUtil;

import com.pos.sdk.utils.PosUtils;

import java.util.ArrayList;
import java.util.List;

public class CipurseImpl extends Cipurse {

    private static final boolean DEBUG = false;
    private final int TIMEOUT = -1;
    private final int CARD_DETECTED = 0;
    private final CipurseRemote cipurseRemote;
    public static final String TAG = "CipurseImpl";
    private Context mContext;

    public CipurseImpl(Context context) {
        ServiceDeviceProvider serviceDeviceProvider = new ServiceDeviceProvider();
        serviceDeviceProvider.connect(context);
        cipurseRemote = serviceDeviceProvider.getCipurse();
    }

    @Override
    public int enableReaderForDirectChip(int timeout) {
        // Closing first resets any session left open by an earlier call, so each detection starts
        // from a freshly opened reader.
        cipurseRemote.close();
        cipurseRemote.open();

        // Timeout 10 gives a loop bound of 10 * 1000 * 0.492 / 50 = 98.4, so i runs 0 to 98 for 99
        // detect calls 50 ms apart; timeout 0 gives no calls at all.
        boolean find = false;
        int i = 0;
        // Poll every 50 ms until the scaled timeout is reached
        while (i++ < ((timeout * 1000) * 0.492) / 50) {
            if (cipurseRemote.detect() == CARD_DETECTED) {
                Log.d(TAG, "Card DirectChip detected");
                find = true;
                break;
            }
            PosUtils.delayms(50);

        }

        // Only the timeout path closes the reader; on success it stays open for transmitApdu.
        if (!find) {
            cipurseRemote.close();
            return TIMEOUT;
        } else {
            return 0;
        }
    }

    @Override
    public String transmitApdu(String cmd) {
        Log.i(TAG, "TransmitApdu Start");

        byte[] apduHex = PosUtils.hexStringToBytes(cmd);
        ArrayList<Byte> resp = new ArrayList<>();
        // The remote appends the card's reply to resp; its status code is only logged, never
        // returned to the caller.
        int value = cipurseRemote.transmitApdu(apduHex, resp);
        String hexResponse = HexUtil.toHexString(toPrimitiveArray(resp));

        Log.i(TAG, "TransmitApdu result: " + value);
        Log.i(TAG, "TransmitApdu End");

        return hexResponse;
    }

    @Override
    public void powerOff() {
        Log.i(TAG, "Power Off Start");
        cipurseRemote.close();
        Log.i(TAG, "Power Off End");
    }

    private byte[] toPrimitiveArray(List<Byte> resp) {
        byte[] array = new byte[resp.size()];
        for (int i = 0; i < resp.size(); i++) {
            array[i] = resp.get(i);
        }
        return array;
    }

}

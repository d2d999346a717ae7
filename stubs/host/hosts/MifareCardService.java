/*
 * Keeps the card as 64 byte arrays and gives access to one sector at a time. Authenticate records
 * the sector whose trailer key matched. Read, write and operate then succeed only for blocks of
 * that sector, and only while the reader is open and the card is in the field. Close or a failed
 * authenticate clears the sector.
 */
package hosts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.mibeza.lib.mifare.MifareError;
import br.com.mibeza.posservice.IMifareService;

/**
 * Stand-in for the terminal's contactless reader service (action br.com.mibeza.posservice.BIND in
 * br.com.mibeza.systemservice) with one Mifare Classic 1K card in the field: 64 blocks of 16 bytes
 * in factory state (transport keys FF..FF, access bits that let key A or B do everything). A sector
 * must be authenticated before its blocks are read, written or used as value blocks.
 */
public class MifareCardService extends IMifareService.Stub {

    private static final int WAITING_FOR_CARD = 62333;
    private static final byte[] TRANSPORT_TRAILER = {-1, -1, -1, -1, -1, -1, (byte) 0xFF, 0x07, (byte) 0x80, 0x69, -1, -1, -1, -1, -1, -1};

    public final byte[] uid = {0x5A, 0x1B, 0x3C, 0x7D};
    public volatile boolean cardInField = true;
    private final byte[][] blocks = new byte[64][];
    private boolean open;
    private int authenticatedSector = -1;
    private int connections;

    public static MifareCardService install(Application application) {
        MifareCardService service = new MifareCardService();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND_ACTION).setPackage(BIND_PACKAGE),
                new ComponentName(BIND_PACKAGE, "br.com.mibeza.posservice.MifareService"), service);
        return service;
    }

    private MifareCardService() {
        for (int block = 0; block < blocks.length; block++) {
            blocks[block] = block % 4 == 3 ? TRANSPORT_TRAILER.clone() : new byte[16];
        }
        // manufacturer block: UID, BCC, SAK, ATQA
        System.arraycopy(uid, 0, blocks[0], 0, 4);
        blocks[0][4] = (byte) (uid[0] ^ uid[1] ^ uid[2] ^ uid[3]);
        blocks[0][5] = 0x08;
        blocks[0][6] = 0x04;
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

    public synchronized byte[] block(int block) {
        return blocks[block].clone();
    }

    @Override
    public synchronized int open() {
        open = true;
        return 0;
    }

    @Override
    public int openForType(int type) {
        return type == CARD_TYPE_MIFARE_CLASSIC ? open() : MifareError.RET_RF_ERR_PARAM;
    }

    @Override
    public int detect() {
        return detectWithMode(DETECT_MODE_M);
    }

    @Override
    public synchronized int detectWithMode(int mode) {
        if (!open) {
            return MifareError.RET_RF_ERR_NO_OPEN;
        }
        return cardInField ? 0 : WAITING_FOR_CARD;
    }

    @Override
    public synchronized Map getCardInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put(INFO_CARD_TYPE, CARD_TYPE_MIFARE_CLASSIC);
        info.put(INFO_CARD_CHANNEL, 0);
        info.put(INFO_CARD_SERIAL, uid.clone());
        info.put(INFO_CARD_ATTRIBUTES, new byte[]{blocks[0][6], blocks[0][7], blocks[0][5]});
        return info;
    }

    @Override
    public Bundle getCardInfoBundle() {
        return null;
    }

    @Override
    public synchronized int authenticate(int keyType, int block, byte[] key, byte[] serial) {
        authenticatedSector = -1;
        if (!open || !cardInField || !Arrays.equals(serial, uid)) {
            return MifareError.RET_RF_CMD_ERR_NO_CARD;
        }
        int from = keyType == AUTH_KEY_TYPE_CLASSIC_A ? 0 : 10;
        // Only the key bytes of the trailer are compared; its access bytes (6 to 9) are never
        // read. So once authenticated, either key may read and write every block of the sector,
        // the trailer included, whatever access bits were written there, where a real card of this
        // kind grants or refuses each operation by those bits.
        if (!Arrays.equals(Arrays.copyOfRange(blocks[block | 3], from, from + 6), key)) {
            return MifareError.RET_RF_ERR_AUTH;
        }
        authenticatedSector = block / 4;
        return 0;
    }

    @Override
    public synchronized int read(int block, List response) {
        int error = checkAccess(block);
        if (error == 0) {
            // A trailer is returned whole, key A included; a real card of this kind always reads
            // key A back as zeros.
            for (byte b : blocks[block]) {
                response.add(b);
            }
        }
        return error;
    }

    @Override
    public int readBundle(int block, Bundle response) {
        return MifareError.RET_RF_ERR_NOT_ALLOWED;
    }

    @Override
    public synchronized int write(int block, byte[] data) {
        int error = checkAccess(block);
        if (error != 0) {
            return error;
        }
        if (block == 0 || data == null || data.length != 16) {
            return MifareError.RET_RF_ERR_NOT_ALLOWED;
        }
        blocks[block] = data.clone();
        return 0;
    }

    /** '+' and '-' change a value block, '>' copies it; the result goes to the target block. */
    @Override
    public synchronized int operate(int type, int block, int target, int value) {
        int error = checkAccess(block) != 0 ? checkAccess(block) : checkAccess(target);
        if (error != 0) {
            return error;
        }
        Integer current = valueOf(blocks[block]);
        if (current == null || block % 4 == 3 || target % 4 == 3) {
            return MifareError.RET_RF_ERR_VAL;
        }
        switch (type) {
            case OPERATE_TYPE_ADD:
                current += value;
                break;
            case OPERATE_TYPE_SUBSTRACT:
                current -= value;
                break;
            case OPERATE_TYPE_TRANSFER:
                break;
            default:
                return MifareError.RET_RF_ERR_PARAM;
        }
        blocks[target] = valueBlock(current, blocks[block][12]);
        return 0;
    }

    @Override
    public int operateWithBuffer(int type, int block, int target, byte[] value) {
        return MifareError.RET_RF_ERR_NOT_ALLOWED;
    }

    // A Mifare Classic card takes no APDU or raw command.
    @Override
    public int transmitApdu(byte[] request, List response) {
        return MifareError.RET_RF_ERR_NOT_ALLOWED;
    }

    @Override
    public int transmitApduBundle(byte[] request, Bundle response) {
        return MifareError.RET_RF_ERR_NOT_ALLOWED;
    }

    @Override
    public int transmitRawCmd(byte[] request, List response) {
        return MifareError.RET_RF_ERR_NOT_ALLOWED;
    }

    @Override
    public int transmitRawCmdBundle(byte[] request, Bundle response) {
        return MifareError.RET_RF_ERR_NOT_ALLOWED;
    }

    @Override
    public synchronized int close() {
        open = false;
        authenticatedSector = -1;
        return 0;
    }

    private int checkAccess(int block) {
        if (block < 0 || block >= blocks.length) {
            return MifareError.RET_RF_ERR_PARAM;
        }
        return open && cardInField && authenticatedSector == block / 4 ? 0 : MifareError.RET_RF_ERR_NO_AUTH;
    }

    /** Value block: value, its inverse and the value again (little endian), then the address byte 4 times (2 inverted). */
    public static byte[] valueBlock(int value, byte address) {
        byte[] block = new byte[16];
        for (int i = 0; i < 4; i++) {
            byte b = (byte) (value >> (8 * i));
            block[i] = b;
            block[4 + i] = (byte) ~b;
            block[8 + i] = b;
        }
        block[12] = block[14] = address;
        block[13] = block[15] = (byte) ~address;
        return block;
    }

    private static Integer valueOf(byte[] block) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            if (block[i] != block[8 + i] || block[i] != (byte) ~block[4 + i]) {
                return null;
            }
            value |= (block[i] & 0xFF) << (8 * i);
        }
        boolean address = block[12] == block[14] && block[13] == block[15] && block[12] == (byte) ~block[13];
        return address ? value : null;
    }
}

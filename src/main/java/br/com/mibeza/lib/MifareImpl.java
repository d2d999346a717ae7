/*
 * Runs Mifare card sessions over a MifareRemote, with a CipurseRemote used only to probe for a
 * direct chip in detectInfo. detectCards comes first: it polls the reader on a worker thread and
 * stores the card type, channel, serial and attributes in fields that authenticateSector later
 * reads. Block reads, writes, value changes and copies turn sector and block into one block number
 * through Util.sectorToBlock and return the remote's status, 0 meaning success. The executor, last
 * read result and last power-off code are static, so every instance shares them.
 */
package br.com.mibeza.lib;

import android.content.Context;
import android.util.Log;

import br.com.mibeza.api.mifare.CardReaderInfo;
import br.com.mibeza.api.mifare.Mifare;
import br.com.mibeza.api.mifare.MifareCardCallback;
import br.com.mibeza.api.mifare.MifareTypes;
import br.com.mibeza.lib.provider.ServiceDeviceProvider;
import br.com.mibeza.lib.service.remotes.CipurseRemote;
import br.com.mibeza.lib.service.remotes.MifareRemote;
import com.payneteasy.tlv.HexUtil;
import br.com.mibeza.lib.utils.Util;

import com.pos.sdk.utils.PosUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MifareImpl extends Mifare {

    private static final boolean DEBUG = false;
    private final MifareRemote mifareRemote;
    private final CipurseRemote cipurseRemote;
    private Context mContext;
    /**
     * Replaced on every detectCards call, so cancelDetection acts on the most recently started
     * detection of any instance.
     */
    private static ExecutorService mExecutorServiceMifare;
    /**
     * Set by detectCards and kept until the next detection; if the card info lacks a key, the
     * previous card's value stays.
     */
    private int mCardType;
    private int mCardChannel;
    private byte[] mSerialNum;
    private byte[] mAttribute;
    /**
     * Static, like mReaderResult below, so the last power-off code and last read hex are shared
     * across instances and read through static getters.
     */
    private static int mPowerOffReturn;
    private static String mReaderResult;
    public static final String TAG = "MifareImpl";


    public MifareImpl(Context context) {
        mContext = context;
        ServiceDeviceProvider serviceDeviceProvider = new ServiceDeviceProvider();
        serviceDeviceProvider.connect(context);
        mifareRemote = serviceDeviceProvider.getMifare();
        cipurseRemote = serviceDeviceProvider.getCipurse();
    }

    @Override
    public int activateCard() {
        Log.i(TAG, "ActivateCard Start");

        int result;
        // Opens the reader and returns the remote's open code as is; no card detection happens
        // here.
        result = mifareRemote.open();

        Log.i(TAG, "ActivateCard End");

        return result;
    }

    @Override
    public int authenticateSector(MifareTypes mifareType, byte[] password, byte sector) {
        Log.i(TAG, "Authentication Start");

        boolean authResp;
        int result;
        // Only card types 2 and 4 support sector authentication
        if (this.mCardType == 2 || this.mCardType == 4) {
            int typeKey;
            // A null mifareType falls to the else branch and uses 0x42.
            if (mifareType == MifareTypes.TypeA) {
                typeKey = 0x41;
            } else {
                typeKey = 0x42;
            }
            // Sector trailer block
            int block = sector * 4 + 3;

            // Uses the serial saved by detectCards; sector 1 gives trailer block 1 * 4 + 3 = 7,
            // sector 0 gives 3.
            result = mifareRemote.auth(typeKey, block, password, mSerialNum);
            if (result == 0) {
                authResp = true;
            } else {
                authResp = false;
            }
        } else {
            // Any other type, including 0 before any detection, fails with -1 without calling the
            // remote.
            result = -1;
            authResp = false;
        }

        if (authResp) {
            Log.i(TAG, "Auth ok");
        } else {
            Log.i(TAG, "Auth fail");
        }

        Log.i(TAG, "Authentication End");

        return result;

    }

    @Override
    public void detectCards(final MifareCardCallback mifareCardCallback) {

        mExecutorServiceMifare = Executors.newSingleThreadExecutor();

        Runnable cardMifareThreat = new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "DetectCards Start");
                // Closed once before polling; each loop pass then opens the reader again before
                // detectEx.
                mifareRemote.close();

                // 62333: reader still waiting for a card
                int returnNativeDetect = 62333;
                // The loop stops on any code other than 62333, or once shutdownNow from
                // cancelDetection interrupts the worker.
                while (returnNativeDetect == 62333 &&
                        !Thread.currentThread().isInterrupted()) {
                    mifareRemote.open();

                    returnNativeDetect = mifareRemote.detectEx(88);
                    if (returnNativeDetect == 62333) {
                        Log.i(TAG, "Detect reader waiting card");
                    }

                    if (returnNativeDetect == 0) {

                        Map<String, Object> reslut;
                        reslut = mifareRemote.getCardInfo();

                        // A card whose type is not 1, 2 or 4 is reported as -61 and the break
                        // skips the close at the bottom, so the reader stays open.
                        if (reslut.containsKey("card_type")) {
                            mCardType = (Integer) reslut.get("card_type");
                            if (!isMifareCard(mCardType)) {
                                mifareCardCallback.onError(-61);
                                break;
                            }
                        }
                        if (reslut.containsKey("card_channel")) {
                            mCardChannel = (Integer) reslut.get("card_channel");
                        }
                        if (reslut.containsKey("card_serial")) {
                            mSerialNum = (byte[]) reslut.get("card_serial");
                        }
                        if (reslut.containsKey("card_attributes")) {
                            mAttribute = (byte[]) reslut.get("card_attributes");
                        }
                        // Category is always 16; fields whose keys were missing keep earlier
                        // values, or null and 0 on a new instance.
                        mifareCardCallback.onSuccess(new CardReaderInfo(16,
                                mCardType, mCardChannel, mSerialNum, mAttribute));

                    } else if (returnNativeDetect == 62534) {

                        // Mapping: 62534 becomes -60, 65334 becomes -63, the codes 65332, 65333,
                        // 65335 and 65336 become -61, and any other code besides 0 and 62333
                        // reaches the callback unchanged.
                        Log.e(TAG, "62534: Time out");
                        mifareCardCallback.onError(-60);
                    } else if (returnNativeDetect == 65334) {

                        Log.e(TAG, "65334: Mifare Card Error Authentication");
                        mifareCardCallback.onError(-63);
                    } else if (returnNativeDetect == 65335) {

                        Log.e(TAG, "65335: Mifare Card Error Authentication");
                        mifareCardCallback.onError(-61);
                    } else if (returnNativeDetect == 65336) {

                        Log.e(TAG, "65336: Mifare Card Error Nack");
                        mifareCardCallback.onError(-61);
                    } else if (returnNativeDetect == 65332) {

                        Log.e(TAG, "65332: Mifare Card Error Reject");
                        mifareCardCallback.onError(-61);
                    } else if (returnNativeDetect == 65333) {

                        Log.e(TAG, "65333: Mifare Card Error CRC");
                        mifareCardCallback.onError(-61);
                    } else if (returnNativeDetect != 62333) {

                        Log.e(TAG, returnNativeDetect + ": Other error");
                        mifareCardCallback.onError(returnNativeDetect);
                    }

                    // The reader stays open while waiting for a card or after a successful detection
                    if (returnNativeDetect != 0 && returnNativeDetect != 62333) {
                        mifareRemote.close();
                    }
                }
            }
        };

        mExecutorServiceMifare.execute(cardMifareThreat);
        // shutdown lets the submitted task finish while accepting no new ones; awaitTermination
        // then blocks the caller for up to 60 seconds, so detectCards returns only after detection
        // ends or that wait expires, and cancelDetection has to be called from another thread.
        mExecutorServiceMifare.shutdown();

        try {
            mExecutorServiceMifare.awaitTermination(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.e(TAG, "Error ");
            // Interrupting the calling thread during the wait reports -60, the same code as a
            // reader timeout; the worker itself is not interrupted and keeps polling.
            mifareCardCallback.onError(-60);
        }

        Log.i(TAG, "DetectCard End");
    }

    @Override
    public int readBlock(byte sector, byte block, byte[] resp) {

        Log.i(TAG, "ReadBlock Start");

        int result;
        // The size is only an initial capacity; the list starts empty and the remote appends the
        // bytes it reads.
        final List<Byte> mifaRespList = new ArrayList<>(resp.length);

        int blockNumber = Util.sectorToBlock(sector, block);
        result = mifareRemote.read(blockNumber, mifaRespList);
        byte[] mifaRespArray = toPrimitiveArray(mifaRespList);
        if (result == 0) {
            Log.w(TAG, "Read ok");
        } else {
            Log.w(TAG, "Read fail");
        }

        String dataString = HexUtil.toHexString(mifaRespArray);

        // Updated after every read, failed ones included, with the hex of whatever bytes came
        // back.
        mReaderResult = dataString;

        // Copies the first min(resp.length, bytes read) bytes into resp, walking backwards; with a
        // 16-byte resp and 4 bytes read, only resp[0] to resp[3] change and the rest keep their
        // old contents.
        for (int i = Math.min(resp.length, mifaRespList.size()); i > 0; i--) {
            resp[i - 1] = mifaRespList.get(i - 1);
        }

        Log.i(TAG, "ReadBlock End");

        return result;
    }

    @Override
    public int decrementValue(byte sector, byte block, byte value) {

        Log.i(TAG, "DecrementValue Start");

        int mifaResp;

        int blockNumber = Util.sectorToBlock(sector, block);
        // The same block is passed as source and destination; incrementValue differs only in
        // passing 43 instead of 45 as the first argument.
        mifaResp = mifareRemote.operate(45, blockNumber, blockNumber, value);

        if (mifaResp == 0) {
            Log.w(TAG, "Decrement ok ");
        } else {
            Log.w(TAG, "Decrement fail");
        }

        Log.i(TAG, "DecrementValue End");

        return mifaResp;
    }

    @Override
    public int incrementValue(byte sector, final byte block, byte value) {

        Log.i(TAG, "incrementValue Start");

        int blockMethod = Util.sectorToBlock(sector, block);
        int mifaResp = mifareRemote.operate(43, blockMethod, blockMethod, value);

        if(mifaResp == 0){
            Log.w(TAG, "Increment ok ");
        } else {
            Log.w(TAG, "Increment fail");
        }

        Log.i(TAG, "incrementValue End");

        return mifaResp;

    }

    @Override
    public void powerOff() {
        Log.i(TAG, "Power Off Start");
        // The close code goes to the static mPowerOffReturn instead of being returned.
        mPowerOffReturn = mifareRemote.close();
        Log.i(TAG, "Power Off End");
    }

    @Override
    public int restoreBlock(byte sector, byte srcBlock, byte dstBlock) {

        Log.i(TAG, "restoreBlock Start");

        int blockResp;

        int srcBlockNumber = Util.sectorToBlock(sector, srcBlock);
        int dstBlockNumber = Util.sectorToBlock(sector, dstBlock);
        // backupBlock makes the identical operate(62, src, dst, 0) call, so for equal arguments
        // the two methods differ only in their log text.
        blockResp = mifareRemote.operate(62, srcBlockNumber, dstBlockNumber, 0);
        if (blockResp == 0) {
            Log.w(TAG, "restoreBlock ok ");
        } else {
            Log.w(TAG, "restoreBlock fail");
        }


        Log.i(TAG, "restoreBlock End");

        return blockResp;
    }

    @Override
    public int backupBlock(byte sector, byte srcBlock, byte dstBlock) {

        Log.i(TAG, "BackupBlock Start");

        int blockResp;

        int srcBlockNumber = Util.sectorToBlock(sector, srcBlock);
        int dstBlockNumber = Util.sectorToBlock(sector, dstBlock);
        blockResp = mifareRemote.operate(62, srcBlockNumber, dstBlockNumber, 0);
        if (blockResp == 0) {
            Log.w(TAG, "BackupBlock ok ");
        } else {
            Log.w(TAG, "BackupBlock fail");
        }

        Log.i(TAG, "BackupBlock End");

        return blockResp;
    }

    @Override
    public int writeBlock(byte sector, byte block, byte[] write) {

        Log.i(TAG, "WriteBlock Start");
        int result;
        int blockMethod = Util.sectorToBlock(sector, block);
        result = mifareRemote.write(blockMethod, write);
        if (result == 0) {
            Log.w(TAG, "Write: ok");
        } else {
            Log.w(TAG, "Write fail");
        }
        Log.i(TAG, "WriteBlock End");

        return result;
    }

    @Override
    public void cancelDetection() {
        Log.i(TAG, "CancelDetection Start");
        // Does nothing when detection never started or the worker already finished; otherwise
        // shutdownNow interrupts the worker, whose loop checks the interrupt flag, and the method
        // waits up to 100 ms for it to stop.
        if (mExecutorServiceMifare != null && !mExecutorServiceMifare.isTerminated()) {
            mExecutorServiceMifare.shutdownNow();
            Log.w(TAG, "ShutdownNow: " + mExecutorServiceMifare.isShutdown());

            try {
                mExecutorServiceMifare.awaitTermination(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ex) {
                Log.w(TAG, "Executor has been interrupted", ex);
            }

            Log.i(TAG, "CancelDetection End");
        }
    }

    public static int getPowerOffReturn() {
        return mPowerOffReturn;
    }

    private byte[] toPrimitiveArray(final List<Byte> in) {
        final byte[] ret = new byte[in.size()];
        for (int i = 0; i < in.size(); i++) {
            ret[i] = in.get(i);
        }
        return ret;
    }

    public static String getmReaderResult() {
        return mReaderResult;
    }

    public void setmReaderResult(String mReaderResult) {
        // Assigns the static field through this, so the value is seen by every instance and by
        // getmReaderResult.
        this.mReaderResult = mReaderResult;
    }

    /**
     * Types 1, 2 and 4 count as Mifare here, while authenticateSector accepts only 2 and 4.
     */
    private boolean isMifareCard(int cardType) {
        return (cardType == 1 ||
                cardType == 2 ||
                cardType == 4);
    }

    public int detectInfo(int timeout) {

        Log.d(TAG, "detectInfo Start");

        mifareRemote.close();
        mifareRemote.open();

        int ret = -1;
        boolean type4 = false;
        boolean find = false;
        boolean cipurseCard = false;
        // Timeout 10 gives a bound of 10 * 1000 * 0.639 / 50 = 127.8, so i runs 0 to 127 for 128
        // detectEx calls about 50 ms apart; timeout 0 skips polling and returns -1.
        int i = 0;
        // Poll every 50 ms until the scaled timeout is reached
        while (i++ < ((timeout * 1000) * 0.639) / 50) {
            if (mifareRemote.detectEx(88) == 0) {
                Map<String, Object> result = mifareRemote.getCardInfo();
                // A missing card_type counts as 0, which sets neither flag but still marks a card
                // as found.
                int cardType = result.containsKey("card_type") ? (int) result.get("card_type") : 0;
                if (cardType == 2) {
                    type4 = true;
                }
                if (cardType == 8) {
                    cipurseCard = true;
                }
                find = true;

                break;
            }
            PosUtils.delayms(50);

        }

        if (!find) {
            mifareRemote.close();
            return ret;
        }

        // The Mifare reader is closed before the Cipurse reader opens; the Cipurse probe runs
        // after every successful poll, though only a type 2 card can turn its result into 100.
        mifareRemote.close();
        cipurseRemote.close();
        cipurseRemote.open();

        int respCipurse = cipurseRemote.detect();

        boolean directChip = false;
        if (type4 && (respCipurse == 0)) {
            directChip = true;
        }

        cipurseRemote.close();

        Log.d(TAG, "DetectInfo end");

        // 100: direct chip and card, 99: Cipurse card, 98: other card detected
        if (directChip) {
            return 100;
        }

        if (cipurseCard) {
            return 99;
        }

        if (find) {
            return 98;
        }

        return ret;
    }

}

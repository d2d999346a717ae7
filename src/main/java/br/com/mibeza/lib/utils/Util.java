/*
 * Collects static helpers used across the library. The helpers cover a main-thread handler for
 * delayed work and a deadline timer kept as absolute milliseconds. They also cover BER-TLV
 * filtering that copies only requested EMV tags out of a parsed buffer, card-number and
 * magnetic-track masking, and fixed-width padding and amount formatting for display rows. The rest
 * are device queries made through reflection, system services or shell commands. Tag lists flow
 * from tagStringToList or raw hex into the get55EmvData overloads, which use getTagBytesCount to
 * find where each tag ends. The PAN-mask track helpers call maskCardTrackInc and then parseTrack1
 * or parseTrack2 to rebuild the track. The only shared mutable state is the static main-looper
 * Handler.
 */
package br.com.mibeza.lib.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.ProxyInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import br.com.mibeza.lib.provider.ServiceDeviceProvider;
import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvBuilder;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.BerTlvs;
import com.payneteasy.tlv.HexUtil;
import br.com.mibeza.systemservice.IPositivoSystemService;

import com.pos.sdk.accessory.PosAccessoryManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public class Util {

    private static final String TAG = "Util";
    /**
     * Selector values accepted by getDataKeyFromFactoryParameters and
     * getPinKeyFromFactoryParameters. They are not in numeric order (the second is 8), so callers
     * should pass these constants rather than a position.
     */
    public static final int firstKeyFactory = 2;
    public static final int secondKeyFactory = 8;
    public static final int thirdKeyFactory = 3;
    public static final int fourthKeyFactory = 4;
    public static final int fifthKeyFactory = 5;

    /**
     * Bound to the main looper when the class loads, so every runnable posted through it runs on
     * the UI thread whatever thread posts it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static IPositivoSystemService positivoSystemService;

    /**
     * The delay counts from this call, and no reference to the posted runnable is kept here.
     */
    public static void runOnUiThreadPostDelay(Runnable action, int delayMillis) {
        mHandler.postDelayed(action, delayMillis);
    }

    /**
     * Start Timer Controller
     *
     * to help cancel requests with timeout
     *
     * It calculates the final time of the timer
     *
     * @param timeout
     */
    public static long timerStart(long timeout) {
        // Returns an absolute deadline; for example, timeout 5000 at clock 1000 gives 6000. A zero
        // or negative timeout yields -1, which timerCheck treats as a timer that never expires.
        return (timeout > 0L ? System.currentTimeMillis() + timeout : -1);
    }

    /**
     * It checks if the timer is executed and the timeout is > 0
     *
     * @return true if the timer has expired
     */
    public static boolean timerCheck(long stampTime){
        // A stamp of -1 from timerStart fails the first test, so a disabled timer never reports
        // expiry. Otherwise expiry means strictly past the deadline millisecond.
        return (stampTime > 0L && stampTime < System.currentTimeMillis());
    }

    /**
     * Adjusts the string length by truncating it, or by replacing its spaces with 0's when it is not longer than the desired length
     *
     * @param orig   the string to be adjusted
     * @param length desired string length
     * @return the adjusted string
     */
    public static String adjustString(String orig, int length, boolean replaceChar) {
        // When the string already fits, nothing is padded and only spaces are swapped for '0', so
        // ("12 4", 6) gives "1204", still four long. A null orig throws here.
        if (length >= orig.length()) {
            return replaceChar ? orig.replace(' ', '0') : orig;
        }
        return orig.substring(0, length);
    }

    public static String adjustString(String orig, int length) {
        return adjustString(orig, length, true);
    }

    /**
     * Counts the bytes of the BER tag that starts at aOffset. For 9F 02, 0x9F & 0x1F is 0x1F and
     * 0x02 lacks bit 8, so it returns 2; for 9F 81 05 it returns 3; for 82 it returns 1. The
     * buffer must contain the tag's last byte, and at most nine bytes after the first are
     * examined.
     */
    public static int getTagBytesCount(byte[] aBuf, int aOffset) {
        // The number of bytes in the tag depends on whether the bits 5 to 1 of
        // the first byte are all set
        if ((aBuf[aOffset] & 0x1F) != 0x1F) {
            return 1; // The second byte is not tested if the bits 5 to 1 of the
            // first byte are not all set
        } else {
            // Starts at 2 because the byte following a first byte whose low five bits are all set
            // always belongs to the tag, whether or not its own bit 8 is set.
            int ret = 2;
            for (int i = aOffset + 1; i < aOffset + 10; i++) {
                // The bit 8 of a byte of the tag being set means there
                // is a following byte
                if ((aBuf[i] & 0x80) != 0x80) {
                    break;
                }
                ret++;
            }
            return ret;
        }
    }

    /**
     * Returns "000", then the filtered TLV byte count as at least three decimal digits, then the
     * TLVs in hex. For example, 10 bytes found gives "000010" followed by 20 hex characters.
     * Without ardTags only "000" is returned. The two tag strings are joined as hex before
     * parsing, so each must contain whole tag bytes.
     */
    public static String getOutputTagsList(String ardTags, String aditionalTags, byte[] data) {
        String retMsg;
        byte[] buffEMV;
        if (ardTags != null && !ardTags.isEmpty()) {
            if (aditionalTags != null && !aditionalTags.isEmpty()) {
                buffEMV = get55EmvData(ardTags + aditionalTags, data);
            } else {
                buffEMV = get55EmvData(ardTags, data);
            }

            // Counts above 999 widen this to four digits, which lengthens the whole field.
            retMsg = String.format("%03d", buffEMV.length);
            retMsg = "000" + retMsg;
            retMsg += HexUtil.toHexString(buffEMV);

        } else {
            retMsg = "000";
        }

        return retMsg;
    }

    /**
     * Joins the tag strings into one hex string and walks it like the String overload. It returns
     * the builder rather than bytes, so the caller can keep adding TLVs. The buildArray call here
     * only feeds the length log.
     */
    public static BerTlvBuilder get55EmvData(List<String> TagsEMV, byte[] buff) {

        BerTlvBuilder builder = new BerTlvBuilder();

        // parse
        BerTlvParser parser = new BerTlvParser();
        BerTlvs tlvs = parser.parse(buff);

        StringBuilder value = new StringBuilder();
        for (String tag : TagsEMV) {
            value.append(tag);
            value.substring(1);
        }

        byte[] cmdByte = HexUtil.parseHex(value.toString());

        for (int i = 0; i < cmdByte.length; i++) {

            int numByte = getTagBytesCount(cmdByte, i);

            BerTag tag = new BerTag(cmdByte, i, numByte);
            // get TAG
            BerTlv tlv = tlvs.find(tag);
            // Tags absent from the parsed buffer are skipped without error, and found ones are
            // added in request order, not in buffer order.
            if (tlv != null) {
                Log.e(TAG, "EMV TAG " + tag);
                builder.addBerTlv(tlv);
            }
            // Skips the tag's remaining bytes so that, together with the loop increment, i lands
            // on the next tag's first byte. For example, after 9F 02 at index 0, i becomes 2.
            i += numByte - 1;
        }

        byte[] bb = builder.buildArray();
        Log.e("", "EMV DATA length " + bb.length);

        return builder;
    }

    /**
     * The tag string holds hex tag bytes only, with no lengths. For example, "9F025F2A82" yields
     * lookups for 9F02, 5F2A and 82. The result is the concatenated TLV encoding of the tags
     * found, in request order, and it is empty if none match.
     */
    public static byte[] get55EmvData(String TagsEMV, byte[] buff) {

        BerTlvBuilder builder = new BerTlvBuilder();

        // parse
        BerTlvParser parser = new BerTlvParser();
        BerTlvs tlvs = parser.parse(buff);

        byte[] cmdByte = HexUtil.parseHex(TagsEMV);

        for (int i = 0; i < cmdByte.length; i++) {

            int numByte = getTagBytesCount(cmdByte, i);

            BerTag tag = new BerTag(cmdByte, i, numByte);
            // get TAG
            BerTlv tlv = tlvs.find(tag);
            if (tlv != null) {
                builder.addBerTlv(tlv);
            }
            i += numByte - 1;
        }

        return builder.buildArray();
    }

    /**
     * Reads an Android system property by calling the hidden SystemProperties.get through
     * reflection. Any failure other than IllegalArgumentException is swallowed, and defaultValue
     * is returned.
     */
    public static String getProperty(String key, String defaultValue) throws IllegalArgumentException{
        String value = defaultValue;
        try {
            @SuppressLint("PrivateApi") Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = systemProperties.getMethod("get", new Class<?>[] { String.class, String.class });
            // Method.invoke ignores its target argument for a static method, so passing the Class
            // object here works.
            value = (String)getMethod.invoke(systemProperties, new Object[] { key, defaultValue });
        } catch (IllegalArgumentException iaex) {
            throw iaex;
        } catch (Exception e) {}
        return value;
    }

    /**
     * Performs the same tag walk as the List overload of get55EmvData; only the log level of each
     * found tag differs.
     */
    public static BerTlvBuilder getPicc55EmvData(List<String> TagsEMV, byte[] buff) {

        BerTlvBuilder builder = new BerTlvBuilder();

        // parse
        BerTlvParser parser = new BerTlvParser();
        BerTlvs tlvs = parser.parse(buff);

        StringBuilder value = new StringBuilder();
        for (String tag : TagsEMV) {
            value.append(tag);
            value.substring(1);
        }

        byte[] cmdByte = HexUtil.parseHex(value.toString());

        for (int i = 0; i < cmdByte.length; i++) {

            int numByte = getTagBytesCount(cmdByte, i);

            BerTag tag = new BerTag(cmdByte, i, numByte);
            // get TAG
            BerTlv tlv = tlvs.find(tag);
            if (tlv != null) {
                Log.d("", "EMV TAG " + tag);
                builder.addBerTlv(tlv);
            }
            i += numByte - 1;
        }

        byte[] bb = builder.buildArray();
        Log.e("", "EMV DATA length " + bb.length);

        return builder;
    }

    /**
     * Filling rule: The string is padded right with "padding" until it reaches "size".
     *
     * @param str The string to add padding to
     * @param size The size of the padded string
     * @param padding The character(s) used as padding
     * @return The padded string
     */
    public static String padRight(String str, int size, String padding) {
        // Repeats padding once per missing character, so a two-character padding adds twice that
        // many characters. When size is smaller than str's length the count is negative, and
        // Kotlin's repeat rejects it with IllegalArgumentException instead of truncating.
        return str + StringsKt.repeat(padding, (size - str.length()));
    }

    public static String padRight(String str, int size) {
        return padRight(str, size, " ");
    }

    public static String fillOutputParameter(int size){
        return StringsKt.repeat(" ", size);
    }

    public static String fillOutputParameterUniCode(int size){
        // Fills with no-break spaces (U+00A0), which fillDefaultMsgDisplay uses to align the
        // amount.
        return StringsKt.repeat("\u00A0", size);
    }

    public static String getCurrentTimestamp() {
        // Produces twelve digits, from the two-digit year through the seconds, in the device's
        // default time zone.
        return new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * Only the exact strings "0" and "1" are recognized; anything else is logged and mapped to
     * false. A null argument throws on equals.
     */
    public static Boolean stringToBoolean(String stringValue){
        Boolean booleanValue;
        if (stringValue.equals("0")) {
            booleanValue = false;
        }else if(stringValue.equals("1")) {
            booleanValue = true;
        }else {
            Log.e(TAG, "Boolean value != (0 or 1). Considering false");
            booleanValue = false;
        }
        return booleanValue;
    }

    /**
     * The result holds a's bytes and then b's, and neither input array is changed.
     */
    public static byte[] concatArrayBytes(byte[] a, byte[] b) {
        byte[] combined = new byte[a.length + b.length];

        System.arraycopy(a, 0, combined, 0, a.length);
        System.arraycopy(b, 0, combined, a.length, b.length);

        return combined;
    }

    public static Date yymmddToDate(String date) {
        SimpleDateFormat sdf;
        Date v_date = null;
        Log.d(TAG, "DATA RECEBIDA: " + date);
        // A four-character value is read as YYMM and completed with that month's last day. For
        // example, month 04 appends "30" and month 02 always appends "28". Unrecognized months
        // fall to "31", and other lengths are parsed as given.
        if (date.length() == 4) {
            int mes = Integer.parseInt(date.substring(2, 4));
            Log.d(TAG, "MES PARA CALCULAR: " + mes);
            switch (mes) {
                case 2:
                    date += "28";
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    date += "30";
                    break;
                default:
                    date += "31";
                    break;
            }
        }
        Log.d(TAG, "DATA ALTERADA: " + date);
        // If parsing fails, the exception is printed and v_date stays null, so callers must handle
        // a null result.
        sdf = new SimpleDateFormat("yyMMdd");
        try {
            v_date = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return v_date;
    }

    public static String addZeroToAcquirerId(String value) {
        // Only a single character gets a leading zero, so "5" becomes "05"; empty or longer values
        // pass through unchanged.
        if (value.length() == 1) value = "0" + value;
        return value;
    }

    /**
     * Masks the middle digits of a card number with '*'
     *
     * @param cardNumber the card number to be masked
     * @param maskCard   number of leading and trailing digits kept visible, as the high and low
     *                   bytes of this value written in BCD (0 keeps the whole number)
     */
    public static String maskCard(String cardNumber, int maskCard) {
        String finalString;

        if (cardNumber != null && cardNumber.length() != 0) {
            StringBuilder masked = new StringBuilder();
            int length = cardNumber.length();
            // Both counts start at the full length, so a maskCard of 0 leaves every character
            // visible.
            int v_fours = length;
            int v_finalString = length;
            if (maskCard != 0) {
                // maskCard is printed as four hex digits and each pair is read back as decimal.
                // For example, 0x0604 gives "0604": keep 6 leading and 4 trailing digits. A pair
                // containing a-f throws NumberFormatException.
                String v_fourHigh = adjustString(String.format("%04x", maskCard), 4).substring(0, 2);
                String v_fourLow = adjustString(String.format("%04x", maskCard), 4).substring(2, 4);
                if (!v_fourHigh.equals("")) {
                    v_fours = Integer.parseInt(v_fourHigh);
                }
                if (!v_fourLow.equals("")) {
                    v_finalString = Integer.parseInt(v_fourLow);
                }
            }

            for (int i = 0; i < length; ++i) {
                // Positions from v_fours up to, but not including, length minus v_finalString
                // become '*'. For 16 digits with 6/4 that is indices 6 to 11. When the kept counts
                // cover the whole number, nothing is masked.
                if (i >= v_fours && i < length - v_finalString) {
                    masked.append("*");
                } else {
                    masked.append(cardNumber.charAt(i));
                }
            }

            finalString = masked.toString();
        } else {
            finalString = cardNumber;
        }

        return finalString;
    }

    /**
     * Cuts the track seven characters after the last '^'. A track with no '^' is returned
     * unchanged, and fewer than seven characters after it throw StringIndexOutOfBoundsException.
     */
    public static String parseTrack1(String track1) {
        Matcher m = Pattern.compile("\\^").matcher(track1);
        int l = 0;

        while (m.find()) {
            l = m.end();
        }
        if (l != 0) {
            l = l + 7;
            track1 = track1.substring(0,l);
        }

        return track1;
    }

    public static String parseTrack1PanMask(String track1, String maskInc) {
        Matcher m = Pattern.compile("\\^").matcher(track1);
        int l = 0;
        if (m.find()) {
            l=m.end();
        }
        if (l!=0){
            // m.end() points one past the first '^', so stepping back one makes panString stop
            // just before the separator.
            l=l-1;
            String panString = track1.substring(0,l);

            String maskedPan = maskCardTrackInc(panString, maskInc);

            // maskCardTrackInc always returns a string as long as its input, so cutting the
            // truncated track at that length reattaches exactly the text from the separator
            // onward.
            track1 = maskedPan.concat(parseTrack1(track1).substring(maskedPan.length()));
        }
        return track1;
    }

    /**
     * Unlike parseTrack1, this cuts seven characters after the first '=', not the last.
     */
    public static String parseTrack2(String track2) {
        Matcher m = Pattern.compile("=").matcher(track2);
        int l = 0;
        if (m.find()) {
            l=m.end();
        }
        if (l!=0){
            l=l+7;
            track2 = track2.substring(0,l);
        }
        return track2;
    }

    public static String parseTrack2PanMask(String track2, String maskInc) {
        Matcher m = Pattern.compile("=").matcher(track2);
        int l = 0;
        if (m.find()) {
            l=m.end();
        }
        if (l!=0){
            // As in parseTrack1PanMask, this turns the end of the first '=' into its index, so the
            // PAN excludes the separator.
            l=l-1;
            String panString = track2.substring(0,l);

            String maskedPan = maskCardTrackInc(panString, maskInc);

            track2 = maskedPan.concat(parseTrack2(track2).substring(maskedPan.length()));
        }
        return track2;
    }

    /**
     * maskInc holds decimal counts of leading and trailing characters left visible. Three
     * characters split 1+2, and four split 2+2, so "604" and "0604" both keep 6 first and 4 last.
     * Any other length, including empty, returns the number unmasked, and non-digits throw
     * NumberFormatException.
     */
    public static String maskCardTrackInc(String cardNumber, String maskInc) {
        String finalString;
        if (cardNumber != null && cardNumber.length() != 0) {
            StringBuilder masked = new StringBuilder();
            int fourHigh = 0;
            int fourLow = 0;

            if(maskInc.length() == 3){
                fourHigh = Integer.parseInt(maskInc.substring(0,1));
                fourLow = Integer.parseInt(maskInc.substring(1,3));
            }else if (maskInc.length() == 4){
                fourHigh = Integer.parseInt(maskInc.substring(0,2));
                fourLow = Integer.parseInt(maskInc.substring(2,4));
            }else{
                return cardNumber;
            }

            int l = cardNumber.length();

            for (int i = 0; i < l; ++i) {
                if (i >= fourHigh && i < l - fourLow) {
                    masked.append("*");
                } else {
                    masked.append(cardNumber.charAt(i));
                }
            }

            finalString = masked.toString();
        } else {
            finalString = cardNumber;
        }

        return finalString;

    }

    /**
     * Formats an amount in cents with a decimal comma and dot thousands separators; 1234567 gives
     * "12.345,67", 100 gives "1,00" and 5 gives "0,05".
     */
    public static String formatAmountAbecs(long lAmount) {
        String sAmount = String.valueOf(lAmount);
        StringBuilder strBuilder = new StringBuilder(sAmount);
        String newStr;

        if (sAmount.length() > 2) {
            newStr = strBuilder.insert(sAmount.length() - 2, ',').toString();
            if (sAmount.length() > 5) {
                // Each insert offset counts back from the current end. Six skips ",dd" plus three
                // digits; 10 and 14 also skip the dots already inserted. For example, 123456789
                // becomes "1234567,89", then "1234.567,89", then "1.234.567,89".
                newStr = strBuilder.insert(newStr.length() - 6, '.').toString();
            }
            if (sAmount.length() > 8) {
                newStr = strBuilder.insert(newStr.length() - 10, '.').toString();
            }
            if (sAmount.length() > 11) {
                newStr = strBuilder.insert(newStr.length() - 14, '.').toString();
            }
            return newStr;
        } else if (sAmount.length() == 2) {
            return "0," + sAmount;
        } else {
            return "0,0" + sAmount;
        }
    }

    /**
     * Builds two 16-character rows: the first right-aligns the formatted amount and the second is
     * a fixed label padded with spaces. A zero amount gives a single fixed prompt instead.
     */
    public static String fillDefaultMsgDisplay(long lAmount) {
        String defaultDisplay = "";
        String sAmount = "";
        if (lAmount == 0) {
            defaultDisplay = " DIGITE A SENHA                 ";
        } else {
            sAmount = formatAmountAbecs(lAmount);
            int spaces = sAmount.length();
            if (spaces > 9) {
                if (spaces == 16) {
                    defaultDisplay = sAmount + "SENHA:          ";
                } else {
                    // For example, 123456789012 formats to 16 characters and takes the branch
                    // above. An amount whose text is longer than 16 makes this count negative,
                    // which Kotlin's repeat rejects.
                    spaces = 16 - spaces;
                    defaultDisplay = fillOutputParameterUniCode(spaces);
                    defaultDisplay += sAmount + "SENHA:          ";
                }
            } else {
                // For example, 12345 gives "123,45", which is 6 characters. 16 − (6 + 6) = 4
                // no-break spaces then sit between the label and the amount.
                spaces = sAmount.length() + 6;
                spaces = 16 - spaces;
                defaultDisplay = "VALOR:" + fillOutputParameterUniCode(spaces) + sAmount + "SENHA:          ";
            }
        }
        return defaultDisplay;
    }

    /**
     * Returns Build.SERIAL up to API 25, and Build.getSerial() on API 26–28 only when
     * READ_PHONE_STATE is granted. In every other case, including all later API levels, it returns
     * "Unknown".
     */
    public static String getSerialNumber(Context context, ServiceDeviceProvider serviceDeviceProvider){
        String result = "Unknown";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) { //28
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) { //25
                result = Build.SERIAL;
            } else if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                result = Build.getSerial();
            }
        }
        Log.d(TAG, "Serial Number: " + result);
        return result;
    }

    public static ProxyInfo getGlobalProxy(Context context) {
        Object result;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looked up by name at runtime, so a missing method, a denied call or any other
            // failure is printed and becomes null.
            Method localMethod = ConnectivityManager.class.getMethod("getGlobalProxy");
            result = localMethod.invoke(manager);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return (ProxyInfo)result;
    }

    /**
     * Returns true only when the reflective call returns normally. Exceptions thrown inside
     * setGlobalProxy arrive wrapped and also give false.
     */
    public static boolean setGlobalProxy(Context context, ProxyInfo info) {
        boolean result;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            Method localMethod = ConnectivityManager.class.getMethod("setGlobalProxy", ProxyInfo.class);
            localMethod.invoke(manager, info);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public static boolean isScreenLock(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // A missing keyguard service is treated as not locked.
        if(mKeyguardManager == null){
            return false;
        }

        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    public static boolean isScreenOff(Context context){
        PowerManager powerManager =
                (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A non-interactive power state is reported as screen off.
        return !powerManager.isInteractive();
    }

    /**
     * Expects a three-character prefix followed by hex tag bytes. For example, "0039F0282" drops
     * "003", splits into 9F, 02 and 82, and yields ["9F02", "82"]. Input of three characters or
     * fewer gives null, not an empty list.
     */
    public static List<String> tagStringToList(String strinTag) {
        List<String> listTag = null;
        if (!TextUtils.isEmpty(strinTag) && strinTag.length()> 3) {
            listTag = new ArrayList<String>();
            strinTag = strinTag.substring(3);

            if (strinTag.length() > 2) {
                List<String> convert = splitTags(strinTag);
                for (int i = 0; i < convert.size(); i ++) {
                    // Two-byte tag: the low 5 bits of the first byte are all set
                    if ((Integer.parseInt(convert.get(i), 16) & 0x1F) == 0x1F) {
                        // Only one- and two-byte tags are recognized here; a final first-of-two
                        // byte with nothing after it is dropped.
                        if (i+1 < convert.size()) {
                            listTag.add(convert.get(i) + convert.get(i + 1));
                            i ++;
                        }
                    } else {
                        listTag.add(convert.get(i));
                    }
                }
            } else {
                // A remainder of one or two characters is added as-is, without the tag-length
                // check.
                listTag.add(strinTag);
            }
        }

        return listTag;
    }

    public static List<String> splitTags(String srt) {
        List<String> list = new ArrayList<String>();
        // Matches consecutive two-character chunks, so an odd trailing character is never matched
        // and is dropped.
        Pattern p = Pattern.compile("(.{2})", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(srt);
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    public static float cpuTemperature() {
        Process process = null;
        String line = "51";

        float temperatureValue = 0f;
        try {
            // Reads the zone value and divides by 1000, so 45000 gives 45.0. An empty read yields
            // 51, while any exception leaves 0.
            process = Runtime.getRuntime().exec("cat sys/class/thermal/thermal_zone1/temp");
            process.waitFor();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            line = reader.readLine();

            if (line != null) {
                temperatureValue = Float.parseFloat(line) / 1000.0f;
            } else {
                temperatureValue = 51;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return temperatureValue;
    }

    public static String cpuUsage() {
        Process process = null;
        String usage = "0";
        try {
            process = Runtime.getRuntime().exec("dumpsys cpuinfo");
            process.waitFor();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine())!= null) {
                if (line.contains("TOTAL")) {
                    // Returns the text before the first '%' on the first line containing TOTAL,
                    // with no trimming, so "12% TOTAL" gives "12". Without such a line, or on
                    // failure, it returns "0".
                    usage = line.split("%")[0];
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return usage;
    }

    public static int checkBoolean(Boolean value) {
        // A null Boolean throws on unboxing.
        return value ? 1 : 0;
    }

    @Deprecated
    public static String getSPFirmwareVersion() {
        String header = "";
        String footer = "";
        PosAccessoryManager manager = PosAccessoryManager.getDefault();
        String version = manager.getVersion(0X0001);

        if (version != null) {
            if (version.length() >= 10) {
                header = version.substring(0, 10);
            } else {
                header = padRight(version, 10);
            }
            if (version.length() >= 25) {
                footer = padRight(version.substring(19, 25), 10);
            } else {
                if (version.length() >= 10) {
                    footer = version.substring(version.length() - 10);
                } else {
                    footer = padRight(version, 10);
                }
            }
            version = header.concat(footer);
        } else {
            version = "";
        }

        return version;
    }

    /**
     * Returns length copies of paddingContent; zero or a negative length gives an empty string.
     */
    public static String stringPadding(int length, char paddingContent) {
        String str = "";

        for (int i = 0; i < length; i ++) {
            str += paddingContent;
        }
        return str;
    }

    /**
     * Forces the text to exactly expectedLen. Short values are padded on the side rightFilling
     * picks. Long values keep their leftmost characters when right-filling and their rightmost
     * otherwise. For example, (12345, '0', 3, false) gives "345" and (7, '0', 3, false) gives
     * "007". A null element becomes pure padding.
     */
    public static <T> String stringfy(T element, char contentPadding, int expectedLen, boolean rightFilling) {
        String str = "";
        if (element != null) {
            str = element.toString();
        }

        // Checked after toString, so a Date's default text is replaced by yyMMdd before the length
        // rules apply.
        if (element instanceof Date) {
            str = new SimpleDateFormat("yyMMdd").format(element);
        }

        if(str.length() < expectedLen) {
            if (rightFilling) {
                str += stringPadding(expectedLen - str.length(), contentPadding);
            } else {
                str = stringPadding(expectedLen - str.length(), contentPadding) + str;
            }
        } else if (str.length() > expectedLen) {
            if (rightFilling) {
                str = str.substring(0, expectedLen);
            } else {
                str = str.substring(str.length() - expectedLen, str.length());
            }
        }

        return str;
    }

    public static <T> String stringfy(T element, String nullReplacement, char contentPadding, int expectedLen, boolean rightFilling) {
        // A null element is replaced by nullReplacement, which then goes through the same padding
        // and cutting.
        return stringfy(element == null ? nullReplacement : element, contentPadding, expectedLen, rightFilling);
    }

    public static  <T> String stringfy(T element, T nullReplacement, char contentPadding, int expectedLen, boolean rightFilling) {
        // The replacement keeps its own type, so a Date replacement is still written as yyMMdd.
        return stringfy(nullVerifier(element, nullReplacement), contentPadding, expectedLen, rightFilling);
    }

    /**
     * Lists each allowed PIN length, comma-separated: (4, 6, false) gives "4,5,6", and bypass
     * prepends "0," for "0,4,5,6". If min exceeds max, the result is "" or "0,".
     */
    public static String expPinFormated(int keyPinMinLen, int keyPinMaxLen, boolean bypass) {
        StringBuilder expPinFormatted = new StringBuilder();
        String cutLastValueInString;
        for (int i = keyPinMinLen; i <= keyPinMaxLen; i++) {
            expPinFormatted
                    .append(i)
                    .append(i == keyPinMaxLen ? "" : ",");
        }
        cutLastValueInString = expPinFormatted.toString();
        return bypass ? "0," + cutLastValueInString : cutLastValueInString;
    }

    /**
     * Maps the selector constants, in declaration order, to 2, 4, 6, 8 and 10. For example,
     * secondKeyFactory (8) gives 4, and any other value gives 0.
     */
    public static final int getDataKeyFromFactoryParameters(int value){
        switch (value){
            case firstKeyFactory: return 2;
            case secondKeyFactory: return 4;
            case thirdKeyFactory: return 6;
            case fourthKeyFactory: return 8;
            case fifthKeyFactory: return 10;
        }
        return 0;
    }

    /**
     * Maps the selectors to 1, 3, 5, 7 and 9, so each selector's PIN value is one below its data
     * value; unknown values give 0.
     */
    public static final int getPinKeyFromFactoryParameters(int value){
        switch (value){
            case firstKeyFactory: return 1;
            case secondKeyFactory: return 3;
            case thirdKeyFactory: return 5;
            case fourthKeyFactory: return 7;
            case fifthKeyFactory: return 9;
        }
        return 0;
    }

    public static boolean hasFlag(int value, int flag) {
        // True only when every bit of flag is set in value, so a zero flag always gives true.
        return (value & flag) == flag;
    }

    public static <T> T nullVerifier(T attribute, T nullReplacement) {
        return attribute == null ? nullReplacement : attribute;
    }

    /**
     * Converts classic mif sector+block per absolute block.
     * Valid for only 1K cards
     *
     * @param sector
     * @param block
     * @return
     */
    public static int sectorToBlock(byte sector, byte block) {
        // Each sector spans four blocks, so sector 3 block 2 gives 14; sector 0 returns the block
        // unchanged, which matches the same formula.
        return sector == 0 ? block : block + (sector * 4);
    }

}

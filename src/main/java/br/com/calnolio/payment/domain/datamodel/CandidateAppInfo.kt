/*
 * Holds one candidate payment application for a transaction and moves it across Android Parcels.
 * That data is a label, an AID, a transaction type, CVV, PIN and magstripe flags, and a type id.
 * writeToParcel and readFromParcel must keep the same field order and encodings, because the
 * parcel constructor used by CREATOR rebuilds the object only by reading the fields back in that
 * sequence. A fluent builder offers another way to assemble instances. Companion helpers choose
 * the display label from decoded or raw card data and supply a label ordering for sorting
 * candidate lists.
 */
package br.com.calnolio.payment.domain.datamodel

import android.os.Parcel
import android.os.Parcelable
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.payment.domain.utils.Utils

/**
 * Clase con la información necesaria sobre una aplicacion candidata en la transaccion
 *
 */
data class CandidateAppInfo(var appLabel: String? = "",
                            var aid: String? = null,
                            var transTypeEnum: TransTypeEnum? = null,
                            var isPromptCvv: Boolean = false,
                            var isForceMagStripe: Boolean = false,
                            var isPinRequired: Boolean = false,
                            var transTypeId: String? = null) : Parcelable {

    /**
     * Starts from the default values and then overwrites every field from the parcel, so the
     * parcel must have been written by writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appLabel)
        dest.writeString(aid)
        // Null is encoded as -1 and any enum value as its ordinal. readFromParcel indexes
        // TransTypeEnum.values() with this number, so writer and reader need the same enum
        // declaration order.
        dest.writeInt(if (transTypeEnum == null) INVALID_INDEX else transTypeEnum!!.ordinal)
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(if (isPromptCvv) BYTE_ONE else BYTE_ZERO)
        dest.writeByte(if (isForceMagStripe) BYTE_ONE else BYTE_ZERO)
        dest.writeByte(if (isPinRequired) BYTE_ONE else BYTE_ZERO)
        dest.writeString(transTypeId)
    }

    fun readFromParcel(source: Parcel) = with(source) {
        appLabel = readString()
        aid = readString()

        val index = readInt()
        transTypeEnum = if (index == INVALID_INDEX) null else TransTypeEnum.values()[index]

        // Any non-zero byte reads back as true, so only 0 means false.
        isPromptCvv = readByte() != FALSE_VALUE
        isForceMagStripe = readByte() != FALSE_VALUE
        isPinRequired = readByte() != FALSE_VALUE
        transTypeId = readString()
    }

    override fun describeContents(): Int = 0

    class CandidateAppInfoBuilder {

        private var appLabel: String? = null

        private var aid: String? = null

        private var transTypeEnum: TransTypeEnum? = null

        private var promptCvv: Boolean = false

        private var forceMagStripe: Boolean = false

        private var pinRequired: Boolean = false

        private var transTypeId: String? = null

        fun appLabel(appLabel: String): CandidateAppInfoBuilder {
            this.appLabel = appLabel
            return this
        }

        fun aid(aid: String): CandidateAppInfoBuilder {
            this.aid = aid
            return this
        }

        fun transTypeEnum(transTypeEnum: TransTypeEnum): CandidateAppInfoBuilder {
            this.transTypeEnum = transTypeEnum
            return this
        }

        fun promptCvv(promptCvv: Boolean): CandidateAppInfoBuilder {
            this.promptCvv = promptCvv
            return this
        }

        fun forceMagStripe(forceMagStripe: Boolean): CandidateAppInfoBuilder {
            this.forceMagStripe = forceMagStripe
            return this
        }

        fun pinRequired(pinRequired: Boolean): CandidateAppInfoBuilder {
            this.pinRequired = pinRequired
            return this
        }

        fun transTypeId(transTypeId: String): CandidateAppInfoBuilder {
            this.transTypeId = transTypeId
            return this
        }

        /**
         * Unset fields keep the builder's defaults. An object built without calling appLabel
         * therefore has a null label, whereas the primary constructor's default is an empty
         * string.
         */
        fun build(): CandidateAppInfo {
            return CandidateAppInfo(appLabel, aid, transTypeEnum,
                    promptCvv, forceMagStripe, this.pinRequired, transTypeId)
        }
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * mechanism looks up to recreate instances.
     */
    companion object CREATOR : Parcelable.Creator<CandidateAppInfo> {
        private val INVALID_INDEX = -1
        val BYTE_ONE: Byte = 1
        val BYTE_ZERO: Byte = 0
        private val FALSE_VALUE: Byte = 0

        fun builder(): CandidateAppInfoBuilder {
            return CandidateAppInfoBuilder()
        }

        override fun createFromParcel(parcel: Parcel): CandidateAppInfo {
            return CandidateAppInfo(parcel)
        }

        override fun newArray(size: Int): Array<CandidateAppInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Uses the preferred name only when it is non-blank and the issuer code table index is
         * exactly 1. Otherwise it uses the plain label, or an empty string if that is null. For
         * example ("LABEL", "PREFERRED", 1) gives "PREFERRED", while index 2 or a blank preferred
         * name gives "LABEL".
         */
        fun makeAppLabel(appLabel: String?, appPreferredName: String?,
                         issuerCodeTableIndex: Int): String {
            return if (appPreferredName.isNullOrBlank().not() && issuerCodeTableIndex == 1)
                appPreferredName!! else appLabel ?: ""
        }

        /**
         * Decodes both byte arrays as ISO-8859-1 text through Utils and turns a null array into an
         * empty string, then applies the string rules. A null preferred name therefore always
         * falls back to the label.
         */
        fun makeAppLabel(appLabel: ByteArray?, appPreferredName: ByteArray?,
                         issuerCodeTableIndex: Byte): String {
            val appLabelStr = appLabel?.let {
                Utils.bytesArrayToString(it, Charsets.ISO_8859_1)
            } ?: ""
            val appPreferredNameStr = appPreferredName?.let {
                Utils.bytesArrayToString(it, Charsets.ISO_8859_1)
            } ?: ""

            return makeAppLabel(appLabelStr, appPreferredNameStr, issuerCodeTableIndex.toInt())
        }

        /**
         * Retorna un comparador para ordenar de forma ascendente por nombre de label
         */
        fun alphaComparator(): Comparator<CandidateAppInfo> {
            // Compares labels ignoring case, so "abc" sorts before "ABD". Every compared item
            // needs a non-null appLabel, otherwise the !! throws NullPointerException.
            return Comparator { o1, o2 -> o1.appLabel!!.compareTo(o2.appLabel!!, true) }
        }
    }
}

/*
 * Holds an ordered list of AidKernel entries, identified by their AID bytes, and converts it to
 * and from one TLV byte stream. add and updata replace an entry with the same AID, build wraps
 * each entry's own encoding under TAG_AID, and parser replaces the list with every TAG_AID entry
 * found in a hex string.
 */
package com.gardatia.jni.entity;

import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlv;
import com.gardatia.tool.tlv.BerTlvBuilder;
import com.gardatia.tool.tlv.BerTlvParser;
import com.gardatia.tool.tlv.BerTlvs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AidListKernel implements Serializable, IListKernel<AidKernel> {

	private static final long serialVersionUID = 1L;
	private static final String TAG_AID = "9F06";

	private List<AidKernel> mAidKernels = new ArrayList<>();

	@Override
	public void add(AidKernel t) {
		Objects.requireNonNull(t);
		// Removing first makes add a replace: a re-added AID drops its old entry and moves to the
		// end of the list.
		this.delete(t);
		mAidKernels.add(t);
	}

	@Override
	public int delete(AidKernel t) {
		Objects.requireNonNull(t);

		for (int i = 0; i < mAidKernels.size(); i++) {
			// AIDs are compared as text, ignoring case, and only the first match is removed;
			// parser adds entries without this check, so a parsed list may keep a second copy.
			if (BCDHelper.bcdToString(mAidKernels.get(i).getM_pAID(), 0, mAidKernels.get(i).getM_pAID().length)
					.equalsIgnoreCase(BCDHelper.bcdToString(t.getM_pAID(), 0, t.getM_pAID().length))) {
				mAidKernels.remove(i);
				return 0;
			}
		}
		return -1;
	}

	@Override
	public List<AidKernel> all() {
		return this.mAidKernels;
	}

	@Override
	public int updata(AidKernel t) {
		Objects.requireNonNull(t);
		// With no entry for that AID, updata returns -1 and adds nothing.
		if (delete(t) == 0) {
			add(t);
			return 0;
		}
		return -1;
	}

	@Override
	public byte[] build() {
		BerTlvBuilder builder = new BerTlvBuilder();

		for (int i = 0; i < mAidKernels.size(); i++) {
			BerTlv tlv = new BerTlv(new BerTag(TAG_AID), this.mAidKernels.get(i).build());
			builder.addBerTlv(tlv);
		}

		return builder.buildArray();
	}

	@Override
	public List<AidKernel> parser(String hex) {
		this.mAidKernels.clear();
		BerTlvParser parser = new BerTlvParser();
		BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(hex));
		List<BerTlv> listTlvs = tlvs.findAll(new BerTag(TAG_AID));
		for (BerTlv tlv : listTlvs) {
			AidKernel aidKernel = new AidKernel();
			aidKernel.parser(tlv.getHexValue());
			this.mAidKernels.add(aidKernel);
		}
		return mAidKernels;
	}

	@Override
	public void clear() {
		this.mAidKernels.clear();
	}

}

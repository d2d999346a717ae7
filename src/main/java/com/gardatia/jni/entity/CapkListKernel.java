/*
 * Holds an ordered list of CapkKernel entries, identified by RID plus CAPK index, and converts it
 * to and from one TLV byte stream. add and updata replace an entry with the same pair, build wraps
 * each entry's encoding under CAPK_TAG, and parser replaces the list with every CAPK_TAG entry in
 * a hex string.
 */
package com.gardatia.jni.entity;

import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.tlv.BerTag;
import com.gardatia.tool.tlv.BerTlv;
import com.gardatia.tool.tlv.BerTlvBuilder;
import com.gardatia.tool.tlv.BerTlvParser;
import com.gardatia.tool.tlv.BerTlvs;
import com.gardatia.tool.tlv.HexUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CapkListKernel implements Serializable, IListKernel<CapkKernel> {

	private static final long serialVersionUID = 1L;
	private static final String CAPK_TAG = "9F06";

	private List<CapkKernel> mCapkKernels = new ArrayList<>();

	@Override
	public void add(CapkKernel t) {
		Objects.requireNonNull(t);
		this.delete(t);
		mCapkKernels.add(t);
	}

	@Override
	public int delete(CapkKernel t) {
		Objects.requireNonNull(t);
		for (int i = 0; i < mCapkKernels.size(); i++) {
			String curCiid = HexUtil.toHexString(t.getM_pCapkIndex());
			// Two entries match only when both the index and the RID hex text are equal, ignoring
			// case; the same index under another RID is a different entry.
			if ((curCiid.equalsIgnoreCase(HexUtil.toHexString(mCapkKernels.get(i).getM_pCapkIndex())))
					&& (HexUtil.toHexString(t.getM_pRID())
							.equalsIgnoreCase(HexUtil.toHexString(mCapkKernels.get(i).getM_pRID())))) {
				mCapkKernels.remove(i);
				return 0;
			}
		}
		return -1;
	}

	@Override
	public List<CapkKernel> all() {
		return mCapkKernels;
	}

	@Override
	public int updata(CapkKernel t) {
		Objects.requireNonNull(t);
		// updata only replaces: with no matching entry it returns -1 and adds nothing.
		if (this.delete(t) == 0) {
			this.add(t);
			return 0;
		}
		return -1;
	}

	@Override
	public byte[] build() {

		BerTlvBuilder builder = new BerTlvBuilder(20 * 1024);

		for (int i = 0; i < mCapkKernels.size(); i++) {

			builder.addBerTlv(new BerTlv(new BerTag(CAPK_TAG), mCapkKernels.get(i).build()));

		}

		return builder.buildArray();
	}

	@Override
	public List<CapkKernel> parser(String hex) {
		// Clearing first means that a parse which throws leaves the list empty or only partly
		// filled.
		mCapkKernels.clear();

		BerTlvParser parser = new BerTlvParser();
		BerTlvs tlvs = parser.parse(BCDHelper.StrToBCD(hex));
		List<BerTlv> listTlvs = tlvs.findAll(new BerTag(CAPK_TAG));
		for (BerTlv tlv : listTlvs) {
			CapkKernel capk = new CapkKernel();
			capk.parser(tlv.getHexValue());
			mCapkKernels.add(capk);
		}

		return mCapkKernels;
	}

	@Override
	public void clear() {
		mCapkKernels.clear();
	}

}

/*
 * Stores parameter sets as hex strings in a disk-backed cache kept in an "EMV" folder under the
 * given path, with one cache key per kind of parameter. Each Save method turns an entity into
 * bytes with build(), and write then replaces the cached entry with the hex text of those bytes.
 * Each getter creates an empty entity and passes to parser() the text that read returns. When the
 * key is absent, read builds a default through a DefaultParam callback, stores it and returns it,
 * so the first getter call also creates the entry. Delete methods keep the entry and overwrite it
 * with the built-in defaults.
 */
package com.gardatia.jni.load;

import com.gardatia.jni.entity.AidKernel;
import com.gardatia.jni.entity.AidListKernel;
import com.gardatia.jni.entity.AmexParameter;
import com.gardatia.jni.entity.CapkKernel;
import com.gardatia.jni.entity.CapkListKernel;
import com.gardatia.jni.entity.ConfigKernel;
import com.gardatia.jni.entity.DiscoverParameter;
import com.gardatia.jni.entity.ExceptionFileKernel;
import com.gardatia.jni.entity.ExceptionFileListKernel;
import com.gardatia.jni.entity.MastrtParameter;
import com.gardatia.jni.entity.MirParameter;
import com.gardatia.jni.entity.QuicsParameter;
import com.gardatia.jni.entity.QvsdcDrlParam;
import com.gardatia.jni.entity.QvsdcParameter;
import com.gardatia.jni.entity.QvsdcRiskParam;
import com.gardatia.jni.entity.RevocationIPKKernel;
import com.gardatia.jni.entity.RevocationIPKListKernel;
import com.gardatia.jni.entity.RuPayParameter;
import com.gardatia.jni.entity.RuPayServicesParam;
import com.gardatia.jni.entity.TerminalInfoKernel;
import com.gardatia.tool.BCDHelper;
import com.gardatia.tool.Cache;
import com.gardatia.tool.DiskBasedCache;
import com.gardatia.tool.tlv.HexUtil;

import java.io.File;

public class LoadParam implements ILoadParam {
	/**
	 * Name of the folder created under the constructor's path; every cache file lives there.
	 */
	private static final String DEFAULT_CACHE_DIR = "EMV";
	/**
	 * The *_FILE_PATH_NAME constants are instance fields, not static, and serve as cache keys.
	 * Each Save/get pair must use the same key, or saved values would never be read back.
	 */
	public final String AID_FILE_PATH_NAME = "AID";
	public final String CAPK_FILE_PATH_NAME = "CAPK";
	public final String PKI_REVO_FILE_PATH_NAME = "PKI";
	public final String EXP_FILE_FILE_PATH_NAME = "EXP";
	public final String TERMINAL_INFO_FILE_PATH_NAME = "TERMINAL";
	public final String CONFIG_FILE_PATH_NAME = "CONFIG";
	public final String QVSDC_FILE_PATH_NAME = "QVSDC";
	public final String QUICS_FILE_PATH_NAME = "QUICS";
	public final String AMEX_FILE_PATH_NAME = "AMEX";
	public final String MASTRT_FILE_PATH_NAME = "MASTRT";
	public final String DISCOVER_FILE_PATH_NAME = "DISCOVER";
	public final String MIR_FILE_PATH_NAME = "MIR";
	public final String RUPAY_FILE_PATH_NAME = "RUPAY";
	/**
	 * Set once in the constructor and used for every read and write. Writes go through remove then
	 * put, with no locking here.
	 */
	private Cache mCache;

	/**
	 * initialize() runs before the object is usable, so the cache is set up before any get or put.
	 * For example, a path of /data gives the cache folder /data/EMV.
	 */
	public LoadParam(File path) {
		File dir = new File(path, DEFAULT_CACHE_DIR);
		mCache = new DiskBasedCache(dir);
		mCache.initialize();
	}

	/**
	 * True when the cache holds any entry for the key, whatever its content. An entry holding
	 * empty text still counts as present, so read returns that text instead of the defaults.
	 */
	private boolean isRead(String path_name) {
		Cache.Entry entry = mCache.get(path_name);
		if (entry == null) {
			return false;
		}
		return true;
	}

	/**
	 * Removes before putting, so an entry is fully replaced rather than merged. Only the data
	 * field of the new Entry is set; it holds the hex text of the bytes, two characters per byte.
	 */
	private void write(String path_name, byte[] data) {
		mCache.remove(path_name);
		Cache.Entry entry = new Cache.Entry();
		entry.data = HexUtil.toHexString(data);
		mCache.put(path_name, entry);
	}

	/**
	 * Returns hex text for the caller's parser(). The DefaultParam is invoked only when the key is
	 * missing, so a stored entry is never overwritten here.
	 */
	private String read(String path_name, DefaultParam param) {
		if (!isRead(path_name)) {
			// On a miss, the defaults are persisted so that later calls find the entry.
			// getDefaultParam() runs once for the stored copy and again for the returned copy, so
			// both match only if the callback builds the same bytes each time.
			write(path_name, param.getDefaultParam());
			return HexUtil.toHexString(param.getDefaultParam());
		} else {
			Cache.Entry entry = mCache.get(path_name);
			// The entry can disappear between isRead and this get. In that case the defaults are
			// returned without being stored again.
			if (entry == null) {
				return HexUtil.toHexString(param.getDefaultParam());
			}
			return entry.data;
		}
	}

	@Override
	public int SaveMirParam(final MirParameter mirParameter) {
		write(MIR_FILE_PATH_NAME, mirParameter.build());
		return 0;
	}

	@Override
	public MirParameter getMirParameter() {
		// The anonymous callback below builds its own MirParameter for the default bytes. This
		// outer instance only receives the parsed result.
		MirParameter mirParameter = new MirParameter();
		mirParameter.parser(read(MIR_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				MirParameter mirParameter = new MirParameter();
				mirParameter.setM_ActiveCFLCheck(true);
				mirParameter.setM_ActiveCTLCheck(true);
				mirParameter.setM_ActiveCVMCheck(true);
				// The three contactless limits share the value 10000, and both floor-limit values
				// are 0 with their existence and check flags set to false.
				mirParameter.setM_ContactlessCVMLimit(10000);
				mirParameter.setM_ContactlessTransLimit_Cvm(10000);
				mirParameter.setM_ContactlessTransLimit_NoCvm(10000);
				mirParameter.setM_Delayed_Authorization(false);
				mirParameter.setM_ContactlessFloorLimit(0);
				mirParameter.setM_ContactlessFloorLimitExist(false);
				mirParameter.setM_FloorLimit(0);
				mirParameter.setM_FloorlimitCheck(false);
				mirParameter.setM_Offline_Only(false);
				mirParameter.setM_Support_CDCVM(true);
				mirParameter.setM_Support_Contact(true);
				mirParameter.setM_Support_ExceptionFile(true);
				mirParameter.setM_Support_Online_PIN(true);
				mirParameter.setM_Support_Signature(true);
				mirParameter.setM_TransactionRecoveryLimit(0);
				mirParameter.setM_Unable_Online(false);
				return mirParameter.build();
			}
		}));
		return mirParameter;
	}

	@Override
	public int SaveRuPayParam(final RuPayParameter ruPayParameter) {
		write(RUPAY_FILE_PATH_NAME,ruPayParameter.build());
		return 0;
	}

	@Override
	public RuPayParameter getRuPayParameter() {
		RuPayParameter ruPayParameter = new RuPayParameter();
		ruPayParameter.parser(read(RUPAY_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				// The default holds a 20-slot services array in which only index 0 is filled,
				// inactive with service ID "FFFF". The other slots are passed on as they are.
				byte[] d = null;
				RuPayParameter rupay = new RuPayParameter();

				RuPayServicesParam[] paras = new RuPayServicesParam[20];
				paras[0] = new RuPayServicesParam();
				paras[0].setM_Active(false);
				paras[0].setM_ServiceID("FFFF");
				rupay.setM_RuPayServicesParams(paras);

				rupay.setM_ActiveCFLCheck(true);
				rupay.setM_ActiveCTLCheck(true);
				rupay.setM_ActiveCVMCheck(true);
				// These limits differ from the other schemes' defaults: CVM 800, contactless floor
				// 1000, floor 1000, and a recovery time limit of 30.
				rupay.setM_ContactlessCVMLimit(800);
				rupay.setM_ContactlessFloorLimit(1000);
				rupay.setM_FloorLimit(1000);
				rupay.setM_RecoveryTimelimit(30);

				d = rupay.build();
				return d;
			}
		}));
		return ruPayParameter;
	}

	@Override
	public int SaveMastrtParam(final MastrtParameter mastrtParameter) {
		write(MASTRT_FILE_PATH_NAME, mastrtParameter.build());
		return 0;
	}

	@Override
	public MastrtParameter getMastrtParameter() {
		MastrtParameter mastrtParameter = new MastrtParameter();
		mastrtParameter.parser(read(MASTRT_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				// No setters are called, so the default bytes are whatever build() produces from a
				// freshly constructed MastrtParameter.
				MastrtParameter mastrtParameter = new MastrtParameter();
				return mastrtParameter.build();
			}
		}));
		return mastrtParameter;
	}

	@Override
	public int SaveDiscoverParam(final DiscoverParameter discoverParameter) {
		write(DISCOVER_FILE_PATH_NAME, discoverParameter.build());
		return 0;
	}

	@Override
	public DiscoverParameter getDiscoverParameter() {
		DiscoverParameter discoverParameter = new DiscoverParameter();
		discoverParameter.parser(read(DISCOVER_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				DiscoverParameter discoverParameter = new DiscoverParameter();
				// Discover reuses the QvsdcRiskParam type for its single default risk set. Its
				// transaction limit is 40000, ten times the 4000 used in the Qvsdc, Quics and Amex
				// defaults.
				QvsdcRiskParam risk = new QvsdcRiskParam();
				risk.setM_ActiveCFLCheck(true);
				risk.setM_ActiveCTLCheck(true);
				risk.setM_ActiveCVMCheck(true);
				risk.setM_ActiveStatusCheck(true);
				risk.setM_ActiveZeroAmtCheck(true);
				risk.setM_ContactlessCVMLimit(10000);
				risk.setM_ContactlessFloorLimit(1200);
				risk.setM_ContactlessFloorLimitExist(true);
				risk.setM_ContactlessTransLimit(40000);
				risk.setM_ZeroAmtPath(true);
				risk.setM_FloorLimit(1200);

				discoverParameter.setM_RiskParam_Default(risk);
				return discoverParameter.build();
			}
		}));
		return discoverParameter;
	}

	@Override
	public int SaveQvsdcParam(final QvsdcParameter qvsdcParameter) {
		write(QVSDC_FILE_PATH_NAME, qvsdcParameter.build());
		return 0;
	}

	@Override
	public QvsdcParameter getQvsdcParameter() {
		QvsdcParameter qvsdcParameter = new QvsdcParameter();
		qvsdcParameter.parser(read(QVSDC_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				QvsdcParameter qvsdcParameter = new QvsdcParameter();
				// Four risk sets are built with identical values (CVM 3000, floor 1200,
				// transaction 4000, all checks on). A change meant for all transaction types must
				// be made in all four blocks.
				QvsdcRiskParam cash = new QvsdcRiskParam();
				QvsdcRiskParam cashback = new QvsdcRiskParam();
				QvsdcRiskParam qdefault = new QvsdcRiskParam();
				QvsdcRiskParam purchase = new QvsdcRiskParam();
				cash.setM_ActiveCFLCheck(true);
				cash.setM_ActiveCTLCheck(true);
				cash.setM_ActiveCVMCheck(true);
				cash.setM_ActiveStatusCheck(true);
				cash.setM_ActiveZeroAmtCheck(true);
				cash.setM_ContactlessCVMLimit(3000);
				cash.setM_ContactlessFloorLimit(1200);
				cash.setM_ContactlessFloorLimitExist(true);
				cash.setM_ContactlessTransLimit(4000);
				cash.setM_ZeroAmtPath(true);
				cash.setM_FloorLimit(1200);

				cashback.setM_ActiveCFLCheck(true);
				cashback.setM_ActiveCTLCheck(true);
				cashback.setM_ActiveCVMCheck(true);
				cashback.setM_ActiveStatusCheck(true);
				cashback.setM_ActiveZeroAmtCheck(true);
				cashback.setM_ContactlessCVMLimit(3000);
				cashback.setM_ContactlessFloorLimit(1200);
				cashback.setM_ContactlessFloorLimitExist(true);
				cashback.setM_ContactlessTransLimit(4000);
				cashback.setM_ZeroAmtPath(true);
				cashback.setM_FloorLimit(1200);

				qdefault.setM_ActiveCFLCheck(true);
				qdefault.setM_ActiveCTLCheck(true);
				qdefault.setM_ActiveCVMCheck(true);
				qdefault.setM_ActiveStatusCheck(true);
				qdefault.setM_ActiveZeroAmtCheck(true);
				qdefault.setM_ContactlessCVMLimit(3000);
				qdefault.setM_ContactlessFloorLimit(1200);
				qdefault.setM_ContactlessFloorLimitExist(true);
				qdefault.setM_ContactlessTransLimit(4000);
				qdefault.setM_ZeroAmtPath(true);
				qdefault.setM_FloorLimit(1200);

				purchase.setM_ActiveCFLCheck(true);
				purchase.setM_ActiveCTLCheck(true);
				purchase.setM_ActiveCVMCheck(true);
				purchase.setM_ActiveStatusCheck(true);
				purchase.setM_ActiveZeroAmtCheck(true);
				purchase.setM_ContactlessCVMLimit(3000);
				purchase.setM_ContactlessFloorLimit(1200);
				purchase.setM_ContactlessFloorLimitExist(true);
				purchase.setM_ContactlessTransLimit(4000);
				purchase.setM_ZeroAmtPath(true);
				purchase.setM_FloorLimit(1200);

				qvsdcParameter.setM_RiskParam_Cash(cash);
				qvsdcParameter.setM_RiskParam_Cashback(cashback);
				qvsdcParameter.setM_RiskParam_Default(qdefault);
				qvsdcParameter.setM_RiskParam_Purchase(purchase);

				// The loop runs from i = 1 to 16 and writes param[i - 1], so it fills indices 0 to
				// 15 and no slot is left null. All 16 entries start inactive, with CVM 12000,
				// floor 10000 and transaction 20000.
				QvsdcDrlParam[] param = new QvsdcDrlParam[16];
				for (int i = 1; i <= 16; ++i) {
					param[i - 1] = new QvsdcDrlParam();
					param[i - 1].setM_Active(false);
					param[i - 1].setM_ContactlessCVMLimit(12000);
					param[i - 1].setM_ContactlessFloorLimit(10000);
					param[i - 1].setM_ContactlessTransLimit(20000);
				}

				qvsdcParameter.setDrlParams(param);
				return qvsdcParameter.build();
			}
		}));
		return qvsdcParameter;
	}

	@Override
	public int SaveQuicsParam(final QuicsParameter quicsParameter) {
		write(QUICS_FILE_PATH_NAME, quicsParameter.build());
		return 0;
	}

	@Override
	public QuicsParameter getQuicsParameter() {
		QuicsParameter quicsParameter = new QuicsParameter();
		quicsParameter.parser(read(QUICS_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {

				QuicsParameter quicsParameter = new QuicsParameter();
				// This risk set repeats the Qvsdc default values. It is built separately, so
				// editing one scheme's defaults does not change the other's.
				QvsdcRiskParam qdefault = new QvsdcRiskParam();

				qdefault.setM_ActiveCFLCheck(true);
				qdefault.setM_ActiveCTLCheck(true);
				qdefault.setM_ActiveCVMCheck(true);
				qdefault.setM_ActiveStatusCheck(true);
				qdefault.setM_ActiveZeroAmtCheck(true);
				qdefault.setM_ContactlessCVMLimit(3000);
				qdefault.setM_ContactlessFloorLimit(1200);
				qdefault.setM_ContactlessFloorLimitExist(true);
				qdefault.setM_ContactlessTransLimit(4000);
				qdefault.setM_ZeroAmtPath(true);
				qdefault.setM_FloorLimit(1200);

				quicsParameter.setM_RiskParam_Default(qdefault);

				return quicsParameter.build();
			}
		}));
		return quicsParameter;
	}

	@Override
	public int SaveAmexParam(final AmexParameter amexParameter) {
		write(AMEX_FILE_PATH_NAME, amexParameter.build());
		return 0;
	}

	@Override
	public AmexParameter getAmexParameter() {
		AmexParameter amexParameter = new AmexParameter();
		amexParameter.parser(read(AMEX_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				AmexParameter amexParameter = new AmexParameter();
				QvsdcRiskParam qdefault = new QvsdcRiskParam();

				qdefault.setM_ActiveCFLCheck(true);
				qdefault.setM_ActiveCTLCheck(true);
				qdefault.setM_ActiveCVMCheck(true);
				qdefault.setM_ActiveStatusCheck(true);
				qdefault.setM_ActiveZeroAmtCheck(true);
				qdefault.setM_ContactlessCVMLimit(3000);
				qdefault.setM_ContactlessFloorLimit(1200);
				qdefault.setM_ContactlessFloorLimitExist(true);
				qdefault.setM_ContactlessTransLimit(4000);
				qdefault.setM_ZeroAmtPath(true);
				qdefault.setM_FloorLimit(1200);

				amexParameter.setM_RiskParam_Default(qdefault);

				// Unlike the Qvsdc defaults, there are 17 DRL slots here and each is active. The
				// loop covers indices 0 to 16, using the same three limits as the Qvsdc DRL
				// entries.
				QvsdcDrlParam[] param = new QvsdcDrlParam[17];
				for (int i = 1; i <= 17; ++i) {
					param[i - 1] = new QvsdcDrlParam();
					param[i - 1].setM_Active(true);
					param[i - 1].setM_ContactlessCVMLimit(12000);
					param[i - 1].setM_ContactlessFloorLimit(10000);
					param[i - 1].setM_ContactlessTransLimit(20000);
				}

				// The setter name here is setmDrlParams, not the setDrlParams used for Qvsdc.
				amexParameter.setmDrlParams(param);

				return amexParameter.build();
			}
		}));
		return amexParameter;
	}

	@Override
	public AidListKernel getAidLoadParam() {
		AidListKernel aidListKernel = new AidListKernel();
		aidListKernel.parser(read(AID_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				AidListKernel aidListKernel = new AidListKernel();
				// The default list holds one entry made by initAidParam, with partial matching
				// enabled. The same literals are repeated in DeleteAidLoadParam, so the two must
				// be kept in step.
				aidListKernel.add(initAidParam(BCDHelper.StrToBCD("B0000000330101"), BCDHelper.StrToBCD("0030"), true));
				return aidListKernel.build();
			}
		}));
		return aidListKernel;
	}

	@Override
	public int DeleteAidLoadParam() {
		// Reset, not removal: the stored AID list is overwritten with the single default entry
		// that getAidLoadParam would create on a miss. The result of SaveAidLoadParam is ignored,
		// and 0 is returned.
		AidListKernel aidListKernel = new AidListKernel();
		aidListKernel.add(initAidParam(BCDHelper.StrToBCD("B0000000330101"), BCDHelper.StrToBCD("0030"), true));
		SaveAidLoadParam(aidListKernel);
		return 0;
	}

	@Override
	public int SaveAidLoadParam(AidListKernel aidListKernel) {
		write(AID_FILE_PATH_NAME, aidListKernel.build());
		return 0;
	}

	@Override
	public CapkListKernel getCapkLoadParam() {
		CapkListKernel capkListKernel = new CapkListKernel();
		capkListKernel.parser(read(CAPK_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				CapkListKernel capkListKernel = new CapkListKernel();
				// The default list holds one key, given as hex text for identifier, index,
				// modulus, exponent and hash. DeleteCapkLoadParam repeats these literals, so a
				// change here must be copied there.
				capkListKernel.add(new CapkKernel("A000000333", "80",
						"CCDBA686E2EFB84CE2EA01209EEB53BEF21AB6D353274FF8391D7035D76E2156CAEDD07510E07DAFCACABB7CCB0950BA2F0A3CEC313C52EE6CD09EF00401A3D6CC5F68CA5FCD0AC6132141FAFD1CFA36A2692D02DDC27EDA4CD5BEA6FF21913B513CE78BF33E6877AA5B605BC69A534F3777CBED6376BA649C72516A7E16AF85",
						"010001", "A5E44BB0E1FA4F96A11709186670D0835057D35E"));
				return capkListKernel.build();
			}
		}));
		return capkListKernel;
	}

	@Override
	public int DeleteCapkLoadParam() {
		// Overwrites the stored key list with the same single default entry used by
		// getCapkLoadParam, rather than leaving the list empty.
		CapkListKernel capkListKernel = new CapkListKernel();
		capkListKernel.add(new CapkKernel("A000000333", "80",
				"CCDBA686E2EFB84CE2EA01209EEB53BEF21AB6D353274FF8391D7035D76E2156CAEDD07510E07DAFCACABB7CCB0950BA2F0A3CEC313C52EE6CD09EF00401A3D6CC5F68CA5FCD0AC6132141FAFD1CFA36A2692D02DDC27EDA4CD5BEA6FF21913B513CE78BF33E6877AA5B605BC69A534F3777CBED6376BA649C72516A7E16AF85",
				"010001", "A5E44BB0E1FA4F96A11709186670D0835057D35E"));

		SaveCapkLoadParam(capkListKernel);
		return 0;
	}

	@Override
	public int SaveCapkLoadParam(CapkListKernel capkListKernel) {
		write(CAPK_FILE_PATH_NAME, capkListKernel.build());
		return 0;
	}

	@Override
	public ExceptionFileListKernel getExceptionFileLoadParam() {
		ExceptionFileListKernel exceptionFileListKernel = new ExceptionFileListKernel();
		exceptionFileListKernel.parser(read(EXP_FILE_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				// Uses the shared initExceptionFile helper, so the getter's default and
				// DeleteExceptionFileParam always write the same list.
				return initExceptionFile().build();
			}
		}));
		return exceptionFileListKernel;
	}

	@Override
	public int DeleteExceptionFileParam() {
		// Reset to the one-entry default list, not an empty list; a new list object is built on
		// each call.
		ExceptionFileListKernel exceptionFileListKernel = initExceptionFile();
		SaveExceptionFileLoadParam(exceptionFileListKernel);
		return 0;
	}

	@Override
	public int SaveExceptionFileLoadParam(ExceptionFileListKernel exceptionFileListKernel) {
		write(EXP_FILE_FILE_PATH_NAME, exceptionFileListKernel.build());
		return 0;
	}

	@Override
	public RevocationIPKListKernel getRevocationIPKLoadParam() {
		RevocationIPKListKernel revocationIPKListKernel = new RevocationIPKListKernel();
		revocationIPKListKernel.parser(read(PKI_REVO_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				// Defaults come from initRevocationIPK, the same helper that
				// DeleteRevocationIPKLoadParam uses, so both paths produce identical entries.
				return initRevocationIPK().build();
			}
		}));
		return revocationIPKListKernel;
	}

	@Override
	public int DeleteRevocationIPKLoadParam() {
		// Overwrites the stored revocation list with the two default entries, so later reads
		// return those and not an empty list.
		RevocationIPKListKernel revocationIPKListKernel = initRevocationIPK();
		SaveRevocationIPKLoadParam(revocationIPKListKernel);
		return 0;
	}

	@Override
	public int SaveRevocationIPKLoadParam(RevocationIPKListKernel revocationIPKListKernel) {
		write(PKI_REVO_FILE_PATH_NAME, revocationIPKListKernel.build());
		return 0;
	}

	/**
	 * Builds two entries with the same RID bytes but different index and serial bytes. The
	 * variable is reassigned to a new object before the second add, so the first entry is left
	 * unchanged.
	 */
	private RevocationIPKListKernel initRevocationIPK() {
		RevocationIPKListKernel revocationIPKListKernel = new RevocationIPKListKernel();
		RevocationIPKKernel revocationIPKKernel = new RevocationIPKKernel();
		revocationIPKKernel.setM_pRID(HexUtil.parseHex("A000000003"));
		revocationIPKKernel.setM_pCapkIndex(HexUtil.parseHex("F1"));
		revocationIPKKernel.setM_pSerialNo(HexUtil.parseHex("022644"));
		revocationIPKListKernel.add(revocationIPKKernel);

		// A new instance is needed here; reusing the first object would change the entry already
		// added to the list.
		revocationIPKKernel = new RevocationIPKKernel();
		revocationIPKKernel.setM_pRID(HexUtil.parseHex("A000000003"));
		revocationIPKKernel.setM_pCapkIndex(HexUtil.parseHex("F2"));
		revocationIPKKernel.setM_pSerialNo(HexUtil.parseHex("122644"));
		revocationIPKListKernel.add(revocationIPKKernel);

		return revocationIPKListKernel;
	}

	private ExceptionFileListKernel initExceptionFile() {
		// Returns a list holding one entry with fixed PAN bytes and a single serial byte.
		// HexUtil.parseHex turns each pair of hex characters into one byte.
		ExceptionFileListKernel exceptionFileListKernel = new ExceptionFileListKernel();
		ExceptionFileKernel exceptionFileKernel = new ExceptionFileKernel();
		exceptionFileKernel.setM_pPan(HexUtil.parseHex("373737345678904F"));
		exceptionFileKernel.setM_pSerialNo(HexUtil.parseHex("00"));
		exceptionFileListKernel.add(exceptionFileKernel);
		return exceptionFileListKernel;
	}

	/**
	 * Builds an AID entry with default kernel settings.
	 *
	 * @param AID      AID
	 * @param appVer   application version
	 * @param PartMach whether partial AID matching is allowed
	 */
	private AidKernel initAidParam(byte[] AID, byte[] appVer, boolean PartMach) {
		// Only the three arguments vary between calls. DDOL and TDOL get the same value, the three
		// TAC fields are set to five zero bytes, and the amount limits are fixed constants.
		AidKernel Aid = new AidKernel();
		Aid.setM_pAID(AID);
		Aid.setM_pAppVer(appVer);
		Aid.setM_PartMach(PartMach);
		// Values are converted with BCDHelper.StrToBCD rather than HexUtil.parseHex, so these
		// strings follow that helper's packing.
		Aid.setM_Default_DDOL(BCDHelper.StrToBCD("9F3704"));
		Aid.setM_Default_TDOL(BCDHelper.StrToBCD("9F3704"));
		Aid.setM_TAC_Default(BCDHelper.StrToBCD("0000000000"));
		Aid.setM_TAC_Denial(BCDHelper.StrToBCD("0000000000"));
		Aid.setM_TAC_Online(BCDHelper.StrToBCD("0000000000"));
		// The floor limit of 15000 is above the threshold of 10000, and both target percentages
		// are 0.
		Aid.setM_TerminalFloorLimit(15000);
		Aid.setM_TresholdValue(10000);
		Aid.setM_TargetPercentage(0);
		Aid.setM_MaxTargetPercentage(0);
		// The contactless values run 5000 (CVM amount) < 6000 < 10000 (floor) < 20000 (maximum
		// transaction amount).
		Aid.setM_EC_Trans_Limit(6000);
		Aid.setM_ContactlessMaxTransAmount(20000);
		Aid.setM_ContactlessFloorLimit(10000);
		Aid.setM_ContactlessCVMAmount(5000);
		return Aid;
	}

	@Override
	public int SaveConfigKernel(ConfigKernel configKernel) {
		write(CONFIG_FILE_PATH_NAME, configKernel.build());
		return 0;
	}

	@Override
	public ConfigKernel getConfigKernel() {
		ConfigKernel config = new ConfigKernel();
		config.parser(read(CONFIG_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				// As with Mastrt, no setters are called, so the default bytes are those of an
				// unconfigured ConfigKernel.
				ConfigKernel config = new ConfigKernel();
				return config.build();
			}
		}));
		return config;
	}

	@Override
	public int SaveTerminalInfo(TerminalInfoKernel terminalInfoKernel) {
		write(TERMINAL_INFO_FILE_PATH_NAME, terminalInfoKernel.build());
		return 0;
	}

	@Override
	public TerminalInfoKernel getTerminalInfo() {
		TerminalInfoKernel terminalInfoKernel = new TerminalInfoKernel();
		terminalInfoKernel.parser(read(TERMINAL_INFO_FILE_PATH_NAME, new DefaultParam() {
			@Override
			public byte[] getDefaultParam() {
				// Each field is set from String.getBytes(), so it holds the characters of the text
				// rather than packed digits. For example, "0840" becomes four bytes, not two.
				TerminalInfoKernel terminalInfoKernel = new TerminalInfoKernel();

				terminalInfoKernel.setM_TerminalID("Terminal".getBytes());// 终端ID
				terminalInfoKernel.setM_TerminalCountryCode("0840".getBytes());
				terminalInfoKernel.setM_TerminalEntryMode("07".getBytes());
				// 商户号
				terminalInfoKernel.setM_Merchant_ID("000000000000000".getBytes());
				terminalInfoKernel.setM_Merchant_Category_Code( "4112".getBytes());
				terminalInfoKernel.setM_Merchant_Location( "Railway Operator".getBytes());
// ====================交易货币代码======================
				terminalInfoKernel.setM_Trans_Currency_Code("0840".getBytes());
// ===================交易货币指数====================
				terminalInfoKernel.setM_Trans_Currency_Exp("02".getBytes());
// ====================交易参考货币代码====================
				terminalInfoKernel.setM_Trans_Ref_Currency_Code("0840".getBytes());
// ====================交易参考货币指数=========================
				terminalInfoKernel.setM_Trans_Ref_Currency_Exp("02".getBytes());

				// Country code and both currency codes all use the same text, and both currency
				// exponents are "02". A change to one may need matching changes to the others.
				return terminalInfoKernel.build();
			}
		}));
		return terminalInfoKernel;
	}

	/**
	 * Supplies default bytes only on demand. read calls it only when the cache has no entry for
	 * the key, so defaults are not built on every getter call.
	 */
	private interface DefaultParam {
		byte[] getDefaultParam();
	}

}

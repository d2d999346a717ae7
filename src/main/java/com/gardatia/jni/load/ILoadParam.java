/*
 * Declares a contract for storing and reading kernel load parameters: each Save method takes an
 * entity object and has a matching getter that returns the same entity type, so callers write
 * through one implementation and read back through it. Four list types (AID, CAPK, exception file,
 * revocation IPK) also have a Delete method. The per-scheme parameters, terminal info and config
 * have only save and get.
 */
package com.gardatia.jni.load;

import com.gardatia.jni.entity.AidListKernel;
import com.gardatia.jni.entity.AmexParameter;
import com.gardatia.jni.entity.CapkListKernel;
import com.gardatia.jni.entity.ConfigKernel;
import com.gardatia.jni.entity.DiscoverParameter;
import com.gardatia.jni.entity.ExceptionFileListKernel;
import com.gardatia.jni.entity.MastrtParameter;
import com.gardatia.jni.entity.MirParameter;
import com.gardatia.jni.entity.QuicsParameter;
import com.gardatia.jni.entity.QvsdcParameter;
import com.gardatia.jni.entity.RevocationIPKListKernel;
import com.gardatia.jni.entity.RuPayParameter;
import com.gardatia.jni.entity.TerminalInfoKernel;

public interface ILoadParam {
    /**
     * The interface gives no meaning to the returned int, so each implementation decides which
     * values mean success or failure.
     */
    public int DeleteAidLoadParam ();
    public int SaveAidLoadParam (AidListKernel aidList);
    public int DeleteCapkLoadParam ();
    public int SaveCapkLoadParam (CapkListKernel capkList);
    public int DeleteExceptionFileParam ();
    public int SaveExceptionFileLoadParam (ExceptionFileListKernel exceptionFileList);
    public int DeleteRevocationIPKLoadParam ();
    public int SaveRevocationIPKLoadParam (RevocationIPKListKernel revocationIPKList);
    public int SaveDiscoverParam (DiscoverParameter parameter);
    public int SaveAmexParam (AmexParameter parameter);
    public int SaveMirParam (MirParameter parameter);
    public int SaveMastrtParam (MastrtParameter parameter);
    public int SaveQuicsParam (QuicsParameter parameter);
    public int SaveQvsdcParam (QvsdcParameter parameter);
    public int SaveRuPayParam (RuPayParameter parameter);
    public int SaveTerminalInfo (TerminalInfoKernel terminalInfo);
    public int SaveConfigKernel (ConfigKernel config);
    /**
     * Getters take no key or selector, so each returns a single object per type; what they return
     * before any save or after a delete depends on the implementation.
     */
    public AidListKernel getAidLoadParam();
    public CapkListKernel getCapkLoadParam();
    public ExceptionFileListKernel getExceptionFileLoadParam();
    public RevocationIPKListKernel getRevocationIPKLoadParam();
    public DiscoverParameter getDiscoverParameter();
    public AmexParameter getAmexParameter();
    public MirParameter getMirParameter();
    public MastrtParameter getMastrtParameter();
    public QuicsParameter getQuicsParameter();
    public QvsdcParameter getQvsdcParameter();
    public RuPayParameter getRuPayParameter();
    public TerminalInfoKernel getTerminalInfo();
    public ConfigKernel getConfigKernel();
}

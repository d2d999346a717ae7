package rede.smartrede.sdk;

/**
 * Receipt data of a payment, filled by the payment app. AUTO is absent for PIX and the issuer
 * only comes with credit and debit.
 */
public class Receipt {

    private String AUTO;
    private String issuerName;
    private String NSU;
    private String CNPJ;

    public String getAUTO() {
        return AUTO;
    }

    public void setAUTO(String AUTO) {
        this.AUTO = AUTO;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public String getNSU() {
        return NSU;
    }

    public void setNSU(String NSU) {
        this.NSU = NSU;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }
}

/*
 * Names three targets, ACBR, STONE and REDE, each written as its own upper-case name.
 */
package br.com.drabevex.facilitecpay.util.printer.universal;

public enum EnumPrinterTargetType {
    ACBR,
    STONE,
    REDE;

    @Override
    public String toString() {
        switch (this) {
            case ACBR:
                return "ACBR";
            case STONE:
                return "STONE";
            case REDE:
                return "REDE";
        }
        throw new RuntimeException("EnumPrinterTargetType: tipo inválido");
    }

    /**
     * Matches by exact, case-sensitive comparison with toString, so "stone" or null throws
     * RuntimeException instead of returning null.
     */
    public static EnumPrinterTargetType fromString(String value) {
        for (EnumPrinterTargetType targetType :
                EnumPrinterTargetType.values()) {
            if (targetType.toString().equals(value))
                return targetType;
        }
        throw new RuntimeException("EnumPrinterTargetType: tipo inválido");
    }
}

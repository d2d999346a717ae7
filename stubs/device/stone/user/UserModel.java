package stone.user;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Stands for the Stone SDK's activated user: a Stone code and the sale affiliation key its
 * activation issued (here derived from the code, so a kept code gives the same key again).
 */
public class UserModel {
    private final String stoneCode;
    private final String saleAffiliationKey;

    public UserModel(String stoneCode) {
        this.stoneCode = stoneCode;
        this.saleAffiliationKey = UUID.nameUUIDFromBytes(("sak:" + stoneCode).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    public String getStoneCode() {
        return stoneCode;
    }

    public String getSaleAffiliationKey() {
        return saleAffiliationKey;
    }
}

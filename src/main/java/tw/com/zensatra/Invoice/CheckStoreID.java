/*
 * Validates an 8-digit business ID through one static method and a fixed weight table.
 */
package tw.com.zensatra.Invoice;

/**
 * Checksum of a Taiwanese business ID (統一編號), 8 digits.
 */
public class CheckStoreID {

    private static final int[] WEIGHTS = {1, 2, 1, 2, 1, 2, 4, 1};

    /**
     * Each digit is multiplied by its weight and the digits of each product are added up
     * (e.g. 28 counts 2 + 8 = 10). The ID is valid when the total is a multiple of 10, or, when
     * the 7th digit is 7, when total + 1 is. Anything that is not exactly 8 digits is invalid.
     * This is the older mod-10 rule.
     */
    public static boolean checkID(String id) {
        // The format check runs first, so the loop below can read eight digit characters without
        // bounds or parse errors.
        if (id == null || !id.matches("[0-9]{8}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 8; i++) {
            int p = (id.charAt(i) - '0') * WEIGHTS[i];
            // A product is at most 9 * 4 = 36, so tens plus units is its digit sum. For "12345675"
            // the sums are 1,4,3,8,5,3,10,5 = 39, which is not a multiple of 10. The 7th digit is
            // 7 and 40 is a multiple, so that ID is valid.
            sum += p / 10 + p % 10;
        }
        return sum % 10 == 0 || (id.charAt(6) == '7' && (sum + 1) % 10 == 0);
    }
}

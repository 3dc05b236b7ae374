/*
 * Exercises PriceSet's static helpers directly on hand-built BuyProduct and Member values, with no
 * screen involved. The pricing mode and the rounding mode come from the static
 * PosMainActivity.price_type and pay_money fields. Each test sets those fields before the asserts
 * that depend on them, so the results do not depend on which test ran first.
 */
package tw.com.zensatra;

import static org.junit.Assert.assertEquals;

import MiroRio.PriceSet;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.zensatra.DataItems.BuyProduct;
import tw.com.zensatra.DataItems.ProTaste;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.Member.Member;

/** Selling and member pricing rules: PriceSet's line price (level pricing, member tiers and discount, tastes, product discount) and rounding. */
@RunWith(RobolectricTestRunner.class)
public class SellingPriceTest {

    /** 珍珠奶茶 60 (tiers 55, 50, none, 45) with 珍珠 +10, count 2. */
    private static BuyProduct line(String discount) {
        // The single taste adds 10 to each unit, so at count 2 the base line is (60 + 10) * 2 =
        // 140, the no-member price every assert starts from.
        ArrayList<ProTaste> tastes = new ArrayList<>(Arrays.asList(new ProTaste("101", "加料", "0", "208", "10", "珍珠")));
        // Read from the asserts: "60" is the sale price, "2" the count, discount a percent, and
        // the last four the tier prices 55, 50, empty and 45. So tier 2 gives (50 + 10) * 2 = 120,
        // and tier 3, being empty, falls back to 60.
        return new BuyProduct("101", "D001", "珍珠奶茶", "11", "p1.png", "60", "2", tastes, false, discount,
                "早班", "1", "", "55", "50", "", "45");
    }

    /**
     * Across the asserts only the tier (seventh argument) and the discount (last) vary.
     */
    private static Member member(String tier, String discount) {
        return new Member("", "", "", "M9", "王", "", tier, "", "王", discount);
    }

    @Test
    public void levelPricingUsesTheMemberTierOrDiscount() {
        PosMainActivity.price_type = "level";
        assertEquals(140, PriceSet.getPrice(line("0"), null), 0);
        assertEquals(120, PriceSet.getPrice(line("0"), member("2", "")), 0);
        assertEquals(140, PriceSet.getPrice(line("0"), member("3", "")), 0); // empty tier price: sale price
        // The member discount multiplies the tier price: 120 * 0.9 = 126.
        assertEquals(126, PriceSet.getPrice(line("0"), member("2", "0.9")), 0);
        // A discount of "0" with no tier leaves the full 140, so zero means no discount, not a
        // free line.
        assertEquals(140, PriceSet.getPrice(line("0"), member("", "0")), 0);
        // Under "norm" the same tier-2 member pays the sale price, so tiers apply only under
        // "level".
        PosMainActivity.price_type = "norm";
        assertEquals(140, PriceSet.getPrice(line("0"), member("2", "")), 0);
    }

    @Test
    public void productDiscountIsAPercentAndRoundingFollowsPayMoney() {
        PosMainActivity.price_type = "level";
        // 85 is a percent of the line: 140 * 0.85 = 119.
        assertEquals(119, PriceSet.getPrice(line("85"), null), 0);
        assertEquals(101, PriceSet.getPrice(line("85"), member("2", "0.85")), 0); // 140 * 0.85 * 0.85 = 101.15
        PosMainActivity.pay_money = "ceil";
        assertEquals(13, PriceSet.setMathType(12.5), 0);
        // Under ceil even 12.4 goes up to 13.
        assertEquals(13, PriceSet.setMathType(12.4), 0);
        PosMainActivity.pay_money = "round";
        // Under "round", 12.5 gives 12, so a half is not always rounded up; 101.15 above likewise
        // becomes 101.
        assertEquals(12, PriceSet.setMathType(12.5), 0);
        // Thousands are grouped with a comma and the fraction is rounded away: 1234.6 shows as
        // 1,235.
        assertEquals("1,235", PriceSet.getDecimalFormat(1234.6));
    }
}

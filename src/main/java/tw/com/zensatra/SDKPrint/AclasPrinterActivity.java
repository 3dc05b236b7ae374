/*
 * Builds the list of PrintLine text-and-size pairs for a finished sale and hands it to the
 * printing parent through the intent. onCreate unpacks the order and its product lines from the
 * intent. buildLines frames the optional invoice-proof and detail blocks between blank spacers.
 * Small static helpers format the period, the invoice number, money amounts and right-aligned
 * total rows. The helpers read only their arguments, plus App.settings and
 * PosMainActivity.business_number for the invoice header.
 */
package tw.com.zensatra.SDKPrint;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import app.shared.core.printer.Border;
import app.shared.core.printer.PrintLine;

import tw.com.zensatra.App;
import tw.com.zensatra.DataItems.OrderItem;
import tw.com.zensatra.DataItems.OrderProductItem;
import tw.com.zensatra.Main.PosMainActivity;

/**
 * Receipt printer screen of a sale (started by CalculateActivity for a result). Turns the sale
 * into the "data" lines its parent prints: the e-invoice proof when "printInvoice", the item
 * detail when "printDetail". The parent closes the screen with RESULT_OK after the print (or on
 * its cancel button, or when the printer cannot be opened).
 */
public class AclasPrinterActivity extends AclasPrinterCheckOutActivity {
    /**
     * Sizes given to each PrintLine. The printing test adds these up as the sheet height, and
     * blank lines of size 5 or 3 act as small gaps.
     */
    static final int NORMAL = 23;
    static final int MIDDLE = 25;
    static final int BIG = 2 * NORMAL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the first element of the orderItems list is used. A missing, empty or non-list
        // extra leaves order null, and then buildLines emits only its two spacers.
        OrderItem order = null;
        Serializable items = getIntent().getSerializableExtra("orderItems");
        if (items instanceof ArrayList && !((ArrayList<?>) items).isEmpty()) {
            order = (OrderItem) ((ArrayList<?>) items).get(0);
        }
        ArrayList<OrderProductItem> products = new ArrayList<>();
        Serializable details = getIntent().getSerializableExtra("orderProductItems");
        if (details instanceof ArrayList) {
            for (Object o : (ArrayList<?>) details) {
                // Each element is cast, so a list holding anything other than OrderProductItem
                // throws here.
                products.add((OrderProductItem) o);
            }
        }
        // The lines are put on the intent before super.onCreate, so the data extra is already
        // there when the parent's creation runs.
        getIntent().putExtra("data", buildLines(order, products,
                getIntent().getBooleanExtra("printInvoice", false),
                getIntent().getBooleanExtra("printDetail", false)));
        super.onCreate(savedInstanceState);
    }

    static ArrayList<PrintLine> buildLines(OrderItem order, ArrayList<OrderProductItem> products,
                                           boolean printInvoice, boolean printDetail) {
        ArrayList<PrintLine> lines = new ArrayList<>();
        // The leading and trailing spacers are always added, even when neither block is printed.
        // The NORMAL gap between the blocks is added only when both are printed.
        lines.add(new PrintLine(" ", 5));
        if (order != null && printInvoice) {
            addInvoice(lines, order);
        }
        if (order != null && printDetail) {
            if (printInvoice) {
                lines.add(new PrintLine(" ", NORMAL));
            }
            addDetail(lines, order, products);
        }
        lines.add(new PrintLine(" ", 2 * NORMAL));
        return lines;
    }

    /** 電子發票證明聯: store, title, period, number, time, random code, total, seller, buyer. */
    static void addInvoice(ArrayList<PrintLine> lines, OrderItem order) {
        // With no settings, the store line prints empty instead of failing.
        String store = App.settings == null ? "" : App.settings.getString("STORENAME", "");
        lines.add(new PrintLine(store, BIG));
        lines.add(new PrintLine(" ", 5));
        lines.add(new PrintLine("電子發票證明聯", BIG));
        lines.add(new PrintLine(" ", 5));
        lines.add(new PrintLine(period(order.getInv_date()), BIG));
        lines.add(new PrintLine(" ", 3));
        lines.add(new PrintLine(order.getInv_num().isEmpty() ? "(無發票號碼)" : invoiceNumber(order.getInv_num()), BIG));
        lines.add(new PrintLine(" ", 3));
        lines.add(new PrintLine(order.getInv_date(), MIDDLE));
        lines.add(new PrintLine("隨機碼:" + text(order.getRandomSN()) + "    總計:" + money(order.getTotal_price()), MIDDLE));
        // The buyer part is left out when the identifier is null or blank after trimming.
        String buyer = text(order.getInv_Identifier()).trim();
        lines.add(new PrintLine("賣方:" + PosMainActivity.business_number
                + (buyer.isEmpty() ? "" : "  買方:" + buyer), MIDDLE));
        lines.add(new PrintLine(" ", 3));
        lines.add(new PrintLine("機台:" + order.getMachine_number(), NORMAL));
        lines.add(new PrintLine("退貨憑電子發票證明聯正本辦理", NORMAL));
    }

    /** 銷售明細: each line (name, tastes, qty x price), then the order's totals and tenders. */
    static void addDetail(ArrayList<PrintLine> lines, OrderItem order, ArrayList<OrderProductItem> products) {
        String border = Border.getInstance().toString();
        lines.add(new PrintLine("銷售明細", MIDDLE));
        lines.add(new PrintLine("單號:" + order.getSale_no(), NORMAL));
        lines.add(new PrintLine("時間:" + order.getPay_date(), NORMAL));
        lines.add(new PrintLine("收銀:" + order.getEmployename()
                + (order.getCust_name().isEmpty() ? "" : "  會員:" + order.getCust_name()), NORMAL));
        lines.add(new PrintLine(border, NORMAL));
        for (OrderProductItem item : products) {
            lines.add(new PrintLine(item.getPro_name(), NORMAL));
            String tastes = text(item.getPro_tasteCHT());
            if (!tastes.isEmpty()) {
                lines.add(new PrintLine("  " + tastes, NORMAL));
            }
            // Quantity and price pass through money, so "1.0" and "60" print as "  1 x 60". A free
            // item shows 招待 and hides any discount; otherwise a discount is shown only when it is
            // above zero.
            String line = "  " + money(item.getQty()) + " x " + money(item.getPrice());
            if ("1".equals(item.getFree())) {
                line += "  招待";
            } else if (number(item.getDiscount1()) > 0) {
                line += "  折扣" + money(item.getDiscount1()) + "%";
            }
            lines.add(new PrintLine(line, NORMAL));
        }
        lines.add(new PrintLine(border, NORMAL));
        // Subtotal, total and cash are always printed. The other amounts go through addIfAny and
        // appear only when they parse to something other than zero, so a missing or unparsable
        // amount is skipped.
        lines.add(new PrintLine(row("小計", order.getPro_price()), NORMAL));
        addIfAny(lines, "服務費", order.getService_price());
        addIfAny(lines, "折扣", order.getDiscount_price());
        lines.add(new PrintLine(row("總計", order.getTotal_price()), MIDDLE));
        lines.add(new PrintLine(row("現金", order.getPay_cash_price()), NORMAL));
        addIfAny(lines, "刷卡", order.getPay_credit_price());
        addIfAny(lines, "禮券", order.getPay_gift_price());
        addIfAny(lines, "招待", order.getPay_free_price());
    }

    static void addIfAny(ArrayList<PrintLine> lines, String label, String amount) {
        if (number(amount) != 0) {
            lines.add(new PrintLine(row(label, amount), NORMAL));
        }
    }

    /** "label:" and the amount right-aligned in 28 half-width columns (CJK counts two). */
    static String row(String label, String amount) {
        StringBuilder s = new StringBuilder(label + ":");
        String value = money(amount);
        // Width starts at the value's length and adds one or two columns per label character.
        // Example: 小計: with 90 counts 2+2+1 for the label and 2 for the value, 7 in all, so 21
        // spaces follow the colon. A row already 28 wide or wider gets no padding.
        int width = value.length();
        for (int i = 0; i < s.length(); i++) {
            width += s.charAt(i) > 0x7f ? 2 : 1;
        }
        for (; width < 28; width++) {
            s.append(' ');
        }
        return s + value;
    }

    /** "2026-11-05 10:00:00" -> "115年11-12月" (the two-month invoice period of that date). */
    static String period(String date) {
        try {
            // The year is the ROC year, Gregorian minus 1911. An odd month starts its period, and
            // an even month belongs to the period that began one month earlier, so April gives
            // 03-04. A null, short or non-numeric date is caught and yields an empty string.
            int year = Integer.parseInt(date.substring(0, 4)) - 1911;
            int month = Integer.parseInt(date.substring(5, 7));
            int start = month % 2 == 1 ? month : month - 1;
            return String.format(Locale.US, "%d年%02d-%02d月", year, start, start + 1);
        } catch (Exception e) {
            return "";
        }
    }

    /** "AB12345678" -> "AB-12345678"; anything else is printed as it is. */
    static String invoiceNumber(String number) {
        // Only two letters followed by eight digits get the dash. The letters are upper-cased, so
        // ab12345678 prints as AB-12345678.
        if (number.matches("[A-Za-z]{2}\\d{8}")) {
            return number.substring(0, 2).toUpperCase() + "-" + number.substring(2);
        }
        return number;
    }

    /** "1050.0" -> "1050"; keeps decimals only when there are any. */
    static String money(String amount) {
        double d = number(amount);
        // Whole values drop the fraction through a long. For example, "1,050.00" gives 1050,
        // "12.5" stays 12.5, and null or non-numeric text gives 0.
        if (d == Math.rint(d)) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    static double number(String s) {
        try {
            // Commas are removed before parsing. Null becomes an empty string, which fails to
            // parse and so returns 0 like any other non-number.
            return Double.parseDouble(text(s).replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String text(String s) {
        return s == null ? "" : s;
    }
}

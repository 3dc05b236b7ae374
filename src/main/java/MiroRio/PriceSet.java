/*
 * Prices a cart line and formats amounts. getPrice picks a base price from the member's tier or
 * the product's sale price, adds the taste surcharges, multiplies by quantity and any member rate,
 * applies the product discount as a percentage, then rounds. The choice between tier and sale
 * pricing, and the rounding mode in setMathType, come from static settings on PosMainActivity.
 */
package MiroRio;

import android.util.Log;

import java.text.DecimalFormat;

import tw.com.zensatra.DataItems.BuyProduct;
import tw.com.zensatra.DataItems.ProTaste;
import tw.com.zensatra.Main.PosMainActivity;
import tw.com.zensatra.Member.Member;

public class PriceSet {

	private static String TAG = "PriceSet";
	/**
	 * Groups thousands and keeps no decimals; DecimalFormat rounds half-even by default, so 1234.5
	 * formats as 1,234 and 1235.5 as 1,236.
	 */
	private static String decimalFormat = "#,###";
	
	public static String getDecimalFormat(double servicesNumber){//TottalPrice
		
		try {
			DecimalFormat mDecimalFormat = new DecimalFormat(decimalFormat);
			return mDecimalFormat.format(servicesNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 選擇計算金額的方式 ：進位 or 捨去小數點
	 * @param money
	 * @return
	 */
	public static double setMathType( double money){
		// In "ceil" mode 12.1 becomes 13; in any other mode it becomes 12.
		double result = 0;
		if(PosMainActivity.pay_money.equals("ceil")){
			result = Math.ceil(money);
		}else{
			result = Math.floor(money);
		}
		return result;
	}
	
	public static double getPrice( BuyProduct products,Member member){
		if(member==null){
			Log.d(TAG, "setPrice member == null");
		}else{
			Log.d(TAG, "setPrice member != null " +
					"getU_name== "+member.getU_name()+
					" getU_sub_name== "+member.getU_sub_name()+
					" getDiscount== "+member.getDiscount());
		}
		
		double finalPrice = 0;
		double newPrice = 0;
		double discount = Double.parseDouble(products.getDiscount());
		Log.d(TAG, "setPrice discount== "+discount);
		int count = products.getProTastes().size();
		double tastePrice = 0;
		double memberRate = 1;
		double price = 0;
		Log.d(TAG, "setPrice price_type== "+PosMainActivity.price_type);
		
		// Tier pricing needs both the level setting and a member; otherwise the sale price is used
		// with no member rate.
		if(PosMainActivity.price_type.equals("level")&&(member!=null)){//判別價格使用方式 是否為('level' => '等級決定計算方式','norm' => '基準售價決定計算方式' )
			//等級決定計算方式
			if(member.getDiscount().length()<1){
				// An empty member discount selects the tier price at rate 1; the else branch
				// instead multiplies the sale price by the member discount.
				String price_type = member.getPrice_type();
				
				String salePrice = getPrice(price_type,products);
				
				Log.d(TAG, "setPrice 取等級的錢= "+salePrice);
				
				memberRate = 1;
				price = Double.parseDouble(salePrice);
				
				Log.d(TAG, "setPrice 有設定 salePrice== "+salePrice +"  price_type== "+price_type+" orgPrice== "+price);
				
			}else{// 有設定 用折數計算
				Log.d(TAG, "setPrice 沒有設定 用折數 products.getSale_price()== "+products.getSale_price());
				memberRate = Double.parseDouble(member.getDiscount());
				// A zero or negative rate would zero or flip the total, so it is treated as no
				// member discount.
				if(memberRate<=0){
					memberRate = 1;
				}
				price = Double.parseDouble(products.getSale_price());
			}
		}else{//依售價決定計算方式
			Log.d(TAG, "setPrice 依售價== "+products.getSale_price());
			price = Double.parseDouble(products.getSale_price());
		}
		
		// Taste surcharges are summed per unit, then multiplied by quantity together with the base
		// price below.
		for (int i = 0; i < count;i++) {
            ProTaste tmp = products.getProTastes().get(i);
            tastePrice = Double.parseDouble(tmp.getTaste_price());
            finalPrice += tastePrice;
		}
		double quantity = Double.parseDouble(products.getCount());
		// With price 100, tastes 10 and 5, count 2 and memberRate 1, this gives (100+15)*2*1 = 230.
		finalPrice = (price + finalPrice)*quantity*memberRate;
		
		Log.d(TAG, "依會員打折== "+finalPrice);
		
		// The product discount is a percentage of the total: continuing the 230 example, a
		// discount of 80 gives 184, while 0 or less leaves 230.
		if(discount <= 0 ){
			Log.d(TAG, "setPricediscount <= 0");
			
			newPrice = finalPrice;
			
		}else{
			Log.d(TAG, "setPricediscount > 0");
			
			newPrice = discount * 0.01 * finalPrice;
			
		}
		
		Log.d(TAG, "new price== "+finalPrice);
		Log.d(TAG, "final == "+0.01 * discount * finalPrice);

		// Math.round rounds half up to a long that widens back to double, so 183.5 becomes 184.0.
		return Math.round(newPrice);
	}
	
	
	/**
	 * Maps tier codes 1 to 4 to price1 to price4, using the sale price when that tier price is
	 * empty or the code is anything else.
	 */
	private static String getPrice(String price_type, BuyProduct products){// 依等級 price_type 取價格
		String salePrice = "0.0";
		Log.d(TAG, "getPrice.getSale_price()== "+products.getSale_price());
		Log.d(TAG, "getPrice.getPrice1()== "+products.getPrice1());
		Log.d(TAG, "getPrice.getPrice2()== "+products.getPrice2());
		Log.d(TAG, "getPrice.getPrice3()== "+products.getPrice3());
		Log.d(TAG, "getPrice.getPrice4()== "+products.getPrice4());
		
		if(price_type.equals("1")){
			Log.d(TAG, "setPrice 沒有設定 依售價 products.getPrice1()== "+products.getPrice1());
			if(products.getPrice1().length() > 0){
				salePrice = products.getPrice1();
			}else{
				salePrice = products.getSale_price();
			}
				
		
		}else if(price_type.equals("2")){
			Log.d(TAG, "setPrice 沒有設定 依售價 products.getPrice2()== "+products.getPrice2());
			if(products.getPrice2().length() > 0){
				salePrice = products.getPrice2();
			}else{
				salePrice = products.getSale_price();
			}
			
		
		}else if(price_type.equals("3")){
			Log.d(TAG, "setPrice 沒有設定 依售價 products.getPrice3()== "+products.getPrice3());
			if(products.getPrice3().length() > 0){
				salePrice = products.getPrice3();
			}else{
				salePrice = products.getSale_price();
			}
		
		}else if(price_type.equals("4")){
			Log.d(TAG, "setPrice 沒有設定 依售價 products.getPrice4()== "+products.getPrice4());
			if(products.getPrice4().length() > 0){
				salePrice = products.getPrice4();
			}else{
				salePrice = products.getSale_price();
			}
		
		}else{
			salePrice = products.getSale_price();
		}
		return salePrice;
	}
	
	
	
	
}

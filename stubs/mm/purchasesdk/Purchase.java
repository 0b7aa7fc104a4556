package mm.purchasesdk;

import java.util.HashMap;

import android.content.Context;

/**
 * Stand-in for the billing SDK, which cannot be had here: init reports done, and every order
 * reports not paid. Only a test's own call to setPaidForTest switches orders to paid.
 */
public class Purchase {
	private static Purchase instance;
	private static boolean paid;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(PurchaseCode.INIT_OK);
	}

	public String order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", paycode);
		listener.onBillingFinish(paid ? PurchaseCode.ORDER_OK : PurchaseCode.ORDER_NOT_PAID, info);
		return null;
	}
}

package mm.purchasesdk;

import java.util.HashMap;

/**
 * Stand-in for the billing SDK's listener: the results of init and of an order.
 */
public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap info);
}

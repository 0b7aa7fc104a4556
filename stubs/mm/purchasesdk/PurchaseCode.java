package mm.purchasesdk;

/**
 * Stand-in for the billing SDK's result codes.
 */
public class PurchaseCode {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_NOT_PAID = 401;
}

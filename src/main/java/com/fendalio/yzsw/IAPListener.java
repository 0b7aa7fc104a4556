package com.fendalio.yzsw;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.PurchaseCode;

import android.content.Context;

/**
 * Billing results: init done closes the progress dialog, a paid order applies the item that
 * checkFee asked for, and an order that is not paid is told to the player.
 */
public class IAPListener implements OnPurchaseListener {
	private IAPHandler handler;

	public IAPListener(Context context, IAPHandler handler) {
		this.handler = handler;
	}

	public void onInitFinish(int code) {
		handler.post(new Runnable() {
			public void run() {
				MeteoroidActivity.instance.dismissProgressDialog();
			}
		});
	}

	public void onBillingFinish(final int code, HashMap info) {
		handler.post(new Runnable() {
			public void run() {
				if (code == PurchaseCode.ORDER_OK) {
					Game.instance.success(ARPGMIDlet.instance.id);
				} else {
					ARPGMIDlet.instance.showStr("购买未成功，请稍后再试");
				}
			}
		});
	}
}

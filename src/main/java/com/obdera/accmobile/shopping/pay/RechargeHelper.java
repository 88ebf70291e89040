package com.obdera.accmobile.shopping.pay;

import com.obdera.payment.PayHelper;

/**
 * 充值交给支付服务的信息（付款用户由PaymentClient.pay给出）
 */
public class RechargeHelper implements PayHelper {
}

/*
 * Stand-in for the payment service's client library (com.obdera.payment), a billing service that is not
 * rebuilt here: what the app hands to the service for one kind of payment (recharge, balance pay).
 * The stand-in reads nothing from it.
 */
package com.obdera.payment;

/**
 * 交给支付服务的一种支付的信息
 */
public interface PayHelper {
}

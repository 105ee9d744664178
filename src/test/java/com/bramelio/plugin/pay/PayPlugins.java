package com.bramelio.plugin.pay;

// Pay plugins for methods the SDK does not offer, present only in tests so that MessageCache finds them.
class UpmpPayPlugin {
}

/**
 * These classes are empty; only their presence matters. There is no baidu class here, so baidu
 * entries get no row.
 */
class QqPayPlugin {
}

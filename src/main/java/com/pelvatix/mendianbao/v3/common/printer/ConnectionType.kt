/*
 * Lists the ways the app can reach a printing device.
 */
package com.pelvatix.mendianbao.v3.common.printer

/**
 * 连接到设备的方式。
 */
enum class ConnectionType {
  POS,
  NETWORK,
  BLUETOOTH,
  USB
}

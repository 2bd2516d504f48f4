package cn.weipass.pos.sdk;

/**
 * Stand-in for the WeiPOS SDK (a POS device's SDK, not served): where on the paper an item prints.
 */
public interface IPrint {

    enum Gravity { CENTER }
}

package woyou.aidlservice.jiuiv5;

/**
 * Stand-in for the Sunmi printer service's result callback (a device service, not served); the
 * app passes none.
 */
public interface ICallback {
}

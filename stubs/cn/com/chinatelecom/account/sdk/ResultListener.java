// Stand-in for the China Telecom one-key login SDK, a sign-in service that can't be had here: the
// page configuration is taken and dropped, and the login page reports that no one-key login is
// available, so the user logs in by SMS code or password.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String result);
}

// Stand-in for the China Telecom one-key login SDK, a sign-in service that can't be had here: the
// page configuration is taken and dropped, and the login page answers at once as a confirmed login
// does: the success code and a token made for that call, which the app hands to its backend.
package cn.com.chinatelecom.account.sdk;

public interface ResultListener {
    void onResult(String result);
}

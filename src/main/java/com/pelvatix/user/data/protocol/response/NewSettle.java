package com.pelvatix.user.data.protocol.response;

import java.io.Serializable;
import java.util.List;

/**
 * The settle unit as /v2/getSettleInfo returns it for routing after login: its audit state and
 * the payment channels' reports. Java, so that callers may read it as getX() or as x.
 */
public class NewSettle implements Serializable {
    private int settleID;
    private int processStatus;
    private List<ReportInfo> reportList;

    public int getSettleID() {
        return settleID;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public List<ReportInfo> getReportList() {
        return reportList;
    }

    /** One payment channel's report: payMethod such as "WEIXINPAY", reportStatus such as "40". */
    public static class ReportInfo implements Serializable {
        private String payMethod;
        private String reportStatus;
        private String reportFailMsg;
        private List<WeixinRealnameauthBean> weixinRealnameauthList;

        public String getPayMethod() {
            return payMethod;
        }

        public String getReportStatus() {
            return reportStatus;
        }

        public String getReportFailMsg() {
            return reportFailMsg;
        }

        public List<WeixinRealnameauthBean> getWeixinRealnameauthList() {
            return weixinRealnameauthList;
        }

        /** A WeChat real-name authorisation, status such as "PENDING_AUTHORIZE". */
        public static class WeixinRealnameauthBean implements Serializable {
            private String status;
            private String bankMerchantCode;
            private String channelId;

            public String getStatus() {
                return status;
            }

            public String getBankMerchantCode() {
                return bankMerchantCode;
            }

            public String getChannelId() {
                return channelId;
            }
        }
    }
}

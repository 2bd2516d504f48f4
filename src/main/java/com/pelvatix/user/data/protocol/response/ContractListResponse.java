package com.pelvatix.user.data.protocol.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of contracts. A Contract is handed to the detail screen as a Serializable; the list
 * adapter reads it through getters, the detail screen through properties.
 */
public class ContractListResponse implements Serializable {
    private List<Contract> fContractLists;

    public List<Contract> getFContractLists() {
        return fContractLists;
    }

    public static class Contract implements Serializable {
        private Long id;
        private String contractCode;
        private String contractName;
        /** 0 编辑中, 1 待确认, 2 执行中, 3 已结束, 4 已否决, 5 已中止. */
        private Integer status;
        private Double totalAmount;
        private String franchiseeName;
        private String shopName;
        private String signatory;
        private String signedDateTime;
        private String expiredDateTime;
        private String createTime;
        private String remark;
        /** The contract's project items, as a JSON array in a string. */
        private String projectDetails;

        public Long getId() { return id; }
        public String getContractCode() { return contractCode; }
        public String getContractName() { return contractName; }
        public Integer getStatus() { return status; }
        public Double getTotalAmount() { return totalAmount; }
        public String getFranchiseeName() { return franchiseeName; }
        public String getShopName() { return shopName; }
        public String getSignatory() { return signatory; }
        public String getSignedDateTime() { return signedDateTime; }
        public String getExpiredDateTime() { return expiredDateTime; }
        public String getCreateTime() { return createTime; }
        public String getRemark() { return remark; }
        public String getProjectDetails() { return projectDetails; }
    }
}

package com.pelvatix.base.data.protocol.response;

import java.io.Serializable;
import java.util.List;

/**
 * A contract project item: how it is charged (chargeType), its amounts and dates, and the rate
 * terms of a turnover-based charge, each applying its rate between floor and upper. fastjson reads
 * it from the contract's projectDetails through the no-argument constructor and the setters.
 */
public class ContractProjectItemDetail implements Serializable {
    private String itemName;
    private Integer chargeType;
    private Double sum;
    private Integer period;
    private String amount;
    private String dateRange;
    private String chargeDate;
    private List<Terms> chargeTerms;

    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public Integer getChargeType() { return chargeType; }
    public void setChargeType(Integer chargeType) { this.chargeType = chargeType; }
    public Double getSum() { return sum; }
    public void setSum(Double sum) { this.sum = sum; }
    public Integer getPeriod() { return period; }
    public void setPeriod(Integer period) { this.period = period; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getDateRange() { return dateRange; }
    public void setDateRange(String dateRange) { this.dateRange = dateRange; }
    public String getChargeDate() { return chargeDate; }
    public void setChargeDate(String chargeDate) { this.chargeDate = chargeDate; }
    public List<Terms> getChargeTerms() { return chargeTerms; }
    public void setChargeTerms(List<Terms> chargeTerms) { this.chargeTerms = chargeTerms; }

    public static class Terms implements Serializable {
        private Double floor;
        private Double upper;
        private Double rate;

        public Double getFloor() { return floor; }
        public void setFloor(Double floor) { this.floor = floor; }
        public Double getUpper() { return upper; }
        public void setUpper(Double upper) { this.upper = upper; }
        public Double getRate() { return rate; }
        public void setRate(Double rate) { this.rate = rate; }
    }
}

/*
 * Holds the JSON answer to a new order as Gson fills it: result and message give the outcome, and
 * data.paydata.orderid gives the new order's id. There are no setters, so the fields are only ever
 * filled by reflection.
 */
package com.daldadex.idiscount.entity;

/**
 * Server answer to a new order.
 */
public class OrderEntity {
    private String result;
    private String message;
    /**
     * When the answer has no data member, Gson leaves this null, so check result before reading
     * getData().
     */
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PaydataBean paydata;

        public PaydataBean getPaydata() {
            return paydata;
        }

        public static class PaydataBean {
            private String orderid;

            public String getOrderid() {
                return orderid;
            }
        }
    }
}

/*
 * Holds the JSON answer to a register request: result and message give the outcome, and on success
 * data.addRes.userid gives the new user's id. There are no setters, so Gson fills the fields by
 * reflection.
 */
package com.daldadex.idiscount.entity;

/**
 * Server answer to a register request.
 */
public class UserRegisterEntity {
    private String result;
    private String message;
    /**
     * Null when the answer has no data member, as in a refusal, so check result first.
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
        private AddResBean addRes;

        public AddResBean getAddRes() {
            return addRes;
        }

        public static class AddResBean {
            private String userid;

            public String getUserid() {
                return userid;
            }
        }
    }
}

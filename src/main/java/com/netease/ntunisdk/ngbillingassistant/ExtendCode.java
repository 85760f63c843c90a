/*
 * Fixed respCode/respMsg pairs that ExtendFuncManager.reply writes into an answer; the codes 0, 1
 * and 10000 match the numbers UniCcMomentImpl writes as literals.
 */
package com.netease.ntunisdk.ngbillingassistant;

/**
 * extendFunc 回复的 respCode 与 respMsg。
 */
public enum ExtendCode {
    SUCCESS(0, "succ"),
    METHOD_NOT_EXIST(1, "methodId not exist"),
    UNKNOWN_ERROR(10000, "unknown error");

    private final int code;
    private final String describe;

    ExtendCode(int code, String describe) {
        this.code = code;
        this.describe = describe;
    }

    public int getCode() {
        return code;
    }

    public String getDescribe() {
        return describe;
    }
}

// Stand-in for Huawei signed-in account: holds the account id.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private final String id;
    public SignInHuaweiId(String id) { this.id = id; }
    public String getId() { return id; }

    @Override
    public String toString() { return "SignInHuaweiId{id=" + id + "}"; }
}

/*
 * Carries one order from the game to GooglePayImpl.pay. pay copies every getter into the signed
 * order request, and once the server answers it reads payType again to pick the billing item type.
 * The setters only assign and check nothing, so the game must fill each field before calling pay.
 */
package com.melretec.vjpsdk.agent.model;

/**
 * An order the game asks the SDK to pay: the goods, the role buying them and the game's own
 * order id. payType is 1 for a purchase and 2 for a subscription.
 */
public class JPOrderParam {
    /**
     * Passed through untouched under the key ext.
     */
    private String ext;
    private String goodsId;
    private String goodsName;
    private String goodsPrice;
    private String roleId;
    private String roleName;
    /**
     * An int sent as its decimal text under role_level, so an unset level goes as "0".
     */
    private int rolelevel;
    /**
     * Sent under the key sid.
     */
    private String sId;
    private String cpOrderId;
    /**
     * Left unset it is 0, which pay treats like any value other than 2: an in-app item, not a
     * subscription.
     */
    private int payType;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(int rolelevel) {
        this.rolelevel = rolelevel;
    }

    /**
     * The server id.
     */
    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}

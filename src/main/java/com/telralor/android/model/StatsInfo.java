/*
 * Holds one user's counters and flags as ints and booleans that start at 0 or false. Each of the
 * eleven fields has the same name as the type string of one StatsType constant. This class carries
 * no Parcel annotation, so the parcel wrappers do not handle it.
 */
package com.telralor.android.model;

public class StatsInfo {

    private int cartTotalNum; // 购物车数量
    /**
     * This is an int, so it holds whole numbers only. The cart figures in ShoppingCartListPrice
     * are strings, so the two are not directly interchangeable.
     */
    private int balance; // 积分余额
    private int orderTotalNum; // 订单的数量
    /**
     * The getter is isOrSetPayPassword, following the boolean getter form of this field's name.
     */
    private boolean orSetPayPassword; // 是否设置了支付密码
    private boolean hasNewMessage; // 是否有新消息
    /**
     * This holds a count, not a flag, even though its name reads like a yes-or-no value.
     */
    private int newGreetingCard; // 新的电子贺卡
    private boolean hasNewPlatform; // 有新平台添加
    private int productionSuggestionNum; // 产品建议的留言数量
    private int giftPackTotalNum; // 福利包的数量
    private boolean hasNewVersion; // app 有新的版本
    /**
     * A field that was never set reads as 0 or false. That cannot be told apart from a real zero
     * or false.
     */
    private int unReadMessageTotalNum; // 首页未读消息数量

    /**
     * The setters store any value with no check, so negative counts are kept.
     */
    public void setCartTotalNum(int cartTotalNum) {
        this.cartTotalNum = cartTotalNum;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setOrderTotalNum(int orderTotalNum) {
        this.orderTotalNum = orderTotalNum;
    }

    public int getCartTotalNum() {
        return cartTotalNum;
    }

    public int getBalance() {
        return balance;
    }

    public int getOrderTotalNum() {
        return orderTotalNum;
    }

    public boolean isOrSetPayPassword() {
        return orSetPayPassword;
    }

    public void setOrSetPayPassword(boolean orSetPayPassword) {
        this.orSetPayPassword = orSetPayPassword;
    }

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }

    public int getNewGreetingCard() {
        return newGreetingCard;
    }

    public void setNewGreetingCard(int newGreetingCard) {
        this.newGreetingCard = newGreetingCard;
    }

    /**
     * Maps to StatsType.HAS_NEW_PLATFORM through the shared name hasNewPlatform.
     */
    public boolean isHasNewPlatform() {
        return hasNewPlatform;
    }

    public void setHasNewPlatform(boolean hasNewPlatform) {
        this.hasNewPlatform = hasNewPlatform;
    }

    public int getProductionSuggestionNum() {
        return productionSuggestionNum;
    }

    public void setProductionSuggestionNum(int productionSuggestionNum) {
        this.productionSuggestionNum = productionSuggestionNum;
    }

    public int getGiftPackTotalNum() {
        return giftPackTotalNum;
    }

    public void setGiftPackTotalNum(int giftPackTotalNum) {
        this.giftPackTotalNum = giftPackTotalNum;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    /**
     * Maps to StatsType.UNREAD_MESSAGE_TOTAL_NUMBER through the shared name unReadMessageTotalNum.
     */
    public int getUnReadMessageTotalNum() {
        return unReadMessageTotalNum;
    }

    public void setUnReadMessageTotalNum(int unReadMessageTotalNum) {
        this.unReadMessageTotalNum = unReadMessageTotalNum;
    }
}

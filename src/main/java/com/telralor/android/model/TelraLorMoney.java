/*
 * Holds an amount with selected, user-input and touch flags for one choice in a money list; every
 * flag starts false.
 */
package com.telralor.android.model;

public class TelraLorMoney {

  /**
   金额
   */
  private int money;

  /**
   是否选中
   */
  private boolean selected;

  /**
   是否是用户输入的金额
   */
  private boolean userInput;

  /**
   * Sets only the amount, so every flag stays false.
   */
  public TelraLorMoney(int money) {
    this.money = money;
  }

  /**
   * Sets money, selected and touchInput from its three arguments, and leaves userInput false.
   */
  public TelraLorMoney(int money, boolean selected, boolean touchInput) {
    this.money = money;
    this.selected = selected;
    this.touchInput = touchInput;
  }

  public int getMoney() {
    return money;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isUserInput() {
    return userInput;
  }

  public void setUserInput(boolean userInput) {
    this.userInput = userInput;
  }

  /**
   是否可用点击
   */
  private boolean touchInput;

  public boolean isTouchInput() {
    return touchInput;
  }

  public void setTouchInput(boolean touchInput) {
    this.touchInput = touchInput;
  }
}

package com.privovel.yoga.bean;

/**
 * 客户端类型
 */
public enum ClientTye {

  /**
   * Each constant pairs a numeric client code with its Chinese display name; UNKNOWN takes code 0.
   */
  WeChat(1, "微信"), PYQ(2, "朋友圈"), QQ(3, "QQ"), WEIBO(4, "微博"), UNKNOWN(0, "未知");

  private int type;
  private String name;

  ClientTye(int type, String name) {
    this.type = type;
    this.name = name;
  }

  /**
   * Scans values() linearly, so any code without a match, for example 5, returns UNKNOWN.
   */
  public static ClientTye fromType(int type) {
    for (ClientTye clientTye : ClientTye.values()) {
      if (clientTye.getType() == type) return clientTye;
    }
    return UNKNOWN;
  }

  public int getType() {
    return type;
  }

  public String getName() {
    return name;
  }

}

// Stand-in for the host's GiftConfigItemBase: one gift of the gift configuration.
package com.yymobile.core.gift;

public class GiftConfigItemBase implements java.io.Serializable {
    public Integer type = 0;
    public String name = "";
    public String iconPath = "";
    public int price;
    public int grade;
    public int business;
    public boolean isBig;
    public int num;
    public int categoryId;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + ", name=" + name + ", price=" + price + "}";
    }
}

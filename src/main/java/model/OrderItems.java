/*
 * One laundry item with its name, time, category, subcategory, unit price and quantity. Only qty
 * can change after construction; the item list's plus and minus buttons use that. The empty
 * constructor serves reflection-based builders such as Gson, which the cart uses.
 */
package model;

public class OrderItems {

    private String name, time, category, subCategory;
    /**
     * Whole-number price and count, so line and order totals are ints.
     */
    private int price, qty;

    public OrderItems() {
    }

    public OrderItems(String name, String time, String category, String subCategory, int price, int qty) {
        this.name = name;
        this.time = time;
        this.category = category;
        this.subCategory = subCategory;
        this.price = price;
        this.qty = qty;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public int getPrice() {
        return price;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}

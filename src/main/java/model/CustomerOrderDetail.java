/*
 * Data holder for one customer order. It carries the ordered items, who ordered and the status,
 * the pickup address and coordinates, the pick and delivery windows, and the amount with any
 * coupon. Every field has a getter and setter with a matching name, and there is only the implicit
 * no-argument constructor, the bean shape that reflection-based mappers fill. The past-orders list
 * adapter reads only status, totalAmount, pickDate and deliveryDate.
 */
package model;

import java.util.List;

public class CustomerOrderDetail {

    /**
     * Items of the order, in the same OrderItems form the cart uses. Stays null until set.
     */
    private List<OrderItems> orderList;
    private String customerId;
    /**
     * Free text that the order row prints as it is, in front of the total.
     */
    private String status;
    private String name;
    private String description;
    private String house;
    private String street;
    private String area;
    private String city;
    /**
     * Dates are kept as text and never parsed; the order row shows pickDate and deliveryDate
     * exactly as stored.
     */
    private String pickDate;
    /**
     * Bounds of the pickup time window, also kept as text.
     */
    private String pickTimeFrom;
    private String pickTimeTo;
    private String deliveryDate;
    private String deliveryTimeFrom;
    private String deliveryTimeTo;
    /**
     * The coupon name and amount are stored apart from totalAmount, and nothing in this class ties
     * them together.
     */
    private String couponName;
    /**
     * A double, unlike the int total the cart computes, so it prints with a decimal part, for
     * example 105.0.
     */
    private double totalAmount;
    /**
     * The getter is named isCouponApplied, so bean-style tools see this property as couponApplied.
     */
    private boolean couponApplied;
    private double couponAmount;
    /**
     * Coordinates are floats, about seven significant digits; values such as 18.5 and 73.75 are
     * held exactly.
     */
    private float lat;
    private float lng;

    public List<OrderItems> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderItems> orderList) {
        this.orderList = orderList;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPickDate() {
        return pickDate;
    }

    public void setPickDate(String pickDate) {
        this.pickDate = pickDate;
    }

    public String getPickTimeFrom() {
        return pickTimeFrom;
    }

    public void setPickTimeFrom(String pickTimeFrom) {
        this.pickTimeFrom = pickTimeFrom;
    }

    public String getPickTimeTo() {
        return pickTimeTo;
    }

    public void setPickTimeTo(String pickTimeTo) {
        this.pickTimeTo = pickTimeTo;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryTimeFrom() {
        return deliveryTimeFrom;
    }

    public void setDeliveryTimeFrom(String deliveryTimeFrom) {
        this.deliveryTimeFrom = deliveryTimeFrom;
    }

    public String getDeliveryTimeTo() {
        return deliveryTimeTo;
    }

    public void setDeliveryTimeTo(String deliveryTimeTo) {
        this.deliveryTimeTo = deliveryTimeTo;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isCouponApplied() {
        return couponApplied;
    }

    public void setCouponApplied(boolean couponApplied) {
        this.couponApplied = couponApplied;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }
}

/*
 * Holds one order's five display strings, all set in the constructor and only read afterwards.
 * Price and time are kept as strings, so the list adapter puts them into text views without any
 * formatting.
 */
package com.dorlarel.shoppingguide.page.point.bean;

/**
 * An order: its number, the goods' title, the amount paid, its state and when it was placed.
 */
public class OrderBean {

    private String order_no;
    private String title;
    private String price;
    private String state;
    private String time;

    public OrderBean(String order_no, String title, String price, String state, String time) {
        this.order_no = order_no;
        this.title = title;
        this.price = price;
        this.state = state;
        this.time = time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }
}
